/*
 * Abstract source of tab data: subclasses supply a tab count and a measurable title view for each
 * index, and call notifyDataSetChanged or notifyDataSetInvalidated so every registered
 * DataSetObserver hears of the change.
 */
package com.gs.zhizhigs.base.ui.widget.pageindicator

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver

abstract class TabAdapter {

    private val mDataSetObservable = DataSetObservable()

    fun registerDataSetObserver(observer: DataSetObserver) {
        mDataSetObservable.registerObserver(observer)
    }

    fun unregisterDataSetObserver(observer: DataSetObserver) {
        mDataSetObservable.unregisterObserver(observer)
    }

    fun notifyDataSetChanged() {
        mDataSetObservable.notifyChanged()
    }

    fun notifyDataSetInvalidated() {
        mDataSetObservable.notifyInvalidated()
    }

    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): IMeasurablePagerTitleView

    /**
     * Does nothing by default; subclasses may override it to act on the given tab index.
     */
    open fun onClick(index: Int) = Unit
}
