/*
 * Checks the settings main menu: which rows appear for each privilege, model and https mode, which
 * screen each row starts, and the two-step confirmation behind Restore Device. Every check signs
 * in first and then builds a fresh UpcsSettingMainActivity, so the menu reflects that sign-in. A
 * missing model shows a not-supported dialog instead of the usual list.
 */
package com.dortevia.application.ui.setting

import android.content.Intent
import com.dortevia.application.clickText
import com.dortevia.application.rows
import com.dortevia.application.screenTexts
import com.dortevia.application.signIn
import com.dortevia.application.texts
import com.dortevia.icannetzero.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpcsSettingMainActivityTest {

    /**
     * Builds and resumes a new screen, so it must follow the signIn whose state it should show.
     */
    private fun open() = Robolectric.buildActivity(UpcsSettingMainActivity::class.java).setup().get()

    private fun menu(privilege: Int, model: String?, https: Boolean): List<String> {
        signIn(privilege, model, https)
        val activity = open()
        // Flattens every row's texts; each row here yields one title.
        return rows(activity.binding.settingRecycleView).flatMap { texts(it) }
    }

    @Test
    fun menuFollowsPrivilegeModelAndMode() {
        // These two rows lead every list; the remaining rows are written out per case, so a
        // changed rule fails only the cases it touches.
        val base = listOf("System Information", "Network Configuration")
        assertEquals(base + listOf("Battery Operation", "Connected Power Sources", "User Management", "Support"), menu(1, "PBG-NA0", false))
        assertEquals(base + listOf("Battery Operation", "Support"), menu(10, "PBG-NA0", true))
        // PBG-NB0 at privilege 10, 100 and 127 starts from this longer list; at privilege 5 it
        // gets only the base pair and Support.
        val multi = base + listOf("Parallel & Shared Battery", "Battery Operation", "Connected Power Sources", "Interconnection Settings")
        assertEquals(multi + "Support", menu(10, "PBG-NB0", false))
        assertEquals(base + listOf("Battery Operation", "Upgrade System", "Restore Device", "User Management", "Support"), menu(100, "PBG-NA0", true))
        assertEquals(base + listOf("Battery Operation", "Restore Device", "Support"), menu(127, "PBG-NA0", false))
        assertEquals(multi + listOf("Upgrade System", "Restore Device", "User Management", "Advanced Setup", "Support"), menu(127, "PBG-NB0", true))
        // Among the cases checked, Arm Error appears only in this privilege-100, PBG-NB0,
        // non-https case.
        assertEquals(multi + listOf("Arm Error", "Restore Device", "Advanced Setup", "Support"), menu(100, "PBG-NB0", false))
        assertEquals(base + "Support", menu(5, "PBG-NB0", true))

        // No model: the fallback list behind the "not supported" dialog, whose Ok closes the screen.
        signIn(100, null)
        val unsupported = open()
        assertTrue(screenTexts(unsupported).contains("The current device is not supported for parameter setting"))
        clickText(unsupported, "Ok")
        assertTrue(unsupported.isFinishing)

        signIn(100, "PBG-NA0", true)
        val activity = open()
        // The back button is reached through the binding rather than by its text, and the !! fails
        // if the top bar has none.
        activity.binding.topNav.backBtn!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachTitleOpensItsScreen() {
        val targets = mapOf(
            "System Information" to UpcsSettingSystemInformationActivity::class.java,
            "Network Configuration" to NetworkConfigActivity::class.java,
            "Parallel & Shared Battery" to MergeDeviceActivity::class.java,
            "Battery Operation" to UserControlActivity::class.java,
            "Connected Power Sources" to UpcsSettingConnectedPowerSourceActivity::class.java,
            "Interconnection Settings" to UpcsSettingInterconnectionActivity::class.java,
            "Upgrade System" to UpgraceControlActivity::class.java,
            "Arm Error" to ArmErroActivity::class.java,
            "User Management" to ApolloUserManagementActivity::class.java,
            "Advanced Setup" to UpcsAdvancedSetupActivity::class.java,
            "Support" to SupportActivity::class.java
        )
        // Both modes run under privilege 127 on PBG-NB0, the widest sign-in checked above.
        for (https in listOf(true, false)) {
            signIn(127, "PBG-NB0", https)
            val activity = open()
            for (row in rows(activity.binding.settingRecycleView)) {
                val title = texts(row).single()
                // Restore Device shows confirmation dialogs rather than starting a screen, and the
                // last test covers it.
                if (title == "Restore Device") continue
                row.performClick()
                val started = shadowOf(activity).nextStartedActivity
                // The title doubles as the failure message, and targets[title]!! fails for any row
                // missing from the map.
                assertEquals(title, targets[title]!!.name, started.component!!.className)
                // The opened screen shows its title in its top bar, whose back button closes it.
                val screen = Robolectric.buildActivity(targets[title], started).setup().get()
                assertTrue(title, screenTexts(screen).contains(title))
                clickText(screen, "Back")
                assertTrue(screen.isFinishing)
            }
        }
    }

    @Test
    fun restoreDeviceConfirmsTwiceThenOpensTheChosenRestore() {
        signIn(100, "PBG-NA0", false)
        // The option's index is the restore type expected in the intent: 0 for ARM&EMS Restore, 1
        // for EMS Restore.
        for ((which, option) in listOf("ARM&EMS Restore", "EMS Restore").withIndex()) {
            val activity = open()
            // Called directly instead of tapping the row, on a fresh screen for each option.
            activity.restoreDevice()
            assertTrue(screenTexts(activity).contains(activity.getString(R.string.restor_tips_message)))
            clickText(activity, activity.getString(R.string.restor_tips_ok))
            assertTrue(screenTexts(activity).contains(activity.getString(R.string.restor_tips_message_ensure)))
            // The second confirmation uses the same OK text, after which the option is tapped by
            // its name.
            clickText(activity, activity.getString(R.string.restor_tips_ok))
            clickText(activity, option)
            val intent: Intent = shadowOf(activity).nextStartedActivity
            // With -1 as the default, a missing extra fails.
            assertEquals(which, intent.getIntExtra("RestoreType", -1))
            val restore = Robolectric.buildActivity(RestoreDevActivity::class.java, intent).setup().get()
            assertTrue(screenTexts(restore).contains(option))
        }

        // Cancel at the first confirmation ends it.
        val activity = open()
        activity.restoreDevice()
        clickText(activity, activity.getString(R.string.dialog_cancel))
        assertTrue(!screenTexts(activity).contains(activity.getString(R.string.restor_tips_message_ensure)))
    }
}
