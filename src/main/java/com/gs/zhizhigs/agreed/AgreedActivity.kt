/*
 * Shows the agreement text as a standalone screen. onCreate builds the view, the toolbar back
 * button routes to onBackPressedSupport, and the bundled agree.html asset is loaded into a rich
 * editor.
 */
package com.gs.zhizhigs.agreed

import android.os.Bundle
import cn.qzb.richeditor.RE
import cn.qzb.richeditor.RichEditor
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.BaseActivity
import com.gs.zhizhigs.base.util.ext.readString
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener

class AgreedActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initView()
	}

	private fun initView() {
		findViewById<CustomToolBar>(R.id.toolbar_agreed).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
			override fun onClick() {
				onBackPressedSupport()
			}
		})

		RE.getInstance(findViewById<RichEditor>(R.id.agreed_editor)).apply {
			// If assets is null or readString yields null, an empty string is set instead, so the
			// editor stays blank rather than failing.
			this.setHtml(assets?.readString("agree.html") ?: "")
		}.reFreshState()
	}

	override fun setContentViewId(): Int {
		return R.layout.activity_agreed
	}
}
