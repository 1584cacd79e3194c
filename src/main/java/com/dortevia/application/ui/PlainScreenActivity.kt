package com.dortevia.application.ui

import android.os.Bundle
import com.dortevia.application.BaseActivity
import com.dortevia.icannetzero.databinding.ActivityPlainScreenBinding

/**
 * A screen whose content is not part of this code: the top bar, with its title, and a text.
 */
open class PlainScreenActivity : BaseActivity() {

    /**
     * Set in onCreate; subclasses may use it only after super.onCreate returns.
     */
    protected lateinit var binding: ActivityPlainScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlainScreenBinding.inflate(layoutInflater)
        // setScreen needs the inflated root and its top bar, so inflation comes first.
        setScreen(binding.root, binding.topNav)
    }
}
