/*
 * Holds the view that a presenter reports its results to, given at construction.
 */
package com.belvelor.xingkong.base;

public class BasePresenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }
}
