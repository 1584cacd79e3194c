/*
 * Exercises NotificationDatabase against the Robolectric application context, first directly and
 * then through the notifications screen. The first test inserts messages for two recipients and
 * reads them back per recipient, then updates and deletes one row matched by device id and time.
 * The second checks that UpcsAlarmActivity lists only the signed-in user's messages. Both rely on
 * message to build rows that differ only in recipient, device id, time, title and acceptance.
 */
package com.dortevia.application.db

import com.dortevia.application.data.NotificationMsgModel
import com.dortevia.application.rows
import com.dortevia.application.signIn
import com.dortevia.application.texts
import com.dortevia.application.ui.setting.UpcsAlarmActivity
import com.dortevia.icannetzero.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val database = NotificationDatabase()

    /**
     * Arguments run in the model's constructor order, the same order the first test reads back;
     * serial and code are derived from devId so each row stays distinct.
     */
    private fun message(to: String, devId: Int, time: String, title: String, isAccepted: Int = 0) = NotificationMsgModel(
        to, 11, "owner@example.com", 22, "Garage", "Battery in the garage", devId, "Owner", "3", "Shared with you", time,
        isAccepted, "SN$devId", "{\"raw\":1}", "C$devId", "Owner shared a device", title
    )

    private fun titles(email: String) = database.selectMessage(context, email).map { it.title }

    @Test
    fun storesSelectsUpdatesAndDeletesByRecipient() {
        database.insertMessage(context, message("a@example.com", 7, "2026-01-01 10:00", "First", isAccepted = 1))
        database.insertMessage(context, message("a@example.com", 8, "2026-01-02 10:00", "Second", isAccepted = 2))
        database.insertMessage(context, message("b@example.com", 9, "2026-01-03 10:00", "Other"))

        // Second was both inserted and timed after First and is expected ahead of it; a recipient
        // with no rows gives an empty list rather than an error.
        assertEquals(listOf("Second", "First"), titles("a@example.com"))
        assertEquals(listOf("Other"), titles("b@example.com"))
        assertEquals(emptyList<String>(), titles("nobody@example.com"))

        val read = database.selectMessage(context, "a@example.com")
        // Index 1 is First because of that ordering.
        val first = read[1]
        assertEquals(
            listOf("a@example.com", 11, "owner@example.com", 22, "Garage", "Battery in the garage", 7, "Owner", "3",
                "Shared with you", "2026-01-01 10:00", 1, "SN7", "{\"raw\":1}", "C7", "Owner shared a device", "First"),
            with(first) {
                // Fields are listed in constructor order, so a value stored under the wrong column
                // shows up as a mismatch at that position.
                listOf(toUserEmail, toUserId, fromUserEmail, fromUserId, devName, devDesc, devId, fromUserName, msgType,
                    msgDesc, time, isAccepted, devSn, originalStr, code, descriptionStr, title)
            }
        )
        // Only exactly 1 is stored as accepted.
        assertEquals(0, read[0].isAccepted)

        // Targets devId 8 at its time, so only Second changes; its stored 0 becomes 1, matching
        // First.
        database.updateMessage(context, 1, 8, "2026-01-02 10:00")
        assertEquals(listOf(1, 1), database.selectMessage(context, "a@example.com").map { it.isAccepted })

        // The same device-and-time match applies here, so First and the other recipient's row
        // survive.
        database.deleteMessage(context, 8, "2026-01-02 10:00")
        assertEquals(listOf("First"), titles("a@example.com"))
        assertEquals(listOf("Other"), titles("b@example.com"))
    }

    @Test
    fun notificationsScreenListsTheSignedInUsersMessages() {
        database.insertMessage(context, message("a@example.com", 7, "2026-01-01 10:00", "First"))
        database.insertMessage(context, message("b@example.com", 9, "2026-01-03 10:00", "Other"))
        database.insertMessage(context, message("a@example.com", 8, "2026-01-02 10:00", "Second"))
        signIn(1, "PBG-NA0", email = "a@example.com")

        val screen = Robolectric.buildActivity(UpcsAlarmActivity::class.java).setup().get()
        assertEquals(
            listOf("Second", "2026-01-02 10:00", "First", "2026-01-01 10:00"),
            rows(screen.findViewById(R.id.settingRecycleView)).flatMap { texts(it) }
        )
    }
}
