/*
 * Builds and shows a list of up to 99 names that score above 80 for a stored birth time, sex and
 * family name, in a card pager and a vertical list whose adapters are given the same data list. On
 * start, resetAll launches getBaZi on a worker thread, which converts the birth time, picks a
 * five-element column, loads and shuffles candidates and hands off to setNameList. setNameList
 * scores candidates in batches of 300 on further threads until subList is full or candidates run
 * out, then returns to the UI thread to bind or refresh the adapters. Users without pro and with
 * ads shown see five names at a time and unlock each further five through a reward video, while
 * buying or restoring pro regenerates and shows the whole list. One PopupLayer field, al, holds
 * whichever loading, pro or guide popup is current.
 */
package com.lb.naming.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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

import popup.layer.core.Direction;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.VerticalAlign;
import popup.layer.core.LayerAnimators;
import popup.layer.core.PopupLayer;
import popup.layer.core.Layer;

public class DajiNameListActivity extends BaseActivity {
    @BindView(R.id.rv_namelist)
    public RecyclerView rv_namelist;
    @BindView(R.id.iv_tolist)
    public ImageView iv_tolist;
    @BindView(R.id.wb)
    public WebView wb;
    @BindView(R.id.syt_getpro_daji)
    public SYTextView syt_getpro_daji;

    @BindView(R.id.dsv_namelist)
    public DiscreteScrollView dsv_namelist;
    /**
     * Card pager adapter; it and listadapter are created once in initDSV over the same list
     * object, and both are later refreshed with the same list through updateMzs.
     */
    public CardAdapter2 adapter;

    public CardAdapter3 listadapter;


    /**
     * Candidate pool from the database, shuffled in getBaZi and drained by setNameList 300 at a
     * time; m being null, or empty together with subList, is what lets resetAll regenerate.
     */
    public List<MingZi> m;
    public SQLiteDatabase db;
    /**
     * Family-name characters found in getBaZi, passed to both adapters, to scoring and to the
     * detail screen.
     */
    public List<Zi> fns = new ArrayList<>();
    /**
     * Names to show, filled by setNameList to at most 99; it is replaced rather than cleared when
     * regenerating.
     */
    public List<MingZi> subList = new ArrayList<>();
    /**
     * Names that scored above 80 but have not yet been moved into subList.
     */
    public List<MingZi> dajiList = new ArrayList<>();

    /**
     * Scored names at 80 or below; they stay here and are scored again together with each new
     * batch.
     */
    public List<MingZi> reflushList = new ArrayList<>();

    public int msize = 0;

    public int mpaddingSize = 0;

    public boolean toPay = false;
    public LunarManager.LunarCalendar lunar;
    /**
     * Initial value from the stored flag; initView and each onStart refine it, treating users for
     * whom ads are not shown as pro too.
     */
    public boolean isPro = PreferenceUtil.getBoolean("pro", false);
    /**
     * Single slot for the current popup; showmDialog only creates a loading popup when the one
     * held here is not showing, and hidemDialog dismisses whatever it holds.
     */
    public PopupLayer al;

    /**
     * True from resetAll until setNameList's final UI step, so a second onStart during a load does
     * not start another.
     */
    public boolean isReq = false;
    public String price = "18";
    public String originalPrice = "36.00";

    /**
     * Visible prefix of subList when names are unlocked five at a time; its size being a multiple
     * of five is what lets the scroll listeners offer another batch.
     */
    public List<MingZi> newSubList = new ArrayList<>();

    /**
     * Toggled by the loading timer: a first timeout shows a retry toast and sets it to 1, the next
     * timeout with it at 1 appends a batch and resets it; a shown reward video also resets it to
     * 0.
     */
    public int mAdError = 0;
    public int mAdShow = 0;

    public String tag = "daji";

    @Override
    public int getLayout() {
        return R.layout.activity_namelist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!isPro) {
            isPro = !CommonUtil.isShowAd();
        }

        if (isPro) {
            syt_getpro_daji.setVisibility(View.GONE);
        }

        Log.e("safaf","isPro="+isPro);
    }

    /**
     * Runs on the worker thread started by resetAll. The stored birth string must hold at least
     * four dot-separated integers, which are passed to solar2lunar in the order they appear; fewer
     * parts or a non-number make the array access or parseInt throw.
     */
    private void getBaZi() {
        Log.i("zzz", "getbaizi:" + System.currentTimeMillis());
        String birth = PreferenceUtil.getString("birth", "1992.08.27.07");
        String fname = PreferenceUtil.getString("fname", "斌");
        String[] birthArray = birth.split("\\.");
        int[] birthInt = new int[4];
        for (int i = 0; i < birthInt.length; i++) {
            birthInt[i] = Integer.parseInt(birthArray[i]);
        }
        LunarManager lunarManager = new LunarManager();
        lunar = lunarManager.solar2lunar(birthInt[0], birthInt[1], birthInt[2], birthInt[3]);
        Log.i("PRO高级版", "获取八字:" + System.currentTimeMillis());
        // The favourable element from the lunar result picks the column with the same index in
        // xiyongdb, e.g. 水 at index 2 selects shui; with no match dbSelect stays 0 and jin is
        // used.
        String[] xiyong = {"金", "木", "水", "火", "土"};
        String[] xiyongdb = {"jin", "mu", "shui", "huo", "tu"};
        int dbSelect = 0;
        for (int i = 0; i < xiyong.length; i++) {
            if (xiyong[i].equals(lunar.getXiYong())) {
                dbSelect = i;
                break;
            }
        }

        // The database stays open after this method; getData or the later branch in setNameList
        // closes it once names are bound.
        db = DBManager.openDatabase(this);
        m = getDataFromDB(db, xiyongdb[dbSelect]);
        Log.i("zzz", "getAllName:" + System.currentTimeMillis());

        // The character dictionary is loaded once and kept in DictionaryUtil.zis for later runs.
        if (DictionaryUtil.zis == null || DictionaryUtil.zis.size() == 0) {
            DictionaryUtil.zis = DictionaryUtil.getMZiFromDB(db);
        }
        List<MingZi> missingList = new ArrayList<>();
        // Each name gets its Zi entries attached; a two-character name needs both characters in
        // the dictionary, a name of any other length is checked on its first character only, and
        // names that fail fall through to missingList.
        for (MingZi mz : m) {
            List<Zi> zis = new ArrayList<>();
            if (mz.getName().length() == 2) {
                Zi firstZi = DictionaryUtil.zis.get(mz.getName().substring(0, 1));
                Zi secondZi = DictionaryUtil.zis.get(mz.getName().substring(1, 2));
                if (firstZi != null) {
                    zis.add(firstZi);
                    if (secondZi != null) {
                        zis.add(secondZi);
                        mz.setZis(zis);
                        continue;
                    }
                }
            } else {
                Zi firstZi = DictionaryUtil.zis.get(mz.getName().substring(0, 1));
                if (firstZi != null) {
                    zis.add(firstZi);
                    mz.setZis(zis);
                    continue;
                }
            }

            missingList.add(mz);

        }
        // Removed after the loop because removing from m inside the for-each over it would throw
        // ConcurrentModificationException.
        m.removeAll(missingList);
        Log.i("PRO高级版", "数量:" + missingList.size());
        // Shuffling makes each regeneration score candidates in a different order, so the 300-name
        // batches, and with them the chosen names, differ between runs.
        Collections.shuffle(m);
        Log.i("zzz", "removeZi:" + System.currentTimeMillis());

        // Only the first one or two characters of the family name are used, looked up in
        // DictionaryUtil.allZis; if no family name is stored, setNameList is not called and no
        // adapters are built.
        if (!TextUtils.isEmpty(fname)) {
            fns.clear();
            fns.add(DictionaryUtil.allZis.get(fname.substring(0, 1)));
            if (fname.length() == 2) {
                fns.add(DictionaryUtil.allZis.get(fname.substring(1, 2)));
            }
            setNameList();
        }
    }

    /**
     * Posted to the UI thread so it can be called from any thread; it dismisses whatever popup al
     * currently holds, not only a loading one.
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is checked; permissionButton, set by the pro dialog,
        // decides whether buy or restore runs after the grant.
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
     * 0 for buy and 1 for restore, set by showProDialog's click handler.
     */
    public int permissionButton;

    /**
     * Stores the pro dialog in al, so while it is showing showmDialog will not put up a loading
     * popup.
     */
    private void showProDialog() {
        al = App.getPro(CommonUtil.getPrice(), CommonUtil.getOriginPrice(), 0, DajiNameListActivity.this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ll_getpro_get:
                                permissionButton = 0;

                                TXMD("list_dj_click_buy");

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

    /**
     * A successful payment calls showGoPro, which regenerates the list as pro.
     */
    private void buy() {
        PayUtil.pay(this, CommonUtil.getPrice(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();

                TXMD("list_dj_success_buy");
                TXMD("summary_pay");
            }
        });
    }


    /**
     * Restoring an earlier purchase ends the same way as buying, through showGoPro.
     */
    private void restore() {
        PayUtil.restorePay(this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();

            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Cancels any pending reward-ad countdown so its onFinish does not touch dialogs or adapters
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        msize = CommonUtil.dpToPx(getResources(), 80);
        mpaddingSize = CommonUtil.dpToPx(getResources(), 10);

        // Re-read on each start so a purchase made while away from this screen shows the full list
        // on return.
        isPro = PreferenceUtil.getBoolean("pro", false);
        if (!isPro) {
            isPro = !CommonUtil.isShowAd();
        }


        // setViewAfter hides the pro button whatever isPro holds.
        setViewAfter();

        // The "newpro" flag empties both lists so resetAll below regenerates the names. subList is
        // replaced, not cleared, because the shown adapters may hold it. The flag is cleared so
        // this happens only once.
        if (PreferenceUtil.getBoolean("newpro", false)) {
            if (subList != null && m != null) {
                subList = new ArrayList<>();
                m.clear();
            }
            PreferenceUtil.put("newpro", false);
        }

        resetAll();

    }

    /**
     * Hides the pro button and sets the list's bottom margin to zero, letting the list reach the
     * bottom of its parent.
     */
    public void setViewAfter() {

        syt_getpro_daji.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rv_namelist.getLayoutParams();
        lp.bottomMargin = 0;
        rv_namelist.setLayoutParams(lp);
    }

    private void resetAll() {
        // Regeneration runs only when nothing has been loaded yet or both lists are empty, and not
        // while a load is running. Otherwise returning to the screen keeps the current names.
        if (!isReq && (m == null || (m.size() == 0 && subList.size() == 0))) {
            // Set before the thread starts, and cleared only in setNameList's final UI step.
            isReq = true;
            showmDialog();

            new Thread() {
                @Override
                public void run() {
                    getBaZi();
                }
            }.start();
        }
    }

    /**
     * Handles back, the view toggle and the pro button; the pro button only opens the unlock
     * dialog for non-pro users.
     */
    @OnClick({R.id.iv_nl_back, R.id.iv_tolist, R.id.syt_getpro_daji})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nl_back:
                finish();
                break;
            case R.id.syt_getpro_daji:
                if (!isPro) {

                    TXMD(tag+"_getpro");

                    mAdShow = 0;
                    loadMore();
                }
                break;
            case R.id.iv_tolist:
                // Switching views keeps the position: going to the list scrolls to the pager's
                // current item, going to cards scrolls to the adapter position of the list's first
                // attached child, which may be partly scrolled off.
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

        }
    }

    /**
     * Runs once, since getData is only reached while adapter is null.
     */
    private void initDSV() {

        /**
         * 首次加载时 subList 为空则提示错误
         */
        if (subList.size() == 0) {
            showErrDialog();
        }

        /**
         * newSubList 先取 subList 的前5个
         */
        if (subList.size() >= 5) {
            for (int i = 0; i < 5; i++) {
                newSubList.add(subList.get(i));
            }
        } else {
            for (int i = 0; i < subList.size(); i++) {
                newSubList.add(subList.get(i));
            }
        }

        /**
         * 如果开通pro 使用全部名字
         * 否则看是否开启广告 开启则分批加载
         * 关闭则加载全部名字
         */
        if (isPro) {
            // Both adapters get the same list object, so appending to it and calling updateMzs
            // keeps pager and list in step.
            adapter = new CardAdapter2(this, subList, fns, isPro, listener);
            listadapter = new CardAdapter3(this, subList, fns, isPro, listener);
        } else {
            if (CommonUtil.isShowAd()) {
                adapter = new CardAdapter2(this, newSubList, fns, isPro, listener);
                listadapter = new CardAdapter3(this, newSubList, fns, isPro, listener);
            } else {
                adapter = new CardAdapter2(this, subList, fns, isPro, listener);
                listadapter = new CardAdapter3(this, subList, fns, isPro, listener);
            }
        }

        // Scroll listeners are added here, once, because initDSV runs once.
        rv_namelist.setLayoutManager(new LinearLayoutManager(this));
        rv_namelist.setAdapter(listadapter);
        dsv_namelist.setAdapter(adapter);
        rv_namelist.addOnScrollListener(scrollListener);
        dsv_namelist.addOnScrollListener(dsvScrollListener);
        dsv_namelist.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.00f)
                .setMinScale(0.9f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build());
    }


    /**
     * Positions index subList directly, which also holds for the partial view because newSubList
     * is filled from the front of subList in order. The label is built from position + 1, e.g.
     * position 0 passes "1" to numberToZis. putLunar needs lunar, which getBaZi has set by then.
     */
    public CollectAdapter.OnRecyclerItemClickListener listener = new CollectAdapter.OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Intent it = new Intent(DajiNameListActivity.this, NameDetailActivity.class);
            it.putExtra("fns", (Serializable) fns);
            it.putExtra("mz", subList.get(position));
            it.putExtra("fanhao", "第" + CommonUtil.numberToZis(position + 1 + "") + "番");
            putLunar(it);
            startActivity(it);
        }
    };

    /**
     * Detects reaching the end of the vertical list so the next batch of five can be offered.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Direction of the last onScrolled call; a downward drag is required, so settling at the
        // end after an upward scroll does not reopen the unlock dialog.
        public boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            boolean canScrollDown = recyclerView.canScrollVertically(1);
            boolean canScrollRight = recyclerView.canScrollHorizontally(1);

            Log.i("zzz", canScrollRight + "," + canScrollDown);

            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滚动时

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的ItemPosition
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = manager.getItemCount();

                // 判断是否滚动到底部，并且是向下滚动
                if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                    //加载更多功能的代码
                    if (newSubList.size() % 5 == 0) {
                        // A size that is a multiple of five means the last batch was full, so more
                        // names may remain; after a short final batch, e.g. a size of 99, the
                        // check fails and no more dialogs appear.
                        Log.e("2001", "onScrollStateChanged: " + totalItemCount);
                        if (!isPro) {
                            if (CommonUtil.isShowAd()) {
                                mAdShow = 1;
                                loadMore();
                            }
                        }

                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy表示垂直滑动的距离  正值表向下  负值表向上
            isSlidingToLast = dy > 0; //是否向下滑动
        }
    };



    /**
     * Same end-of-list rule for the card pager, using the current item instead of the last fully
     * visible row.
     */
    public RecyclerView.OnScrollListener dsvScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e("2001", "newState: " + newState);
            Log.e("2001", "onScrollStateChanged: " + dsv_namelist.getCurrentItem());

            /**
             * 用最后一个Item 来做判断
             */

            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && dsv_namelist.getCurrentItem() == newSubList.size() - 1) {
                if (newSubList.size() % 5 == 0) {
                    if (!isPro) {
                        if (CommonUtil.isShowAd()) {
                            mAdShow = 1;
                            loadMore();
                        }
                    }
                }
            }

        }
    };

    /**
     * Kept so loadMore can refuse to open a second unlock dialog while one is showing.
     */
    public PopupLayer adAnyLayer = null;

    /**
     * Opens the unlock dialog: one button leads to the pro purchase, the other to a reward video
     * that appends the next five names.
     */
    private void loadMore() {
        if (adAnyLayer == null || !adAnyLayer.isShowing()) {
            adAnyLayer = PopupLayer.create(this);
        } else {
            return;
        }

        adAnyLayer.contentLayout(R.layout.dialog_get_dj);
        adAnyLayer.backgroundColor(ContextCompat.getColor(this, R.color.bg_dialog2));
        adAnyLayer.cancelableOnTouchOutside(false);
        adAnyLayer.onClickToDismiss(R.id.iv_score_close);
        adAnyLayer.onClick(R.id.syt_score, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                //show pro
                showProDialog();

            }
        });
        adAnyLayer.onClick(R.id.syt_feedback, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                showmDialog();
                // The 4000 ms timer is the wait for the ad to appear; onShowRewardVideo cancels
                // it, so onFinish runs only when no ad was shown in time. Ticks only log.
                countDownTimer = new CountDownTimer(4000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.e("1910", "l: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        hidemDialog();
                        if (mAdError == 1) {
                            /**
                             * 设置加载index 也就是当前 rv 的 size
                             */
                            mAdError = 0;
                            // Same append as in onCloseRewardVideo: with 99 names and 10 shown it
                            // adds indices 10 to 14; with 5 or fewer remaining it adds them all,
                            // e.g. 95 shown becomes 99.
                            int index = newSubList.size();
                            if ((subList.size() - newSubList.size()) > 5) {
                                for (int i = newSubList.size(); i < index + 5; i++) {
                                    newSubList.add(subList.get(i));
                                }
                            } else {
                                for (int i = newSubList.size(); i < subList.size(); i++) {
                                    newSubList.add(subList.get(i));
                                }
                            }
                            listadapter.updateMzs(newSubList);
                            adapter.updateMzs(newSubList);
                        } else {
                            Toast.makeText(DajiNameListActivity.this,
                                    "数据异常，请重试！", Toast.LENGTH_SHORT).show();
                            mAdError = 1;
                        }
                    }

                };
                countDownTimer.start();
                // The reward video is requested right after the timer starts, so whichever comes
                // first decides the path: a shown ad cancels the timer, a timeout runs onFinish.
                BFYAdMethod.showRewardVideoAd(DajiNameListActivity.this, true,
                        CommonUtil.getAdServer(),
                        CommonUtil.getAdJson(), new RewardVideoAdCallBack() {
                            @Override
                            public void onErrorRewardVideo(boolean isEarnedReward, String returnMsg, int returnRet, boolean isTimeout) {

                            }

                            @Override
                            public void onGetReward(boolean isEarnedReward, int rewardIndex, String rewardName, int rewardAmount, String userId) {

                            }

                            @Override
                            public void onCloseRewardVideo(boolean rewardVerify) {
                                /**
                                 * 设置加载index 也就是当前 rv 的 size
                                 */
                                int index = newSubList.size();
                                // Closing the video appends the next batch whatever rewardVerify
                                // holds; e.g. 5 shown of 99 becomes 10, then both adapters are
                                // refreshed with the same list.
                                if ((subList.size() - newSubList.size()) > 5) {
                                    for (int i = newSubList.size(); i < index + 5; i++) {
                                        newSubList.add(subList.get(i));
                                    }
                                } else {
                                    for (int i = newSubList.size(); i < subList.size(); i++) {
                                        newSubList.add(subList.get(i));
                                    }
                                }
                                listadapter.updateMzs(newSubList);
                                adapter.updateMzs(newSubList);
                            }

                            @Override
                            public void onShowRewardVideo() {
                                // Counts shown reward videos in the home_pro preference and clears
                                // mAdError, so the next timeout starts from the toast again.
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
     * Created for each reward attempt in loadMore; onDestroy and onShowRewardVideo cancel it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Called from setNameList's UI step on the first fill; the database opened in getBaZi is no
     * longer needed once the names are scored.
     */
    public void getData() {
        initDSV();
        db.close();
    }

    /**
     * Marks the user as pro, in preferences and in memory, then empties subList and m so
     * resetAll's condition holds and the full list is regenerated without the five-name limit.
     */
    private void showGoPro() {
        if (al != null && al.isShowing()) {
            al.dismiss();
        }
        al = App.getProShow(DajiNameListActivity.this);
        hidemDialog();
        PreferenceUtil.put("pro", true);
        isPro = true;

        //重新查询
        subList = new ArrayList<>();
        m.clear();
        resetAll();

        setViewAfter();
    }

    /**
     * Fills subList up to 99 from dajiList, refilling dajiList in scored batches until subList is
     * full or m runs out. Each round starts a new thread that calls this method again, so rounds
     * run one after another. E.g. round one: 99 slots, dajiList empty, so 300 names are scored; if
     * 40 pass, round two adds those 40, leaving 59 slots.
     */
    private void setNameList() {

        final List<MingZi> linshiList = new ArrayList<>();
        //看还能添几个名字
        int slotsLeft = 99 - subList.size();
        boolean toFind = false;
        // Enough high scorers: move exactly slotsLeft of them and stop; the rest stay in dajiList.
        // When subList already holds 99, slotsLeft is 0 and nothing moves.
        if (dajiList.size() >= slotsLeft) {
            subList.addAll(dajiList.subList(0, slotsLeft));
            dajiList.subList(0, slotsLeft).clear();
        } else {
            // Not enough: take them all, and score more only if candidates remain; otherwise the
            // list ends shorter than 99.
            if (m.size() != 0) {
                subList.addAll(dajiList);
                toFind = true;
                dajiList.clear();
            } else {
                subList.addAll(dajiList);
                dajiList.clear();
            }
        }

        if (toFind) {
            new Thread() {
                @Override
                public void run() {
                    /**
                     * 继续找大吉名字
                     * 1、从候选名字中取出最多300个
                     * 2、对取出的名字打分
                     * 3、分数大于80的加入大吉列表，再次筛选
                     */

                    Log.i("zzz", "start:" + System.currentTimeMillis());
                    if (m.size() > 300) {
                        linshiList.clear();
                        linshiList.addAll(m.subList(0, 300));
                        reflushList.addAll(linshiList);
                        m.removeAll(linshiList);
                        linshiList.clear();
                    } else {
                        reflushList.addAll(m);
                        m.clear();
                    }

                    // countScore gets the whole reflushList, so names that failed earlier rounds
                    // are scored again along with the new batch.
                    DictionaryUtil.countScore(fns, reflushList);
                    //拿出 大吉列表
                    for (MingZi mz : reflushList) {
                        if (mz.getSorce() > 80) {
                            linshiList.add(mz);
                        }
                    }
                    // Passing names leave reflushList so a later round cannot add them to dajiList
                    // a second time.
                    reflushList.removeAll(linshiList);

                    dajiList.addAll(linshiList);
                    setNameList();
                }
            }.start();
        } else {
            Log.i("zzz", "end:" + System.currentTimeMillis());
            //刷新页面
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first completed fill has no adapters yet, so they are built here and the
                    // database is closed. Later fills, which follow a purchase, close the database
                    // and bind the existing adapters to the whole new subList after a 500 ms delay.
                    isReq = false;
                    if (adapter == null) {
                        hidemDialog();
                        getData();
                    } else {
                        db.close();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hidemDialog();
                                adapter.updateMzs(subList);
                                listadapter.updateMzs(subList);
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
     * Builds the solar text from year, month, day and time, the lunar text from the lunar fields,
     * and passes the other chart values through unchanged.
     */
    private void putLunar(Intent intent) {
        Log.i("PRO高级版", lunar.toString());
        intent.putExtra("rq", lunar.getYear() + "年" + lunar.getMonth() + "月" + lunar.getDay() + "日" + lunar.getTime() + "点");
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
        intent.putExtra("sx", lunar.getZodiac());
    }

    /**
     * Does nothing while al holds a showing popup, so it never stacks on the pro dialog or another
     * loading popup; back key and outside touch cannot close it, only code that dismisses al, such
     * as hidemDialog.
     */
    private void showmDialog() {
        if (al == null || !al.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_loading, null);
            PopupLayer dialog = PopupLayer.create(DajiNameListActivity.this);
            dialog.cancelableOnKeyBack(false);
            dialog.cancelableOnTouchOutside(false);
            dialog.contentView(view);
            dialog.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
            dialog.backgroundColor(Color.argb(102, 0, 0, 0));
            dialog.animator(new Layer.AnimatorCreator() {
                @Override
                public Animator inAnim(View target) {
                    return LayerAnimators.createInAnim(target);
                }

                @Override
                public Animator outAnim(View target) {
                    return LayerAnimators.createOutAnim(target);
                }
            });
            al = dialog;
            al.show();
        }
    }


    /**
     * Shown when scoring found no names; its close button stores isListBack as true and finishes
     * the activity. It is not stored in al, so hidemDialog does not close it.
     */
    private void showErrDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_error, null);
        PopupLayer dialog = PopupLayer.create(DajiNameListActivity.this);
        dialog.cancelableOnKeyBack(false);
        dialog.cancelableOnTouchOutside(false);
        dialog.contentView(view);
        dialog.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        dialog.backgroundColor(Color.argb(102, 0, 0, 0));
        dialog.onClick(R.id.iv_error_close, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer popupLayer, View v) {
                PreferenceUtil.put("isListBack", true);
                popupLayer.dismiss();
                finish();
            }
        });
        dialog.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return LayerAnimators.createInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return LayerAnimators.createOutAnim(target);
            }
        });
        dialog.show();

    }

    /**
     * Two-step guide stored in al; tapping the first step reveals the second with its animation,
     * and tapping the second dismisses the guide through hidemDialog.
     */
    private void showmGuide() {
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_guide, null);
        view.findViewById(R.id.iv_hand1).startAnimation(AnimUtil.shakeAnimation(10));
        PopupLayer guide = PopupLayer.create(DajiNameListActivity.this);
        guide.cancelableOnTouchOutside(false);
        guide.contentView(view);
        guide.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        guide.backgroundColor(Color.argb(102, 0, 0, 0));
        guide.onClickViews(new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer popupLayer, View v) {
                switch (v.getId()) {
                    case R.id.rl_swipe_1:
                        // 第一步引导结束，显示第二步
                        view.findViewById(R.id.rl_swipe_1).setVisibility(View.GONE);
                        view.findViewById(R.id.rl_swipe_2).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.iv_hand2)
                                .startAnimation(AnimUtil.scalePictureFormCode(DajiNameListActivity.this));
                        break;
                    case R.id.rl_swipe_2:
                        hidemDialog();
                        break;
                    default:
                        break;
                }
            }
        }, R.id.rl_swipe_1, R.id.rl_swipe_2);
        guide.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return LayerAnimators.createInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return LayerAnimators.createOutAnim(target);
            }
        });
        al = guide;
        al.show();
    }

    /**
     * Selects names for the stored count (default 1) and sex (default 0) whose column named by
     * xiyong is 1, capped at 20000 rows. Columns are read by position: 0, 2 and 3 as ints, 1 as
     * the name and 4 to 8 into a five-int array, so a reordered table would shift these values.
     */
    public List<MingZi> getDataFromDB(SQLiteDatabase db, String xiyong) {
        int sex = PreferenceUtil.getInt("sex", 0);
        Cursor cursor = db.rawQuery("select * from mingzi where count=" + PreferenceUtil.getInt("count", 1) + " and " + xiyong + "=1 and sex=" + sex + " limit 20000", null);
        List<MingZi> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(new MingZi(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), new int[]{cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8)}));
        }
        cursor.close();
        return names;
    }


    public void TXMD(String event){
    }

}
