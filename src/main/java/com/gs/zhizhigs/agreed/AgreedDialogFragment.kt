/*
 * Presents an agreement as a modal dialog whose HTML comes from the fragment arguments.
 * newInstance stores the text under agreed_key, show adds the fragment through a fade transaction,
 * and onStart sizes and locks the window. Cancel dismisses the dialog and finishes the current
 * activity. Confirm dismisses it and saves true under the same agreed_key in shared preferences,
 * so one key serves as both the argument name and the stored flag.
 */
package com.gs.zhizhigs.agreed

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import cn.qzb.richeditor.RE
import cn.qzb.richeditor.RichEditor
import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.base.ActivityManager
import com.gs.zhizhigs.base.util.SharePreferencesUtils
import com.gs.zhizhigs.base.util.ext.log
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class AgreedDialogFragment : DialogFragment() {
	private var imageList: ArrayList<String>? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.custom_dialog)
	}

	override fun onStart() {
		super.onStart()
		val window = dialog?.window
		val lp = window?.attributes
		lp?.dimAmount = 0.5f
		window?.attributes = lp
		if (dialog != null) {
			val wid = DisplayMetrics()
			activity!!.windowManager.defaultDisplay.getMetrics(wid)
			val screenMiniWidth = wid.widthPixels
			// For example, on a 1080-pixel-wide screen at density 3, dip(32) is 96, so the dialog
			// is 984 pixels wide, leaving 16dp on each side.
			val dialogWidth = screenMiniWidth - requireActivity().dip(32)
			log("width = $dialogWidth dip1 = ${requireActivity().dip(1)}")
			//设置dialog的大小
			dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
		}
		dialog?.setCanceledOnTouchOutside(false)
		// Together with setCanceledOnTouchOutside above, this blocks both outside taps and the
		// back key. Only the cancel and confirm buttons can close the dialog.
		isCancelable = false
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.dialog_agreed, container)
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		arguments?.let {
			// If the argument is missing or null, the editor is left untouched, while both buttons
			// still work.
			it.getString(agreed_key)?.let { data ->
				RE.getInstance(view.findViewById<RichEditor>(R.id.editor)).apply {
					this.setPlaceHolder("Input text here...")
					this.setTextBackgroundColor(Color.WHITE)
					setHtml(data)
				}.reFreshState()
			}
		}

		view.findViewById<View>(R.id.cancel).onClick {
			dismissAllowingStateLoss()
			// Declining writes no flag to preferences. The activity finished is the one
			// ActivityManager reports as current.
			ActivityManager.instance.currentActivity.finish()
		}

		view.findViewById<View>(R.id.confirm).onClick {
			dismissAllowingStateLoss()
			SharePreferencesUtils.instance.putBoolean(agreed_key, true)
		}
	}

	fun show(activity: FragmentActivity?) {
		if (activity == null) return

		val transaction = activity.supportFragmentManager.beginTransaction()
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
		transaction.add(this, javaClass.name)
		// commitAllowingStateLoss lets show run even after the activity has saved its state,
		// though the added dialog may then be lost on restore.
		transaction.commitAllowingStateLoss()
	}

	companion object {
		const val agreed_key = "agreed_key"

		fun newInstance(agreed: String): AgreedDialogFragment {
			return AgreedDialogFragment().also {
				it.arguments = Bundle().apply {
					putString(agreed_key, agreed)
				}
			}
		}
	}
}
