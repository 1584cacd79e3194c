/*
 * Builds the advanced setup screen, shows the first profile on entry, and redraws all three charts
 * each time a profile is picked from the bottom menu. showProfile maps a menu index to a profile
 * object and pushes that profile's "72" maps and grid type into each chart.
 */
package com.dortevia.application.ui.setting

import android.os.Bundle
import com.dortevia.application.BaseActivity
import com.dortevia.application.data.GridProfileBaseData
import com.dortevia.application.data.GridProfileCaliforniaRule21ConfigData
import com.dortevia.application.data.GridProfileCustomizedConfigData
import com.dortevia.application.data.GridProfileHecoConfigData
import com.dortevia.application.data.GridProfileIEEESbStandardConfigData
import com.dortevia.application.data.GridProfileLumaEnergyConfigData
import com.dortevia.icannetzero.databinding.ActivityUpcsAdvancedSetupBinding
import com.kongzue.dialogx.dialogs.BottomMenu

/**
 * The grid profile's current "72" values against its defaults, in the three charts. A tap on the
 * profile line chooses another profile.
 */
class UpcsAdvancedSetupActivity : BaseActivity() {

    lateinit var binding: ActivityUpcsAdvancedSetupBinding

    /**
     * A name's position here is also its branch in showProfile's when, so the list and that when
     * must change together.
     */
    private val profileNames = listOf("IEEE SB Standard", "California Rule 21", "HECO", "LUMA Energy", "Customized")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpcsAdvancedSetupBinding.inflate(layoutInflater)
        setScreen(binding.root, binding.topNav)
        binding.gridProfileText.setOnClickListener {
            // which is the tapped row's index in profileNames; tapping HECO, for example, passes
            // 2.
            BottomMenu.show(profileNames).setTitle("Grid Profile").setOnMenuItemClickListener { dialog, text, which ->
                showProfile(which)
                // With this dialog library, returning false lets the menu close after the tap,
                // while true would keep it open.
                false
            }
        }
        // Index 0, IEEE SB Standard, is shown before the user taps anything.
        showProfile(0)
    }

    private fun showProfile(which: Int) {
        // Indexes 0 to 3 select the named profiles, and any other index selects Customized.
        val profile: GridProfileBaseData = when (which) {
            0 -> GridProfileIEEESbStandardConfigData.getInstance()
            1 -> GridProfileCaliforniaRule21ConfigData.getInstance()
            2 -> GridProfileHecoConfigData.getInstance()
            3 -> GridProfileLumaEnergyConfigData.getInstance()
            else -> GridProfileCustomizedConfigData.getInstance()
        }
        binding.gridProfileText.text = "Grid profile: ${profileNames[which]}"
        // The charts' content type is the profile's grid type.
        val gridType = profile.mDefaultEmsConfig["GridType"] ?: 4
        val current = profile.mCurrentConfig_72
        val defaults = profile.mDefaultConfig_72
        // All three charts get the same three calls in the same order (type, then defaults, then
        // current against defaults), and only the "72" maps are passed to them.
        binding.enterServiceChart.setContentType(gridType)
        binding.enterServiceChart.setDefaultConfig(defaults)
        binding.enterServiceChart.updateConfig(current, defaults)
        binding.voltageTripChart.setContentType(gridType)
        binding.voltageTripChart.setDefaultConfig(defaults)
        binding.voltageTripChart.updateConfig(current, defaults)
        binding.frequencyTripChart.setContentType(gridType)
        binding.frequencyTripChart.setDefaultConfig(defaults)
        binding.frequencyTripChart.updateConfig(current, defaults)
    }
}
