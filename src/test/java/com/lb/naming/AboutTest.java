/*
 * Checks the about screen under Robolectric: the name, icon and version text, the update check
 * with and without a newer forced version, and the agreement and privacy links with their unread
 * marker, plus two simple screens. Tests set static fields of the vendor library to give the
 * values the screen reads. setUp clears preferences and tearDown resets those fields, so no test
 * sees another's values.
 */
package com.lb.naming;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lb.naming.activity.AboutActivity;
import com.lb.naming.activity.TestActivity;
import com.lb.naming.activity.WebViewActivity;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.view.RadarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static com.lb.naming.MainTabsTest.click;
import static com.lb.naming.SettingsTest.clickFor;
import static com.lb.naming.SettingsTest.waitOutGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12 (about: name, icon, version, update check, agreement and privacy) and job 13. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication()); // utilcodex statics survive tests
        // Cleared synchronously before each test, so stored values such as PrivacyPolicy start
        // empty.
        SPUtils.getInstance().clear(true);
    }

    @After
    public void tearDown() {
        BFYMethod.latestVersionCode = 0;
        BFYMethod.forceUpdate = false;
        BFYMethod.pageUrls.clear();
        BFYConfig.otherParams.clear();
    }

    /** Opened the way settings opens it. */
    static AboutActivity openAbout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        // setup takes the activity to resumed; idling the main looper runs what it posted, such as
        // an automatic update dialog.
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void showsNameIconAndVersion() {
        AboutActivity a = openAbout();
        assertEquals("宝宝起名取名", a.syt_app_name.getText().toString());
        assertEquals(R.mipmap.ic_launcher, shadowOf(a.iv_about_icon.getDrawable()).getCreatedFromResId());
        // versionName, then the vendor libraries' versions from the build lines not commented out
        assertEquals("Version 1.10302.3 / 2.7.6-2.0.3-2.6.0", a.tv_version.getText().toString());
        // The back control finishes the activity.
        click(a.findViewById(R.id.about_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateCheckSaysLatestOrShowsTheUpdateDialog() throws Exception {
        // Counted first because the shown-dialog list grows across openings within the test run.
        int before = ShadowDialog.getShownDialogs().size();
        AboutActivity a = openAbout();
        assertEquals(before, ShadowDialog.getShownDialogs().size()); // nothing newer: no dialog
        click(a.findViewById(R.id.syt_update));
        // utilcodex's toast carries its text in its own view
        assertEquals("当前已是最新版本", find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());

        // A newer version code with forceUpdate makes opening the screen show the update dialog by
        // itself, with its close control gone.
        BFYMethod.latestVersionCode = 6;
        BFYMethod.forceUpdate = true;
        a = openAbout();
        Dialog auto = ShadowDialog.getLatestDialog();
        assertTrue(auto.isShowing());
        assertEquals(View.GONE, auto.findViewById(R.id.iv_data_error_close).getVisibility());
        // The manual check's dialog has no close button for a forced update either.
        click(a.findViewById(R.id.syt_update));
        Dialog manual = ShadowDialog.getLatestDialog();
        assertTrue(manual != auto && manual.isShowing());
        assertEquals(View.GONE, manual.findViewById(R.id.iv_data_error_close).getVisibility());
        // clickFor returns the intent the click started; the update button targets the store page
        // of this package.
        Intent store = clickFor(a, manual.findViewById(R.id.btn_update));
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
    }

    @Test
    public void agreementAndPrivacyPagesAndThePrivacyDot() throws Exception {
        // Page links come from the library's url map. The remote PrivacyPolicy value 3 differs
        // from the stored 0, so the marker shows.
        BFYMethod.pageUrls.put(UrlType.UrlTypeUserAgreement, "https://example.com/agreement");
        BFYMethod.pageUrls.put(UrlType.UrlTypePrivacy, "https://example.com/privacy");
        BFYConfig.otherParams.put("PrivacyPolicy", "3");
        PreferenceUtil.put("PrivacyPolicy", "0");
        AboutActivity a = openAbout();
        assertEquals(View.VISIBLE, a.iv_policy_tips.getVisibility());

        // Opening the agreement leaves the marker in place.
        Intent agreement = clickFor(a, a.findViewById(R.id.tv_sytk));
        assertEquals("https://example.com/agreement", agreement.getDataString());
        assertEquals(View.VISIBLE, a.iv_policy_tips.getVisibility());
        waitOutGuard();
        Intent privacy = clickFor(a, a.findViewById(R.id.tv_yszc));
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://example.com/privacy", privacy.getDataString());
        // Opening the privacy page hides the marker and stores the remote value, so a fresh
        // opening keeps it hidden.
        assertEquals(View.INVISIBLE, a.iv_policy_tips.getVisibility());
        assertEquals("3", PreferenceUtil.getString("PrivacyPolicy", ""));
        assertEquals(View.INVISIBLE, openAbout().iv_policy_tips.getVisibility());
    }

    @Test
    public void testScreenShowsTheRadarWithItsSampleValuesAndWebViewScreenItsLayout() throws Exception {
        TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        RadarView radar = t.radarview;
        assertTrue(radar.isShown());
        // Private fields are read by reflection: five sample values and five equal titles.
        assertEquals(Arrays.asList(100.0, 80.0, 90.0, 70.0, 60.0), field(radar, "data"));
        assertEquals(Collections.nCopies(5, "水：23%"), field(radar, "titles"));

        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        ViewGroup content = w.findViewById(android.R.id.content);
        // The web view is found anywhere below the content root.
        assertTrue(find(content, WebView.class).isShown());
    }

    /**
     * Reads only a field declared on the object's own class; an inherited or absent name throws
     * NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first, parent before children: returns the first view of the type, the root included,
     * or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
