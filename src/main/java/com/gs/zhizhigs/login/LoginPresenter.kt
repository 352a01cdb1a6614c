/*
 * Presenter for the login activity, whose start and initDefaultData are empty.
 */
package com.gs.zhizhigs.login

class LoginPresenter(mView: LoginContract.ParentView) : LoginContract.Presenter {

    override fun start() {
    }

    private fun initDefaultData() {

    }

}
