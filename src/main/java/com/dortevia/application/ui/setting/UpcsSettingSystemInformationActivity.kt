package com.dortevia.application.ui.setting

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dortevia.application.BaseActivity
import com.dortevia.icannetzero.R
import com.dortevia.icannetzero.databinding.ActivityUpcsMainSettingBinding

class UpcsSettingSystemInformationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityUpcsMainSettingBinding.inflate(layoutInflater)
        setScreen(binding.root, binding.topNav)
        binding.settingRecycleView.layoutManager = LinearLayoutManager(this)
        binding.settingRecycleView.adapter = UpcsSettingSystemInformationMenuAdapter(
            this, arrayListOf("Device Information", "Energy Usage", "Notifications"), R.layout.set_single_line_vh_item
        )
    }
}
