/*
 * Robolectric tests for the PRO purchase dialog reached from three places: the settings tab's PRO
 * entry, the explain tab's ad dialog, and the PRO lock on a name's detail screen. Each path checks
 * the shown prices. It then calls buyAndRestoreStayUnpaid, which taps buy and restore and expects
 * one toast each, pro still false and the dialog still open. Screens are started and tapped
 * through GetNameTest's helpers. The second test turns ads off, so the @After method sets
 * showAdState back to true.
 */
package com.lb.naming;

import static com.lb.naming.GetNameTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.lb.naming.activity.NameDetailActivity;
import com.lb.naming.fragment.ExNameFragment;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.view.LoopViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job 9: the PRO purchase dialog, opened from settings, explain and detail; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ProPurchaseTest {

    @After
    public void reset() {
        // showAdState is static, so without this reset the next test would start with ads off.
        BFYMethod.showAdState = true;
    }

    private static void wait(int seconds) {
        // Advances the main looper by simulated time, which runs timed posts such as the pager's
        // automatic turn without real waiting.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Buy and restore both leave the app unpaid and the dialog open. */
    private static void buyAndRestoreStayUnpaid(Dialog pro) {
        // Clears the count so that the two checks below see exactly one toast per tap: 1 after buy
        // and 2 after restore.
        ShadowToast.reset();
        click(pro.findViewById(R.id.ll_getpro_get));
        assertEquals(1, ShadowToast.shownToastCount());
        click(pro.findViewById(R.id.iv_pop_proback));
        assertEquals(2, ShadowToast.shownToastCount());
        // Read with a default of false, so a missing key also counts as unpaid.
        assertFalse(PreferenceUtil.getBoolean("pro", false));
        assertTrue(pro.isShowing());
    }

    @Test
    public void settingsOpensThePriceAndPicturesBuyAndRestoreStayUnpaidCloseCloses() {
        MainActivity a = GetNameTest.start();
        click(a.iv_item_3);
        click(a.settingFragment.iv_setting_pro);
        Dialog pro = ShadowDialog.getLatestDialog();
        assertTrue(pro.isShowing());
        assertEquals("限时购 ¥18", text(pro, R.id.tv_pro_price));
        assertEquals("¥36.00", text(pro, R.id.tv_original_price));

        // Four pictures, turned page by page; the dot of the shown page is lit.
        LoopViewPager pager = pro.findViewById(R.id.vp_getpro);
        ViewGroup dots = pro.findViewById(R.id.ll_alpha);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        wait(4);
        assertEquals(1, pager.getCurrentItem());
        // The lit dot has alpha 1 and the others 0.2. Dot i belongs to page i.
        assertEquals(1f, dots.getChildAt(1).getAlpha(), 0f);
        assertEquals(0.2f, dots.getChildAt(0).getAlpha(), 0f);
        wait(9);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1f, dots.getChildAt(0).getAlpha(), 0f);

        // A second tap while it shows opens no second dialog.
        click(a.settingFragment.iv_setting_pro);
        // The same dialog object is still the latest, so the second tap showed no new dialog.
        assertSame(pro, ShadowDialog.getLatestDialog());

        buyAndRestoreStayUnpaid(pro);
        click(pro.findViewById(R.id.pro_close));
        // Two simulated seconds let the close finish before isShowing is checked.
        wait(2);
        assertFalse(pro.isShowing());
        assertFalse(PreferenceUtil.getBoolean("pro", false));

        // A new main screen finds no paid order either.
        GetNameTest.start();
        assertFalse(PreferenceUtil.getBoolean("pro", false));
    }

    @Test
    public void explainsAdDialogAndDetailsLockOpenIt() {
        MainActivity a = GetNameTest.start();
        click(a.iv_item_2);
        ExNameFragment f = a.exNameFragment;
        // The explain form is filled in before the tap: type, surname, given name and birth time.
        click(f.radio_gg);
        f.et_fname.setText("李");
        f.et_name.setText("浩");
        GetNameTest.pickBirth(f.tv_date, 2018, 6, 1, 12);
        // With ads on, tapping explain first shows the ad dialog. Its syt_score button opens the
        // PRO dialog.
        click(f.iv_ex);
        Dialog ad = ShadowDialog.getLatestDialog();
        click(ad.findViewById(R.id.syt_score));
        Dialog pro = ShadowDialog.getLatestDialog();
        assertTrue(pro.isShowing());
        assertEquals("限时购 ¥18", text(pro, R.id.tv_pro_price));
        buyAndRestoreStayUnpaid(pro);
        click(pro.findViewById(R.id.pro_close));
        wait(2);
        assertFalse(pro.isShowing());
        // Closing the PRO dialog from this path opens no detail screen.
        assertTrue(shadowOf(a).getNextStartedActivity() == null);

        // The detail's PRO lock, on the explained name.
        BFYMethod.showAdState = false;
        click(f.iv_ex);
        Intent detailIntent = shadowOf(a).getNextStartedActivity();
        // The detail screen is built from the intent the tap produced, so it shows the same
        // explained name.
        Activity detail = Robolectric.buildActivity(NameDetailActivity.class, detailIntent).setup().get();
        View lock = detail.findViewById(R.id.ll_lock);
        click(lock);
        pro = ShadowDialog.getLatestDialog();
        assertTrue(pro.isShowing());
        assertEquals("¥36.00", text(pro, R.id.tv_original_price));
        buyAndRestoreStayUnpaid(pro);
    }
}
