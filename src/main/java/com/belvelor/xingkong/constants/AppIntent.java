/*
 * Builds an explicit intent for TestTenWebActivity with no extras; started that way, the screen
 * opens its fixed start page.
 */
package com.belvelor.xingkong.constants;

import android.content.Context;
import android.content.Intent;

import com.belvelor.xingkong.ui.verify.TestTenWebActivity;

public class AppIntent {

    /**
     * 内嵌网页页面
     */
    public static Intent getInnerWebActivity(Context context) {
        return new Intent(context, TestTenWebActivity.class);
    }
}
