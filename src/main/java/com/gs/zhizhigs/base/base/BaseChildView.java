package com.gs.zhizhigs.base.base;

/**
 * A part of a screen (a fragment) that reports to its parent view V. Declared in Java so that
 * callers may read the parent both as getParentView() and as parentView.
 */
public interface BaseChildView<P, V> {
    void bindParentView(V view);

    V getParentView();

    void showLoading(String msg);

    void hideLoading();
}
