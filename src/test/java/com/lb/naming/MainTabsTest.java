/*
 * Tests MainActivity's tabs, Back handling, and the dialogs driven by BFYMethod static fields.
 * startMain() imitates a later launch: storing the app version in SPUtils stands for an accepted
 * notice, so the splash starts main at once, and its intent is used to build MainActivity. Tests
 * set latestVersionCode, forceUpdate or activeWindow before calling startMain(). tearDown()
 * restores them because these statics persist between tests.
 */
package com.lb.naming;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the bottom tabs, Back on 解名, the update prompt (forced or not) and the share prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication()); // utilcodex statics survive tests
        // Each test starts with an empty SPUtils store.
        SPUtils.getInstance().clear(true);
    }

    @After
    public void tearDown() {
        BFYMethod.latestVersionCode = 0;
        BFYMethod.forceUpdate = false;
        BFYMethod.activeWindow = ShowActiveWindowType.ShowActiveWindowTypeNone;
    }

    /** A later launch (notice accepted before): the splash starts main with its own intent. */
    static MainActivity startMain() {
        SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
        WelcomeActivity welcome = LaunchTest.launch();
        // The intent the splash started is reused, so main receives exactly the extras the splash
        // gives it.
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchPagesAndBackOnExplainReturnsToGetName() {
        MainActivity m = startMain();
        // Page indices follow the tab icons: iv_item_1 is 0, iv_item_2 is 1 and iv_item_3 is 2.
        assertEquals(0, m.vp_main.getCurrentItem());
        click(m.iv_item_2);
        assertEquals(1, m.vp_main.getCurrentItem());
        click(m.iv_item_3);
        assertEquals(2, m.vp_main.getCurrentItem());
        // isResumed confirms that the settings fragment is actually active on page 2, not just
        // selected.
        assertTrue(m.settingFragment.isResumed());
        click(m.iv_item_1);
        assertEquals(0, m.vp_main.getCurrentItem());

        click(m.iv_item_3);
        m.onBackPressed(); // Back on 设置 returns to 起名
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, m.vp_main.getCurrentItem());

        click(m.iv_item_2);
        m.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, m.vp_main.getCurrentItem());
        // lastSelectedPosition follows the page back to 0, which is why the next Back finishes the
        // activity.
        assertEquals(0, m.lastSelectedPosition);
        assertFalse(m.isFinishing());
        m.onBackPressed(); // Back on 起名 leaves
        assertTrue(m.isFinishing());
    }

    @Test
    public void updatePromptOnlyForNewerVersionAndForcedHasNoClose() {
        // Dialogs shown by earlier startMain calls stay in the shown list, so counts are compared
        // against a baseline.
        int before = ShadowDialog.getShownDialogs().size();
        BFYMethod.latestVersionCode = 5; // the installed version: no update
        startMain();
        // An unchanged count means no update dialog opened.
        assertEquals(before, ShadowDialog.getShownDialogs().size());

        // One above the installed version brings up the prompt.
        BFYMethod.latestVersionCode = 6;
        MainActivity m = startMain();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View close = d.findViewById(R.id.iv_data_error_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        click(d.findViewById(R.id.btn_update));
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens a market URI built from this package's name.
        assertEquals("market://details?id=" + m.getPackageName(), store.getDataString());
        click(close);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // out-animation
        assertFalse(d.isShowing());

        // forceUpdate hides the close icon and makes the dialog non-cancelable, so Back cannot
        // dismiss it.
        BFYMethod.forceUpdate = true;
        startMain();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(R.id.iv_data_error_close).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void sharePromptWhenTheServiceAsksForIt() {
        // Score is another activeWindow value, and it must not open a dialog.
        BFYMethod.activeWindow = ShowActiveWindowType.ShowActiveWindowTypeScore;
        int before = ShadowDialog.getShownDialogs().size();
        startMain();
        // The looper is advanced 300 ms so that any delayed prompt would already have shown before
        // the count is taken.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(before, ShadowDialog.getShownDialogs().size()); // only share is prompted

        BFYMethod.activeWindow = ShowActiveWindowType.ShowActiveWindowTypeShare;
        MainActivity m = startMain();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.syt_share));
        Intent share = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(m.getPackageName()));
        // After the share click, the dialog closes once the looper passes the same out-animation
        // time used for the update prompt.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertFalse(d.isShowing());
    }
}
