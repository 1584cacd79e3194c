/*
 * The value shown in a row is the one at the same index in values, so values must hold at least as
 * many entries as names.
 */
package com.dortevia.application.ui

import android.view.View
import android.widget.ImageView
import com.dortevia.application.adapter.QuickAdapter
import com.dortevia.application.adapter.QuickViewHolder
import com.dortevia.icannetzero.R

/** The About rows: each name with the value of the same position; the Phone row calls it. */
class ConfigInitAdapter(
    private val activity: AboutActivity,
    names: MutableList<String>,
    private val values: MutableList<String>
) : QuickAdapter<String>(activity, names, R.layout.item_network_config) {

    override fun convert(holder: QuickViewHolder?, item: String?, position: Int) {
        holder?.setText(R.id.tv_title, item)
        holder?.setText(R.id.tv_info, values[position])
        // Visibility is set for both outcomes because a recycled holder keeps whatever the
        // previous row set.
        holder?.getView<ImageView>(R.id.iv_go)?.visibility = if (item == "Phone") View.VISIBLE else View.GONE
        // The listener is set on every row, but a tap does something only on the row named exactly
        // "Phone".
        holder?.setOnClickListener {
            if (item == "Phone") activity.callPhone()
        }
    }
}
