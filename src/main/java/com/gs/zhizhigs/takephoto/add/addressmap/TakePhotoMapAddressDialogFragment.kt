/*
 * Full-screen dialog that asks the Baidu map SuggestionSearch for place suggestions as the user
 * types, and lists them. Tapping one passes its SuggestionInfo to the callback given to
 * setOnItemClickListener and closes the dialog. Each text change sends one request limited to a
 * fixed city. The result listener refills sugResultList, which is the same list object the adapter
 * reads, and then refreshes the adapter. The search client is made in onViewCreated and released
 * in onDestroyView.
 */
package com.gs.zhizhigs.takephoto.add.addressmap

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.gs.zhizhigs.R
import com.gs.zhizhigs.component.IViewItemClickListener

class TakePhotoMapAddressDialogFragment() : DialogFragment() {

    private var sugSearch: SuggestionSearch? = null
    /**
     * Optional; if it is unset, a tap still dismisses the dialog but passes nothing on.
     */
    private var onItemClickListener: ((suggestionInfo: SuggestionInfo) -> Unit)?= null
    /**
     * Shared by reference with sugAdapter, so it must be changed in place with clear and addAll,
     * never reassigned, or the adapter would keep showing the old list.
     */
    private var sugResultList: ArrayList<SuggestionInfo> = arrayListOf()
    private var sugAdapter: TakePhotoMapSugAdapter? = null

    fun setOnItemClickListener(listener: ((suggestionInfo: SuggestionInfo) -> Unit)) {
        this.onItemClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.custom_dialog)
    }

    override fun onStart() {
        super.onStart()

        // The window size is set in onStart, once the dialog exists, so the dialog fills the
        // screen; touches outside it do not close it.
        val dialogWindow: Window? = dialog?.window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = lp
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_address_map, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        sugAdapter = TakePhotoMapSugAdapter(sugResultList, object : IViewItemClickListener {
            override fun onItemClick(position: Int, bean: Any) {
                // Reads the tapped position from sugResultList rather than using the bean
                // argument; both refer to the same item because the adapter wraps this list.
                val item = sugResultList[position]
                onItemClickListener?.invoke(item)
                dismiss()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.dialog_address_map_list)
            .layoutManager = LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.dialog_address_map_list)
            .adapter = sugAdapter

        // --------城市内搜索
        sugSearch = SuggestionSearch.newInstance()
        sugSearch?.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
            override fun onGetSuggestionResult(sugResult: SuggestionResult) {
                when {
                    // A reply with no suggestions is ignored, which leaves the previous list on
                    // screen.
                    sugResult.allSuggestions == null -> {
                        return
                    }
                    else -> {
                        sugResultList.clear()
                        sugResultList.addAll(sugResult.allSuggestions)
                        sugAdapter?.notifyDataSetChanged()
                    }
                }
            }

        })

        requireView().findViewById<AutoCompleteTextView>(R.id.dialog_address_map_autoText).threshold = 1
        requireView().findViewById<AutoCompleteTextView>(R.id.dialog_address_map_autoText).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Runs on every change of the text, sending one request each time for the
                // hard-coded city; results arrive through the listener set above.
                sugSearch?.requestSuggestion(SuggestionSearchOption().keyword(p0.toString()).city("福清市"))
            }

        })


        requireView().findViewById<TextView>(R.id.dialog_address_map_cancel).setOnClickListener {
            dismiss()
        }

    }

    fun show(activity: FragmentActivity?) {
        // Without an activity nothing is shown.
        if (activity == null) return

        activity.supportFragmentManager.beginTransaction().run {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            add(this@TakePhotoMapAddressDialogFragment, javaClass.name)
            // Allows the commit even after the activity has saved its state, at the cost of the
            // add being lost if that state is restored.
            commitAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance() = TakePhotoMapAddressDialogFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the search client; a new one is created if the view is built again.
        sugSearch?.destroy()
    }
}
