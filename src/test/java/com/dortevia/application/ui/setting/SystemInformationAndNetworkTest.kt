/*
 * Drives the system-information and network-configuration settings screens through taps under
 * different sign-ins. The first test maps each system-information row to the activity it starts,
 * and the energy-usage target switches on the https flag. The Wi-Fi tests gate the set-up screen
 * on location services and four permissions asked one at a time, then check the extras handed to
 * WifiAddModeActivity. The last test answers a request with a refusal.
 */
package com.dortevia.application.ui.setting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dortevia.application.rows
import com.dortevia.application.screenTexts
import com.dortevia.application.signIn
import com.dortevia.application.texts
import com.dortevia.application.ui.device.EnergyUsageChartActivity
import com.dortevia.application.ui.device.EnergyUsageChartUpdActivity
import com.dortevia.icannetzero.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SystemInformationAndNetworkTest {

    @Test
    fun systemInformationOpensItsScreensAndEnergyUsageByMode() {
        // Each pair signs in with that https flag and expects that energy-usage activity; the
        // screen is rebuilt on each pass so it picks up the sign-in.
        for ((https, energyUsage) in listOf(true to EnergyUsageChartActivity::class.java, false to EnergyUsageChartUpdActivity::class.java)) {
            signIn(100, "PBG-NA0", https)
            val activity = Robolectric.buildActivity(UpcsSettingSystemInformationActivity::class.java).setup().get()
            val rows = rows(activity.findViewById(R.id.settingRecycleView))
            assertEquals(listOf("Device Information", "Energy Usage", "Notifications"), rows.flatMap { texts(it) })
            // Each click is followed at once by popping nextStartedActivity, so every class name
            // belongs to the row just tapped.
            val opened = rows.map { row ->
                row.performClick()
                shadowOf(activity).nextStartedActivity.component!!.className
            }
            assertEquals(listOf(DeviceBaseInformationActivity::class.java, energyUsage, UpcsAlarmActivity::class.java).map { it.name }, opened)
        }
    }

    @Test
    fun wifiRowOpensSetUpOnlyWithLocationOnAndEachPermission() {
        signIn(100, "PBG-NA0", true, sn = "SN0042")
        val activity = Robolectric.buildActivity(NetworkConfigActivity::class.java).setup().get()
        val app = shadowOf(activity.application)
        val list = activity.findViewById<RecyclerView>(R.id.settingRecycleView)
        val (serial, wifi) = rows(list)
        assertEquals(listOf("Serial Number", "SN0042"), texts(serial))
        // The serial row has no arrow and the Wi-Fi row has one; the taps below check that the row
        // without an arrow does nothing.
        assertEquals(View.GONE, serial.findViewById<View>(R.id.iv_go).visibility)
        assertEquals(View.VISIBLE, wifi.findViewById<View>(R.id.iv_go).visibility)

        // The read-only row ignores taps.
        serial.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        val location = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setLocationEnabled(false)
        wifi.performClick()
        assertEquals("Please turn on location services to set up Wi-Fi", ShadowToast.getTextOfLatestToast())
        // With location off, the tap stops at the toast before any permission is requested.
        assertNull(shadowOf(activity).lastRequestedPermission)

        // Location on: each missing permission is asked for alone; a refusal is told.
        location.setLocationEnabled(true)
        // Order matters: each tap requests only the first permission still missing, so granting it
        // lets the next tap reach the next one, and the set-up screen stays closed until all four
        // are held.
        for (permission in listOf(Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE)) {
            wifi.performClick()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(permission), request.requestedPermissions.toList())
            assertNotEquals(WifiAddModeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
            app.grantPermissions(permission)
        }

        for (https in listOf(true, false)) {
            // The activity is not rebuilt, so the changed https flag must be read at tap time.
            signIn(100, "PBG-NA0", https, sn = "SN0042")
            wifi.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WifiAddModeActivity::class.java.name, intent.component!!.className)
            assertEquals("SN0042", intent.getStringExtra("snString"))
            assertTrue(intent.getBooleanExtra("ifTCPMode", false))
            // The default given to getBooleanExtra is the opposite of the expected value, so a
            // missing extra fails; with https true, isReconfigNetwork must be false.
            assertEquals(!https, intent.getBooleanExtra("isReconfigNetwork", https))
            val wifiSetUp = Robolectric.buildActivity(WifiAddModeActivity::class.java, intent).setup().get()
            // The set-up screen echoes its three extras as one line of text.
            assertTrue(screenTexts(wifiSetUp).contains("Serial number: SN0042\nTCP mode: true\nReconfigure network: ${!https}"))
        }

        // A config row without a target opens nothing and says so.
        list.adapter = NetworkConfigAdapter(activity, arrayListOf(NetworkConfigBean("Other", "", true, null)), R.layout.item_network_config)
        rows(list).single().performClick()
        assertEquals("this function is not compelete !", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun refusedPermissionIsTold() {
        signIn(100, "PBG-NA0", true)
        val activity = Robolectric.buildActivity(NetworkConfigActivity::class.java).setup().get()
        // rows[1] is the Wi-Fi row; its tap leaves a permission request, which is answered here as
        // denied.
        rows(activity.findViewById(R.id.settingRecycleView))[1].performClick()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission refused: Wi-Fi set-up needs it", ShadowToast.getTextOfLatestToast())
    }
}
