/*
 * Base for the app's screens. onCreate sets the subclass's layout, asks it for a presenter and
 * binds annotated views with ButterKnife, and only then calls initView, so initView can use both
 * the bound views and mPresenter. The binding is released again in onDestroy.
 */
package com.belvelor.xingkong.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面的基类：设置布局、创建Presenter、绑定控件后再初始化页面
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends Activity {

    protected Context mContext;
    protected Activity mActivity;
    protected P mPresenter;
    private Unbinder mUnbinder;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there are no views for it to find.
        setContentView(getLayoutId());
        mContext = this;
        mActivity = this;
        mPresenter = createPresenter();
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
    }

    /**
     * 导航栏左侧返回
     */
    protected void leftNavBack() {
        finish();
    }

    /**
     * 导航栏右侧按钮
     */
    protected void rightNavBtn() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
