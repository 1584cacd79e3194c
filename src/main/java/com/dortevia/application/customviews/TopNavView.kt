package com.dortevia.application.customviews

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The top bar that each screen draws itself: a back button, whose click the screen sets, and the
 * screen's title (its activity's title).
 */
class TopNavView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * setScreen wires the back tap to whichever button this holds at that moment.
     */
    var backBtn: Button? = Button(context).apply { text = "Back" }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.parseColor("#1B5E20"))
        addView(backBtn)
        addView(TextView(context).apply {
            // The title is read once, when the bar is built, so a later title never shows. When
            // the context is not an Activity, the text stays empty.
            text = (context as? Activity)?.title
            textSize = 18f
            setTextColor(Color.WHITE)
            setPadding(24, 0, 24, 0)
        })
    }
}
