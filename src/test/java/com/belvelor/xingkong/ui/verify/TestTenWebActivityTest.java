/*
 * Robolectric tests of TestTenWebActivity, the screen holding the SDK WebView. Started without
 * extras, it opens a fixed page with the navigation title gone and the right button hidden;
 * started with extras, it loads the given URL and shows its bar. The helpers reach the SDK WebView
 * and, through getView(), the platform WebView, whose shadow exposes the chrome client and the
 * JavaScript interface named android. The tests also pin the progress value that closes the
 * loading dialog, the extras the bridge's secondWebview puts into the intent it starts, and how
 * back and the left button close the screen.
 */
package com.belvelor.xingkong.ui.verify;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvelor.xingkong.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestTenWebActivityTest {

    /**
     * Passing null gives the activity a default intent with no extras.
     */
    private static TestTenWebActivity open(Intent intent) {
        return Robolectric.buildActivity(TestTenWebActivity.class, intent).setup().get();
    }

    private static WebView web(TestTenWebActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    private static ShadowWebView system(TestTenWebActivity activity) {
        // The cast reaches the platform WebView inside the SDK view, so its Robolectric shadow can
        // be read.
        return shadowOf((android.webkit.WebView) web(activity).getView());
    }

    @Test
    public void opensTheFixedPageAndLoadsUntil73() {
        TestTenWebActivity activity = open(null);
        assertEquals("https://app.forecast.example/#/?&flag=true&cityId=4", web(activity).getUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.Nav_title).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_right_1).getVisibility());
        android.webkit.WebView view = (android.webkit.WebView) web(activity).getView();
        // Progress 72 keeps the loading dialog showing and 73 closes it, so the threshold lies
        // between the two.
        system(activity).getWebChromeClient().onProgressChanged(view, 72);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        system(activity).getWebChromeClient().onProgressChanged(view, 73);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bridgeOpensTheInnerScreenWithItsExtras() {
        TestTenWebActivity activity = open(null);
        ((TestTenWebActivity.JsInteration) system(activity).getJavascriptInterface("android"))
                .secondWebview("https://app.forecast.example/#/fif", "赛事", true, "https://app.forecast.example/#/detail");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestTenWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://app.forecast.example/#/fif", intent.getStringExtra(TestTenWebActivity.KEY_URL));
        assertEquals("赛事", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("isFifDetial", false));
        assertEquals("https://app.forecast.example/#/detail", intent.getStringExtra("fifDetailUrl"));
    }

    @Test
    public void innerScreenShowsItsBarAndRightButtonLoadsTheDetail() {
        TestTenWebActivity activity = open(new Intent()
                .putExtra(TestTenWebActivity.KEY_URL, "https://app.forecast.example/#/fif")
                .putExtra("title", "赛事").putExtra("isFifDetial", true)
                .putExtra("fifDetailUrl", "https://app.forecast.example/#/detail"));
        assertEquals("https://app.forecast.example/#/fif", web(activity).getUrl());
        assertEquals("赛事", ((TextView) activity.findViewById(R.id.Nav_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_right_1).getVisibility());
        // The right button loads fifDetailUrl into the same web view.
        activity.findViewById(R.id.iv_right_1).performClick();
        assertEquals("https://app.forecast.example/#/detail", web(activity).getUrl());
        // The left navigation button finishes the screen.
        activity.findViewById(R.id.Nav_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithNoHistoryClosesTheScreen() {
        // A freshly opened page has no back history, so back finishes the activity.
        TestTenWebActivity activity = open(null);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
