/*
 * Robolectric tests of TestActivity's buttons, of TestPresenter's failure path and of the launcher
 * entry, run against a live HTTP backend and a file served from target/cdn. setUp opens a fresh
 * TestActivity and removes both the downloaded 666.apk and the served file, so each download test
 * writes exactly the file it needs. Network answers arrive on other threads, so the tests pump the
 * main looper with settle until a condition holds or time runs out, and then assert.
 */
package com.belvelor.xingkong.ui.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.belvelor.xingkong.R;
import com.belvelor.xingkong.constants.AppConfig;
import com.belvelor.xingkong.moduel.mvp.presenter.TestPresenter;
import com.belvelor.xingkong.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Needs the stand-in server (stubs/ForecastServer.java) running, serving target/cdn. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * The file that answers the download button's request; while it is absent the download fails.
     */
    private static final File SERVED = new File("target/cdn/imtt.dd.qq.com/16891/apk/3A53FD73DEEE2D7E9175B3996F2CE392.apk");

    private TestActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Both deletions mean each test starts with no downloaded file and no served file;
        // deleting a file that is absent does nothing.
        FileUtils.deleteFile(AppConfig.DOWN_PATH + "666.apk");
        SERVED.delete();
    }

    /** Runs the main looper until done says so, for at most the given time. */
    private static void settle(long millis, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each idle, so a condition that is already true ends the
        // loop at once. A timeout ends silently and leaves the following assertion to report the
        // failure.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensTestList() {
        // The package's launcher intent must name TestListActivity, and that screen must not
        // finish itself on start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belvelor.xingkong");
        Activity list = Robolectric.buildActivity(TestListActivity.class, launch).setup().get();
        assertEquals(TestListActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(list.isFinishing());
    }

    @Test
    public void cityButtonShowsNearestCity() throws Exception {
        activity.findViewById(R.id.btn_getcity).performClick();
        settle(10000, () -> !text(R.id.tv_cityinfo).isEmpty());
        // The text view shows the raw answer JSON, so the exact string pins the nearest city to
        // the coordinates the button sends.
        assertEquals("{\"code\":200,\"msg\":\"success\",\"data\":{\"cityId\":2,\"cityName\":\"三河\"}}", text(R.id.tv_cityinfo));
    }

    @Test
    public void dailyButtonShowsCityDays() throws Exception {
        activity.findViewById(R.id.btn_getcitydaily).performClick();
        settle(10000, () -> !text(R.id.tv_citydaily).isEmpty());
        // Only the first day is pinned; the rest of the list is not checked.
        assertTrue(text(R.id.tv_citydaily), text(R.id.tv_citydaily).startsWith("[{\"date\":\"2026-12-18\",\"text\":\"晴\",\"tempMax\":2,\"tempMin\":-8},"));
    }

    @Test
    public void answersWithAnotherCodeReachTheFailedCallbacks() throws Exception {
        // Built directly on the activity, so its callbacks fill the same text views. Non-numeric
        // coordinates and an unknown city id get answers with codes 400 and 404, which must arrive
        // through the failed callbacks.
        TestPresenter presenter = new TestPresenter(activity);
        presenter.getCityData("north", "east");
        presenter.getCityDailyData(99);
        settle(10000, () -> !text(R.id.tv_cityinfo).isEmpty() && !text(R.id.tv_citydaily).isEmpty());
        assertTrue(text(R.id.tv_cityinfo), text(R.id.tv_cityinfo).startsWith("{\"code\":400,"));
        assertTrue(text(R.id.tv_citydaily), text(R.id.tv_citydaily).startsWith("{\"code\":404,"));
    }

    @Test
    public void downloadInstallsTheServedFileThenTheOneThatIsThere() throws Exception {
        // A seeded Random gives the same 300000 bytes on every run, and they are compared byte for
        // byte with the saved copy.
        byte[] apk = new byte[300000];
        new Random(1).nextBytes(apk);
        SERVED.getParentFile().mkdirs();
        Files.write(SERVED.toPath(), apk);
        activity.findViewById(R.id.btn_down).performClick();
        settle(10000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The first 44 characters are the content scheme plus the FileProvider authority; the
        // provider path after them is not checked.
        assertEquals("content://com.belvelor.xingkong.fileprovider", install.getData().toString().substring(0, 44));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(AppConfig.DOWN_PATH + "666.apk").toPath()));

        // With the served file gone, a second click must still start an install of the same URI,
        // so the 666.apk already on disk is reused.
        SERVED.delete();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(install.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void downloadNotYetDoneLeavesNoFileToInstall() throws Exception {
        SERVED.getParentFile().mkdirs();
        Files.write(SERVED.toPath(), new byte[300000]);
        activity.findViewById(R.id.btn_down).performClick();
        Thread.sleep(1000); // written, but the app is killed before it hears that the download ended
        // While the download is unfinished, no file exists under the final name, so nothing
        // installable is left behind.
        assertFalse(new File(AppConfig.DOWN_PATH + "666.apk").exists());
        // The download is then allowed to run to its end within this test.
        settle(10000, () -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void failedDownloadKeepsNoFileAndInstallsNothing() throws Exception {
        activity.findViewById(R.id.btn_down).performClick();
        // No served file exists after setUp, so the request fails; the test waits until the
        // progress dialog closes.
        settle(10000, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(AppConfig.DOWN_PATH + "666.apk").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        // 30 MB of constant bytes keep the transfer running long enough for the dialog's positive
        // button, which cancels it, to be clicked mid-download.
        byte[] apk = new byte[30000000];
        Arrays.fill(apk, (byte) 7);
        SERVED.getParentFile().mkdirs();
        Files.write(SERVED.toPath(), apk);
        activity.findViewById(R.id.btn_down).performClick();
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
        // Always waits the full 3 s, then checks that neither an install nor a file appeared.
        settle(3000, () -> false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(AppConfig.DOWN_PATH + "666.apk").exists());
    }
}
