/*
 * Hub screen for efficiency supervision: it wires a toolbar back button and three rows that each
 * open another screen. The to-do and finished rows always open their screens. The add row is shown
 * or hidden from the current user's flag, which is read once when the screen is created.
 */
package com.gs.zhizhigs.effsupervision

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.data.userInfo
import com.gs.zhizhigs.effsupervision.add.EffSuperAddActivity
import com.gs.zhizhigs.effsupervision.end.EffSuperEndActivity
import com.gs.zhizhigs.effsupervision.todo.EffSuperTodoActivity

import org.jetbrains.anko.startActivity

class EffsupervisionActivity : BaseActivity() {

    /**
     * Supplies the layout resource. Every id that initView looks up must exist in this layout.
     */
    override fun setContentViewId(): Int {
        return R.layout.activity_effsupervision
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
    private fun initView(){
        findViewById<CustomToolBar>(R.id.toolbar_eff).setOnToolBarBackClickListener(object : OnToolBarBackClickListener{
            override fun onClick() {
                onBackPressedSupport()
            }
        })

        findViewById<LinearLayout>(R.id.oa_effSuper_todo).setOnClickListener { startActivity<EffSuperTodoActivity>() }
        findViewById<LinearLayout>(R.id.oa_effSuper_end).setOnClickListener { startActivity<EffSuperEndActivity>() }

        // A missing user record or a missing flag both give null here. The check below treats null
        // like any value other than 1 and hides the add row.
        val isEffSuper = userInfo.currentUserInfo?.isEffSuperBean

        // Only users flagged with 1 may add new supervision entries
        if (isEffSuper!=null && isEffSuper==1){
            findViewById<LinearLayout>(R.id.oa_effSuper_add).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.oa_effSuper_add).setOnClickListener { startActivity<EffSuperAddActivity>() }

        }else{
            findViewById<LinearLayout>(R.id.oa_effSuper_add).visibility = View.GONE
        }

    }


}
