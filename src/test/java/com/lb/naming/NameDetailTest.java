/*
 * Opens NameDetailActivity directly with the extras a name list would send, for a boy born on
 * 2000-01-01 at 12 with surname 李. setUp() stores sex 0 and loads DictionaryUtil.allZis from the
 * database that DBManager opens. detail() needs that map to look up each character and score the
 * name with countOne before it builds the intent. The tests then read the activity's views: the 五格
 * numbers, the 八字 table, the radar titles, tab switching, favourites saved in PreferenceUtil, the
 * PRO lock, the score bands and the zodiac check.
 */
package com.lb.naming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.naming.activity.NameDetailActivity;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.DBManager;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.LunarManager;
import com.lb.naming.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 7: the name detail, opened with the extras the name list puts in (boy, 2000-01-01 12点, surname 李). */
@RunWith(RobolectricTestRunner.class)
public class NameDetailTest {

    @Before
    public void setUp() {
        // Sex 0 matches the boy that the extras describe.
        PreferenceUtil.put("sex", 0);
        SQLiteDatabase db = DBManager.openDatabase(RuntimeEnvironment.getApplication());
        // allZis is static and detail() reads it, so it must be filled before any intent is built.
        DictionaryUtil.allZis = DictionaryUtil.getAllZiFromDB(db);
        db.close();
    }

    /** The list's intent for 李 + given; score 0 keeps the computed score. */
    static Intent detail(String given, int score) {
        // solar2lunar takes the year, month, day and hour, and its getters fill the date and chart
        // extras below.
        LunarManager.LunarCalendar l = new LunarManager().solar2lunar(2000, 1, 1, 12);
        // The surname list holds the single dictionary entry for 李.
        ArrayList<Zi> fns = new ArrayList<>(Arrays.asList(DictionaryUtil.allZis.get("李")));
        List<Zi> zis = new ArrayList<>();
        for (int i = 0; i < given.length(); i++) {
            // One dictionary entry per character of the given name, kept in the name's order.
            zis.add(DictionaryUtil.allZis.get(given.substring(i, i + 1)));
        }
        MingZi mz = new MingZi(0, given, 0, given.length(), new int[5]);
        mz.setZis(zis);
        // countOne computes the score from the surname and given-name entries. A positive score
        // argument then overrides it, which scoreBandsLabelTheName relies on.
        DictionaryUtil.countOne(fns, mz);
        if (score > 0) {
            mz.setSorce(score);
        }
        Intent it = new Intent(RuntimeEnvironment.getApplication(), NameDetailActivity.class);
        it.putExtra("fns", fns);
        it.putExtra("mz", mz);
        it.putExtra("fanhao", "第一番");
        // For this birth, rq reads 2000年1月1日12点, which is also the prefix of the favourite value
        // checked later.
        it.putExtra("rq", l.getYear() + "年" + l.getMonth() + "月" + l.getDay() + "日" + l.getTime() + "点");
        it.putExtra("lrq", l.getlYear() + "  " + l.getlMonth() + l.getlDay() + "  " + l.getlTime());
        it.putExtra("bazi", l.getEights());
        it.putExtra("shishen", l.getShishens());
        it.putExtra("canggan", l.getCangans());
        it.putExtra("nayin", l.getNayin());
        it.putExtra("wuxingC", l.getWuxingC());
        it.putExtra("shuaiWang", l.getShuaiWangs());
        it.putExtra("taiYuan", l.getTaiYuan());
        it.putExtra("mingGong", l.getMingGong());
        it.putExtra("taiSui", l.getTaiSui());
        it.putExtra("wenChang", l.getWenChang());
        it.putExtra("sx", l.getZodiac());
        return it;
    }

    static NameDetailActivity open(String given, int score) {
        // setup() runs the lifecycle through to visible, so the views are filled before the test
        // reads them.
        return Robolectric.buildActivity(NameDetailActivity.class, detail(given, score)).setup().get();
    }

    /** ButterKnife's click handlers take one click a frame: let the frame pass after each. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheFourTabsFavouriteShareAndProLock() {
        NameDetailActivity a = open("林森", 0);
        // 五格: 天 7+1, 人 7+8, 地 8+12, 总 27, 外 8+20-15
        assertEquals("天格 8", text(a.getWindow().getDecorView(), R.id.syt_tg));
        assertEquals("人格 15", text(a.getWindow().getDecorView(), R.id.syt_rg));
        assertEquals("地格 20", text(a.getWindow().getDecorView(), R.id.syt_dg));
        assertEquals("总格 27", text(a.getWindow().getDecorView(), R.id.syt_zg));
        // 外格 13 is 天格 plus 地格 minus 人格, that is 8 + 20 - 15. 总格 27 is the sum of the three
        // character numbers 7 + 8 + 12.
        assertEquals("外格 13", text(a.getWindow().getDecorView(), R.id.syt_wg));
        // The explanation line pairs 天格's number with its label text.
        assertEquals("天格：8 坚韧之数", a.<TextView>findViewById(R.id.syt_t_tg).getText().toString());
        // 八字 table and 文昌
        assertEquals("己卯", text(a.ll_bzml, R.id.syt_2_1));
        assertEquals("戊午", text(a.ll_bzml, R.id.syt_2_4));
        assertEquals("申", text(a.ll_bzml, R.id.syt_9_1));
        assertEquals("乾造", text(a.ll_bzml, R.id.syt_2_0));
        // radar: 木1 火3 土3 金0 水1 of 8 → 12 37 37 0 12, the 2 points short go to 木
        assertEquals(Arrays.asList("水：12%", "木：14%", "土：37%", "火：37%", "金：0%"), ReflectionHelpers.getField(a.radarview, "titles"));
        // 2000-01-01 comes before the lunar new year, so it still falls in a 卯 year, matching the
        // 己卯 year pillar, and the animal is 兔.
        assertEquals("兔", a.syt_sx_sx.getText().toString());

        // Tab ids and pages are paired by index, so clicking tabs[t] must leave only pages[t]
        // visible.
        int[] tabs = {R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio1};
        LinearLayout[] pages = {a.ll_bzml, a.ll_sxxj, a.ll_wgsl, a.ll_zhfx};
        for (int t = 0; t < 4; t++) {
            a.findViewById(tabs[t]).performClick();
            for (int p = 0; p < 4; p++) {
                assertEquals(p == t ? View.VISIBLE : View.GONE, pages[p].getVisibility());
            }
        }

        click(a.iv_detail_love);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // collect lists surname_given keys, each ending in 、. Each key maps to the date, the
        // score, 0 and the fanhao extra, joined by underscores.
        assertEquals("李_林森、", PreferenceUtil.getString("collect", ""));
        assertEquals("2000年1月1日12点_" + ((MingZi) a.getIntent().getSerializableExtra("mz")).getSorce() + "_0_第一番",
                PreferenceUtil.getString("李_林森", ""));
        // A second click on the same name removes both the list entry and its key.
        click(a.iv_detail_love);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtil.getString("collect", ""));
        assertEquals("", PreferenceUtil.getString("李_林森", ""));

        click(a.findViewById(R.id.iv_detail_share));
        assertEquals(Intent.ACTION_SEND, shadowOf(a).getNextStartedActivity().getAction());

        click(a.ll_lock);
        // The lock opens the purchase dialog, whose price comes from CommonUtil.getPrice. Opening
        // it buys nothing, so pro stays false.
        assertEquals("限时购 ¥" + CommonUtil.getPrice(), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_pro_price));
        assertFalse(PreferenceUtil.getBoolean("pro", false));
    }

    @Test
    public void favouriteIsTheWholeNameAndTheAdButtonShowsTheWait() {
        // A favourite for 李林森 is stored first, so the new entry has to be appended after it.
        PreferenceUtil.put("李_林森", "2000年1月1日12点_80_0_第一番");
        PreferenceUtil.put("collect", "李_林森、");
        // With 林 alone, the key 李_林 stays distinct from 李_林森, which shows the key uses the whole
        // given name.
        NameDetailActivity a = open("林", 0);
        click(a.iv_detail_love);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李_林森、李_林、", PreferenceUtil.getString("collect", ""));

        // 看视频 for the 大吉 list: the wait shows while the ad loads
        click(a.iv_detail_get_dj);
        // No ad arrives under the test, so the wait dialog stays up.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.syt_feedback));
        assertTrue(a.mWaitDialog.isShowing());
    }

    @Test
    public void scoreBandsLabelTheName() {
        // Pairs sit on each edge, so 大 吉 starts at 81, 中 吉 covers 76 to 80, 小 吉 covers 71 to 75, 末
        // 吉 covers 65 to 70, and 64 is 平.
        int[] scores = {81, 80, 76, 75, 71, 70, 65, 64};
        String[] bands = {"大 吉", "中 吉", "中 吉", "小 吉", "小 吉", "末 吉", "末 吉", "平"};
        for (int i = 0; i < scores.length; i++) {
            // A positive score replaces the computed one in detail(), so each opening shows
            // exactly the score given.
            assertEquals(bands[i] + " / " + scores[i] + "分", open("林", scores[i]).tv_jixiong.getText().toString());
        }
    }

    @Test
    public void zodiacFlagsOnlyTheAnimalsOfTheBranchesToAvoid() {
        // 兔 avoids 酉辰子: 鸡 龙 鼠. 龙 is one of them, 马 is not
        NameDetailActivity a = open("龙马", 0);
        // One line per character of the given name, in order.
        assertEquals(2, a.ll_sxjy.getChildCount());
        assertEquals("【龙】是生肖忌用字，建议更换", ((TextView) a.ll_sxjy.getChildAt(0)).getText().toString());
        assertEquals("【马】不是生肖忌用字，可放心使用", ((TextView) a.ll_sxjy.getChildAt(1)).getText().toString());
        // Only child 1 of ll_sxxy is checked, and only for the 不是生肖喜用部首 wording.
        assertTrue(((TextView) a.ll_sxxy.getChildAt(1)).getText().toString().contains("不是生肖喜用部首"));
    }
}
