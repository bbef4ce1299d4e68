/*
 * Robolectric tests for the settings tab: its page, share and score entries, the PRO entry, the
 * more-apps banner and the privacy dot. Each test sets the BFYMethod, BFYRequest and BFYConfig
 * statics first, then starts MainActivity through MainTabsTest's helpers and opens the tab with
 * settings. Those values are read when the screen is set up, so a test starts a new main screen
 * whenever it changes them. tearDown clears the statics, and setUp wipes SPUtils storage, so
 * settings remembered by one test, such as a closed banner, do not carry over.
 */
package com.lb.naming;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lb.naming.activity.AboutActivity;
import com.lb.naming.activity.CollectActivity;
import com.lb.naming.fragment.SettingFragment;
import com.lb.naming.util.PreferenceUtil;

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

import static com.lb.naming.MainTabsTest.click;
import static com.lb.naming.MainTabsTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the settings tab's entries, PRO entry, more-apps banner and privacy dot. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Utils keeps the application from the first init, so it is given the current test's
        // application before SPUtils is used.
        Utils.init(RuntimeEnvironment.getApplication()); // utilcodex statics survive tests
        // clear(true) writes the change at once, so the activity started next already sees empty
        // storage.
        SPUtils.getInstance().clear(true);
    }

    @After
    public void tearDown() {
        // These fields are static and outlive a test. Each is set back to its starting value: no
        // page URLs, more-apps shown, ads on, no pictures, no extra parameters.
        BFYMethod.pageUrls.clear();
        BFYMethod.showMoreApp = true;
        BFYMethod.showAdState = true;
        BFYRequest.moreAppPics.clear();
        BFYConfig.otherParams.clear();
    }

    static SettingFragment settings(MainActivity m) {
        click(m.iv_item_3);
        // 150 ms of looper time covers the 100 ms delay with some margin before the entry's
        // visibility is read.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS); // the PRO entry is set after 100 ms
        return m.settingFragment;
    }

    static Intent clickFor(Activity a, View v) {
        click(v);
        // Takes the next started intent off the queue, so each call sees only its own click's
        // result, and gets null if that click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The click guards read the wall clock (System.currentTimeMillis). */
    static void waitOutGuard() throws InterruptedException {
        // 520 ms of real time is longer than the 500 ms guard. Looper idling would not help,
        // because the guard reads the wall clock.
        Thread.sleep(520);
    }

    @Test
    public void entriesOpenTheirPages() throws Exception {
        BFYMethod.pageUrls.put(UrlType.UrlTypeMoreApp, "https://example.com/more");
        BFYMethod.pageUrls.put(UrlType.UrlTypeFeedBack, "https://example.com/feedback");
        MainActivity m = startMain();
        View s = settings(m).getView();

        assertEquals("https://example.com/more", clickFor(m, s.findViewById(R.id.rly_moreapp)).getDataString());
        waitOutGuard();
        assertEquals(Intent.ACTION_SEND, clickFor(m, s.findViewById(R.id.rly_share)).getAction());
        // more apps, share and score share one 500 ms guard
        assertNull(clickFor(m, s.findViewById(R.id.rly_score)));
        waitOutGuard();
        Intent score = clickFor(m, s.findViewById(R.id.rly_score));
        // Score opens the store page built from the app's package name.
        assertEquals("market://details?id=" + m.getPackageName(), score.getDataString());
        // Feedback, collect and about are tapped straight after score with no wait and still open,
        // so the 500 ms guard does not cover them.
        assertEquals("https://example.com/feedback", clickFor(m, s.findViewById(R.id.rly_feedback)).getDataString());
        assertEquals(CollectActivity.class.getName(),
                clickFor(m, s.findViewById(R.id.rly_l_collect)).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(),
                clickFor(m, s.findViewById(R.id.rly_l_about)).getComponent().getClassName());
    }

    @Test
    public void proEntryShownOnlyToNonProWithAdsAndOpensThePurchaseDialog() {
        MainActivity m = startMain();
        SettingFragment f = settings(m);
        assertEquals(View.VISIBLE, f.iv_setting_pro.getVisibility());
        click(f.iv_setting_pro);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("限时购 ¥18", ((TextView) d.findViewById(R.id.tv_pro_price)).getText().toString());
        assertEquals("¥36.00", ((TextView) d.findViewById(R.id.tv_original_price)).getText().toString());

        BFYMethod.showAdState = false;
        assertEquals(View.GONE, settings(startMain()).iv_setting_pro.getVisibility());
        BFYMethod.showAdState = true;
        PreferenceUtil.put("pro", true);
        assertEquals(View.GONE, settings(startMain()).iv_setting_pro.getVisibility());
    }

    @Test
    public void moreAppsEntryAndBannerAndItsRememberedClose() {
        BFYMethod.showMoreApp = false;
        SettingFragment f = settings(startMain());
        // With showMoreApp false the entry row is hidden. The banner is hidden too, because no
        // pictures are set yet.
        assertEquals(View.GONE, f.rly_moreapp.getVisibility());
        assertEquals(View.GONE, f.banner_more.getVisibility()); // no pictures

        // The file does not need to exist: having a picture in the list is enough to show the
        // banner.
        BFYRequest.moreAppPics.add("/nonexistent/more_app.png");
        f = settings(startMain());
        assertEquals(View.VISIBLE, f.banner_more.getVisibility());
        // Closing hides the banner together with its close and ad views.
        click(f.iv_more_app_close);
        assertEquals(View.GONE, f.banner_more.getVisibility());
        assertEquals(View.GONE, f.iv_more_app_close.getVisibility());
        assertEquals(View.GONE, f.iv_more_app_ad.getVisibility());

        f = settings(startMain()); // closed for good, pictures or not
        assertEquals(View.GONE, f.banner_more.getVisibility());
        assertEquals(View.GONE, f.iv_more_app_close.getVisibility());
    }

    @Test
    public void privacyDotShowsUntilPrivacyIsOpenedFromAbout() {
        // The privacy value from the server parameters. The dot shows until the same value has
        // been stored locally.
        BFYConfig.otherParams.put("PrivacyPolicy", "2");
        MainActivity m = startMain();
        SettingFragment f = settings(m);
        assertEquals(View.VISIBLE, f.iv_policy_tips.getVisibility());
        assertEquals(View.VISIBLE, m.iv_policy_tips.getVisibility());

        Intent about = clickFor(m, f.getView().findViewById(R.id.rly_l_about));
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Tapping tv_yszc on the About screen stores the current value, which is what clears the
        // dot.
        click(a.findViewById(R.id.tv_yszc));
        assertEquals("2", PreferenceUtil.getString("PrivacyPolicy", ""));

        // A new main screen reads the stored value again. Both dots become INVISIBLE rather than
        // GONE, so they still take up their space.
        m = startMain();
        f = settings(m);
        assertEquals(View.INVISIBLE, f.iv_policy_tips.getVisibility());
        assertEquals(View.INVISIBLE, m.iv_policy_tips.getVisibility());
    }
}
