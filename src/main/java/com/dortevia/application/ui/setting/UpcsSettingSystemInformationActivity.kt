/*
 * Lists three system information entries on the shared list screen; what tapping an entry does is
 * left to UpcsSettingSystemInformationMenuAdapter.
 */
package com.dortevia.application.ui.setting

import android.os.Bundle
import com.dortevia.application.BaseActivity
import com.dortevia.icannetzero.R

class UpcsSettingSystemInformationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setListScreen(UpcsSettingSystemInformationMenuAdapter(
            this, arrayListOf("Device Information", "Energy Usage", "Notifications"), R.layout.set_single_line_vh_item
        ))
    }
}
