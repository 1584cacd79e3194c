/*
 * Walks from the support menu into AboutActivity and checks its contact rows, version label and
 * phone dialing. Tapping the phone row asks for CALL_PHONE. The test then feeds refused, cancelled
 * and granted permission results into the activity's callback and watches toasts and started
 * intents.
 */
package com.dortevia.application.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dortevia.application.clickText
import com.dortevia.application.rows
import com.dortevia.application.signIn
import com.dortevia.application.texts
import com.dortevia.application.ui.setting.SupportActivity
import com.dortevia.icannetzero.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun aboutFromSupportShowsItsRowsAndDialsThePhone() {
        signIn(1, "PBG-NA0")
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        // Opens AboutActivity by tapping the About row, then builds it from the captured intent so
        // it sees whatever that intent carries.
        rows(support.findViewById(R.id.settingRecycleView)).single { texts(it) == listOf("About") }.performClick()
        val opened = shadowOf(support).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, opened.component!!.className)

        val about = Robolectric.buildActivity(AboutActivity::class.java, opened).setup().get()
        val rows = rows(about.findViewById(R.id.aboutRecyclerview))
        assertEquals(
            listOf("Main Location", "100 Example Street, Springfield", "Phone", "5550100123", "Email", "support@example.com",
                "Web Resources", "https://www.example.com"),
            rows.flatMap { texts(it) }
        )
        assertEquals("Example Energy Hub 3.0.7(9)", about.findViewById<android.widget.TextView>(R.id.aboutZeroVersionTextview).text)

        // Refused: asked for, then told.
        rows[1].performClick()
        val request = shadowOf(about).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        about.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("No permission yet", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity pops the queue, so only a dial intent is looked for here.
        assertNull(shadowOf(about).nextStartedActivity?.takeIf { it.action == Intent.ACTION_DIAL })
        // Cancelled: the system hands back empty arrays.
        ShadowToast.reset()
        about.onRequestPermissionsResult(request.requestCode, emptyArray(), intArrayOf())
        assertEquals("No permission yet", ShadowToast.getTextOfLatestToast())

        // Granted: the dialer opens on the number.
        shadowOf(about.application).grantPermissions(Manifest.permission.CALL_PHONE)
        about.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val dial = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:5550100123"), dial.data)
        // The dial intent was already taken from the queue, so null here means the Main Location
        // row started nothing.
        rows[0].performClick()
        assertNull(shadowOf(about).nextStartedActivity)

        // The top bar's Back, found by its text, ends the screen.
        clickText(about, "Back")
        assertTrue(about.isFinishing)
    }
}
