package com.gs.zhizhigs.base.demo

import android.graphics.drawable.Drawable
import java.io.Serializable

/**
 * PhotoViewBean
 *
 * @property drawable Drawable?
 */
data class PhotoViewBean(var drawable: Drawable?) : Serializable
