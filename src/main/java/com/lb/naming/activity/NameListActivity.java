/*
 * Builds and shows a list of suggested given names for the stored birth time, surname, sex and
 * name length. On each start, resetAll may launch getBaZi on a worker thread: it converts the
 * birth time to a lunar chart, reads names for the favourable element from the database, and
 * scores a first batch. setNameList then moves names from m through reflushList into subList in
 * batches of up to 300 until about 99 are queued, and then builds or refreshes the card and list
 * adapters on the UI thread. Both views share newSubList, a growing prefix of subList, and
 * reaching its end offers a reward video or a paid upgrade. The popup slot al, the flag isReq and
 * the lists are shared between the UI thread and the loader thread.
 */
package com.lb.naming.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.lb.naming.R;
import com.lb.naming.adapter.CollectAdapter;
import com.lb.naming.application.App;
import com.lb.naming.base.BaseActivity;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.test.CardAdapter2;
import com.lb.naming.test.CardAdapter3;
import com.lb.naming.util.AnimUtil;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.DBManager;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.LunarManager;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.view.SYTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import popup.layer.core.Direction;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.Layer;
import popup.layer.core.LayerAnimators;
import popup.layer.core.PopupLayer;
import popup.layer.core.VerticalAlign;

/**
 * 名字列表：卡片与列表两种展示，按分数挑出吉名
 */
public class NameListActivity extends BaseActivity {
    /**
     * Vertical list view; shown in place of the card carousel when the user taps iv_tolist.
     */
    @BindView(R.id.rv_namelist)
    public RecyclerView rv_namelist;
    /**
     * Card carousel; visible by default, the alternative to rv_namelist.
     */
    @BindView(R.id.dsv_namelist)
    public DiscreteScrollView dsv_namelist;
    @BindView(R.id.iv_tolist)
    public ImageView iv_tolist;
    @BindView(R.id.syt_getpro_daji)
    public SYTextView syt_getpro_daji;
    @BindView(R.id.wb)
    public WebView wb;
    /**
     * Card adapter built in initDSV over newSubList, so appending to newSubList and calling
     * updateMzs or notifyDataSetChanged refreshes the cards.
     */
    public CardAdapter2 adapter;
    /**
     * List adapter built over the same newSubList and fns as the card adapter, so both views
     * always show the same names.
     */
    public CardAdapter3 listadapter;
    /**
     * Surname characters, one or two, looked up in DictionaryUtil.allZis; passed to scoring, to
     * both adapters and to the detail screen.
     */
    public List<Zi> fns = new ArrayList<>();
    /**
     * Pixel size for 80 dp, recomputed in every onStart.
     */
    public int msize = 0;
    /**
     * Pixel size for 10 dp, recomputed in every onStart.
     */
    public int mpaddingSize = 0;
    /**
     * Read once at construction, read again in each onStart, and set to true by showGoPro after a
     * purchase or restore.
     */
    public boolean isPro = PreferenceUtil.getBoolean("pro", false);
    /**
     * Single popup slot shared by the loading, guide and pro dialogs; hidemDialog dismisses
     * whichever of them it currently holds.
     */
    public PopupLayer al;
    /**
     * Four-second fallback timer for the reward video; it is cancelled when the ad shows and in
     * onDestroy.
     */
    public CountDownTimer countDownTimer;

    /**
     * Receives event names made of tag plus a suffix, for example "daji_topay".
     */
    public void TXMD(String type) {
    }

    /**
     * Runs once, from getData on the first finished load. It appends the first min(20,
     * subList.size()) names to newSubList without clearing it, so a second call would duplicate
     * entries. For example, 99 names give 20 visible and 7 give 7.
     */
    private void initDSV() {
        // An empty result opens the error dialog, whose close button finishes the activity; the
        // adapters below are still built, over an empty list.
        if (subList.size() == 0) {
            showErrDialog();
        }
        if (subList.size() < 20) {
            for (int i = 0; i < subList.size(); i++) {
                newSubList.add(subList.get(i));
            }
        } else {
            for (int i = 0; i < 20; i++) {
                newSubList.add(subList.get(i));
            }
        }
        // Both adapters get the same newSubList instance, so later edits to it are seen by both.
        adapter = new CardAdapter2(NameListActivity.this, newSubList, fns, isPro, listener);
        listadapter = new CardAdapter3(NameListActivity.this, newSubList, fns, isPro, listener);
        rv_namelist.setLayoutManager(new LinearLayoutManager(this));
        rv_namelist.setAdapter(listadapter);
        dsv_namelist.setAdapter(adapter);
        // Both scroll listeners can open loadMore when the last visible name is reached.
        rv_namelist.addOnScrollListener(scrollListener);
        dsv_namelist.addOnScrollListener(dsvScrollListener);
        // Cards scale between 0.9 and 1.0 about their centre, so the centred card is full size and
        // its neighbours are smaller.
        dsv_namelist.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.0f)
                .setMinScale(0.9f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build());
    }

    private void initRotate() {
    }

    /**
     * Set by getBaZi before any list is shown; putLunar reads it for every item click.
     */
    public LunarManager.LunarCalendar lunar;
    /**
     * Opened in getBaZi and kept open through loading; getData or the refresh path in setNameList
     * closes it.
     */
    public SQLiteDatabase db;
    /**
     * Every matching database row, shuffled, minus names with characters missing from the
     * dictionary. It is drained in batches of up to 300, and it stays null until the first getBaZi
     * run.
     */
    public List<MingZi> m;
    /**
     * Names chosen for display; setNameList fills it to 99 entries, or 100 when one high-score
     * name is inserted.
     */
    public List<MingZi> subList = new ArrayList<>();
    /**
     * High scorers, above 80, taken out of each batch so they are not placed in subList.
     */
    public List<MingZi> dajiList = new ArrayList<>();
    /**
     * Current batch of scored names waiting to move into subList.
     */
    public List<MingZi> reflushList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_namelist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (isPro) {
            syt_getpro_daji.setVisibility(View.GONE);
        }
    }

    /**
     * newSubList is always filled from the front of subList, so an adapter position indexes
     * subList directly.
     */
    public CollectAdapter.OnRecyclerItemClickListener listener = new CollectAdapter.OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent(NameListActivity.this, NameDetailActivity.class);
            intent.putExtra("fns", (Serializable) fns);
            intent.putExtra("mz", subList.get(position));
            // The position is one-based for display: the first card passes "1" to
            // CommonUtil.numberToZis.
            intent.putExtra("fanhao", "第" + CommonUtil.numberToZis(position + 1 + "") + "番");
            // Relies on lunar, which getBaZi sets before the list exists.
            putLunar(intent);
            startActivity(intent);
        }
    };

    public boolean toPay = false;

    /**
     * Called on the UI thread only for the first finished load, when adapter is still null. The
     * database is no longer needed once the names are in memory.
     */
    public void getData() {
        initDSV();
        db.close();
    }

    /**
     * Prefix for the event names passed to TXMD.
     */
    public String tag = "daji";

    /**
     * 根据出生时间计算八字，按喜用五行从数据库取名，再补充名字至subList
     */
    private void getBaZi() {
        Log.i("zzz", "getbaizi:" + System.currentTimeMillis());
        // The stored birth value is "year.month.day.hour" with dots; it needs at least four parts,
        // or the loop throws. For example, "1992.08.27.07" parses to 1992, 8, 27 and 7, because
        // parseInt accepts leading zeros.
        String birth = PreferenceUtil.getString("birth", "1992.08.27.07");
        String fname = PreferenceUtil.getString("fname", "斌");
        String[] birthParts = birth.split("\\.");
        int[] birthNumbers = new int[4];
        for (int i = 0; i < 4; i++) {
            birthNumbers[i] = Integer.parseInt(birthParts[i]);
        }
        lunar = new LunarManager().solar2lunar(birthNumbers[0], birthNumbers[1], birthNumbers[2], birthNumbers[3]);
        Log.i("PRO高级版", "获取八字:" + System.currentTimeMillis());
        // The two arrays are parallel: each element name sits at the same index as its database
        // column.
        String[] wuxing = {"金", "木", "水", "火", "土"};
        String[] wuxingColumns = {"jin", "mu", "shui", "huo", "tu"};
        // 找到喜用五行对应的列，找不到时用第一个
        int index = 0;
        // Linear search over the five elements. For example, if getXiYong returns "水", index is 2
        // and the query uses column "shui"; no match falls back to index 0, "jin".
        while (true) {
            if (index >= 5) {
                index = 0;
                break;
            }
            if (wuxing[index].equals(lunar.getXiYong())) {
                break;
            }
            index++;
        }
        // The database stays open after this method returns and is closed once the list is shown.
        db = DBManager.openDatabase(this);
        m = getDataFromDB(db, wuxingColumns[index]);
        Log.i("zzz", "getAllName:" + System.currentTimeMillis());
        // The character dictionary is a static shared cache, loaded from this database only the
        // first time it is empty.
        Map<String, Zi> zis = DictionaryUtil.zis;
        if (zis == null || zis.size() == 0) {
            DictionaryUtil.zis = DictionaryUtil.getMZiFromDB(db);
        }
        // 字典里查不到字的名字稍后移除
        List<MingZi> missingList = new ArrayList<>();
        // A two-character name needs both characters in the dictionary. A name of any other length
        // is checked only by its first character. Each name that resolves gets its Zi list and
        // skips the missing step through continue.
        for (MingZi mingZi : m) {
            List<Zi> nameZis = new ArrayList<>();
            if (mingZi.getName().length() == 2) {
                Zi firstZi = DictionaryUtil.zis.get(mingZi.getName().substring(0, 1));
                Zi secondZi = DictionaryUtil.zis.get(mingZi.getName().substring(1, 2));
                if (firstZi != null) {
                    nameZis.add(firstZi);
                    if (secondZi != null) {
                        nameZis.add(secondZi);
                        mingZi.setZis(nameZis);
                        continue;
                    }
                }
            } else {
                Zi firstZi = DictionaryUtil.zis.get(mingZi.getName().substring(0, 1));
                if (firstZi != null) {
                    nameZis.add(firstZi);
                    mingZi.setZis(nameZis);
                    continue;
                }
            }
            // Reached only when a needed lookup returned null.
            missingList.add(mingZi);
        }
        // Rebuilds fns on this worker thread, with the same parsing as resetAll, so scoring uses
        // the current surname.
        if (!TextUtils.isEmpty(fname)) {
            fns.clear();
            fns.add(DictionaryUtil.allZis.get(fname.substring(0, 1)));
            if (fname.length() == 2) {
                fns.add(DictionaryUtil.allZis.get(fname.substring(1, 2)));
            }
        }
        // Scores only the first 300 names of m, taken before removal and shuffle, and keeps those
        // above 80 in dajiM. setNameList inserts the first of them into subList.
        List<MingZi> topList = new ArrayList<>();
        // subList returns a view of m; copying it into topList keeps later removals from m from
        // affecting this loop.
        topList.addAll(m.size() > 300 ? m.subList(0, 300) : m);
        DictionaryUtil.countScore(fns, topList);
        for (MingZi mingZi : topList) {
            if (mingZi.getSorce() > 80) {
                dajiM.add(mingZi);
            }
        }
        // Unresolved names are dropped before the shuffle, so the batches that follow come in
        // random order.
        m.removeAll(missingList);
        Log.i("PRO高级版", "数量:" + missingList.size());
        Collections.shuffle(m);
        Log.i("zzz", "removeZi:" + System.currentTimeMillis());
        // With an empty surname setNameList is not called, so this run builds no list.
        if (!TextUtils.isEmpty(fname)) {
            setNameList();
        }
    }

    /**
     * Returns every row of mingzi whose count equals the stored name length (default 1), whose
     * given element column is 1 and whose sex matches, capped at 20000 rows. For example, column
     * "mu" with count 2 and sex 0 queries "...where count=2 and mu=1 and sex=0 limit 20000". The
     * first four columns and the next five integers fill each MingZi.
     */
    public List<MingZi> getDataFromDB(SQLiteDatabase database, String column) {
        int sex = PreferenceUtil.getInt("sex", 0);
        Cursor cursor = database.rawQuery("select * from mingzi where count=" + PreferenceUtil.getInt("count", 1)
                + " and " + column + "=1 and sex=" + sex + " limit 20000", null);
        List<MingZi> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new MingZi(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                    new int[]{cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8)}));
        }
        // Only the cursor is closed; the caller owns the database.
        cursor.close();
        return list;
    }

    /**
     * 补充名字至subList
     */
    private void setNameList() {
        // Scratch list holding the names moved in this call.
        List<MingZi> linshiList = new ArrayList<>();
        // Slots left to reach 99; on the first call subList is empty, so size is 99.
        int size = 99 - subList.size();
        boolean flag = false;
        // The queue covers the gap: move exactly size names and stop batching.
        if (reflushList.size() >= size) {
            linshiList.clear();
            linshiList.addAll(reflushList.subList(0, size));
            // With more than four names, the first dajiM entry is inserted right after the fourth,
            // at index 4 of this run. For example, 99 queued names and one high scorer give 100
            // entries in subList.
            if (linshiList.size() > 4) {
                for (int i = 0; i < linshiList.size(); i++) {
                    subList.add(linshiList.get(i));
                    if (i == 3 && dajiM.size() > 0) {
                        subList.add(dajiM.get(0));
                        // Clearing dajiM means at most one high scorer is ever inserted.
                        dajiM.clear();
                    }
                }
            } else {
                // Four or fewer names: the high scorer, if any, goes at the end instead.
                subList.addAll(linshiList);
                if (dajiM.size() > 0) {
                    subList.add(dajiM.get(0));
                    dajiM.clear();
                }
            }
            // Removes only the names just moved, leaving the rest of the batch queued.
            reflushList.removeAll(linshiList);
            linshiList.clear();
        } else {
            // The queue is short and m is already drained, so everything left is flushed and
            // loading ends.
            if (m.size() == 0) {
                linshiList.addAll(reflushList);
                if (linshiList.size() > 4) {
                    for (int i = 0; i < linshiList.size(); i++) {
                        subList.add(linshiList.get(i));
                        if (i == 3 && dajiM.size() > 0) {
                            subList.add(dajiM.get(0));
                            dajiM.clear();
                        }
                    }
                } else {
                    subList.addAll(linshiList);
                    if (dajiM.size() > 0) {
                        subList.add(dajiM.get(0));
                        dajiM.clear();
                    }
                }
                reflushList.clear();
            } else {
                // The queue is short but m still has names: take the whole queue now and load
                // another batch.
                subList.addAll(reflushList);
                reflushList.clear();
                flag = true;
            }
        }

        // Loads the next batch on a new thread and then calls setNameList again. The recursion
        // repeats until subList is full or m is empty; only then is the UI thread reached.
        if (flag) {
            new Thread() {
                @Override
                public void run() {
                    Log.i("zzz", "start:" + System.currentTimeMillis());
                    List<MingZi> list;
                    // More than 300 left: move the first 300 to the queue and out of m. Otherwise
                    // the rest of m joins the queue.
                    if (m.size() > 300) {
                        linshiList.clear();
                        linshiList.addAll(m.subList(0, 300));
                        reflushList.addAll(linshiList);
                        m.removeAll(linshiList);
                        list = linshiList;
                    } else {
                        reflushList.addAll(m);
                        list = m;
                    }
                    // Empties either the scratch list, whose names reflushList still holds, or m,
                    // whose names are now all queued. In both cases the scratch list can be reused
                    // for the high scorers.
                    list.clear();
                    // Scores the whole queue, including names kept from earlier batches, with the
                    // surname.
                    DictionaryUtil.countScore(fns, reflushList);
                    for (MingZi mingZi : reflushList) {
                        if (mingZi.getSorce() > 80) {
                            linshiList.add(mingZi);
                        }
                    }
                    // High scorers leave the queue and go to dajiList, so they are not placed in
                    // subList.
                    reflushList.removeAll(linshiList);
                    dajiList.addAll(linshiList);
                    setNameList();
                }
            }.start();
        } else {
            // Loading is finished: subList is full or m is exhausted.
            Log.i("zzz", "end:" + System.currentTimeMillis());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first finished load builds both views through getData. Later loads close
                    // the database, show the first 20 new names in both adapters after 500 ms and
                    // jump back to the top.
                    isReq = false;
                    if (adapter == null) {
                        hidemDialog();
                        getData();
                    } else {
                        // The database opened by this load is closed before the delayed refresh.
                        db.close();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hidemDialog();
                                newSubList.clear();
                                // Math.min handles a result shorter than 20, and an empty subList
                                // gives an empty view.
                                newSubList.addAll(subList.subList(0, Math.min(20, subList.size())));
                                adapter.notifyDataSetChanged();
                                listadapter.notifyDataSetChanged();
                                rv_namelist.scrollToPosition(0);
                                dsv_namelist.scrollToPosition(0);
                            }
                        }, 500);
                    }
                }
            });
        }
    }


    /**
     * Copies the birth chart into extras for the detail screen. "rq" has the form
     * "<year>年<month>月<day>日<time>点", built from the solar fields; the lunar "l" fields are joined
     * with two-space gaps.
     */
    private void putLunar(Intent intent) {
        Log.i("PRO高级版", lunar.toString());
        intent.putExtra("rq", lunar.getYear() + "年" + lunar.getMonth() + "月" + lunar.getDay()
                + "日" + lunar.getTime() + "点");
        intent.putExtra("lrq", lunar.getlYear() + "  " + lunar.getlMonth() + lunar.getlDay() + "  " + lunar.getlTime());
        intent.putExtra("bazi", lunar.getEights());
        intent.putExtra("shishen", lunar.getShishens());
        intent.putExtra("canggan", lunar.getCangans());
        intent.putExtra("nayin", lunar.getNayin());
        intent.putExtra("wuxingC", lunar.getWuxingC());
        intent.putExtra("shuaiWang", lunar.getShuaiWangs());
        intent.putExtra("taiYuan", lunar.getTaiYuan());
        intent.putExtra("mingGong", lunar.getMingGong());
        intent.putExtra("taiSui", lunar.getTaiSui());
        intent.putExtra("wenChang", lunar.getWenChang());
        intent.putExtra("sx",lunar.getZodiac());
    }


    /**
     * Upgrade-or-watch dialog for showing more names. syt_score opens the paid upgrade.
     * syt_feedback plays a reward video and starts a four-second timer, whose onFinish runs only
     * if the ad has not reported showing.
     */
    private void loadMore() {
        PopupLayer layer = PopupLayer.create(this);
        layer.contentLayout(R.layout.dialog_load_more);
        layer.backgroundColor(ContextCompat.getColor(NameListActivity.this, R.color.bg_dialog2));
        layer.cancelableOnTouchOutside(false);
        layer.onClickToDismiss(R.id.iv_score_close);
        layer.onClick(R.id.syt_score, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                showProDialog();
            }
        });
        layer.onClick(R.id.syt_feedback, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                showmDialog();
                // Fallback when the ad does not start within four seconds. The first timeout shows
                // an error toast and sets mAdError to 1. The next consecutive timeout resets the
                // flag and grants the reward as if the video had been watched.
                countDownTimer = new CountDownTimer(4000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.e("1910", "l: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        hidemDialog();
                        // mAdShow is 1 when the dialog was opened from a scroll end, so the reward
                        // appends names instead of opening the high-score list.
                        if (mAdError == 1) {
                            mAdError = 0;
                            if (mAdShow == 0) {
                                Intent intent = new Intent(NameListActivity.this, DajiNameListActivity.class);
                                startActivityForResult(intent, 0);
                            } else {
                                // Under 40 visible names the view grows to 40 when more than 20
                                // remain, for example from 20 to 40. From 40 on it grows by 10,
                                // for example from 40 to 50. Otherwise all remaining names are
                                // appended.
                                if (newSubList.size() < 40) {
                                    if (subList.size() - newSubList.size() > 20) {
                                        for (int i = newSubList.size(); i < 40; i++) {
                                            newSubList.add(subList.get(i));
                                        }
                                    } else {
                                        for (int i = newSubList.size(); i < subList.size(); i++) {
                                            newSubList.add(subList.get(i));
                                        }
                                    }
                                } else {
                                    int size = newSubList.size();
                                    if (subList.size() - newSubList.size() > 10) {
                                        for (int i = newSubList.size(); i < size + 10; i++) {
                                            newSubList.add(subList.get(i));
                                        }
                                    } else {
                                        for (int i = newSubList.size(); i < subList.size(); i++) {
                                            newSubList.add(subList.get(i));
                                        }
                                    }
                                }
                                // Both adapters receive the same grown list.
                                listadapter.updateMzs(newSubList);
                                adapter.updateMzs(newSubList);
                            }
                        } else {
                            Toast.makeText(NameListActivity.this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
                            mAdError = 1;
                        }
                    }
                };
                countDownTimer.start();
                // The server and config values for the ad come from CommonUtil.
                BFYAdMethod.showRewardVideoAd(NameListActivity.this, true, CommonUtil.getAdServer(), CommonUtil.getAdJson(), new RewardVideoAdCallBack() {
                    @Override
                    public void onCloseRewardVideo(boolean isEarnedReward) {
                        // Closing the video grants the reward in the same way as the timer
                        // fallback: mAdShow 0 opens the high-score list, otherwise more names are
                        // appended.
                        if (mAdShow == 0) {
                            Intent intent = new Intent(NameListActivity.this, DajiNameListActivity.class);
                            startActivityForResult(intent, 0);
                        } else {

                            if (newSubList.size() < 40) {
                                if (subList.size() - newSubList.size() > 20) {
                                    for (int i = newSubList.size(); i < 40; i++) {
                                        newSubList.add(subList.get(i));
                                    }
                                } else {
                                    for (int i = newSubList.size(); i < subList.size(); i++) {
                                        newSubList.add(subList.get(i));
                                    }
                                }
                            } else {
                                int size = newSubList.size();
                                if (subList.size() - newSubList.size() > 10) {
                                    for (int i = newSubList.size(); i < size + 10; i++) {
                                        newSubList.add(subList.get(i));
                                    }
                                } else {
                                    for (int i = newSubList.size(); i < subList.size(); i++) {
                                        newSubList.add(subList.get(i));
                                    }
                                }
                            }
                            listadapter.updateMzs(newSubList);
                            adapter.updateMzs(newSubList);
                        }
                    }

                    @Override
                    public void onErrorRewardVideo(boolean isEarnedReward, String returnMsg, int returnRet, boolean isTimeout) {

                    }

                    @Override
                    public void onGetReward(boolean isEarnedReward, int rewardIndex, String rewardName, int rewardAmount, String userId) {

                    }

                    @Override
                    public void onShowRewardVideo() {
                        // Counts shown ads in the "home_pro" preference and marks the ad as
                        // working.
                        PreferenceUtil.put("home_pro", PreferenceUtil.getInt("home_pro", 0) + 1);
                        mAdError = 0;
                        // Cancelling the timer stops its fallback from granting a second time.
                        // Hiding the dialog and cancelling run on the UI thread because the
                        // callback's thread is not fixed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hidemDialog();
                                countDownTimer.cancel();
                            }
                        });
                    }
                });
            }
        });
        layer.show();
    }


    /**
     * Names currently shown, always a prefix of subList, shared by both adapters.
     */
    public List<MingZi> newSubList = new ArrayList<>();
    /**
     * Timeout flag: 0 means the next timeout only warns, 1 means the next timeout grants the
     * reward.
     */
    public int mAdError = 0;
    /**
     * Set before the dialog opens: 0 from the upgrade button, leading to the high-score list; 1
     * from a scroll end, leading to more names.
     */
    public int mAdShow = 0;
    /**
     * High scorers from the first 300 rows; setNameList places at most one of them in subList.
     */
    public List<MingZi> dajiM = new ArrayList<>();
    /**
     * Prompts for more names when the vertical list settles at its last item after a downward
     * scroll.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private boolean isSlidingToLast = false;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The direction of the most recent scroll step decides; scrolling up last blocks the
            // prompt.
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.i("zzz", recyclerView.canScrollHorizontally(1) + "," + recyclerView.canScrollVertically(1));

            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastVisibleItem = lm.findLastCompletelyVisibleItemPosition();
                int totalItemCount = lm.getItemCount();

                if (lastVisibleItem == totalItemCount - 1 && isSlidingToLast) {
                    // Prompts only while the visible count is a multiple of 10. For example, 20 or
                    // 40 names prompt, but after a tail append such as 47 the prompt no longer
                    // appears.
                    if (newSubList.size() % 10 == 0) {
                        Log.e("2001", "onScrollStateChanged: " + totalItemCount);
                        mAdShow = 1;
                        loadMore();
                    }
                }
            }
        }
    };


    /**
     * 横向滑动recyclerview监听
     */
    public RecyclerView.OnScrollListener dsvScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e("2001", "newState: " + newState);
            Log.e("2001", "onScrollStateChanged: " + dsv_namelist.getCurrentItem());
            // getCurrentItem is compared with the last index of newSubList; with 20 cards,
            // settling on index 19 triggers the prompt.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && dsv_namelist.getCurrentItem() == newSubList.size() - 1) {
                if (newSubList.size() % 10 == 0) {
                    mAdShow = 1;
                    loadMore();
                }
            }
        }
    };


    /**
     * Runs on every start. A pending "newpro" flag empties the lists first, so the resetAll call
     * below reloads; without it, resetAll keeps the names already loaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        msize = CommonUtil.dpToPx(getResources(), 80);
        mpaddingSize = CommonUtil.dpToPx(getResources(), 10);
        isPro = PreferenceUtil.getBoolean("pro", false);
        if (isPro) {
            setViewAfter();
        }
        if (PreferenceUtil.getBoolean("newpro", false)) {
            // m is null before the first load, and then there is nothing to clear.
            if (subList != null && m != null) {
                subList.clear();
                m.clear();
            }
            PreferenceUtil.put("newpro", false);
        }
        resetAll();
    }

    /**
     * Hides the upgrade button and removes the list's bottom margin so the list takes its space.
     */
    public void setViewAfter() {
        syt_getpro_daji.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv_namelist.getLayoutParams();
        params.bottomMargin = 0;
        rv_namelist.setLayoutParams(params);
    }

    /**
     * Restores a previous purchase; success unlocks in the same way as a new purchase.
     */
    private void restore() {
        PayUtil.restorePay(this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }

    /**
     * Which upgrade action waits for the phone-state permission: 0 buy, 1 restore.
     */
    public int permissionButton;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only when the first requested permission is READ_PHONE_STATE, and reads only its
        // result.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionButton == 0) {
                    buy();
                } else {
                    restore();
                }
            } else {
                Toast.makeText(this, "需要获取手机权限", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * True from the start of a load in resetAll until setNameList's UI callback; it keeps loads
     * from overlapping.
     */
    public boolean isReq = false;

    private void resetAll() {
        // Reloads only on first start, when m is null, or after both lists were cleared, and not
        // while a load is running. Otherwise the loaded names are kept. The work runs on a
        // background thread.
        if (!isReq && (m == null || (m.size() == 0 && subList.size() == 0))) {
            isReq = true;
            showmDialog();
            // A one-character surname adds one entry to fns. A two-character surname such as "欧阳"
            // adds two, and any longer one adds only its first character.
            String fname = PreferenceUtil.getString("fname", "斌");
            if (!TextUtils.isEmpty(fname)) {
                fns.clear();
                fns.add(DictionaryUtil.allZis.get(fname.substring(0, 1)));
                if (fname.length() == 2)
                    fns.add(DictionaryUtil.allZis.get(fname.substring(1, 2)));
            }
            // The database query and scoring run off the UI thread; setNameList switches back to
            // it when done.
            new Thread() {
                @Override
                public void run() {
                    getBaZi();
                }
            }.start();
        }
    }

    /**
     * Kept so repeated taps while the dialog is open do not stack another one.
     */
    public PopupLayer adAnyLayer = null;

    /**
     * Same watch-or-pay flow as loadMore, but every reward opens the high-score list, and a second
     * consecutive timeout also increments "home_pro".
     */
    private void showAdOrPro() {
        if (adAnyLayer != null && adAnyLayer.isShowing()) return;
        adAnyLayer = PopupLayer.create(this);
        adAnyLayer.contentLayout(R.layout.dialog_get_dj);
        adAnyLayer.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        adAnyLayer.backgroundColor(getResources().getColor(R.color.bg_dialog2));
        adAnyLayer.backgroundBlurRadius(16.0f);
        adAnyLayer.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return LayerAnimators.createAlphaInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return LayerAnimators.createAlphaOutAnim(root);
            }
        });
        adAnyLayer.onClickToDismiss(R.id.iv_score_close);
        adAnyLayer.onClick(R.id.syt_score, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                showProDialog();
            }
        });
        adAnyLayer.onClick(R.id.syt_feedback, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                showmDialog();
                countDownTimer = new CountDownTimer(4000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.e("1910", "l: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        hidemDialog();
                        if (mAdError == 1) {
                            PreferenceUtil.put("home_pro", PreferenceUtil.getInt("home_pro", 0) + 1);
                            mAdError = 0;
                            Intent intent = new Intent(NameListActivity.this, DajiNameListActivity.class);
                            startActivityForResult(intent, 0);
                        } else {
                            Toast.makeText(NameListActivity.this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
                            mAdError = 1;
                        }

                    }
                };
                countDownTimer.start();
                BFYAdMethod.showRewardVideoAd(NameListActivity.this, true, CommonUtil.getAdServer(), CommonUtil.getAdJson(), new RewardVideoAdCallBack() {
                    @Override
                    public void onCloseRewardVideo(boolean isEarnedReward) {
                        Intent intent = new Intent(NameListActivity.this, DajiNameListActivity.class);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onErrorRewardVideo(boolean isEarnedReward, String returnMsg, int returnRet, boolean isTimeout) {

                    }

                    @Override
                    public void onGetReward(boolean isEarnedReward, int rewardIndex, String rewardName, int rewardAmount, String userId) {

                    }

                    @Override
                    public void onShowRewardVideo() {
                        PreferenceUtil.put("home_pro", PreferenceUtil.getInt("home_pro", 0) + 1);
                        mAdError = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hidemDialog();
                                countDownTimer.cancel();
                            }
                        });
                    }
                });
            }
        });
        adAnyLayer.show();
    }

    /**
     * Called after a purchase or restore. It saves the pro flag, empties subList and m so resetAll
     * passes its empty check and reloads, and shows a confirmation popup. m must already be
     * non-null here.
     */
    private void showGoPro() {
        if (al != null && al.isShowing()) {
            al.dismiss();
        }
        PreferenceUtil.put("pro", true);
        hidemDialog();
        isPro = true;
        subList.clear();
        m.clear();
        resetAll();
        setViewAfter();
        PopupLayer layer = PopupLayer.create(this);
        layer.cancelableOnTouchOutside(false);
        layer.contentLayout(R.layout.popwindow_topro);
        layer.backgroundColor(ContextCompat.getColor(NameListActivity.this, R.color.update_bg));
        layer.onClick(R.id.iv_pro_close, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                if (al != null && al.isShowing()) {
                    al.dismiss();
                }
                // Only a purchase started from the upgrade button, with mAdShow 0, continues to
                // the high-score list.
                if (mAdShow == 0) {
                    Intent intent = new Intent(NameListActivity.this, DajiNameListActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });
        layer.onClickToDismiss(R.id.iv_pro_close);
        layer.show();
    }

    /**
     * The price comes from CommonUtil.getPrice; success unlocks and logs a "_payed" event.
     */
    private void buy() {
        PayUtil.pay(this, CommonUtil.getPrice(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
                TXMD(tag + "_payed");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from starting activities or showing toasts after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public String price = "18";
    public String originalPrice = "36.00";

    /**
     * Stored in al, so showmDialog skips the loading popup while it is open and showGoPro can
     * dismiss it.
     */
    private void showProDialog() {
        al = App.getPro(CommonUtil.getPrice(), CommonUtil.getOriginPrice(), 0, this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_getpro_get:
                        permissionButton = 0;
                        TXMD(tag + "_topay");
                        buy();
                        break;
                    case R.id.iv_pop_proback:
                        permissionButton = 1;
                        restore();
                        break;
                }
            }
        });
        al.show();
    }

    @OnClick({R.id.iv_nl_back, R.id.iv_tolist, R.id.syt_getpro_daji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tolist:
                // Switching views carries the position across. The card index scrolls the list,
                // and the adapter position of the list's first attached child scrolls the cards.
                if (rv_namelist.getVisibility() == View.GONE) {
                    iv_tolist.setImageResource(R.mipmap.tocard);
                    rv_namelist.setVisibility(View.VISIBLE);
                    dsv_namelist.setVisibility(View.GONE);
                    rv_namelist.scrollToPosition(dsv_namelist.getCurrentItem());
                    Log.i("zzz", dsv_namelist.getCurrentItem() + "");
                } else {
                    iv_tolist.setImageResource(R.mipmap.tolist);
                    rv_namelist.setVisibility(View.GONE);
                    dsv_namelist.setVisibility(View.VISIBLE);
                    dsv_namelist.scrollToPosition(rv_namelist.getChildAdapterPosition(rv_namelist.getChildAt(0)));
                    Log.i("zzz", rv_namelist.getChildAdapterPosition(rv_namelist.getChildAt(0)) + "");
                }
                break;
            case R.id.iv_nl_back:
                finish();
                break;
            case R.id.syt_getpro_daji:
                // Pro users ignore the button; otherwise mAdShow 0 makes any reward open the
                // high-score list.
                if (!isPro) {
                    TXMD(tag + "_getpro");
                    mAdShow = 0;
                    showAdOrPro();
                }
                break;
        }
    }

    /**
     * Shows a modal loading popup that back and outside taps cannot close. It is skipped when al
     * already holds a showing popup, so it never covers the pro dialog.
     */
    private void showmDialog() {
        if (al != null && al.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_loading, null);
        PopupLayer layer = PopupLayer.create(this);
        layer.cancelableOnKeyBack(false);
        layer.cancelableOnTouchOutside(false);
        layer.contentView(view);
        layer.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        // ARGB colour: black with alpha 0x66 dims the screen behind the popup.
        layer.backgroundColor(0x66000000);
        layer.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return LayerAnimators.createInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return LayerAnimators.createOutAnim(root);
            }
        });
        al = layer;
        al.show();
    }

    /**
     * Two-step swipe guide: tapping the first step shows the second, and tapping the second closes
     * the guide through hidemDialog, which works because the guide is stored in al.
     */
    private void showmGuide() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_guide, null);
        view.findViewById(R.id.iv_hand1).startAnimation(AnimUtil.shakeAnimation(10));
        PopupLayer layer = PopupLayer.create(this);
        layer.cancelableOnTouchOutside(false);
        layer.contentView(view);
        layer.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        layer.backgroundColor(0x66000000);
        layer.onClickViews(new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View clickedView) {
                switch (clickedView.getId()) {
                    case R.id.rl_swipe_1:
                        view.findViewById(R.id.rl_swipe_1).setVisibility(View.GONE);
                        view.findViewById(R.id.rl_swipe_2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.iv_hand2).startAnimation(AnimUtil.scalePictureFormCode(NameListActivity.this));
                        break;
                    case R.id.rl_swipe_2:
                        hidemDialog();
                        break;
                }
            }
        }, R.id.rl_swipe_1, R.id.rl_swipe_2);
        layer.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return LayerAnimators.createInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return LayerAnimators.createOutAnim(root);
            }
        });
        al = layer;
        al.show();
    }

    /**
     * Posts to the UI thread so background code and timer callbacks can call it, and dismisses
     * whatever al currently holds.
     */
    private void hidemDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (al != null && al.isShowing()) {
                    al.dismiss();
                }
            }
        });
    }

    /**
     * Shown when no names match. Closing it stores "isListBack" as true and finishes the activity,
     * the only way out since back and outside taps are disabled.
     */
    private void showErrDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_error, null);
        PopupLayer layer = PopupLayer.create(this);
        layer.cancelableOnKeyBack(false);
        layer.cancelableOnTouchOutside(false);
        layer.contentView(view);
        layer.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        layer.backgroundColor(0x66000000);
        layer.onClick(R.id.iv_error_close, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                PreferenceUtil.put("isListBack", true);
                dialog.dismiss();
                finish();
            }
        });
        layer.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View root) {
                return LayerAnimators.createInAnim(root);
            }

            @Override
            public Animator outAnim(View root) {
                return LayerAnimators.createOutAnim(root);
            }
        });
        layer.show();
    }

}
