/*
 * Demo screen that only sets the activity_demo_photo_view layout on creation; it adds no behaviour
 * of its own.
 */
package com.gs.zhizhigs.base.demo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gs.zhizhigs.R

/**
 * DemoPhotoViewActivity
 * PhotoView 演示页
 */
class DemoPhotoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_photo_view)
    }
}
