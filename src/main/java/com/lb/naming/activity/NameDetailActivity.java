/*
 * Builds the detail screen for one candidate name from data passed in the launching Intent: the
 * chosen given name, the surname characters and a precomputed birth chart. initView runs the init
 * methods in a fixed order; initZHFX must come first because it loads mz and fns and builds
 * allName, which initBaZi (through initSX), initWuGe and initCollect all read. The content is
 * split into four sections (character analysis, birth chart with a five-element radar, zodiac fit,
 * five-grid strokes), and a radio group shows one at a time. Favourites are stored in preferences
 * as a separator-joined list plus one key per name. Non-pro users can reach a purchase dialog or a
 * reward-video path; a completed purchase or restore stores the "pro" flag and opens
 * DajiNameListActivity.
 */
package com.lb.naming.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.lb.naming.R;
import com.lb.naming.application.App;
import com.lb.naming.base.BaseActivity;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.view.PWHTextView;
import com.lb.naming.view.RadarView;
import com.lb.naming.view.SYTextView;

import java.util.ArrayList;
import java.util.List;

import popup.layer.core.Direction;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.Layer;
import popup.layer.core.LayerAnimators;
import popup.layer.core.PopupLayer;
import popup.layer.core.VerticalAlign;

public class NameDetailActivity extends BaseActivity {
    /**
     * Surname characters from the "fns" extra. initWuGe handles a size of 2 and treats any other
     * size as a single character.
     */
    public List<Zi> fns;
    /**
     * The given name from the "mz" extra. Its characters, score, sex and five grid numbers (getWg,
     * indices 0 to 4) feed every section of the screen.
     */
    public MingZi mz;
    @BindView(R.id.scroll_main)
    public NestedScrollView scroll_main;
    @BindView(R.id.rl_head)
    public RelativeLayout rl_head;
    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;
    @BindView(R.id.pwhtv_name)
    public PWHTextView pwhtv_name;
    @BindView(R.id.pwhtv_name2)
    public PWHTextView pwhtv_name2;
    @BindView(R.id.wv_detail)
    public WebView wb;
    /**
     * The tab bar. It is moved between rl_group_old (inside the scrolling content) and rl_group
     * (in the fixed header) by the scroll listener in initView.
     */
    @BindView(R.id.rg_group)
    public RadioGroup rg_group;
    @BindView(R.id.rl_group)
    public RelativeLayout rl_group;
    @BindView(R.id.rl_group_old)
    public RelativeLayout rl_group_old;
    @BindView(R.id.rly_detail)
    public RelativeLayout rly_detail;
    @BindView(R.id.ll_zhfx)
    public LinearLayout ll_zhfx;
    @BindView(R.id.ll_bzml)
    public LinearLayout ll_bzml;
    @BindView(R.id.ll_sxxj)
    public LinearLayout ll_sxxj;
    @BindView(R.id.ll_wgsl)
    public LinearLayout ll_wgsl;
    /**
     * Tapping this opens the pro purchase dialog. setLayoutShow hides it on every tab change.
     */
    @BindView(R.id.ll_lock)
    public LinearLayout ll_lock;
    @BindView(R.id.syt_sx_sx)
    public SYTextView syt_sx_sx;
    @BindView(R.id.syt_fanhao)
    public SYTextView syt_fanhao;
    @BindView(R.id.ll_mzjx)
    public LinearLayout ll_mzjx;
    @BindView(R.id.ll_cymj)
    public LinearLayout ll_cymj;
    @BindView(R.id.ll_sxjy)
    public LinearLayout ll_sxjy;
    @BindView(R.id.ll_sxxy)
    public LinearLayout ll_sxxy;
    @BindView(R.id.tv_sxjy)
    public TextView tv_sxjy;
    @BindView(R.id.tv_sxxy)
    public TextView tv_sxxy;
    @BindView(R.id.ll_mzyl)
    public LinearLayout ll_mzyl;
    @BindView(R.id.iv_sx)
    public ImageView iv_sx;
    /**
     * A template row. Its layout params and text colours are copied onto every TextView this class
     * adds at runtime, so those rows look the same as the layout's own item.
     */
    @BindView(R.id.tv_item)
    public TextView tv_item;
    @BindView(R.id.ll_mzzx)
    public LinearLayout ll_mzzx;
    @BindView(R.id.tv_jixiong)
    public TextView tv_jixiong;
    @BindView(R.id.iv_detail_love)
    public ImageView iv_detail_love;
    @BindView(R.id.iv_detail_get_dj)
    public ImageView iv_detail_get_dj;
    @BindView(R.id.radarview)
    public RadarView radarview;
    /**
     * The purchase popup most recently built by the ll_lock click or showProDialog. showGoPro
     * dismisses it after a successful payment or restore.
     */
    public PopupLayer al;
    @BindView(R.id.tv_pro_tips)
    public TextView tv_pro_tips;
    /**
     * True while the tab bar sits in the fixed header. It makes the scroll listener re-parent the
     * bar only when the 105dp threshold is crossed, not on every scroll event.
     */
    public boolean isShow = false;
    //名字解析
    public List<String> mzjx = new ArrayList<>();
    //成语释义
    public List<String> cymj = new ArrayList<>();
    //字形结构
    public List<String> mzzx = new ArrayList<>();
    //全名
    public String allName = "", fanhao = "", rq = "";
    //是否是VIP
    public boolean isPro = PreferenceUtil.getBoolean("pro", false);
    public boolean toPay = false;
    public boolean isReq = false;
    public String price = "18";
    public String originalPrice = "36.00";

    /**
     * Four-second fallback for the reward-video path. It is cancelled when the ad starts showing
     * or when the activity is destroyed.
     */
    public CountDownTimer countDownTimer;
    /**
     * Holds 0 or 1 and counts timeouts of the reward-video timer. The first timeout shows a retry
     * toast and sets it to 1; a second timeout in a row grants the unlock anyway. The ad actually
     * showing resets it to 0.
     */
    public int mAdError = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_name_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Docks the tab bar in the header once the content has scrolled past 105dp and puts it
        // back when scrolled above that. Header and top bar visibility swap at the same time.
        scroll_main.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > CommonUtil.dpToPx(getResources(), 105)) {
                    if (!isShow) {
                        // removeView must come before addView, because Android throws when adding
                        // a view that still has a parent.
                        rl_group_old.removeView(rg_group);
                        rl_group.addView(rg_group);
                        rl_group_old.setVisibility(View.INVISIBLE);
                        rl_head.setVisibility(View.VISIBLE);
                        rl_top.setVisibility(View.INVISIBLE);
                        isShow = true;
                    }
                } else {
                    if (isShow) {
                        rl_group.removeView(rg_group);
                        rl_group_old.addView(rg_group);
                        rl_group_old.setVisibility(View.VISIBLE);
                        rl_head.setVisibility(View.INVISIBLE);
                        rl_top.setVisibility(View.VISIBLE);
                        isShow = false;
                    }
                }
            }
        });
        // The unlock button shows only for non-pro users, and only when CommonUtil.isShowAd()
        // allows ads.
        iv_detail_get_dj.setVisibility(isPro ? View.GONE : (CommonUtil.isShowAd() ? View.VISIBLE : View.GONE));

        // Order matters. initZHFX sets mz, fns and allName, and the calls after it read them.
        initZHFX();
        initBaZi();
        initWuGe();
        setLayout();
        initCollect();
    }

    /**
     * Sets the heart icon from the stored favourites. It depends on allName, so it must run after
     * initZHFX.
     */
    private void initCollect() {
        // The filled heart appears when allName is one of the entries in the stored "collect" string.
        iv_detail_love.setImageDrawable(("、" + PreferenceUtil.getString("collect", "")).indexOf("、" + allName + "、") >= 0 ? getResources().getDrawable(R.mipmap.detail_love) : getResources().getDrawable(R.mipmap.detail_love_n));
    }

    /**
     * Fills the five-grid tab: the stroke table for surname and given name, then a title, a
     * good/neutral/bad icon, a meaning and an explanation for each of the five grid numbers.
     */
    private void initWuGe() {
        // With a two-character surname both rows show a character and its stroke count. With one
        // character, the first row shows the literal "1" and the character moves to the second
        // row.
        if (fns.size() == 2) {
            ((TextView) findViewById(R.id.syt_wg_0)).setText(fns.get(0).getName() + "       " + fns.get(0).getBiHua());
            ((TextView) findViewById(R.id.syt_wg_1)).setText(fns.get(1).getName() + "       " + fns.get(1).getBiHua());
        } else {
            ((TextView) findViewById(R.id.syt_wg_0)).setText("1");
            ((TextView) findViewById(R.id.syt_wg_1)).setText(fns.get(0).getName() + "       " + fns.get(0).getBiHua());
        }
        // The single-character given name mirrors the surname case. The character goes in syt_wg_2
        // and the literal "1" goes in the last slot, syt_wg_3.
        if (mz.getZis().size() == 2) {
            ((TextView) findViewById(R.id.syt_wg_2)).setText(mz.getZis().get(0).getName() + "       " + mz.getZis().get(0).getBiHua());
            ((TextView) findViewById(R.id.syt_wg_3)).setText(mz.getZis().get(1).getName() + "       " + mz.getZis().get(1).getBiHua());
        } else {
            ((TextView) findViewById(R.id.syt_wg_3)).setText("1");
            ((TextView) findViewById(R.id.syt_wg_2)).setText(mz.getZis().get(0).getName() + "       " + mz.getZis().get(0).getBiHua());
        }
        ((SYTextView) findViewById(R.id.syt_tg)).setText("天格 " + mz.getWg()[0]);
        ((SYTextView) findViewById(R.id.syt_rg)).setText("人格 " + mz.getWg()[1]);
        ((SYTextView) findViewById(R.id.syt_dg)).setText("地格 " + mz.getWg()[2]);
        ((SYTextView) findViewById(R.id.syt_zg)).setText("总格 " + mz.getWg()[3]);
        ((SYTextView) findViewById(R.id.syt_wg)).setText("外格 " + mz.getWg()[4]);

        // The five title views whose icon and colour depend on the grid's category.
        SYTextView syt_t_tg = findViewById(R.id.syt_t_tg);
        SYTextView syt_t_rg = findViewById(R.id.syt_t_rg);
        SYTextView syt_t_dg = findViewById(R.id.syt_t_dg);
        SYTextView syt_t_zg = findViewById(R.id.syt_t_zg);
        SYTextView syt_t_wg = findViewById(R.id.syt_t_wg);
        // The icons get explicit 24dp square bounds because setCompoundDrawables draws nothing for
        // a drawable whose bounds were never set.
        Drawable ji = getResources().getDrawable(R.mipmap.wg_ji);
        ji.setBounds(0, 0, CommonUtil.dpToPx(getResources(), 24), CommonUtil.dpToPx(getResources(), 24));
        Drawable ping = getResources().getDrawable(R.mipmap.wg_ping);
        ping.setBounds(0, 0, CommonUtil.dpToPx(getResources(), 24), CommonUtil.dpToPx(getResources(), 24));
        Drawable xiong = getResources().getDrawable(R.mipmap.wg_xiong);
        xiong.setBounds(0, 0, CommonUtil.dpToPx(getResources(), 24), CommonUtil.dpToPx(getResources(), 24));

        // The table row is (grid - 1) % 80, so grid 1 and grid 81 both map to row 0 and grid 82
        // maps to row 1. Java's % keeps the sign, so every grid value must be at least 1. Column 0
        // gives the title text and column 2 decides the category.
        syt_t_tg.setText("天格：" + mz.getWg()[0] + " " + DictionaryUtil.wuge[(mz.getWg()[0] - 1) % 80][0]);
        // "半" is tested before "吉", so an entry containing both is shown as neutral (ping icon,
        // amber). Only entries with "吉" and no "半" get the red ji style, and everything else gets
        // the blue xiong style.
        if (DictionaryUtil.wuge[(mz.getWg()[0] - 1) % 80][2].indexOf("半") != -1) {
            syt_t_tg.setCompoundDrawables(ping, null, null, null);
            syt_t_tg.setTextColor(0xffe9b350);
        } else if (DictionaryUtil.wuge[(mz.getWg()[0] - 1) % 80][2].indexOf("吉") != -1) {
            syt_t_tg.setCompoundDrawables(ji, null, null, null);
            syt_t_tg.setTextColor(0xffe75c4e);
        } else {
            syt_t_tg.setCompoundDrawables(xiong, null, null, null);
            syt_t_tg.setTextColor(0xff7fa7ea);
        }

        // Same lookup and colouring for grid index 1. The next three blocks repeat it for indices
        // 2, 3 and 4.
        syt_t_rg.setText("人格：" + mz.getWg()[1] + " " + DictionaryUtil.wuge[(mz.getWg()[1] - 1) % 80][0]);
        if (DictionaryUtil.wuge[(mz.getWg()[1] - 1) % 80][2].indexOf("半") != -1) {
            syt_t_rg.setCompoundDrawables(ping, null, null, null);
            syt_t_rg.setTextColor(0xffe9b350);
        } else if (DictionaryUtil.wuge[(mz.getWg()[1] - 1) % 80][2].indexOf("吉") != -1) {
            syt_t_rg.setCompoundDrawables(ji, null, null, null);
            syt_t_rg.setTextColor(0xffe75c4e);
        } else {
            syt_t_rg.setCompoundDrawables(xiong, null, null, null);
            syt_t_rg.setTextColor(0xff7fa7ea);
        }

        syt_t_dg.setText("地格：" + mz.getWg()[2] + " " + DictionaryUtil.wuge[(mz.getWg()[2] - 1) % 80][0]);
        if (DictionaryUtil.wuge[(mz.getWg()[2] - 1) % 80][2].indexOf("半") != -1) {
            syt_t_dg.setCompoundDrawables(ping, null, null, null);
            syt_t_dg.setTextColor(0xffe9b350);
        } else if (DictionaryUtil.wuge[(mz.getWg()[2] - 1) % 80][2].indexOf("吉") != -1) {
            syt_t_dg.setCompoundDrawables(ji, null, null, null);
            syt_t_dg.setTextColor(0xffe75c4e);
        } else {
            syt_t_dg.setCompoundDrawables(xiong, null, null, null);
            syt_t_dg.setTextColor(0xff7fa7ea);
        }

        syt_t_zg.setText("总格：" + mz.getWg()[3] + " " + DictionaryUtil.wuge[(mz.getWg()[3] - 1) % 80][0]);
        if (DictionaryUtil.wuge[(mz.getWg()[3] - 1) % 80][2].indexOf("半") != -1) {
            syt_t_zg.setCompoundDrawables(ping, null, null, null);
            syt_t_zg.setTextColor(0xffe9b350);
        } else if (DictionaryUtil.wuge[(mz.getWg()[3] - 1) % 80][2].indexOf("吉") != -1) {
            syt_t_zg.setCompoundDrawables(ji, null, null, null);
            syt_t_zg.setTextColor(0xffe75c4e);
        } else {
            syt_t_zg.setCompoundDrawables(xiong, null, null, null);
            syt_t_zg.setTextColor(0xff7fa7ea);
        }

        syt_t_wg.setText("外格：" + mz.getWg()[4] + " " + DictionaryUtil.wuge[(mz.getWg()[4] - 1) % 80][0]);
        if (DictionaryUtil.wuge[(mz.getWg()[4] - 1) % 80][2].indexOf("半") != -1) {
            syt_t_wg.setCompoundDrawables(ping, null, null, null);
            syt_t_wg.setTextColor(0xffe9b350);
        } else if (DictionaryUtil.wuge[(mz.getWg()[4] - 1) % 80][2].indexOf("吉") != -1) {
            syt_t_wg.setCompoundDrawables(ji, null, null, null);
            syt_t_wg.setTextColor(0xffe75c4e);
        } else {
            syt_t_wg.setCompoundDrawables(xiong, null, null, null);
            syt_t_wg.setTextColor(0xff7fa7ea);
        }

        ((TextView) findViewById(R.id.tv_h_tg)).setText(Html.fromHtml("【含义】 " + DictionaryUtil.wuge[(mz.getWg()[0] - 1) % 80][1]));
        ((TextView) findViewById(R.id.tv_h_rg)).setText(Html.fromHtml("【含义】 " + DictionaryUtil.wuge[(mz.getWg()[1] - 1) % 80][1]));
        ((TextView) findViewById(R.id.tv_h_dg)).setText(Html.fromHtml("【含义】 " + DictionaryUtil.wuge[(mz.getWg()[2] - 1) % 80][1]));
        ((TextView) findViewById(R.id.tv_h_zg)).setText(Html.fromHtml("【含义】 " + DictionaryUtil.wuge[(mz.getWg()[3] - 1) % 80][1]));
        ((TextView) findViewById(R.id.tv_h_wg)).setText(Html.fromHtml("【含义】 " + DictionaryUtil.wuge[(mz.getWg()[4] - 1) % 80][1]));

        ((TextView) findViewById(R.id.tv_s_tg)).setText(Html.fromHtml("【解释】 " + DictionaryUtil.wuge[(mz.getWg()[0] - 1) % 80][3] + "。" + DictionaryUtil.wuge[(mz.getWg()[0] - 1) % 80][4] + "。" + DictionaryUtil.wuge[(mz.getWg()[0] - 1) % 80][5] + "。" + DictionaryUtil.wuge[(mz.getWg()[0] - 1) % 80][6]));
        ((TextView) findViewById(R.id.tv_s_rg)).setText(Html.fromHtml("【解释】 " + DictionaryUtil.wuge[(mz.getWg()[1] - 1) % 80][3] + "。" + DictionaryUtil.wuge[(mz.getWg()[1] - 1) % 80][4] + "。" + DictionaryUtil.wuge[(mz.getWg()[1] - 1) % 80][5] + "。" + DictionaryUtil.wuge[(mz.getWg()[1] - 1) % 80][6]));
        ((TextView) findViewById(R.id.tv_s_dg)).setText(Html.fromHtml("【解释】 " + DictionaryUtil.wuge[(mz.getWg()[2] - 1) % 80][3] + "。" + DictionaryUtil.wuge[(mz.getWg()[2] - 1) % 80][4] + "。" + DictionaryUtil.wuge[(mz.getWg()[2] - 1) % 80][5] + "。" + DictionaryUtil.wuge[(mz.getWg()[2] - 1) % 80][6]));
        ((TextView) findViewById(R.id.tv_s_zg)).setText(Html.fromHtml("【解释】 " + DictionaryUtil.wuge[(mz.getWg()[3] - 1) % 80][3] + "。" + DictionaryUtil.wuge[(mz.getWg()[3] - 1) % 80][4] + "。" + DictionaryUtil.wuge[(mz.getWg()[3] - 1) % 80][5] + "。" + DictionaryUtil.wuge[(mz.getWg()[3] - 1) % 80][6]));
        ((TextView) findViewById(R.id.tv_s_wg)).setText(Html.fromHtml("【解释】 " + DictionaryUtil.wuge[(mz.getWg()[4] - 1) % 80][3] + "。" + DictionaryUtil.wuge[(mz.getWg()[4] - 1) % 80][4] + "。" + DictionaryUtil.wuge[(mz.getWg()[4] - 1) % 80][5] + "。" + DictionaryUtil.wuge[(mz.getWg()[4] - 1) % 80][6]));
    }


    /**
     * One handler for the back, share, favourite, unlock and lock views. ButterKnife routes their
     * clicks here.
     */
    @OnClick({R.id.iv_detail_back, R.id.iv_detail_share, R.id.iv_detail_love, R.id.iv_detail_get_dj, R.id.ll_lock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.iv_detail_share:
                BFYMethod.share(this);
                break;
            case R.id.iv_detail_love:
                // "collect" holds every favourite name, each followed by "、", and membership looks
                // for the whole entry between two "、". Each favourite also has its own key, named
                // allName, whose value is rq_score_sex_fanhao. Adding writes both entries and
                // removing deletes both.
                String cm = PreferenceUtil.getString("collect", "");
                // Removal trace with cm = "张_伟、李_明、" and allName = "张_伟": prefixing gives
                // "、张_伟、李_明、". Replacing "、张_伟、" with "、" gives "、李_明、", and substring(1) leaves
                // "李_明、". The added leading separator lets the first entry match the same pattern
                // as the others.
                if (("、" + cm).indexOf("、" + allName + "、") >= 0) {
                    PreferenceUtil.remove(allName);
                    PreferenceUtil.put("collect", ("、" + cm).replace("、" + allName + "、", "、").substring(1));
                    iv_detail_love.setImageDrawable(getResources().getDrawable(R.mipmap.detail_love_n));
                    Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    // Each new entry is appended with a trailing "、", which keeps the list in the
                    // format the membership test expects.
                    cm += allName + "、";
                    PreferenceUtil.put(allName, rq + "_" + mz.getSorce() + "_" + mz.getSex() + "_" + fanhao);
                    PreferenceUtil.put("collect", cm);
                    iv_detail_love.setImageDrawable(getResources().getDrawable(R.mipmap.detail_love));
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_detail_get_dj:
                // Pro users never get the ad-or-pro dialog, even if the button is somehow visible.
                if (!isPro) {
                    showAdOrPro();
                }
                break;
            case R.id.ll_lock:
                // Records the lock tag, then builds the purchase popup with mode 2; showProDialog
                // uses mode 0 for the same popup. Buying sets permissionButton to 0 and restoring
                // sets it to 1, so onRequestPermissionsResult can retry the same action.
                TXMD(tag);
                al = App.getPro(CommonUtil.getPrice(), CommonUtil.getOriginPrice(), 2, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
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
                break;
        }
    }

    /**
     * Connects the tab bar to setLayoutShow, so each checked radio shows its own section.
     */
    private void setLayout() {
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setLayoutShow(checkedId);
            }
        });
    }

    /**
     * Shows exactly one of the four sections for radio1 to radio4. Any other id leaves the current
     * visibility as it is.
     */
    private void setLayoutShow(int checkedId) {
        // Resetting the scroll to the top also triggers the scroll listener at scrollY 0, which
        // puts the tab bar back into the content if it was docked.
        scroll_main.scrollTo(0, 0);
        ll_lock.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.radio1:
                ll_zhfx.setVisibility(View.VISIBLE);
                ll_bzml.setVisibility(View.GONE);
                ll_sxxj.setVisibility(View.GONE);
                ll_wgsl.setVisibility(View.GONE);
                break;
            case R.id.radio2:
                ll_zhfx.setVisibility(View.GONE);
                ll_bzml.setVisibility(View.VISIBLE);
                ll_sxxj.setVisibility(View.GONE);
                ll_wgsl.setVisibility(View.GONE);
                break;
            case R.id.radio3:
                ll_zhfx.setVisibility(View.GONE);
                ll_bzml.setVisibility(View.GONE);
                ll_sxxj.setVisibility(View.VISIBLE);
                ll_wgsl.setVisibility(View.GONE);
                break;
            case R.id.radio4:
                ll_zhfx.setVisibility(View.GONE);
                ll_bzml.setVisibility(View.GONE);
                ll_sxxj.setVisibility(View.GONE);
                ll_wgsl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Loads mz and fns from the Intent, builds allName as the surname characters, "_" and the
     * given name (for example "张_伟"), and adds the per-character description, idiom and structure
     * rows plus the closing tone sentence.
     */
    private void initZHFX() {
        Intent intent = getIntent();
        mz = (MingZi) intent.getSerializableExtra("mz");
        fns = (List<Zi>) intent.getSerializableExtra("fns");
        String sds = "";
        // Surname tones go into sds first and the given-name tones are appended in the loop below,
        // so the sentence lists tones in reading order. Each tone is the DictionaryUtil.sds entry
        // indexed by the character's getShengDiao().
        for (Zi z : fns) {
            allName += z.getName();
            sds += DictionaryUtil.sds[z.getShengDiao()] + "、";
        }
        allName += "_" + mz.getName();
        // When any of the three is null, the name header, per-character rows and tone sentence are
        // not built.
        if (mz == null || fns == null || mz.getZis() == null)
            return;
        setName(fns, mz);
        // Prefixes the tone list with the full name without the separator. For "张_伟" the text
        // begins "张伟声调为", followed by the collected tones.
        sds = allName.replace("_", "") + "声调为" + sds;
        // All rows added below share this one LayoutParams object taken from tv_item.
        LinearLayout.LayoutParams lp_lin = (LinearLayout.LayoutParams) tv_item.getLayoutParams();
        for (int i = 0; i < mz.getZis().size(); i++) {
            Zi zi = mz.getZis().get(i);
            mzjx.add("【" + zi.getName() + "】 " + zi.getDescription());
            cymj.add("【" + zi.getName() + "】 " + zi.getChengYuArr());
            // When the structure text already starts with "笔画", it carries its own stroke count,
            // so only the radical is put in front. Otherwise the radical and the stroke count from
            // getBiHua are appended after it.
            mzzx.add("【" + zi.getName() + "】 " + (zi.getJieGou().startsWith("笔画") ? "部首“" + zi.getBuShou() + "”," + zi.getJieGou() : zi.getJieGou() + ",部首“" + zi.getBuShou() + "”,笔画" + zi.getBiHua() + "画"));
            sds += DictionaryUtil.sds[zi.getShengDiao()] + "、";
            TextView tv_mzjx = new TextView(this);
            TextView tv_cymj = new TextView(this);
            TextView tv_mzzx = new TextView(this);
            tv_mzjx.setLayoutParams(lp_lin);
            tv_mzjx.setTextSize(13);
            tv_mzjx.setTextColor(tv_item.getTextColors());
            tv_cymj.setLayoutParams(lp_lin);
            tv_cymj.setTextSize(13);
            tv_cymj.setTextColor(tv_item.getTextColors());
            tv_mzzx.setLayoutParams(lp_lin);
            tv_mzzx.setTextSize(13);
            tv_mzzx.setTextColor(tv_item.getTextColors());
            tv_mzjx.setText(Html.fromHtml(mzjx.get(i)));
            ll_mzjx.addView(tv_mzjx);
            tv_cymj.setText(Html.fromHtml(cymj.get(i)));
            ll_cymj.addView(tv_cymj);
            tv_mzzx.setText(Html.fromHtml(mzzx.get(i)));
            ll_mzzx.addView(tv_mzzx);
        }
        // Drops the final "、" and adds the closing phrase. At least one tone must have been
        // collected, or substring(0, -1) throws.
        sds = sds.substring(0, sds.length() - 1) + "，声律优美，朗朗上口。";
        TextView tv_mzyl = new TextView(this);
        tv_mzyl.setLayoutParams(lp_lin);
        tv_mzyl.setTextSize(13);
        tv_mzyl.setTextColor(tv_item.getTextColors());
        tv_mzyl.setText(sds);
        ll_mzyl.addView(tv_mzyl);
    }


    /**
     * Reads the birth-chart extras and fills the chart grid. The pillar arrays (shishen, bazi,
     * canggan, nayin, shuaiWang) need at least four entries each and wuxingC needs five. It then
     * builds the radar from the element counts and finally calls initSX.
     */
    private void initBaZi() {
        Intent intent = getIntent();
        String sx = intent.getStringExtra("sx");//生肖
        String lrq = intent.getStringExtra("lrq");//阴历
        rq = intent.getStringExtra("rq");//阳历
        fanhao = intent.getStringExtra("fanhao");
        // The favourite heart stays hidden unless fanhao is non-empty, so only a screen opened
        // with that extra can be favourited.
        if (!TextUtils.isEmpty(fanhao)) {
            syt_fanhao.setText(fanhao);
            iv_detail_love.setVisibility(View.VISIBLE);
        }
        String[] bz = intent.getStringArrayExtra("bazi");//八字
        String[] sss = intent.getStringArrayExtra("shishen");//十神
        String[] nys = intent.getStringArrayExtra("nayin");//纳音
        String[] cgs = intent.getStringArrayExtra("canggan");//藏干
        int[] wx = intent.getIntArrayExtra("wuxingC");//五行个数
        String[] scwx = intent.getStringArrayExtra("shuaiWang");//四柱强弱
        String taiYuan = intent.getStringExtra("taiYuan");//胎元
        String ming = intent.getStringExtra("mingGong");//命宫
        String taiS = intent.getStringExtra("taiSui");//太岁
        String wcs = intent.getStringExtra("wenChang");//文昌
        // The sex labels come from the stored "sex" preference, where 1 means female and any other
        // value male, not from mz.
        if (PreferenceUtil.getInt("sex", 0) == 1) {
            ((TextView) findViewById(R.id.syt_2_0)).setText("坤造");
            ((TextView) findViewById(R.id.syt_sex)).setText("女");
        } else {
            ((TextView) findViewById(R.id.syt_2_0)).setText("乾造");
            ((TextView) findViewById(R.id.syt_sex)).setText("男");
        }
        ((TextView) findViewById(R.id.syt_sx)).setText(sx);
        ((TextView) findViewById(R.id.syt_rq)).setText(rq);
        ((TextView) findViewById(R.id.syt_lrq)).setText(lrq);
        ((TextView) findViewById(R.id.syt_1_1)).setText(sss[0]);
        ((TextView) findViewById(R.id.syt_1_2)).setText(sss[1]);
        ((TextView) findViewById(R.id.syt_1_3)).setText(sss[2]);
        ((TextView) findViewById(R.id.syt_1_4)).setText(sss[3]);
        ((TextView) findViewById(R.id.syt_2_1)).setText(bz[0]);
        ((TextView) findViewById(R.id.syt_2_2)).setText(bz[1]);
        ((TextView) findViewById(R.id.syt_2_3)).setText(bz[2]);
        ((TextView) findViewById(R.id.syt_2_4)).setText(bz[3]);
        ((TextView) findViewById(R.id.syt_3_1)).setText(cgs[0]);
        ((TextView) findViewById(R.id.syt_3_2)).setText(cgs[1]);
        ((TextView) findViewById(R.id.syt_3_3)).setText(cgs[2]);
        ((TextView) findViewById(R.id.syt_3_4)).setText(cgs[3]);
        ((TextView) findViewById(R.id.syt_4_1)).setText(nys[0]);
        ((TextView) findViewById(R.id.syt_4_2)).setText(nys[1]);
        ((TextView) findViewById(R.id.syt_4_3)).setText(nys[2]);
        ((TextView) findViewById(R.id.syt_4_4)).setText(nys[3]);
        ((TextView) findViewById(R.id.syt_5_1)).setText(scwx[0]);
        ((TextView) findViewById(R.id.syt_5_2)).setText(scwx[1]);
        ((TextView) findViewById(R.id.syt_5_3)).setText(scwx[2]);
        ((TextView) findViewById(R.id.syt_5_4)).setText(scwx[3]);
        ((TextView) findViewById(R.id.syt_6_1)).setText(taiYuan);
        ((TextView) findViewById(R.id.syt_7_1)).setText(ming);
        ((TextView) findViewById(R.id.syt_8_1)).setText(taiS);
        ((TextView) findViewById(R.id.syt_9_1)).setText(wcs);

        // Turns the element counts into whole percentages. For counts {2,1,3,1,1} (sum 8), integer
        // division gives {25,12,37,12,12}, which totals 98. The shortfall of 2 goes to index 0,
        // giving 27. The counts must have a positive total, and wx is overwritten in place.
        int wxSum = wx[0] + wx[1] + wx[2] + wx[3] + wx[4];
        for (int w = 0; w < wx.length; w++) {
            wx[w] = wx[w] * 100 / wxSum;
        }
        wxSum = wx[0] + wx[1] + wx[2] + wx[3] + wx[4];
        wxSum = 100 - wxSum;
        if (wxSum != 0)
            wx[0] += wxSum;
        // The radar order is index 4, 0, 2, 1, 3. The titles show that indices 0 to 4 stand for 木,
        // 火, 土, 金 and 水.
        List<Double> values = new ArrayList<Double>();
        values.add((double) wx[4]);
        values.add((double) wx[0]);
        values.add((double) wx[2]);
        values.add((double) wx[1]);
        values.add((double) wx[3]);
        List<String> titles = new ArrayList<String>();
        titles.add("水：" + wx[4] + "%");
        titles.add("木：" + wx[0] + "%");
        titles.add("土：" + wx[2] + "%");
        titles.add("火：" + wx[1] + "%");
        titles.add("金：" + wx[3] + "%");
        radarview.setData(values);
        radarview.setTitles(titles);
        int max = 0;
        for (int i = 0; i < wx.length; i++) {
            if (wx[i] > max) {
                max = wx[i];
            }
        }
        // The scale is the next multiple of 10 strictly above the largest share, with a floor of
        // 30. A max of 37 gives 40, a max of 40 gives 50, and a max of 12 gives 20, which is
        // raised to 30.
        int radarMax = max / 10 + 1;
        radarMax *= 10;
        radarview.setMaxValue(radarMax > 30 ? radarMax : 30);

        // initSX reads mz, which is why initZHFX has to run before initBaZi.
        initSX(sx);


    }

    /**
     * Writes the name into both name views (the scrolling one and the header one) and labels the
     * score. Above 80 is 大吉 with a highlighted background and white text, 76 to 80 is 中吉, 71 to 75
     * is 小吉, 65 to 70 is 末吉, and below 65 is 平. For example, 78 gives "中 吉 / 78分".
     */
    private void setName(List<Zi> surnameZis, MingZi mingZi) {
        pwhtv_name.setName(surnameZis, mingZi);
        pwhtv_name2.setName(surnameZis, mingZi);
        int score = mingZi.getSorce();
        if (score > 80) {
            tv_jixiong.setText("大 吉 / " + score + "分");
            tv_jixiong.setBackgroundResource(R.mipmap.detail_ji_pro);
            tv_jixiong.setTextColor(Color.WHITE);
        } else if (score > 75) {
            tv_jixiong.setText("中 吉 / " + score + "分");
        } else if (score > 70) {
            tv_jixiong.setText("小 吉 / " + score + "分");
        } else if (score >= 65) {
            tv_jixiong.setText("末 吉 / " + score + "分");
        } else {
            tv_jixiong.setText("平 / " + score + "分");
        }
    }


    /**
     * The zodiac animal's position in sxs is also its position in the branch string cns, so one
     * index links both. sx must be one of the twelve animals, or index is -1 and substring throws.
     */
    private void initSX(String sx) {
        String sxs = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        String cns = "子丑寅卯辰巳午未申酉戌亥";
        int index = sxs.indexOf(sx);
        syt_sx_sx.setText(sxs.substring(index, index + 1));
        tv_sxjy.setText(DictionaryUtil.shengxiao[index][1]);
        String badCn = DictionaryUtil.shengxiao[index][2];
        String goodCn = DictionaryUtil.shengxiao[index][3];
        String badAnimals = "";
        // Turns each branch character in badCn into the animal at the same position. For example,
        // "午" is at index 6 in cns, and index 6 in sxs is "马".
        for (int i = 0; i < badCn.length(); i++) {
            badAnimals += sxs.substring(cns.indexOf(badCn.substring(i, i + 1)), cns.indexOf(badCn.substring(i, i + 1)) + 1);
        }
        // Adds one avoid row and one favour row per given-name character, using the character and
        // its radical.
        if (mz != null) {
            for (int j = 0; j < mz.getZis().size(); j++) {
                TextView textView_bad = new TextView(this);
                textView_bad.setLayoutParams(tv_item.getLayoutParams());
                textView_bad.setTextSize(13);
                textView_bad.setTextColor(tv_item.getTextColors());
                // A given character is flagged if either the character itself or its radical
                // appears in badCn or badAnimals.
                if ((badCn.indexOf(mz.getZis().get(j).getName()) != -1 || badCn.indexOf(mz.getZis().get(j).getBuShou()) != -1 || badAnimals.indexOf(mz.getZis().get(j).getName()) != -1 || badAnimals.indexOf(mz.getZis().get(j).getBuShou()) != -1))
                    textView_bad.setText(Html.fromHtml("【" + mz.getZis().get(j).getName() + "】是生肖忌用字，建议更换"));
                else
                    textView_bad.setText(Html.fromHtml("【" + mz.getZis().get(j).getName() + "】不是生肖忌用字，可放心使用"));
                ll_sxjy.addView(textView_bad);

                TextView textView_good = new TextView(this);
                textView_good.setTextSize(13);
                textView_good.setTextColor(tv_item.getTextColors());
                textView_good.setLayoutParams(tv_item.getLayoutParams());
                // The character itself is checked before its radical, so a match on the character
                // gives the stronger message even if the radical also matches.
                if (goodCn.indexOf(mz.getZis().get(j).getName()) != -1) {
                    textView_good.setText(Html.fromHtml("【" + mz.getZis().get(j).getName() + "】 是生肖喜用字，可放心使用"));
                } else if (goodCn.indexOf(mz.getZis().get(j).getBuShou()) != -1) {
                    textView_good.setText(Html.fromHtml("【" + mz.getZis().get(j).getName() + "】 部首“" + mz.getZis().get(j).getBuShou() + "”是生肖喜用部首，可放心使用"));
                } else {
                    textView_good.setText(Html.fromHtml("【" + mz.getZis().get(j).getName() + "】 部首“" + mz.getZis().get(j).getBuShou() + "”不是生肖喜用部首，建议更换"));
                }
                ll_sxxy.addView(textView_good);
            }
        }
        tv_sxxy.setText(goodCn);

        // Indices 0 to 11 map to images sx_1 to sx_12 in zodiac order. Any other index leaves the
        // image unchanged.
        switch (index) {
            case 0:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_1));
                break;
            case 1:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_2));
                break;
            case 2:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_3));
                break;
            case 3:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_4));
                break;
            case 4:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_5));
                break;
            case 5:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_6));
                break;
            case 6:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_7));
                break;
            case 7:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_8));
                break;
            case 8:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_9));
                break;
            case 9:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_10));
                break;
            case 10:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_11));
                break;
            case 11:
                iv_sx.setImageDrawable(getResources().getDrawable(R.mipmap.sx_12));
                break;
        }
    }

    /**
     * Opens the unlock dialog unless one is already showing, so repeated taps do not stack
     * dialogs. One button leads to the paid dialog and the other to the reward video.
     */
    private void showAdOrPro() {
        if (adAnyLayer != null && adAnyLayer.isShowing()) {
            return;
        }
        adAnyLayer = PopupLayer.create(this);
        adAnyLayer.contentLayout(R.layout.dialog_get_dj);
        adAnyLayer.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        adAnyLayer.backgroundColor(getResources().getColor(R.color.bg_dialog2));
        adAnyLayer.backgroundBlurRadius(16.0F);
        adAnyLayer.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View view) {
                return LayerAnimators.createAlphaInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return LayerAnimators.createAlphaOutAnim(view);
            }
        });
        adAnyLayer.onClickToDismiss(R.id.iv_score_close);
        adAnyLayer.onClick(R.id.syt_score, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer baseDialog, View v) {
                baseDialog.dismiss();
                showProDialog();
            }
        });
        // Reward path: show the blocking loading overlay, start the four-second fallback timer,
        // then request the video. Whichever comes first (the ad showing or the timer ending) hides
        // the overlay.
        adAnyLayer.onClick(R.id.syt_feedback, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer baseDialog, View v) {
                baseDialog.dismiss();
                showDialog();
                countDownTimer = new CountDownTimer(4000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The tick only logs the remaining seconds; the decision is made in
                        // onFinish.
                        Log.e("1910", "l: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        hideDialog();
                        // On the second timeout in a row, the unlock count "home_pro" is raised as
                        // if the ad had played, and the list screen opens. On the first timeout,
                        // only a retry toast appears and the flag is set.
                        if (mAdError == 1) {
                            PreferenceUtil.put("home_pro", PreferenceUtil.getInt("home_pro", 0) + 1);
                            mAdError = 0;
                            Intent intent = new Intent(NameDetailActivity.this, DajiNameListActivity.class);
                            startActivityForResult(intent, 0);
                        } else {
                            Toast.makeText(NameDetailActivity.this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
                            mAdError = 1;
                        }
                    }
                };
                countDownTimer.start();
                BFYAdMethod.showRewardVideoAd(NameDetailActivity.this, true, CommonUtil.getAdServer(), CommonUtil.getAdJson(), new RewardVideoAdCallBack() {
                    @Override
                    public void onShowRewardVideo() {
                        // Counts the unlock as soon as the ad starts showing, not when the reward
                        // callback fires.
                        PreferenceUtil.put("home_pro", PreferenceUtil.getInt("home_pro", 0) + 1);
                        mAdError = 0;
                        // The overlay and timer are touched on the main thread, whatever thread
                        // delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                countDownTimer.cancel();

                            }
                        });
                    }

                    @Override
                    public void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onErrorRewardVideo(boolean shown, String message, int code, boolean retry) {

                    }

                    // Opens the list screen when the video closes, whatever the value of
                    // isRewarded.
                    @Override
                    public void onCloseRewardVideo(boolean isRewarded) {
                        Intent intent = new Intent(NameDetailActivity.this, DajiNameListActivity.class);
                        startActivityForResult(intent, 0);
                    }
                });
            }
        });
        adAnyLayer.show();
    }

    /**
     * Builds the same purchase popup as the lock view, but with mode 0 and without the initial tag
     * record.
     */
    private void showProDialog() {
        al = App.getPro(CommonUtil.getPrice(), CommonUtil.getOriginPrice(), 0, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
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

    /**
     * Which purchase action to retry after a permission result: 0 means buy and 1 means restore.
     */
    public int permissionButton;

    /**
     * Restores an earlier purchase through PayUtil. Only the success callback is handled, and it
     * runs showGoPro.
     */
    private void restore() {
        PayUtil.restorePay(NameDetailActivity.this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }

    /**
     * Pays the price from CommonUtil.getPrice. On success the screen switches to pro before the
     * two tracking calls.
     */
    private void buy() {
        PayUtil.pay(NameDetailActivity.this, CommonUtil.getPrice(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
                TXMD("detail_success_buy");
                TXMD("summary_pay");

            }
        });
    }

    /**
     * Moves the screen into pro state. It hides the unlock button, closes the purchase popup,
     * stores "pro" and "newpro", and updates isPro for later clicks. It then shows a confirmation
     * that outside taps cannot close; its close button opens DajiNameListActivity.
     */
    private void showGoPro() {
        iv_detail_get_dj.setVisibility(View.GONE);
        if (al != null && al.isShowing()) {
            al.dismiss();
        }
        PreferenceUtil.put("pro", true);
        PreferenceUtil.put("newpro", true);
        isPro = true;
        PopupLayer baseDialog = PopupLayer.create(this);
        baseDialog.cancelableOnTouchOutside(false);
        baseDialog.contentLayout(R.layout.popwindow_topro);
        baseDialog.backgroundColor(ContextCompat.getColor(this, R.color.update_bg));
        baseDialog.onClick(R.id.iv_pro_close, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View v) {
                dialog.dismiss();
                Intent intent = new Intent(NameDetailActivity.this, DajiNameListActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        baseDialog.onClickToDismiss(R.id.iv_pro_close);
        baseDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a result whose first permission is READ_PHONE_STATE is handled. A grant repeats the
        // action chosen by permissionButton; a denial shows a toast.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionButton == 0)
                    buy();
                else
                    restore();
            } else {
                Toast.makeText(NameDetailActivity.this, "需要获取手机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Kept between calls so showAdOrPro can tell whether its dialog is still on screen.
     */
    public PopupLayer adAnyLayer = null;
    /**
     * Base name for tracking events. The purchase button appends "_topay".
     */
    public String tag = "pro_lock";

    // Event tracking hook; does nothing here
    public void TXMD(String s) {
    }

    /**
     * The loading overlay used during the reward-video wait. It ignores back presses and outside
     * touches, so it stays up until hideDialog dismisses it.
     */
    public PopupLayer mWaitDialog;

    /**
     * Returns without doing anything if the overlay is already showing, which keeps only one
     * overlay on screen.
     */
    private void showDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_loading, null);
        PopupLayer loadingDialog = PopupLayer.create(this);
        loadingDialog.cancelableOnKeyBack(false);
        loadingDialog.cancelableOnTouchOutside(false);
        loadingDialog.contentView(view);
        loadingDialog.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        loadingDialog.backgroundColor(0x66000000);
        loadingDialog.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View dialogRootView) {
                return LayerAnimators.createInAnim(dialogRootView);
            }

            @Override
            public Animator outAnim(View dialogRootView) {
                return LayerAnimators.createOutAnim(dialogRootView);
            }
        });
        mWaitDialog = loadingDialog;

        mWaitDialog.show();
    }

    /**
     * Safe to call when nothing is showing, so the ad callback and the timer can both call it in
     * either order.
     */
    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops onFinish from showing a toast or starting an activity after
        // the screen is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
