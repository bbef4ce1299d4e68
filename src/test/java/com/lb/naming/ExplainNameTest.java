/*
 * Drives the 解名 tab through Robolectric. open() starts MainActivity with GetNameTest.start and
 * switches to the second tab. explain() clicks the explain button and reads back the latest toast.
 * watchAd() walks the reward path of the PRO-or-ad dialog. The first test fills the form one field
 * at a time, with one check toast per missing field, then covers the unknown-character popup, the
 * dialog, the saved preferences and the restored input. The second test covers the direct route to
 * the detail when ads are off or PRO is set. BFYMethod.showAdState is static and shared between
 * tests, so reset() restores it after each one.
 */
package com.lb.naming;

import static com.lb.naming.GetNameTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.lb.naming.activity.NameDetailActivity;
import com.lb.naming.bean.MingZi;
import com.lb.naming.fragment.ExNameFragment;
import com.lb.naming.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job 8: the 解名 tab's form, its checks, the unknown-character popup, the PRO-or-ad dialog and the detail. */
@RunWith(RobolectricTestRunner.class)
public class ExplainNameTest {

    @After
    public void reset() {
        // The flag outlives the test, and the second test turns it off; setting it back keeps
        // later tests on the ads-on path.
        BFYMethod.showAdState = true;
    }

    /**
     * Set by open() so shadowOf(a) can report which activity was started. The first test replaces
     * it when it restarts main.
     */
    private MainActivity a;

    private ExNameFragment open() {
        a = GetNameTest.start();
        click(a.iv_item_2);
        return a.exNameFragment;
    }

    private String explain(ExNameFragment f) {
        click(f.iv_ex);
        // click() has already idled the main looper, so a toast posted by the click handler is
        // recorded. If the click raised no toast, this returns the previous toast.
        return ShadowToast.getTextOfLatestToast();
    }

    private void wait(int seconds) {
        // Advances the main looper's clock, so runnables posted with a delay of up to that many
        // seconds run.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** The reward flow from the PRO-or-ad dialog: no ad comes, so the 4-second timer decides. */
    private Dialog watchAd(ExNameFragment f) {
        click(f.iv_ex);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        click(ad.findViewById(R.id.syt_feedback));
        // No ad loads under the test, so only the timer settles the outcome; five seconds covers
        // the 4-second timer.
        wait(5);
        assertFalse(ad.isShowing());
        return ad;
    }

    @Test
    public void formChecksThenAdDialogThenDetail() {
        ExNameFragment f = open();
        // The checks run in the order gender, surname, given name, birth. Each assertion therefore
        // sees the toast for the first field that is still empty.
        assertEquals("请选择性别", explain(f));
        click(f.radio_gg);
        assertEquals("请输入姓氏", explain(f));
        f.et_fname.setText("王");
        assertEquals("请输入名字", explain(f));
        f.et_name.setText("猫");
        assertEquals("请选择生日", explain(f));
        // February 29 only exists in a leap year. The saved exbirth text below confirms that the
        // picker kept day 29 for 2024.
        GetNameTest.pickBirth(f.tv_date, 2024, 2, 29, 10);

        // 猫 is not in the dictionary: the error popup, no detail.
        click(f.iv_ex);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // getNextStartedActivity takes the intent off the queue, so null means nothing was started
        // since the last read.
        assertNull(shadowOf(a).getNextStartedActivity());
        click(error.findViewById(R.id.iv_error_close));
        wait(2);
        assertFalse(error.isShowing());

        // Known characters, non-PRO with ads on: the PRO-or-ad dialog first, nothing saved yet; its close button closes it.
        f.et_name.setText("林");
        click(f.iv_ex);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(error, ad);
        assertTrue(ad.isShowing());
        // The empty value shows the input is not stored when the dialog opens, only once the
        // detail is reached.
        assertEquals("", PreferenceUtil.getString("exname", ""));
        click(ad.findViewById(R.id.iv_score_close));
        wait(2);
        assertFalse(ad.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The first try at the ad gets the error toast, the second goes on to the detail.
        watchAd(f);
        assertEquals("数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        watchAd(f);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), detail.getComponent().getClassName());
        MingZi mz = (MingZi) detail.getSerializableExtra("mz");
        assertEquals("林", mz.getName());
        // Sex 0 comes from radio_gg; the second test shows radio_mm stored as 1.
        assertEquals(0, mz.getSex());
        assertTrue(mz.getSorce() > 0);
        // The picked 2024, 2, 29, 10 becomes year, month, day and hour with their units here. The
        // saved exbirth value uses dots and a zero-padded month instead.
        assertEquals("2024年2月29日10点", detail.getStringExtra("rq"));
        assertEquals(4, detail.getStringArrayExtra("bazi").length);
        assertEquals("林", PreferenceUtil.getString("exname", ""));
        assertEquals("2024.02.29 10点", PreferenceUtil.getString("exbirth", ""));
        assertEquals(1, PreferenceUtil.getInt("home_pro", 0));

        // Shown again, the tab brings the same input back.
        a = GetNameTest.start();
        ExNameFragment again = a.exNameFragment;
        assertEquals("王", again.et_fname.getText().toString());
        assertEquals("林", again.et_name.getText().toString());
        assertEquals("2024.02.29 10点", again.tv_date.getText().toString());
        assertTrue(again.radio_gg.isChecked());
    }

    @Test
    public void proOrAdsOffGoStraightToTheDetail() {
        ExNameFragment f = open();
        click(f.radio_mm);
        // A two-character surname is accepted as well.
        f.et_fname.setText("诸葛");
        f.et_name.setText("诗韵");
        GetNameTest.pickBirth(f.tv_date, 1990, 11, 30, 0);

        // With ads off, the click opens the detail at once, with no dialog in between.
        BFYMethod.showAdState = false;
        click(f.iv_ex);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // title_type 1 appears on this ads-off route. The PRO route below sends no title_type
        // extra at all.
        assertEquals(1, detail.getIntExtra("title_type", 0));
        assertEquals("诗韵", ((MingZi) detail.getSerializableExtra("mz")).getName());
        // radio_mm is saved as exsex 1.
        assertEquals(1, PreferenceUtil.getInt("exsex", -1));

        BFYMethod.showAdState = true;
        PreferenceUtil.put("pro", true);
        // With the one-character surname 王, the fns extra checked below holds a single entry.
        f.et_fname.setText("王");
        click(f.iv_ex);
        detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.hasExtra("title_type"));
        assertEquals(1, ((java.util.List<?>) detail.getSerializableExtra("fns")).size());
    }
}
