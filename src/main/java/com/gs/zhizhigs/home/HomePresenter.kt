/*
 * Root home presenter; start does nothing and the view isn't kept.
 */
package com.gs.zhizhigs.home

class HomePresenter (mView: HomeContract.ParentView): HomeContract.Presenter {

    override fun start() {}

}
