/*
 * Shows a list of image paths in a three-column grid inside a fixed-size dialog, and passes the
 * trimmed description text to a listener when submit is tapped. newInstance puts the list into the
 * arguments bundle, onCreate reads it back into imageList, and onViewCreated binds it through
 * FangXunDetailImage3Adapter. Callers set the listener with setOnSubmitListener and then call
 * show. Submitting does not dismiss the dialog; only the close icon does.
 */
package com.gs.zhizhigs.fangxun.detail

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gs.zhizhigs.R

import org.jetbrains.anko.dip

class FXAddImageDialogFragment : DialogFragment() {

    /**
     * 要展示的图片列表
     */
    private var imageList: ArrayList<String>? = null

    /**
     * 提交监听
     */
    private var onSubmitListener: ((des: String) -> Unit)? = null

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the list, and onCreate, which reads it.
         */
        const val image_key = "image_key"

        /**
         * Keeps the list in the fragment arguments, which Android restores when it recreates the
         * fragment.
         */
        fun newInstance(files: ArrayList<String>) =
            FXAddImageDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(image_key, files)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before the dialog is built, so the custom_dialog style is applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.custom_dialog)

        arguments?.apply {
            // If the key is missing, imageList stays null and the grid shows nothing.
            imageList = getStringArrayList(image_key)
        }

    }

    override fun onStart() {
        super.onStart()
        val dialogWindow: Window? = getDialog()?.getWindow()
        val lp = dialogWindow?.attributes
        lp?.dimAmount = 0.5f //设置黑暗度
        dialogWindow?.attributes = lp
        // Only outside taps are blocked; the back key can still cancel the dialog.
        this.dialog?.setCanceledOnTouchOutside(false)
        if (dialog != null) {
            var dm = DisplayMetrics()
            var wm: WindowManager = activity!!.windowManager
            wm.defaultDisplay.getMetrics(dm)

            var ll = dialog!!.window
            // Fixed size in dp converted to whole pixels; at density 2 this gives 670 x 921 px.
            ll.setLayout(requireActivity().dip(335), requireActivity().dip(460.5F))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_fx_add_image, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.fxAddImage_close).setOnClickListener {
            dismiss()
        }

        // A null list falls back to an empty grid.
        val adapter = FangXunDetailImage3Adapter(imageList ?: arrayListOf())
        requireView().findViewById<RecyclerView>(R.id.fxAddImage_image).layoutManager =
            GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.fxAddImage_image).adapter = adapter

        requireView().findViewById<LinearLayout>(R.id.fxAddImage_submit).setOnClickListener {
            // Sends the trimmed text, which may be empty; with no listener set, the tap does
            // nothing.
            onSubmitListener?.invoke(
                requireView().findViewById<EditText>(R.id.fxAddImage_des).text.toString().trim()
            )
        }

    }

    /**
     * A null activity is ignored. commitAllowingStateLoss lets this run even after the activity
     * saved its state, and the class name is the fragment tag.
     */
    fun show(activity: FragmentActivity?) {
        if (activity == null) return

        val ft = activity.supportFragmentManager.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        ft.add(this, javaClass.name)
        ft.commitAllowingStateLoss()
    }

    fun setOnSubmitListener(listener: (des: String) -> Unit) {
        this.onSubmitListener = listener
    }

}
