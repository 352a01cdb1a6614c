// Stand-in for Anko's write-only view properties: each setter calls the platform setter; the getters are not supported.
// (Their setters share JVM names with the functions in ResourceSetters.kt, so the two stay in separate files.)
@file:Suppress("DEPRECATION")

package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView

private fun writeOnly(name: String): Nothing = throw UnsupportedOperationException("Property $name has no getter")

var ImageView.imageResource: Int
    get() = writeOnly("imageResource")
    set(value) = setImageResource(value)

var TextView.textColor: Int
    get() = writeOnly("textColor")
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = writeOnly("textColorResource")
    set(value) = setTextColor(resources.getColor(value))

var View.backgroundColor: Int
    get() = writeOnly("backgroundColor")
    set(value) = setBackgroundColor(value)

var View.backgroundColorResource: Int
    get() = writeOnly("backgroundColorResource")
    set(value) = setBackgroundColor(resources.getColor(value))

var View.backgroundResource: Int
    get() = writeOnly("backgroundResource")
    set(value) = setBackgroundResource(value)

/** Sets the same padding on all four sides. */
var View.padding: Int
    get() = writeOnly("padding")
    set(value) = setPadding(value, value, value, value)
