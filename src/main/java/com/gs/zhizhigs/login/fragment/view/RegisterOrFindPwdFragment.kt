/*
 * Serves both registration and password recovery, chosen by the page type read from the arguments
 * in onCreate. onViewCreated starts the presenter, and initView then sets titles, shows or hides
 * the village field and wires the next button. On next, the phone (and, when registering, the
 * picked village) is validated, and the presenter reports whether the number is registered. Its
 * callback either toasts or opens SettingPwdFragment with type, phone and village. When
 * registering, a tap on the village field asks the presenter for the list, which comes back
 * through openFromWhereDialog and fills currentVillage.
 */
package com.gs.zhizhigs.login.fragment.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.gs.zhizhigs.R
import com.gs.zhizhigs.base.util.ext.customToast
import com.gs.zhizhigs.base.util.ext.isPhone
import com.gs.zhizhigs.beans.login.CheckPhoneRequestBean
import com.gs.zhizhigs.beans.login.VillageBean
import com.gs.zhizhigs.component.CustomToolBar
import com.gs.zhizhigs.component.OnToolBarBackClickListener
import com.gs.zhizhigs.login.LoginActivity
import com.gs.zhizhigs.login.LoginContract
import com.gs.zhizhigs.login.fragment.BaseLoginFragment
import com.gs.zhizhigs.login.fragment.presenter.RegisterOrFindPwdPresenter
import com.gs.zhizhigs.login.wedget.VillagePickViewDialog

import java.util.ArrayList

/**
 * 功    能：根据 pageType 标志 来确定 是修改密码 还是 注册页面
 */
class RegisterOrFindPwdFragment : BaseLoginFragment(),
    LoginContract.RegisterOrFindPwdView {

    private lateinit var presenter: LoginContract.RegisterOrFindPwdPresenter

    override fun setCreateViewId(): Int = R.layout.fragment_register_or_findpwd

    private var settingPwdFragment: SettingPwdFragment? = null

    /**
     * Stays TYPE_REGISTER when there are no arguments or the key is absent.
     */
    var pageType = LoginActivity.TYPE_REGISTER
    /**
     * Set only by the village picker and null until an item is chosen; it is forwarded to the next
     * page only for registration.
     */
    var currentVillage: VillageBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read in onCreate so that it is final before initView branches on it.
            pageType = it.getInt(LoginActivity.PAGETYPE_KEY, LoginActivity.TYPE_REGISTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = RegisterOrFindPwdPresenter(this)
        presenter.start()
        initView()
    }


    private fun initView() {
        // Back navigation goes through the parent view, not this fragment's own manager.
        requireView().findViewById<CustomToolBar>(R.id.toolbar_re_find).setOnToolBarBackClickListener(object : OnToolBarBackClickListener {
            override fun onClick() {
                getParentView().goBack()
            }
        })
        // A pageType matching neither branch leaves the layout defaults and attaches no village
        // click handler.
        when (pageType) {
            LoginActivity.TYPE_REGISTER -> {
                requireView().findViewById<CustomToolBar>(R.id.toolbar_re_find).titleText = getString(R.string.register_new)
                requireView().findViewById<TextView>(R.id.re_find_title).text = getString(R.string.register_new)
                requireView().findViewById<LinearLayout>(R.id.re_find_fromWhere_li).visibility = View.VISIBLE
                // The list is requested again on every tap; nothing is cached here.
                requireView().findViewById<EditText>(R.id.re_find_fromWhere).setOnClickListener {
                    presenter.getFromWhereList()
                }
            }

            LoginActivity.TYPE_FINDPWD -> {
                requireView().findViewById<CustomToolBar>(R.id.toolbar_re_find).titleText = getString(R.string.findpPwd)
                requireView().findViewById<TextView>(R.id.re_find_title).text = getString(R.string.findpPwd)
                requireView().findViewById<LinearLayout>(R.id.re_find_fromWhere_li).visibility = View.GONE
            }
        }

        requireView().findViewById<LinearLayout>(R.id.re_find_next).setOnClickListener {

            val phoneNo = requireView().findViewById<EditText>(R.id.re_find_phoneNo).text.toString()
            // Null maps to "", so the emptiness check below covers both no choice and a blank
            // name.
            val villageBeanName = currentVillage?.villageBeanName ?: ""
            if (!phoneNo.isPhone()) {
                customToast("手机号为空或不正确，请输入正确的手机号")
                return@setOnClickListener
            }
            // The village is required only when registering; recovery skips it.
            if (pageType == LoginActivity.TYPE_REGISTER) {
                if (villageBeanName.isEmpty()) {
                    customToast("未选择所属村居，请选择所属村居")
                    return@setOnClickListener
                }
            }
            val bean = CheckPhoneRequestBean(phoneNo)
            // Registration proceeds only when res is false, and recovery only when it is true; the
            // opposite case only shows a toast and stays on this page.
            presenter.checkLoginPhoneNo(bean) { res ->
                when (pageType) {
                    LoginActivity.TYPE_REGISTER -> {
                        if (res) {
                            //弹出提示 已注册账户，请直接登录
                            customToast("该账户已注册，请前往登录")
                        } else {
                            // bean.phone is the number that was just checked, not a fresh read of
                            // the field.
                            showSettingPwdView(pageType, bean.phone, currentVillage)
                        }
                    }
                    LoginActivity.TYPE_FINDPWD -> {
                        if (!res) {
                            //弹出提示 账户尚未注册，请前往注册
                            customToast("该账户尚未注册，请前往注册")
                        } else {
                            // Recovery passes no village.
                            showSettingPwdView(pageType, bean.phone, null)
                        }
                    }

                }
            }
        }
    }


    /**
     * Unlike the register/find page in LoginFragment, a new instance is built on every call, so
     * each one carries the current phone and village.
     */
    override fun showSettingPwdView(pageType: Int, phoneNo: String, village: VillageBean?) {
        val parentView = getParentView()
        val bundle = Bundle()
        bundle.putInt(LoginActivity.PAGETYPE_KEY, pageType)
        bundle.putString(SettingPwdFragment.PHONE_KEY, phoneNo)
        // village may be null here, as on the recovery path.
        bundle.putParcelable(SettingPwdFragment.VILLAGE_KEY, village)
        settingPwdFragment = SettingPwdFragment::class.java.newInstance().apply {
            bindParentView(parentView)
            putBundleData(bundle)
        }
        settingPwdFragment?.let { start(it) }
    }

    override fun openFromWhereDialog(list: ArrayList<VillageBean>?) {
        // fragmentManager is nullable; if it is null, no transaction is begun and the check before
        // show skips the dialog entirely.
        val mFragTransaction = fragmentManager?.beginTransaction()
        mFragTransaction?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        val villageDialog = VillagePickViewDialog()
        val mBundle = Bundle()
        mBundle.putParcelableArrayList(VillagePickViewDialog.KEY_VALUE, list)
        // The picker also gets the currently chosen name, or "" when none is chosen.
        mBundle.putString(VillagePickViewDialog.KEY_CURRENT, currentVillage?.villageBeanName ?: "")
        mBundle.putString(VillagePickViewDialog.KEY_TITLE, "选择所属村居")
        villageDialog.arguments = mBundle
        villageDialog.setOnItemClickListener {
            // The callback argument is used as an index into the same list passed to the dialog; a
            // null list leaves currentVillage null and the field empty.
            currentVillage = list?.get(it)
            requireView().findViewById<EditText>(R.id.re_find_fromWhere).setText(currentVillage?.villageBeanName ?: "")
        }
        villageDialog.setOnCompletedOrCancelListener {
        }
        if (mFragTransaction != null) {
            villageDialog.show(mFragTransaction, "VillagePickViewDialog")
        }
    }

}
