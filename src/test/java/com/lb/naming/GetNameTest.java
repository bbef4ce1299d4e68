/*
 * Tests the 起名 tab and supplies helpers that the other test classes reuse. start() builds
 * MainActivity and idles the main looper. click() performs a click and idles, so posted work has
 * run. pickBirth() drives the four wheels of the birth dialog. getName() submits the form and
 * returns the latest toast. The tests cover the per-field checks in order and the popup for a
 * surname character missing from the dictionary. They also cover which list opens for non-PRO
 * users with ads on versus PRO or ads off, the restored input, the surname input filter and
 * numberToZis. reset() restores the static ad flag that one test changes.
 */
package com.lb.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.lb.naming.activity.DajiNameListActivity;
import com.lb.naming.activity.NameListActivity;
import com.lb.naming.fragment.GetNameFragment;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job 3: the 起名 tab's form, its checks, the unknown-surname popup, the name list and the restored input. */
@RunWith(RobolectricTestRunner.class)
public class GetNameTest {

    @After
    public void reset() {
        // The second test clears this static flag, so it is restored to keep the tests independent
        // of their order.
        BFYMethod.showAdState = true;
    }

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible. The idle then runs
        // any work the activity posted to the main looper.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void click(View v) {
        v.performClick();
        // Idling after each click lets handlers that post follow-up work, such as dialogs or
        // toasts, finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the birth picker, turns the wheels to the given date and confirms. */
    static void pickBirth(TextView tvDate, int year, int month, int day, int hour) {
        click(tvDate);
        // The picker is taken as the latest dialog, so it must be the one this click opened. Wheel
        // items are offsets: the year wheel starts at 1901, and month and day start at 1, while
        // the hour item is the hour itself. For example, 2020-03-05 7 becomes items 119, 2, 4 and
        // 7.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wv_1)).setCurrentItem(year - 1901);
        ((WheelView) d.findViewById(R.id.wv_2)).setCurrentItem(month - 1);
        ((WheelView) d.findViewById(R.id.wv_3)).setCurrentItem(day - 1);
        ((WheelView) d.findViewById(R.id.wv_4)).setCurrentItem(hour);
        // Confirming writes the chosen date into tvDate; the test below reads it back as
        // 2020.03.05 7点.
        click(d.findViewById(R.id.iv_pop_yes));
    }

    static String getName(GetNameFragment f) {
        click(f.iv_get);
        // Returns the toast raised by the submit, or the previous toast if the click raised none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formChecksEachFieldInOrderThenOpensTheNameListAndRestoresInput() {
        MainActivity a = start();
        GetNameFragment f = a.getNameFragment;

        assertEquals("请选择性别", getName(f));
        click(f.radio_mm);
        assertEquals("请输入姓氏", getName(f));
        // 欧猫 passes the surname check. Its second character is missing from the dictionary, which
        // brings up the error popup once the form is complete.
        f.et_fname.setText("欧猫");
        assertEquals("请选择出生日期", getName(f));
        pickBirth(f.tv_date, 2020, 3, 5, 7);
        // The displayed date pads month and day to two digits and writes the hour with 点.
        assertEquals("2020.03.05 7点", f.tv_date.getText().toString());
        assertEquals("请选择单双字", getName(f));
        click(f.radio_dsz_2);
        // Each failed check stops at a toast, so none of the checks above has started an activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        // 猫 is not in the dictionary: the error popup shows instead of the list, and its close button closes it.
        click(f.iv_get);
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        click(error.findViewById(R.id.iv_error_close));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(error.isShowing());
        // Back closes it too, and stays on the screen.
        click(f.iv_get);
        error = ShadowDialog.getLatestDialog();
        a.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(error.isShowing());
        assertFalse(a.isFinishing());

        // A surname of two known characters, non-PRO with ads on: the name list opens and the input is saved.
        f.et_fname.setText("司马");
        click(f.iv_get);
        Intent list = shadowOf(a).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(NameListActivity.class.getName(), list.getComponent().getClassName());
        // The saved birth joins all four parts with dots, unlike the display text, so 2020.03.05
        // 7点 is stored as 2020.03.05.7.
        assertEquals("2020.03.05.7", PreferenceUtil.getString("birth", ""));
        // radio_mm is stored as sex 1, and the two-character option radio_dsz_2 is stored as count
        // 2.
        assertEquals(1, PreferenceUtil.getInt("sex", -1));
        assertEquals(2, PreferenceUtil.getInt("count", -1));

        // Shown again, the tab brings the same input back.
        GetNameFragment again = start().getNameFragment;
        // A new activity reads the preferences saved by the successful submit above, so the
        // surname is 司马 and not 欧猫.
        assertEquals("司马", again.et_fname.getText().toString());
        assertEquals("2020.03.05 7点", again.tv_date.getText().toString());
        assertTrue(again.radio_mm.isChecked());
        assertFalse(again.radio_gg.isChecked());
        assertTrue(again.radio_dsz_2.isChecked());
    }

    @Test
    public void proOrAdsOffOpenTheDajiListAndAnUnknownFirstCharacterIsRejected() {
        GetNameFragment f = start().getNameFragment;
        click(f.radio_gg);
        click(f.radio_dsz_1);
        pickBirth(f.tv_date, 2001, 12, 31, 23);
        assertEquals("2001.12.31 23点", f.tv_date.getText().toString());

        f.et_fname.setText("猫王");
        // The first character of 猫王 is unknown, so the popup shows and nothing starts, even though
        // 王 alone is accepted below.
        click(f.iv_get);
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        f.et_fname.setText("王");
        // With ads off, the list that opens is DajiNameListActivity rather than NameListActivity.
        BFYMethod.showAdState = false;
        click(f.iv_get);
        assertEquals(DajiNameListActivity.class.getName(),
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

        BFYMethod.showAdState = true;
        // PRO with ads on also opens the Daji list, so either condition is enough.
        PreferenceUtil.put("pro", true);
        click(f.iv_get);
        assertEquals(DajiNameListActivity.class.getName(),
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void surnameFieldTakesOnlyOneOrTwoChineseCharacters() {
        GetNameFragment f = start().getNameFragment;
        // The filter drops every non-Chinese character, so the letters, the digit and the space
        // vanish and only 李 remains.
        f.et_fname.setText("a李1 b");
        assertEquals("李", f.et_fname.getText().toString());
        // Input longer than two characters is cut to the first two.
        f.et_fname.setText("诸葛亮");
        assertEquals("诸葛", f.et_fname.getText().toString());
        f.et_fname.setText("Wang");
        assertEquals("", f.et_fname.getText().toString());
        // Rare characters of extension A count as Chinese too.
        assertNull(CommonUtil.getInputFilter().filter("㐀", 0, 1, new SpannableString(""), 0, 0));
    }

    @Test
    public void numberToZisReadsOrdinalsAsChinese() {
        // Each pair is a digit string and its expected reading. 10 and 12 drop the leading 一, 105
        // and 1001 put 零 in the gap, and 110 and 1010 keep 一十 after a hundred or a thousand.
        String[][] cases = {{"1", "一"}, {"10", "十"}, {"12", "十二"}, {"20", "二十"}, {"99", "九十九"},
                {"100", "一百"}, {"105", "一百零五"}, {"110", "一百一十"}, {"1001", "一千零一"}, {"1010", "一千零一十"}};
        for (String[] c : cases) {
            // The input is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], c[1], CommonUtil.numberToZis(c[0]));
        }
    }
}
