/*
 * Declares the MVP contract for login. Presenter and ParentView are shared by the whole flow, and
 * the activity implements ParentView. Each fragment view extends BaseChildView with both of these
 * types, so fragments reach the activity's navigation, errors and loading through their parent.
 * Separate presenter interfaces hold the operations for login, registration or password recovery,
 * and setting a password.
 */
package com.gs.zhizhigs.login

import com.gs.zhizhigs.base.base.BaseChildView
import com.gs.zhizhigs.base.base.BasePresenter
import com.gs.zhizhigs.base.base.BaseView
import com.gs.zhizhigs.base.http.Error
import com.gs.zhizhigs.beans.login.CheckPhoneRequestBean
import com.gs.zhizhigs.beans.login.FindPwdRequestBean
import com.gs.zhizhigs.beans.login.LoginRequestBean
import com.gs.zhizhigs.beans.login.RegisterRequestBean
import com.gs.zhizhigs.beans.login.VillageBean
import java.util.ArrayList

interface LoginContract {

    interface Presenter : BasePresenter

    interface ParentView : BaseView<Presenter> {
        fun goHome()
        fun goBack()
        fun errorAlert(error: Error)
        /**
         * msg defaults to null, so callers may leave it out and let the implementer choose a
         * fallback text.
         */
        fun errorToast(msg: String? = null)
    }

    interface LoginPresenter : BasePresenter {
        fun login(requestBean: LoginRequestBean)
    }

    interface LoginView : BaseChildView<Presenter, ParentView> {
        fun phoneClear()

        fun pwdClear()
    }

    interface RegisterOrFindPwdView : BaseChildView<Presenter, ParentView> {
        fun showSettingPwdView(pageType: Int, phoneNo: String, village: VillageBean?)
        fun openFromWhereDialog(list: ArrayList<VillageBean>?)
    }

    interface RegisterOrFindPwdPresenter : BasePresenter {
        /**
         * The result goes to the callback, not a return value.
         */
        fun checkLoginPhoneNo(requestBean: CheckPhoneRequestBean, callback: (isRegister: Boolean) -> Unit)
        fun getFromWhereList()
    }

    interface SettingPwdPresenter : BasePresenter {
        fun register(requestBean: RegisterRequestBean)
        fun update(requestBean: FindPwdRequestBean)
        fun login(requestBean: LoginRequestBean)
    }

    interface SettingPwdView : BaseChildView<Presenter, ParentView> {
        fun pwdClear()
    }

}
