/*
 * Collects text typed into the report field and returns it to the activity that started this
 * screen. Submit puts the text under REPORT_KEY in a result Intent with RESULT_OK and closes.
 * Leaving through the toolbar back button sets no result here.
 */
package com.gs.zhizhigs.lianxun.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener

class LianXunReportActivity : BaseActivity() {

    companion object {
        /**
         * Extra key under which the caller reads the submitted text. Renaming it breaks any caller
         * that still uses the old key.
         */
        const val REPORT_KEY: String = "report"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun setContentViewId(): Int = R.layout.activity_lian_xun_report

    private fun initView() {
        findViewById<CustomToolBar>(R.id.toolbar_lianXunReport).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        findViewById<Button>(R.id.lianXunReport_submit).setOnClickListener {
            val intent = Intent()
            val edit = findViewById<EditText>(R.id.lianXunReport_content)
            // An empty field is still returned, as an empty string.
            intent.putExtra(REPORT_KEY, edit.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
