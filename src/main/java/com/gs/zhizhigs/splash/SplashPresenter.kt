/*
 * Implements the contract's Presenter with empty start and initDefaultData bodies.
 */
package com.gs.zhizhigs.splash

class SplashPresenter(mView: SplashContract.View) : SplashContract.Presenter {
    override fun start() {
    }

    private fun initDefaultData() {
    }
}
