/*
 * Serves as the entry menu for the patrol screens. The toolbar arrow goes back, and each of the
 * three rows starts another activity through Anko's startActivity with an Int under the "type"
 * key. The three go* helpers differ only in their target class, so choosing a different type for a
 * row means changing only the argument that initView passes.
 */
package com.gs.zhizhigs.lianxun

import android.os.Bundle
import android.widget.LinearLayout

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.lianxun.addtask.LianXunAddActivity
import com.gs.zhizhigs.lianxun.mytasklist.LianXunMyTaskActivity
import com.gs.zhizhigs.lianxun.tasklist.LianXunTaskActivity

import org.jetbrains.anko.startActivity

/**
 * Entry menu with three rows. Each row opens its screen with a "type" extra. All three pass
 * TYPE_1, the patrol type the lists ask for and a new task starts with.
 */
class LianXunActivity : BaseActivity() {
    /**
     * Every row passes TYPE_1. TYPE_5 is not used in this class, but TaskListAdapter compares
     * patrolType with it to decide whether to add a night time range.
     */
    companion object {
        const val TYPE_1 = 1
        const val TYPE_5 = 5
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_lian_xun
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The toolbar reports back presses through its own listener interface, which here calls
        // onBackPressedSupport.
        findViewById<CustomToolBar>(R.id.toolbar_lianXun).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                onBackPressedSupport()
            }
        })
        findViewById<LinearLayout>(R.id.lianXun_task).setOnClickListener {
            goTask(TYPE_1)
        }
        findViewById<LinearLayout>(R.id.lianXun_myTask).setOnClickListener {
            goMyTask(TYPE_1)
        }
        findViewById<LinearLayout>(R.id.lianXun_addTask).setOnClickListener {
            goAddTask(TYPE_1)
        }
    }

    /**
     * "type" is a plain string key, so the target screens must read the same string to receive the
     * value.
     */
    private fun goTask(type: Int) {
        startActivity<LianXunTaskActivity>(
            "type" to type
        )
    }

    private fun goMyTask(type: Int) {
        startActivity<LianXunMyTaskActivity>(
            "type" to type
        )
    }

    private fun goAddTask(type: Int) {
        startActivity<LianXunAddActivity>(
            "type" to type
        )
    }
}
