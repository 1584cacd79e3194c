/*
 * Shows the support list on the shared list screen. The list has one row, About, which an
 * anonymous QuickAdapter binds, and tapping that row opens AboutActivity.
 */
package com.dortevia.application.ui.setting

import android.content.Intent
import android.os.Bundle
import com.dortevia.application.BaseActivity
import com.dortevia.application.adapter.QuickAdapter
import com.dortevia.application.adapter.QuickViewHolder
import com.dortevia.application.ui.AboutActivity
import com.dortevia.icannetzero.R

class SupportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setListScreen(object : QuickAdapter<String>(this, arrayListOf("About"), R.layout.set_single_line_vh_item) {
            override fun convert(holder: QuickViewHolder?, item: String?, position: Int) {
                holder?.setText(R.id.set_sigle_line_bottom_name_textView, item)
                holder?.setOnClickListener {
                    // this@SupportActivity is needed here because a plain this inside the adapter
                    // refers to the adapter, which is not a Context.
                    startActivity(Intent(this@SupportActivity, AboutActivity::class.java))
                }
            }
        })
    }
}
