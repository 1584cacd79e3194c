/*
 * Runs under Robolectric and calls each overload of Outline.m once. Each case checks either the
 * object that comes back or the change made to the argument passed in.
 */
package com.dortevia.application

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Region
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.drawerlayout.widget.DrawerLayout
import androidx.tracing.`Trace$$ExternalSyntheticApiModelOutline0` as Outline
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TraceOutlineTest {

    @Test
    fun eachWrapperMakesItsPlatformCall() {
        val context = RuntimeEnvironment.getApplication()

        val channel = Outline.m("alerts", "Alerts", NotificationManager.IMPORTANCE_HIGH)
        assertEquals("alerts", channel.id)
        assertEquals("Alerts", channel.name)
        // The id, the name and the importance are each expected to match the arguments given.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        assertTrue(Outline.m() is Notification.DecoratedMediaCustomViewStyle)

        val user = Outline.m("com.example.peer", 12, 34)
        assertEquals("com.example.peer", user.packageName)
        // The package name, pid and uid are checked field by field against the arguments, 12 and
        // 34.
        assertEquals(12, user.pid)
        assertEquals(34, user.uid)

        // A drawer that is not attached to a window has no insets.
        assertNull(Outline.m(DrawerLayout(context)))

        val view = View(context)
        // One region is mapped to one view, so exactly one region is expected back, equal to the
        // 10 by 10 region given.
        val delegates = Outline.m(mapOf(Region(0, 0, 10, 10) to view))
        assertEquals(1, delegates.regionCount)
        assertEquals(Region(0, 0, 10, 10), delegates.getRegionAt(0))

        val editorInfo = EditorInfo()
        Outline.m(editorInfo, arrayOf("image/png"))
        assertArrayEquals(arrayOf("image/png"), editorInfo.contentMimeTypes)
        // Passing null right after setting the types is expected to clear them.
        Outline.m(editorInfo, null)
        assertNull(editorInfo.contentMimeTypes)

        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.orientation))
        // No assertion follows, so this case only has to finish without throwing; attrs is
        // recycled afterwards because a TypedArray has to be given back once it has been read.
        Outline.m(ViewPager2(context), context, intArrayOf(android.R.attr.orientation), null, attrs, 0, 0)
        attrs.recycle()
    }
}
