/*
 * Shows the test-list layout and creates no presenter, returning null from createPresenter.
 */
package com.belvelor.xingkong.ui.test;

import com.belvelor.xingkong.R;
import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.base.BasePresenter;

public class TestListActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testlist;
    }
}
