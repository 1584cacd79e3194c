/*
 * Reads the stored notifications for the signed-in email once, in onCreate, and lists each one's
 * title and time. The list is not read again while the screen stays open, and the rows have no tap
 * action.
 */
package com.dortevia.application.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dortevia.application.BaseActivity
import com.dortevia.application.adapter.QuickAdapter
import com.dortevia.application.adapter.QuickViewHolder
import com.dortevia.application.data.NotificationMsgModel
import com.dortevia.application.db.NotificationDatabase
import com.dortevia.application.utils.SharedPreferencesUtil
import com.dortevia.icannetzero.R

/** The signed-in user's notifications, newest first: title and time. */
class UpcsAlarmActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The email comes from SharedPreferencesUtil, so the Application must have initialised it
        // first; when no user has signed in, the email is the empty string.
        val messages = NotificationDatabase().selectMessage(this, SharedPreferencesUtil.get().getEmail())
        setListScreen(object : QuickAdapter<NotificationMsgModel>(this, messages, R.layout.item_network_config) {
            override fun convert(holder: QuickViewHolder?, item: NotificationMsgModel?, position: Int) {
                holder?.setText(R.id.tv_title, item?.title)
                holder?.setText(R.id.tv_info, item?.time)
                // The arrow is hidden on every bind because the shared row layout includes it for
                // lists that navigate.
                holder?.getView<ImageView>(R.id.iv_go)?.visibility = View.GONE
            }
        })
    }
}
