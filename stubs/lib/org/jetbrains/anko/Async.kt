// Stand-in for Anko's doAsync (runs the task on a background thread) and Context.runOnUiThread (runs on the main looper).
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Receiver of a doAsync task. */
class AnkoAsyncContext<T> internal constructor()

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "doAsync").apply { isDaemon = true }
}

/** Runs [task] on a background thread. A failure is printed and kept in the returned Future. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext<T>()
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
    }
}

/** Runs [f] at once when already on the main thread, otherwise posts it to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (Looper.myLooper() === mainLooper) f() else Handler(mainLooper).post { f() }
}
