package com.gs.zhizhigs.base.demo

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gs.zhizhigs.R

/**
 * The target of DemoActivity's ActivityBridger demo: shows the argument it was given and hands it
 * back as its "result".
 */
class Demo2Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo2)
        val argument = intent.getStringExtra("argument1") ?: ""
        findViewById<TextView>(R.id.text_demo2_argument).text = argument
        findViewById<Button>(R.id.btn_demo2_back).setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("result", argument))
            finish()
        }
    }
}
