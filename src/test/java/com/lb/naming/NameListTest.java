/*
 * Robolectric tests for the name list and the 大吉 list, opened with the same stored surname, birth,
 * sex and name length that the name form would leave. Each test first seeds PreferenceUtil and
 * loads the DictionaryUtil static dictionaries. It then builds an activity and polls the main
 * looper until the background fill has set the adapter. The helpers drive the rest: leaveAndReturn
 * runs a stop and restart to force a reload, scrollToEnd reaches the list's end, and watchAd
 * presses the ad button and lets the timeout pass. PreferenceUtil values and BFYMethod.showAdState
 * are static, so they carry over from earlier tests unless they are set again here.
 */
package com.lb.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.lb.naming.activity.DajiNameListActivity;
import com.lb.naming.activity.NameDetailActivity;
import com.lb.naming.activity.NameListActivity;
import com.lb.naming.bean.MingZi;
import com.lb.naming.test.CardAdapter3;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.DBManager;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 5 and 6: the name list and the 大吉 list, started as GetNameFragment starts them. */
@RunWith(RobolectricTestRunner.class)
public class NameListTest {

    @Before
    public void setUp() {
        // Static, and another test sets it to false, so it is reset here to keep the ad dialogs in
        // the flow.
        BFYMethod.showAdState = true;
        // what GetNameFragment stores and loads before it opens the list (2000-01-01 12点 favours 金)
        PreferenceUtil.put("fname", "李");
        PreferenceUtil.put("birth", "2000.01.01.12");
        PreferenceUtil.put("sex", 0);
        PreferenceUtil.put("count", 2);
        SQLiteDatabase db = DBManager.openDatabase(RuntimeEnvironment.getApplication());
        DictionaryUtil.zis = DictionaryUtil.getMZiFromDB(db);
        DictionaryUtil.allZis = DictionaryUtil.getAllZiFromDB(db);
        db.close();
    }

    /** Starts the list and waits for its background fill (the adapter is made once it ends). */
    static <T extends Activity> T start(Class<T> type) throws InterruptedException {
        // Waits like open, but the caller gets only the activity and cannot drive its lifecycle.
        return open(type).get();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type) throws InterruptedException {
        // setup() runs create, start and resume, so the background fill is already running when
        // the loop begins.
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        // Wall-clock deadline, because the fill runs on a real thread. Idling the looper delivers
        // its posted result, and the sleep gives the thread time to work.
        long end = System.currentTimeMillis() + 30000;
        while (adapterOf(c.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reached either when the adapter appears or when the 30 seconds run out; only the second
        // case fails here.
        assertNotNull("list never filled", adapterOf(c.get()));
        // One more simulated second lets any delayed posts that follow the adapter run before the
        // test checks the views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return c;
    }

    /** Leaves and returns to the list, and waits for the loading dialog that a reload shows to close. */
    static void leaveAndReturn(ActivityController<?> c) throws InterruptedException {
        // Going through restart and resume is what makes the list reload, and the reload shows a
        // loading dialog.
        c.pause().stop().restart().start().resume();
        // The newest dialog right after resume is taken to be the reload's loading dialog; polling
        // stops once it closes or after 30 seconds.
        Dialog loading = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 30000;
        while (loading.isShowing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static Object adapterOf(Activity a) {
        // Any activity that is not a NameListActivity is cast to DajiNameListActivity, so only
        // these two types may be passed.
        return a instanceof NameListActivity ? ((NameListActivity) a).adapter : ((DajiNameListActivity) a).adapter;
    }

    /** Presses the dialog's "watch an ad" button; no ad comes, so the 4-second timer decides. */
    static void watchAd() {
        ShadowDialog.getLatestDialog().findViewById(R.id.syt_feedback).performClick();
        // Five simulated seconds pass the 4-second timer, so the timer's outcome has already
        // happened when this returns.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    static void scrollToEnd(RecyclerView rv) {
        // The list starts at the top so that the smooth scroll covers the whole list and reaches
        // its end.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // 100 steps of 50 ms give the smooth scroll 5 simulated seconds to reach the last item.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void listShowsScoredNamesOfTheFavourableElementAndOpensDetail() throws Exception {
        NameListActivity a = start(NameListActivity.class);
        assertEquals(20, a.dsv_namelist.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.dsv_namelist.getVisibility());
        assertEquals(View.GONE, a.rv_namelist.getVisibility());
        for (MingZi m : a.subList) {
            assertEquals(1, m.getWuxing()[0]); // the 金 column
            assertEquals(2, m.getName().length());
            assertTrue(m.getSorce() > 0);
        }

        // Switches from the card view to the plain RecyclerView. The visibility checks confirm
        // that exactly one of the two is shown.
        a.iv_tolist.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.rv_namelist.getVisibility());
        assertEquals(View.GONE, a.dsv_namelist.getVisibility());
        assertEquals(20, a.rv_namelist.getAdapter().getItemCount());
        // Child 1 is the second row, so its name is subList.get(1) and its order label is 第二番.
        a.rv_namelist.getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(a.subList.get(1).getName(), ((MingZi) detail.getSerializableExtra("mz")).getName());
        assertEquals("第二番", detail.getStringExtra("fanhao"));
        assertEquals("戊午", detail.getStringArrayExtra("bazi")[2]);

        // A row recycled from the 大吉 name (fifth) to a lower one loses the 大吉 style.
        CardAdapter3.ViewHolder row = (CardAdapter3.ViewHolder) a.listadapter.onCreateViewHolder(a.rv_namelist, 0);
        // Binding position 4, the 大吉 name, and then rebinding the same holder to position 0 checks
        // that the white 大吉 colour is reset to R.color.chose.
        a.listadapter.onBindViewHolder(row, 4);
        assertEquals(Color.WHITE, row.tv_jx.getCurrentTextColor());
        a.listadapter.onBindViewHolder(row, 0);
        assertEquals(a.getResources().getColor(R.color.chose), row.tv_jx.getCurrentTextColor());
    }

    @Test
    public void afterABuyElsewhereBothListsShowTheReloadedNames() throws Exception {
        // Uses open, not start, because the controller is needed to leave and return.
        ActivityController<NameListActivity> c = open(NameListActivity.class);
        NameListActivity a = c.get();
        List<MingZi> before = new ArrayList<>(a.newSubList);
        // what a purchase on the detail screen leaves behind
        PreferenceUtil.put("pro", true);
        PreferenceUtil.put("newpro", true);
        leaveAndReturn(c);
        // After the reload all 100 names are loaded, and the 20 shown are a new set: the first 20
        // of subList.
        assertEquals(100, a.subList.size());
        assertFalse(before.equals(a.newSubList));
        assertEquals(a.subList.subList(0, 20), a.newSubList);

        // Pro is off again so that the 大吉 list opens in its limited, five-name form.
        PreferenceUtil.put("pro", false);
        ActivityController<DajiNameListActivity> d = open(DajiNameListActivity.class);
        DajiNameListActivity daji = d.get();
        assertEquals(5, daji.dsv_namelist.getAdapter().getItemCount());
        PreferenceUtil.put("pro", true);
        PreferenceUtil.put("newpro", true);
        leaveAndReturn(d);
        // Once pro is set and the list is reloaded, both views show every 大吉 name, which is more
        // than five.
        assertTrue(daji.subList.size() > 5);
        assertEquals(daji.subList.size(), daji.dsv_namelist.getAdapter().getItemCount());
        assertEquals(daji.subList.size(), daji.rv_namelist.getAdapter().getItemCount());
    }

    /** Reaches the end, and gets more names for an ad: the first missed ad warns, the second grants. */
    static void moreForAd(RecyclerView rv) {
        // Each round calls watchAd twice. The first call only shows the retry toast, and the
        // second adds names.
        scrollToEnd(rv);
        watchAd();
        assertEquals("数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        scrollToEnd(rv);
        watchAd();
    }

    @Test
    public void reachingTheEndOffersMoreForAnAd() throws Exception {
        NameListActivity a = start(NameListActivity.class);
        // 99 names, with one 大吉 name put in after the fourth
        assertEquals(100, a.subList.size());
        // Index 4 has a score above 80; this is the single 大吉 name placed after the fourth.
        assertTrue(a.subList.get(4).getSorce() > 80);
        scrollToEnd(a.dsv_namelist);
        watchAd();
        assertEquals("数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        // The missed ad does not change the list; it still holds 20.
        assertEquals(20, a.newSubList.size());
        scrollToEnd(a.dsv_namelist);
        watchAd();
        // The second ad adds 20 more, and the card view's adapter grows with newSubList.
        assertEquals(40, a.newSubList.size());
        assertEquals(40, a.dsv_namelist.getAdapter().getItemCount());
        moreForAd(a.dsv_namelist);
        // One more round brings the list to 50, still the first 50 of subList in order.
        assertEquals(50, a.newSubList.size());
        assertEquals(a.subList.subList(0, 50), a.newSubList);
    }

    @Test
    public void dajiButtonOffersProOrAnAdForTheDajiList() throws Exception {
        NameListActivity a = start(NameListActivity.class);
        a.syt_getpro_daji.performClick();
        // In the first dialog, syt_score leads to the PRO purchase dialog instead of the ad.
        ShadowDialog.getLatestDialog().findViewById(R.id.syt_score).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog pro = ShadowDialog.getLatestDialog();
        // The shown price is built from CommonUtil.getPrice(), so it matches whatever that method
        // returns.
        assertEquals("限时购 ¥" + CommonUtil.getPrice(), ((TextView) pro.findViewById(R.id.tv_pro_price)).getText().toString());
        pro.findViewById(R.id.pro_close).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(pro.isShowing());

        a.syt_getpro_daji.performClick();
        watchAd();
        assertEquals("数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        // The missed ad starts no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        a.syt_getpro_daji.performClick();
        watchAd();
        // Only the second try opens the 大吉 list.
        assertEquals(DajiNameListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dajiListShowsOnlyNamesAbove80FiveAtATimeUnlessPro() throws Exception {
        DajiNameListActivity a = start(DajiNameListActivity.class);
        assertTrue(a.subList.size() > 10);
        for (MingZi m : a.subList) {
            assertTrue(m.getName() + " " + m.getSorce(), m.getSorce() > 80);
        }
        assertEquals(5, a.dsv_namelist.getAdapter().getItemCount());
        moreForAd(a.dsv_namelist);
        // One ad round shows 5 more names.
        assertEquals(10, a.dsv_namelist.getAdapter().getItemCount());

        PreferenceUtil.put("pro", true);
        DajiNameListActivity pro = start(DajiNameListActivity.class);
        assertTrue(pro.subList.size() > 10);
        // With pro, every name is shown at once and the button that offers more is hidden.
        assertEquals(pro.subList.size(), pro.dsv_namelist.getAdapter().getItemCount());
        assertEquals(View.GONE, pro.syt_getpro_daji.getVisibility());
    }

    @Test
    public void singleCharacterListKeepsEveryNameWhenTheDatabaseRunsDry() throws Exception {
        // Name length 1: each name in the list must have a single character.
        PreferenceUtil.put("count", 1);
        NameListActivity a = start(NameListActivity.class);
        // 31 single 金 names for a boy: the scored ones under 81, then the first 大吉 one
        assertTrue(a.subList.size() > 20);
        // The card view still shows 20 at first, although subList holds more than 20 names.
        assertEquals(20, a.dsv_namelist.getAdapter().getItemCount());
        for (MingZi m : a.subList) {
            assertEquals(1, m.getName().length());
        }
    }
}
