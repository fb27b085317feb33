/*
 * Shows a web page in the X5 WebView, with a navigation bar built from intent extras. initView
 * configures the X5 loader and the WebView and shows a loading dialog that the progress callback
 * closes. It then loads the KEY_URL extra, or a fixed default address if that extra is absent.
 * Page script can call the JsInteration bridge, exposed as android, to open another web activity
 * with the same extras this screen reads, so screens can be nested. Both the hardware back key and
 * the left nav button step back through the page history before leaving, and the right button
 * loads fifDetailUrl in place.
 */
package com.belvelor.xingkong.ui.verify;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.R;
import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.constants.AppIntent;
import com.belvelor.xingkong.dialog.LoadingDialog;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.widget.StatusBar.StatusBarUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯X5显示html
 */
public class TestTenWebActivity extends BaseActivity {

    private WebView webView;
    private LinearLayout Nav_left;
    private String url;
    private LoadingDialog mLoadingDialog;
    /**
     * Extra key shared by the intent that opens this screen and by JsInteration.secondWebview.
     */
    public static final String KEY_URL = "KEY_URL";
    /**
     * Read from the isFifDetial extra; decides whether the right nav button is visible.
     */
    private boolean isFifDetial;
    private String fifDetailUrl;
    private String webtitle;
    private String sourceUrl;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ten_web;
    }


    @Override
    protected void initView() {
        Map<String, Object> map = new HashMap<>();
        //X5内核加载设置
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // Hands the loader options in the map to the X5 SDK before the WebView is configured.
        QbSdk.initTbsSettings(map);
        initBar();
        webView = findViewById(R.id.webview);
        Nav_left = findViewById(R.id.Nav_left);
        Nav_left.setVisibility(View.VISIBLE);
        webtitle = getIntent().getStringExtra("title");
        isFifDetial = getIntent().getBooleanExtra("isFifDetial", false);
        fifDetailUrl = getIntent().getStringExtra("fifDetailUrl");
        initNavWeb(webtitle, isFifDetial);
        mLoadingDialog = new LoadingDialog(mContext);
        // Shown before the load starts and closed by onProgressChanged once progress reaches 73.
        mLoadingDialog.show();

        webView.getSettings().setJavaScriptEnabled(true);
        // 添加js交互接口类，并起别名 android
        webView.addJavascriptInterface(new JsInteration(), "android");
        // Serves cached content even if it is stale, and goes to the network only when no cached
        // copy exists.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setUseWideViewPort(true); //适应大小
        webView.getSettings().setLoadWithOverviewMode(true);//适应大小
        //设置字体大小
        webView.getSettings().setTextZoom(100);

        LogUtil.i("------webView.getX5WebViewExtension();---:" + webView.getX5WebViewExtension());

        // Runs after the bridge is added and before any page loads; the removal only happens below
        // API 17.
        removeJI();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            /**
             * 读取进度
             *
             * @param view
             * @param newProgress
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //进度在73到100之间时关闭对话框
                if (newProgress >= 73 && newProgress <= 100) {
                    LogUtil.d("关闭loading " + newProgress);
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                }
            }
        });
        url = "https://app.forecast.example/#/?&flag=true&cityId=4";
        if (getIntent().hasExtra(KEY_URL)) {
            url = getIntent().getStringExtra(KEY_URL);
        }


        webView.loadUrl(url);
    }

    protected void removeJI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    /**
     * 参数：
     * title：标题，若为空则不显示标题
     * rightNav：是否显示右侧按钮
     */
    protected void initNavWeb(String title, final boolean rightNav) {
        // The left button is always shown and wired to leftNavBack. A null or empty title removes
        // the title view from layout (GONE). A false rightNav only makes the right icon INVISIBLE,
        // so it keeps its space but receives no taps.
        TextView Nav_title = findViewById(R.id.Nav_title);
        ImageView iv_right_1 = findViewById(R.id.iv_right_1);

        findViewById(R.id.Nav_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                leftNavBack();
            }
        });

        findViewById(R.id.Nav_left).setVisibility(View.VISIBLE);

        if (title != null && title.length() > 0) {
            Nav_title.setText(title);
            Nav_title.setVisibility(View.VISIBLE);
        } else {
            Nav_title.setVisibility(View.GONE);
        }
        if (rightNav) {
            iv_right_1.setVisibility(View.VISIBLE);
        } else {
            iv_right_1.setVisibility(View.INVISIBLE);
        }
        iv_right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rightNavBtn();
            }
        });
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back in the WebView while it has history; only when there is none is
        // the key passed on, which lets the activity close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void leftNavBack() {
        if (webView.canGoBack()) {
            webView.goBack();

        } else {
            finish();
        }


    }

    @Override
    protected void rightNavBtn() {
        super.rightNavBtn();
        // Loads the detail address into this WebView instead of opening a new screen.
        webView.loadUrl(fifDetailUrl);
    }

    private void initBar() {
        //侵入状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(mActivity, true);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(mActivity, getResources().getColor(R.color.theme_lau_color));
    }

    public class JsInteration {

        //方法名称string必须等于自己定义和h5约定好的一致
        @JavascriptInterface
        public void secondWebview(String url, String title, boolean isFifDetial, String fifDetailUrl) {
            // Opens the inner web activity with the extras that initView reads, so the new screen
            // gets the given url, title and right-button state.
            Intent intent = AppIntent.getInnerWebActivity(mContext);
            intent.putExtra(KEY_URL, url);
            intent.putExtra("title", title);
            intent.putExtra("isFifDetial", isFifDetial);
            intent.putExtra("fifDetailUrl", fifDetailUrl);
            LogUtil.i("------------url:" + url);
            LogUtil.i("------------title:" + title);
            LogUtil.i("------------isFifDetial:" + isFifDetial);
            LogUtil.i("------------fifDetailUrl:" + fifDetailUrl);

            startActivity(intent);
        }

    }


}
