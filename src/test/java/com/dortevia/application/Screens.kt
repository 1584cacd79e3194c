package com.dortevia.application

import android.app.Activity
import android.os.Looper
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortevia.application.utils.CommonInsUtil
import com.dortevia.application.utils.SharedPreferencesUtil
import org.robolectric.Shadows.shadowOf

// Test helpers: the signed-in user and chosen device, and what a screen shows.

fun signIn(privilege: Int, model: String?, https: Boolean = true, sn: String = "SN0001", email: String = "user@example.com") {
    // The same stores that AppStart fills, so a screen created after this sees the given user and
    // device.
    SharedPreferencesUtil.get().saveUser(privilege, email)
    CommonInsUtil.currentDevModel = model
    CommonInsUtil.currentDevSN = sn
    CommonInsUtil.isIsUseHTTPSReq = https
}

/**
 * Runs the main looper's tasks that fall due within one second, so posted work finishes before a
 * screen is read or clicked.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** The texts of the TextViews under [view], in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun screenTexts(activity: Activity): List<String> {
    // Idles first so that posted layout and inset work has run before the texts are collected.
    idle()
    return texts(activity.window.decorView)
}

/**
 * Depth first, in child order: the first TextView with exactly this text wins.
 */
fun findText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

/** Clicks the view that shows [text] on the activity's window (its dialogs included). */
fun clickText(activity: Activity, text: String) {
    idle()
    val target = checkNotNull(findText(activity.window.decorView, text)) { "no '$text' on screen" }
    var item = target
    // Climbs to the row directly inside a list. When no AdapterView encloses the text, the climb
    // ends at the root and the text itself is clicked.
    while (item.parent is View && item.parent !is AdapterView<*>) item = item.parent as View
    val list = item.parent
    if (list is AdapterView<*>) {
        // A menu list takes an item click only after a touch on it, as a finger gives.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.x, item.y, 0))
        // The position comes from the row view, not from the text, because the list knows only its
        // rows.
        val position = list.getPositionForView(item)
        list.performItemClick(item, position, list.getItemIdAtPosition(position))
    } else {
        target.performClick()
    }
    idle()
}

/** Each row of [list], bound by its adapter as the list would show it. */
@Suppress("UNCHECKED_CAST")
fun rows(list: RecyclerView): List<View> {
    // Each row is bound in a fresh holder, apart from what the list has laid out, so rows off
    // screen are included too.
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { position ->
        adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }
}
