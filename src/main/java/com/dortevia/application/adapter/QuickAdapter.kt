package com.dortevia.application.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over [list] whose rows all use the layout [layoutId]; subclasses bind
 * each row in [convert].
 */
abstract class QuickAdapter<T>(
    protected val context: Context,
    private val list: List<T>,
    private val layoutId: Int
) : RecyclerView.Adapter<QuickViewHolder>() {

    /**
     * From onBindViewHolder, holder is never null; item is null only when the list itself holds a
     * null.
     */
    abstract fun convert(holder: QuickViewHolder?, item: T?, position: Int)

    /**
     * Inflated against parent but not attached, so the row keeps its layout params; RecyclerView
     * attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int) {
        convert(holder, list[position], position)
    }

    /**
     * The list is kept, not copied; changes to it show only once the adapter is notified.
     */
    override fun getItemCount(): Int = list.size
}
