package com.dortevia.application

import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortevia.application.customviews.TopNavView
import com.dortevia.icannetzero.databinding.ActivityUpcsMainSettingBinding

/**
 * Base of every screen of the app.
 */
open class BaseActivity : AppCompatActivity() {

    /** 24 pixels of the 375-wide design, scaled to this screen's width. */
    val px24Value: Float
        get() = resources.displayMetrics.widthPixels * 24f / 375f

    fun showToastLong(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows [root] edge to edge, padded by the system bars, and lets the top bar's back button
     * close the screen.
     */
    protected fun setScreen(root: View, topNav: TopNavView) {
        // Called before setContentView so the window draws behind the system bars from the first
        // layout. The listener below then pads the root back out from under them.
        enableEdgeToEdge()
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned, not consumed, so views inside the root still receive them.
            insets
        }
        // backBtn is a nullable var; when it holds null, the back tap is left unset.
        topNav.backBtn?.setOnClickListener { finish() }
    }

    /** Shows a list screen: the top bar over a list of [adapter]'s rows. */
    protected fun setListScreen(adapter: RecyclerView.Adapter<*>) {
        val binding = ActivityUpcsMainSettingBinding.inflate(layoutInflater)
        setScreen(binding.root, binding.topNav)
        // The layout manager is set here because a RecyclerView without one lays out no rows.
        binding.settingRecycleView.layoutManager = LinearLayoutManager(this)
        binding.settingRecycleView.adapter = adapter
    }
}
