package com.dortevia.application

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.dortevia.application.utils.CommonInsUtil
import com.dortevia.application.utils.SharedPreferencesUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start command of README.md (mvn test -Dtest=AppStart): launches the manifest's launcher
 * activity in Robolectric, prints the texts on the screen and saves target/start.png. Sign-in and
 * the device list are not part of this code: their results are given as -Dprivilege, -Demail,
 * -Dmodel (none: no supported device), -Dsn and -Dhttps, and written where the app reads them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // Written before the launch so the first screen already reads these values in its
        // onCreate.
        SharedPreferencesUtil.get().saveUser(System.getProperty("privilege", "0").toInt(), System.getProperty("email", ""))
        // There is no default here: without -Dmodel the model is null.
        CommonInsUtil.currentDevModel = System.getProperty("model")
        CommonInsUtil.currentDevSN = System.getProperty("sn", "")
        CommonInsUtil.isIsUseHTTPSReq = System.getProperty("https", "true").toBoolean()

        val app = RuntimeEnvironment.getApplication()
        // The activity comes from the manifest's launcher entry, so the run follows whatever the
        // app declares.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // visible() attaches the window, so the decor view has a size before it is drawn below.
        val activity = Robolectric.buildActivity(launcher, launch).setup().visible().get()
        // Blank texts, such as empty TextViews, are left out of the print.
        val screen = screenTexts(activity).filter { it.isNotBlank() }
        println("Screen of ${launcher.simpleName}:\n  " + screen.joinToString("\n  "))

        val root = activity.window.decorView
        // createBitmap throws when the width or height is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and target must already exist there.
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start.png")
    }
}
