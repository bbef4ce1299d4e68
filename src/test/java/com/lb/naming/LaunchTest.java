/*
 * Covers the screen the launch intent opens: the notice dialog, the explanation shown before the
 * system permission request, the request and its result, and the hand-off to MainActivity.
 * launch() builds WelcomeActivity from the package's launch intent and idles. click(Dialog, int)
 * presses a view inside a dialog. assertWentToMain checks the next started activity and that the
 * splash is finishing. setUp() clears the SPUtils store so the notice appears again. tearDown()
 * restores the BFYMethod static flags the tests change.
 */
package com.lb.naming;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lb.naming.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the first-run notice, the permission explanation and request, later launches, skip. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The three permissions the request asks for. The tests grant this same list or answer with
     * it.
     */
    private static final String[] PERMS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    @Before
    public void setUp() {
        // utilcodex keeps its Application (for ActivityUtils) and SPUtils across tests
        Utils.init(RuntimeEnvironment.getApplication());
        // With true the clear commits at once rather than applying later, so the launch that
        // follows already sees the empty store.
        SPUtils.getInstance().clear(true);
    }

    @After
    public void tearDown() {
        BFYMethod.showAdState = true;
        // A granted request sets phoneState, as the first test asserts, so it must return to false
        // for later tests.
        BFYMethod.phoneState = false;
    }

    /** Starts the launcher activity from the app's own launch intent. */
    static WelcomeActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent carries the launcher action and category, so the activity receives
        // what a home-screen launch would give it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity a = (WelcomeActivity) Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertWentToMain(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows that the splash closed itself after starting main.
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstRunAcceptsNoticeAndPermissionsThenLaterLaunchesSkipIt() {
        WelcomeActivity a = launch();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(notice.findViewById(R.id.tv_notify_agree) != null);
        // Nothing starts while the notice is showing.
        assertNull(shadowOf(a).getNextStartedActivity());

        click(notice, R.id.tv_notify_agree);
        assertFalse(notice.isShowing());
        Dialog explain = ShadowDialog.getLatestDialog();
        assertNotSame(notice, explain);
        assertTrue(explain.isShowing());

        click(explain, R.id.tv_notify_agree);
        assertFalse(explain.isShowing());
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // The same request code is passed back into onRequestPermissionsResult below.
        assertEquals(1315, req.requestCode);
        assertEquals(3, req.requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(a.getApplication()).grantPermissions(PERMS);
        // Robolectric does not call the result callback by itself, so the test calls it with three
        // results of 0, which is PackageManager.PERMISSION_GRANTED.
        a.onRequestPermissionsResult(1315, PERMS, new int[]{0, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertWentToMain(a);
        assertTrue(PreferenceUtil.getBoolean("PhoneState", false));
        assertTrue(BFYMethod.phoneState);
        assertEquals("0", PreferenceUtil.getString("PrivacyPolicy", ""));

        // A later launch shows no notice and goes straight on.
        Dialog last = ShadowDialog.getLatestDialog();
        // The latest dialog is still the same object after the second launch, so no new dialog
        // appeared.
        WelcomeActivity again = launch();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertWentToMain(again);
    }

    @Test
    public void decliningTheNoticeTwiceClosesTheAppAndKeepsTheNoticeForNextTime() {
        WelcomeActivity a = launch();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The first refusal opens a second confirmation dialog instead of closing the app.
        click(notice, R.id.tv_notify_refuse);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(notice, second);
        assertTrue(second.isShowing());
        // "再看看" only closes the second notice; the first one is still there.
        click(second, R.id.tv_notify_agree);
        assertFalse(second.isShowing());
        assertTrue(notice.isShowing());
        assertFalse(a.isFinishing());

        click(notice, R.id.tv_notify_refuse);
        // Refusing the second confirmation finishes the activity without starting main.
        click(ShadowDialog.getLatestDialog(), R.id.tv_notify_refuse);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Nothing was accepted, so the next launch asks again.
        launch();
        // The notice is a new dialog object, because the refusals stored nothing.
        assertNotSame(notice, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void permissionRefusalsStillContinueToMain() {
        // Refusing the explanation: no request, PhoneState false, on to main.
        WelcomeActivity a = launch();
        click(ShadowDialog.getLatestDialog(), R.id.tv_notify_agree);
        // Refusing the explanation skips the system request entirely.
        click(ShadowDialog.getLatestDialog(), R.id.tv_notify_refuse);
        assertNull(shadowOf(a).getLastRequestedPermission());
        // Reading with a default of true means the assertion passes only if false was actually
        // stored.
        assertFalse(PreferenceUtil.getBoolean("PhoneState", true));
        assertWentToMain(a);

        // Denied in the system request: startup continues without PhoneState; a cancelled
        // request (no permissions) does not continue.
        SPUtils.getInstance().clear(true);
        // Removed so the false read below comes from this run and not from the refusal above.
        PreferenceUtil.remove("PhoneState");
        BFYMethod.showAdState = false; // ads off: straight to main, no splash ad
        WelcomeActivity b = launch();
        click(ShadowDialog.getLatestDialog(), R.id.tv_notify_agree);
        click(ShadowDialog.getLatestDialog(), R.id.tv_notify_agree);
        shadowOf(b).getNextStartedActivity(); // the system's permission request
        b.onRequestPermissionsResult(1315, new String[0], new int[0]);
        assertNull(shadowOf(b).getNextStartedActivity());
        // -1 is PERMISSION_DENIED for each permission; startup still continues to main.
        b.onRequestPermissionsResult(1315, PERMS, new int[]{-1, -1, -1});
        assertFalse(PreferenceUtil.getBoolean("PhoneState", false));
        assertWentToMain(b);
    }

    @Test
    public void skipViewGoesToMain() {
        WelcomeActivity a = launch(); // the notice is up; the splash's skip view still leaves
        // The click is made without an idle. Main must therefore be started synchronously by the
        // click, since assertWentToMain reads the queue straight away.
        a.skipView.performClick();
        assertWentToMain(a);
    }
}
