/*
 * Saves two names as favourites from the detail screen, then checks the favourites screen: its
 * rows, reopening a detail, deleting one row and clearing all through a confirmation dialog.
 * Favourites live in preferences as one list string of surname_name entries, each ending in 、,
 * plus one key per entry. After each change the test checks both the list string and the entry
 * keys.
 */
package com.lb.naming;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.naming.activity.CollectActivity;
import com.lb.naming.activity.NameDetailActivity;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/** Job 11: favourites saved from the detail, listed, reopened, deleted one by one and cleared. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; null if
     * none.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void favouritesAreListedReopenedDeletedAndCleared() {
        // Reuses NameDetailTest's setup, then saves two names through the detail screen's love
        // icon.
        new NameDetailTest().setUp();
        NameDetailTest.click(NameDetailTest.open("林森", 0).iv_detail_love);
        // The MingZi passed to the first detail is kept, so its score can be compared with the
        // list row.
        MingZi saved = (MingZi) NameDetailTest.detail("林森", 0).getSerializableExtra("mz");
        NameDetailTest.click(NameDetailTest.open("龙马", 0).iv_detail_love);
        assertEquals("李_林森、李_龙马、", PreferenceUtil.getString("collect", ""));
        // a fresh start: no name list made, so only allZis (loaded by the main pages) is there
        DictionaryUtil.zis = new HashMap<>();

        // The list is built from preferences when the activity starts; idling runs posted work
        // before the rows are read.
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.rv_list.getAdapter().getItemCount());
        // The first row holds the first name saved.
        View first = a.rv_list.getChildAt(0);
        assertEquals("李林森", ((TextView) first.findViewById(R.id.syt_item_name)).getText().toString());
        assertEquals("评分:" + saved.getSorce() + "分", ((TextView) first.findViewById(R.id.tv_item_score)).getText().toString());

        // a name reopens its detail, the surname 李 (not a name character) included
        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), detail.getComponent().getClassName());
        MingZi mz = (MingZi) detail.getSerializableExtra("mz");
        assertEquals("林森", mz.getName());
        assertEquals(saved.getSorce(), mz.getSorce());
        assertEquals("李", ((List<Zi>) detail.getSerializableExtra("fns")).get(0).getName());
        assertEquals("第一番", detail.getStringExtra("fanhao"));
        assertEquals("2000年1月1日12点", detail.getStringExtra("rq"));
        assertEquals("己卯", detail.getStringArrayExtra("bazi")[0]);

        // swipe menu "删除" on the first row
        ((View) find(a.rv_list.getChildAt(0), "删除").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting removes the entry from the list string and empties its own key.
        assertEquals("李_龙马、", PreferenceUtil.getString("collect", ""));
        assertEquals("", PreferenceUtil.getString("李_林森", ""));
        assertEquals(1, a.rv_list.getAdapter().getItemCount());

        // clear all: cancel keeps them, confirm removes them
        NameDetailTest.click(a.syt_qk);
        ShadowDialog.getLatestDialog().findViewById(R.id.syt_pop_qx).performClick();
        assertEquals("李_龙马、", PreferenceUtil.getString("collect", ""));
        NameDetailTest.click(a.syt_qk);
        // Confirm empties the list string and the remaining entry's key.
        ShadowDialog.getLatestDialog().findViewById(R.id.syt_pop_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferenceUtil.getString("collect", ""));
        assertEquals("", PreferenceUtil.getString("李_龙马", ""));
        // With no favourites left, the empty view shows and the list is gone.
        assertEquals(View.VISIBLE, a.ll_no_collect.getVisibility());
        assertEquals(View.GONE, a.rv_list.getVisibility());
    }
}
