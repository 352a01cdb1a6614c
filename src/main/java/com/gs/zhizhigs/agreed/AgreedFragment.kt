/*
 * Shows the same agree.html text inside the login flow as a fragment. After the view is created,
 * initView wires the toolbar back button to parentView.goBack and loads the asset into a rich
 * editor.
 */
package com.gs.zhizhigs.agreed

import android.os.Bundle
import android.view.View
import cn.qzb.richeditor.RE
import cn.qzb.richeditor.RichEditor
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.readString
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.login.fragment.BaseLoginFragment

class AgreedFragment : BaseLoginFragment() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initView()
	}

	private fun initView() {
		// requireView is valid here because initView runs only from onViewCreated, once the view
		// exists.
		requireView().findViewById<CustomToolBar>(R.id.toolbar_agreed).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
			override fun onClick() {
				parentView.goBack()
			}
		})

		RE.getInstance(requireView().findViewById<RichEditor>(R.id.agreed_editor)).apply {
			// If the fragment has no activity or the asset read yields null, the editor gets an
			// empty string.
			this.setHtml(activity?.assets?.readString("agree.html") ?: "")
		}.reFreshState()
	}

	override fun setCreateViewId(): Int {
		return R.layout.fragment_agreed
	}
}
