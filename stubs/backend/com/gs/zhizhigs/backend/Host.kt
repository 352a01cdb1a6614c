/*
 * Stand-in for the Android host that starts the app: under Robolectric it creates the Application and
 * starts the LAUNCHER activity that the manifest names, against the backend stand-in, runs the app's
 * clock and starts each activity the app asks for, then shows what the screen holds: it prints the
 * resumed activity with its visible texts (and those of a dialog over it) and saves a screenshot of the
 * activity to target/screen.png.
 * Run: mvn -q test -Dtest=Host
 */
package com.gs.zhizhigs.backend

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.gs.zhizhigs.AppTest
import java.io.File
import java.time.Duration
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Host : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = launch(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher)
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            settle()
            val intent = shadowOf(activity).nextStartedActivity ?: break
            activity = launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        }
        println("Resumed activity: ${activity.javaClass.name}")
        texts(activity).filter { it.isNotBlank() }.forEach { println("  $it") }
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { shown ->
            println("Dialog over it: ${shown.javaClass.simpleName}")
            shown.dialog?.window?.decorView?.let { texts(it) }?.filter { it.isNotBlank() }?.forEach { println("  $it") }
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }
}
