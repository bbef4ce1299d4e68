/*
 * Drives the birth-date picker dialog behind the date field of two main-screen tabs. Wheel items
 * are set directly or picked by a tap. The tests check that the day wheel follows the month and
 * year, that confirm writes the date as text and that cancel leaves the text as it was.
 * setCurrentItem notifies the wheel's changing listeners only when the index differs. A last test
 * checks the leap-year rule used for February.
 */
package com.lb.naming;

import static com.lb.naming.GetNameTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lb.naming.util.CommonUtil;
import com.lb.naming.wheelview.AbstractWheelTextAdapter;
import com.lb.naming.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 4: the birth picker's wheels, on both tabs that have one. */
@RunWith(RobolectricTestRunner.class)
public class BirthPickerTest {

    private Dialog picker;

    private WheelView wheel(int id) {
        return picker.findViewById(id);
    }

    /** The day wheel's item count and its selected text. */
    private String days() {
        WheelView w = wheel(R.id.wv_3);
        AbstractWheelTextAdapter ad = w.getViewAdapter();
        // Gives count:text, such as 31:31日 for the 31st of a 31-day month.
        return ad.getItemsCount() + ":" + ad.getItemText(w.getCurrentItem());
    }

    private void set(int id, int item) {
        wheel(id).setCurrentItem(item);
    }

    /**
     * The latest shown dialog is taken as the picker, and the hour wheel is set to 0, so confirmed
     * texts end in 0点 unless a test changes the hour.
     */
    private void open(TextView tvDate) {
        click(tvDate);
        picker = ShadowDialog.getLatestDialog();
        set(R.id.wv_4, 0);
    }

    private String confirm(TextView tvDate) {
        // Confirm must close the dialog; the field's new text is returned.
        click(picker.findViewById(R.id.iv_pop_yes));
        assertFalse(picker.isShowing());
        return tvDate.getText().toString();
    }

    /** Day clamping, then confirm; run for the picker behind the given date field. */
    private void checkPicker(TextView tvDate) {
        open(tvDate);
        assertEquals("出生日期", ((TextView) picker.findViewById(R.id.tv_pop_title)).getText().toString());
        // The year wheel has 199 items with index year-1901, which covers 1901 to 2099; the hour
        // wheel has 24.
        assertEquals(199, wheel(R.id.wv_1).getViewAdapter().getItemsCount());
        assertEquals(24, wheel(R.id.wv_4).getViewAdapter().getItemsCount());
        // 31 January, then April: the day becomes the 30th.
        set(R.id.wv_1, 2023 - 1901);
        set(R.id.wv_2, 0);
        set(R.id.wv_3, 30);
        assertEquals("31:31日", days());
        set(R.id.wv_2, 3);
        assertEquals("30:30日", days());
        assertEquals("2023.04.30 0点", confirm(tvDate));

        // A year change leaves a month other than February alone.
        open(tvDate);
        set(R.id.wv_2, 2);
        set(R.id.wv_3, 30);
        set(R.id.wv_1, 2024 - 1901);
        assertEquals("31:31日", days());
        // 29 February 2024, then 2023: the 28th.
        set(R.id.wv_2, 1);
        assertEquals("29:29日", days());
        set(R.id.wv_1, 2023 - 1901);
        assertEquals("28:28日", days());
        assertEquals("2023.02.28 0点", confirm(tvDate));

        // A day that fits is kept; 2000 is a leap year, 2099 is not.
        open(tvDate);
        set(R.id.wv_2, 1);
        set(R.id.wv_3, 9);
        set(R.id.wv_1, 2000 - 1901);
        // Index 9 is the 10th, which fits February in both years.
        assertEquals("29:10日", days());
        set(R.id.wv_1, 2099 - 1901);
        assertEquals("28:10日", days());
        set(R.id.wv_4, 23);
        assertEquals("2099.02.10 23点", confirm(tvDate));

        // Cancel keeps the date that was there.
        open(tvDate);
        set(R.id.wv_1, 0);
        click(picker.findViewById(R.id.iv_pop_no));
        assertFalse(picker.isShowing());
        assertEquals("2099.02.10 23点", tvDate.getText().toString());
    }

    @Test
    public void getNamePickerClampsTheDayAndWritesTheDate() {
        checkPicker(GetNameTest.start().getNameFragment.tv_date);
    }

    @Test
    public void explainPickerClampsTheDayAndWritesTheDate() {
        MainActivity a = GetNameTest.start();
        click(a.iv_item_2);
        checkPicker(a.exNameFragment.tv_date);
    }

    @Test
    public void tappingARowTurnsTheWheelToIt() {
        MainActivity a = GetNameTest.start();
        click(a.getNameFragment.tv_date);
        picker = ShadowDialog.getLatestDialog();
        set(R.id.wv_2, 2);
        set(R.id.wv_3, 30);
        WheelView month = wheel(R.id.wv_2);
        // A positive height means the dialog has been laid out, so itemHeight is set and a tap can
        // pick a row.
        assertTrue(month.getHeight() > 0);
        // h/5 below the centre, which is one row when each of five rows is h/5 tall, so the tap
        // rounds to rows = 1.
        float below = month.getHeight() / 2f + month.getHeight() / 5f;
        // A tap on the row just below the middle: 31 March to April, which has 30 days.
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point with no move between them: no drag starts, so the up is
        // read as a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, below, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, below, 0));
        // Advancing the clock by one second lets the 200 ms row scroll finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 3 follows index 2, and the 31st is clamped to 30.
        assertEquals(3, month.getCurrentItem());
        assertEquals("30:30日", days());
        click(picker.findViewById(R.id.iv_pop_yes));
        assertTrue(a.getNameFragment.tv_date.getText().toString().matches("\\d{4}\\.04\\.30 \\d+点"));
    }

    @Test
    public void leapYearsFollowTheGregorianRule() {
        // 2000 is a leap year by the 400 rule; 1900 and 2100 are not, by the 100 rule.
        assertTrue(CommonUtil.isRunNian(2024));
        assertTrue(CommonUtil.isRunNian(2000));
        assertFalse(CommonUtil.isRunNian(2023));
        assertFalse(CommonUtil.isRunNian(1900));
        assertFalse(CommonUtil.isRunNian(2100));
    }
}
