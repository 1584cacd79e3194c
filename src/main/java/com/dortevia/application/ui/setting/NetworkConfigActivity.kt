package com.dortevia.application.ui.setting

import android.location.LocationManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.location.LocationManagerCompat
import com.dortevia.application.BaseActivity
import com.dortevia.application.utils.CommonInsUtil
import com.dortevia.icannetzero.R

/**
 * The permission launcher is registered as a field, while the activity is built, because
 * registering once it has started throws.
 */
class NetworkConfigActivity : BaseActivity() {

    /** Asks for one permission; the user taps the row again once it is granted. */
    val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) showToastLong("Permission refused: Wi-Fi set-up needs it")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The serial number row only shows information; only the Wi-Fi row opens a screen. The
        // serial number is read once, so a device chosen later shows only when this screen opens
        // again.
        setListScreen(NetworkConfigAdapter(
            this,
            arrayListOf(
                NetworkConfigBean("Serial Number", CommonInsUtil.currentDevSN, false, null),
                NetworkConfigBean("Wi-Fi", "", true, WifiAddModeActivity::class.java)
            ),
            R.layout.item_network_config
        ))
    }

    /** Whether location services are on; when they are off, the user is told to turn them on. */
    fun checkLocationServices(): Boolean {
        // Only reports whether location is on and tells the user if not; the caller decides
        // whether to go on.
        val enabled = LocationManagerCompat.isLocationEnabled(getSystemService(LOCATION_SERVICE) as LocationManager)
        if (!enabled) showToastLong("Please turn on location services to set up Wi-Fi")
        return enabled
    }
}
