/*
 * Wraps one list row for QuickAdapter subclasses: each getView call searches the row for the id
 * again, and setText does nothing when the row has no such view.
 */
package com.dortevia.application.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class QuickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T : View> getView(id: Int): T? = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id)?.text = text
    }

    /** Listens to taps on the whole row. */
    fun setOnClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
