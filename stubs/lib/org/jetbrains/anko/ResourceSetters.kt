// Stand-in for Anko's resource setter functions (colour resource -> colour; image resource).
// Kept apart from Properties.kt because the property setters compile to the same JVM names.
@file:Suppress("DEPRECATION", "EXTENSION_SHADOWED_BY_MEMBER")

package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun TextView.setTextColorResource(colorId: Int) = setTextColor(resources.getColor(colorId))

fun View.setBackgroundColorResource(colorId: Int) = setBackgroundColor(resources.getColor(colorId))

/** Calls on an ImageView bind to its own member; this only lets the import resolve. */
fun ImageView.setImageResource(resId: Int) = setImageResource(resId)
