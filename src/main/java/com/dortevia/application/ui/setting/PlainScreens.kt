package com.dortevia.application.ui.setting

import android.os.Bundle
import com.dortevia.application.ui.PlainScreenActivity

// Settings screens whose content is not part of this code; each shows its title (its label).

class UserControlActivity : PlainScreenActivity()

class MergeDeviceActivity : PlainScreenActivity()

class UpcsSettingInterconnectionActivity : PlainScreenActivity()

class UpgraceControlActivity : PlainScreenActivity()

class ArmErroActivity : PlainScreenActivity()

class UpcsSettingConnectedPowerSourceActivity : PlainScreenActivity()

class UpcsGeneratorPortControlActivity : PlainScreenActivity()

class ApolloUserManagementActivity : PlainScreenActivity()

class DeviceBaseInformationActivity : PlainScreenActivity()

/** Shows the restore chosen in the settings menu: RestoreType 0 or 1, in the menu's order. */
class RestoreDevActivity : PlainScreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because TopNavView reads the title while the layout is
        // inflated there. A missing extra gives 0; any value other than 0 or 1 throws.
        title = listOf("ARM&EMS Restore", "EMS Restore")[intent.getIntExtra("RestoreType", 0)]
        super.onCreate(savedInstanceState)
    }
}

/** Wi-Fi set-up of the device that NetworkConfigAdapter hands on. */
class WifiAddModeActivity : PlainScreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding exists only after super.onCreate. Missing extras show as null and false.
        binding.plainContent.text = "Serial number: ${intent.getStringExtra("snString")}\n" +
            "TCP mode: ${intent.getBooleanExtra("ifTCPMode", false)}\n" +
            "Reconfigure network: ${intent.getBooleanExtra("isReconfigNetwork", false)}"
    }
}
