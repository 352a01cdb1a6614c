// Stand-in for Anko's sdk27 coroutine listeners: installs a platform listener that runs the handler synchronously.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}

/** The long click is reported as not consumed. */
fun View.onLongClick(handler: (v: View?) -> Unit) {
    setOnLongClickListener { v ->
        handler(v)
        false
    }
}
