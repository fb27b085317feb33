/*
 * Drives one screen of the app under Robolectric from the command line and prints what it ends on.
 * run opens either the launcher activity or the one named by the activity property, then replays
 * each click token and settles after each one. settle pumps the main looper and follows any
 * started activity of this package, replacing the activity field, so later tokens act on the
 * newest screen. print lists the app's own views with their text, the latest toast and the latest
 * dialog, and draws the window into target/screen.png.
 */
package com.belvelor.xingkong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: Robolectric stands in for the phone. Not a test (surefire skips it by
 * name); run it as  mvn -q test -Dtest=AppRun -Dactivity=CLASS -Dclick=ID,ID
 * A click token is a view id, "back" for the back key, or "js:METHOD|ARG|ARG" for a call of the page's
 * JS bridge "android" on the screen's web view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    /**
     * The screen that tokens act on; settle reassigns it whenever the current screen starts
     * another of this app's activities.
     */
    private Activity activity;

    @Test
    public void run() throws Exception {
        String name = System.getProperty("activity", "");
        // With no activity property, the package's launcher intent is used, as a tap on the home
        // screen would use it.
        Intent intent = name.isEmpty()
                ? org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belvelor.xingkong")
                : new Intent().setClassName("com.belvelor.xingkong", name);
        open(intent);
        // An empty click property splits into one empty token, which is skipped, so the run just
        // opens the screen and prints it.
        for (String token : System.getProperty("click", "").split(",")) {
            if (token.isEmpty()) continue;
            System.out.println("> " + token);
            if (token.equals("back")) {
                // Both down and up are sent, because Activity acts on back at the up that follows
                // a down.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (token.startsWith("js:")) {
                // js:secondWebview|U|T|true|D gives call = [secondWebview, U, T, true, D]: the
                // method name, then its arguments in order.
                String[] call = token.substring(3).split("\\|");
                WebView web = activity.findViewById(R.id.webview);
                // The SDK WebView wraps a platform WebView, whose Robolectric shadow keeps the
                // objects added with addJavascriptInterface; here the one named android is looked
                // up.
                Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("android");
                for (Method m : bridge.getClass().getMethods()) {
                    // Every public method with that name is invoked, including each overload.
                    if (!m.getName().equals(call[0])) continue;
                    Object[] args = new Object[m.getParameterCount()];
                    for (int i = 0; i < args.length; i++) {
                        // Arguments match by position: a boolean parameter gets the parsed text
                        // (true becomes Boolean.TRUE), and any other parameter gets the raw
                        // string.
                        args[i] = m.getParameterTypes()[i] == boolean.class ? (Object) Boolean.parseBoolean(call[i + 1]) : call[i + 1];
                    }
                    m.invoke(bridge, args);
                }
            } else {
                // Any other token is a resource entry name in this package, for example
                // btn_getcity for R.id.btn_getcity.
                activity.findViewById(activity.getResources().getIdentifier(token, "id", "com.belvelor.xingkong")).performClick();
            }
            settle();
        }
        print();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        System.out.println("start " + intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity and makes it visible, so the screen is
        // laid out before any token acts on it.
        activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        settle();
    }

    /** Lets the main looper and the network answer, for a bounded time; opens a screen of this app that was started. */
    private void settle() throws Exception {
        // The wait is waitMillis (default 3000) split into 50 ms steps, so 3000 gives 60 rounds of
        // idling and sleeping; the sleeps give network threads time to post their results to the
        // main looper.
        for (int i = 0; i < Integer.getInteger("waitMillis", 3000) / 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent started;
        // Each started intent is consumed here. One aimed at this package is opened, and that open
        // settles again, so a chain of screens is followed to its last screen. Intents for other
        // apps are only printed.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started activity: " + started + " data " + started.getData() + " extras " + started.getExtras());
            if (started.getComponent() != null && started.getComponent().getPackageName().equals("com.belvelor.xingkong")) {
                open(started);
            }
        }
    }

    private void print() throws Exception {
        System.out.println("screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printViews(activity.getWindow().getDecorView());
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("latest dialog: " + (dialog == null ? null : dialog.getClass().getName()
                + " title " + shadowOf(dialog).getTitle() + (dialog.isShowing() ? " (showing)" : " (closed)")));
        View root = activity.getWindow().getDecorView();
        // A window that has not been measured has size 0, and Bitmap.createBitmap rejects zero
        // sizes, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The picture is overwritten on each run, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void printViews(View view) {
        // Only ids whose top byte is 0x7f, the package id of an app's own resources, are printed,
        // so framework views are skipped.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
            String value = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                    : view instanceof WebView ? " url " + ((WebView) view).getUrl() : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + " [" + view.getClass().getSimpleName() + "]" + value + shown);
        }
        // Children of a WebView are not walked, so its internal views stay out of the list.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
