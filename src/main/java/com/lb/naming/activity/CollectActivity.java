/*
 * Shows the user's saved names from preferences in a swipeable list and opens a detail screen for
 * a tapped name. Preferences hold a "collect" key that lists saved name keys joined by "、". Each
 * name key maps to an underscore-separated record. getNameList rebuilds cns from these, and
 * onResume calls it and refreshes the adapter each time the screen returns. Swipe delete and the
 * confirm-to-clear popup both edit preferences first and then reload. A tap parses the stored name
 * and date, converts the date through LunarManager and sends the results to NameDetailActivity.
 */
package com.lb.naming.activity;

import android.animation.Animator;
import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lb.naming.R;
import com.lb.naming.adapter.CollectAdapter;
import com.lb.naming.base.BaseActivity;
import com.lb.naming.bean.CollectName;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.LunarManager;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.view.SYTextView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import popup.layer.core.Direction;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.Layer;
import popup.layer.core.LayerAnimators;
import popup.layer.core.PopupLayer;
import popup.layer.core.VerticalAlign;

public class CollectActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rv_list;
    @BindView(R.id.ll_no_collect)
    public LinearLayout ll_no_collect;
    @BindView(R.id.syt_qk)
    public SYTextView syt_qk;

    /**
     * Backing list shared with the adapter; getNameList clears and refills it in place, so the
     * adapter sees new items after notifyDataSetChanged.
     */
    public List<CollectName> cns = new ArrayList<>();
    public CollectAdapter adapter;
    /**
     * Set false on a tap and back to true in onResume or when the name cannot be resolved, so a
     * second tap before the detail screen opens is ignored.
     */
    public boolean canClick = true;
    /**
     * Copy of the "collect" preference from the last getNameList; swipe delete edits this copy,
     * not a fresh read.
     */
    public String collect = "";

    @Override
    public int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new CollectAdapter(this, cns);
        adapter.setOnItemClickListener(new CollectAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (canClick) {
                    canClick = false;
                    toDetail(adapter.getItem(position));
                }
            }
        });

        // Runs for each row and gives it one right-side item sized 70 by 48 dp, converted to
        // pixels for the screen density.
        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(CommonUtil.dpToPx(getResources(), 70))
                    .setHeight(CommonUtil.dpToPx(getResources(), 48))
                    .setBackground(R.drawable.bg_gradient);
            rightMenu.addMenuItem(deleteItem);
        };

        // Removes the swiped name's own record, then cuts the name followed by "、" from the cached
        // list and saves it. The item is read before getNameList rebuilds cns, because afterwards
        // the position may point elsewhere.
        OnItemMenuClickListener menuItemClickListener = (menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            CollectName collectName = adapter.getItem(adapterPosition);
            PreferenceUtil.remove(collectName.getName());
            PreferenceUtil.put("collect", collect.replace(collectName.getName() + "、", ""));
            getNameList();
            adapter.notifyDataSetChanged();
        };

        rv_list.setSwipeMenuCreator(swipeMenuCreator);
        rv_list.setOnItemMenuClickListener(menuItemClickListener);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    /**
     * When "collect" is empty it shows the empty-state view and hides the list and the clear
     * control. Otherwise it looks up each key: an empty record is skipped, and a record of exactly
     * four "_" fields becomes a CollectName with the third field parsed as an int. Any other
     * record is blanked, its key is cut from the list, and the list is saved. For example
     * "a_b_3_d" is kept while "a_b_c" is purged; a non-numeric third field makes parseInt throw.
     */
    private void getNameList() {
        collect = PreferenceUtil.getString("collect", "");
        if (TextUtils.isEmpty(collect)) {
            rv_list.setVisibility(View.GONE);
            ll_no_collect.setVisibility(View.VISIBLE);
            syt_qk.setVisibility(View.GONE);
        } else {
            String[] collects = collect.split("、");
            cns.clear();
            for (int i = 0; i < collects.length; i++) {
                String value = PreferenceUtil.getString(collects[i], "");
                if (!TextUtils.isEmpty(value)) {
                    String[] str = value.split("_");
                    if (str.length == 4) {
                        cns.add(new CollectName(collects[i], str[1], Integer.parseInt(str[2]), str[0], str[3]));
                    } else {
                        PreferenceUtil.put(collects[i], "");
                        collect = collect.replace(collects[i] + "、", "");
                        PreferenceUtil.put("collect", collect);
                    }
                }
            }
        }
    }

    /**
     * 开启名字详情
     */
    private void toDetail(CollectName collectName) {
        // The name key is read as two parts joined by "_"; any other count of parts leaves ok
        // false and nothing opens.
        String[] names = collectName.getName().split("_");
        boolean ok = names.length == 2;
        ArrayList<Zi> fn = new ArrayList<>();
        List<Zi> mn = new ArrayList<>();
        // A part of length two is looked up one character at a time in DictionaryUtil.allZis, and
        // any other length as a whole string; a missing entry sets ok false. For example "XY_Z"
        // puts the entries for X and Y in fn and the entry for Z in mn.
        if (names.length == 2) {
            if (names[0].length() == 2) {
                if (DictionaryUtil.allZis.get(names[0].substring(0, 1)) != null && DictionaryUtil.allZis.get(names[0].substring(1, 2)) != null) {
                    fn.add(DictionaryUtil.allZis.get(names[0].substring(0, 1)));
                    fn.add(DictionaryUtil.allZis.get(names[0].substring(1, 2)));
                } else {
                    ok = false;
                }
            } else {
                if (DictionaryUtil.allZis.get(names[0]) != null) {
                    fn.add(DictionaryUtil.allZis.get(names[0]));
                } else {
                    ok = false;
                }
            }
            if (names[1].length() == 2) {
                if (DictionaryUtil.allZis.get(names[1].substring(0, 1)) != null && DictionaryUtil.allZis.get(names[1].substring(1, 2)) != null) {
                    mn.add(DictionaryUtil.allZis.get(names[1].substring(0, 1)));
                    mn.add(DictionaryUtil.allZis.get(names[1].substring(1, 2)));
                } else {
                    ok = false;
                }
            } else {
                if (DictionaryUtil.allZis.get(names[1]) != null) {
                    mn.add(DictionaryUtil.allZis.get(names[1]));
                } else {
                    ok = false;
                }
            }
        }
        if (ok) {
            // Year, month, day and hour are the numbers between the start and the markers 年, 月, 日
            // and 点 in turn; a missing marker or a non-numeric part can make substring or parseInt
            // throw.
            LunarManager.LunarCalendar l = new LunarManager().solar2lunar(
                    Integer.parseInt(collectName.getDate().substring(0, collectName.getDate().indexOf("年"))),
                    Integer.parseInt(collectName.getDate().substring(collectName.getDate().indexOf("年") + 1, collectName.getDate().indexOf("月"))),
                    Integer.parseInt(collectName.getDate().substring(collectName.getDate().indexOf("月") + 1, collectName.getDate().indexOf("日"))),
                    Integer.parseInt(collectName.getDate().substring(collectName.getDate().indexOf("日") + 1, collectName.getDate().indexOf("点")))
            );

            Intent intent = new Intent(CollectActivity.this, NameDetailActivity.class);
            putLunar(intent, l);
            // Because fn is an ArrayList, this resolves to the Serializable overload of putExtra.
            intent.putExtra("fns", fn);
            intent.putExtra("fanhao", collectName.getFanhao());
            // The MingZi gets the given-name text, its length, a five-element int array and the
            // given-name characters. It then goes through DictionaryUtil.countOne with the surname
            // characters, so whatever countOne sets on it travels with the intent.
            MingZi mz = new MingZi(0, names[1], collectName.getSex(), names[1].length(), new int[5]);
            mz.setZis(mn);
            DictionaryUtil.countOne(fn, mz);
            intent.putExtra("mz", mz);
            // The chosen name's sex is also saved as the global "sex" preference before the detail
            // screen starts.
            PreferenceUtil.put("sex", collectName.getSex());
            startActivity(intent);
        } else {
            // Lets the user tap again, since no screen opened.
            canClick = true;
        }
    }

    /**
     * "rq" rebuilds the solar date in the same 年月日点 form, "lrq" joins the lunar fields with double
     * spaces, and the other extras pass the calendar values as returned.
     */
    private void putLunar(Intent intent, LunarManager.LunarCalendar l) {
        intent.putExtra("rq", l.getYear() + "年" + l.getMonth() + "月" + l.getDay() + "日" + l.getTime() + "点");
        intent.putExtra("lrq", l.getlYear() + "  " + l.getlMonth() + l.getlDay() + "  " + l.getlTime());
        intent.putExtra("bazi", l.getEights());
        intent.putExtra("shishen", l.getShishens());
        intent.putExtra("canggan", l.getCangans());
        intent.putExtra("nayin", l.getNayin());
        intent.putExtra("wuxingC", l.getWuxingC());
        intent.putExtra("shuaiWang", l.getShuaiWangs());
        intent.putExtra("taiYuan", l.getTaiYuan());
        intent.putExtra("mingGong", l.getMingGong());
        intent.putExtra("taiSui", l.getTaiSui());
        intent.putExtra("wenChang", l.getWenChang());
        intent.putExtra("sx", l.getZodiac());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlocks taps after returning from the detail screen and reloads, since records may have
        // changed meanwhile.
        canClick = true;
        getNameList();
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_collect_back, R.id.syt_qk})
    public void onClcik(View view) {
        switch (view.getId()) {
            case R.id.iv_collect_back:
                finish();
                break;
            case R.id.syt_qk:
                showPop();
                break;
        }
    }

    /**
     * Both are created on the first showPop and reused afterwards.
     */
    public PopupLayer popWindow = null;
    public View popView = null;

    private void showPop() {
        View.OnClickListener onClickListener = v -> {
            // Cancel does nothing but fall through to the dismiss below.
            switch (v.getId()) {
                case R.id.syt_pop_qx:
                    break;
                case R.id.syt_pop_del:
                    // Removes every record named in the stored list and then the list itself,
                    // reading from preferences rather than from the cached collect.
                    PreferenceUtil.remove(PreferenceUtil.getString("collect", "").split("、"));
                    PreferenceUtil.remove("collect");
                    getNameList();
                    adapter.notifyDataSetChanged();
                    break;
            }
            if (popWindow != null) {
                if (popWindow.isShowing()) popWindow.dismiss();
            }
        };

        // The listener is attached only when the view is first inflated; the listener built on
        // later calls is unused, which works because it reads only fields.
        if (popView == null) {
            popView = LayoutInflater.from(this).inflate(R.layout.popwindow_del, null);
            popView.findViewById(R.id.syt_pop_qx).setOnClickListener(onClickListener);
            popView.findViewById(R.id.syt_pop_del).setOnClickListener(onClickListener);
        }

        if (popWindow == null) {
            popWindow = PopupLayer.create(this);
            popWindow.contentView(popView);
            popWindow.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
            // Dims the screen behind the dialog with black at alpha 0x66.
            popWindow.backgroundColor(0x66000000);
            popWindow.animator(new Layer.AnimatorCreator() {
                @Override
                public Animator inAnim(View target) {
                    return LayerAnimators.createInAnim(target);
                }

                @Override
                public Animator outAnim(View target) {
                    return LayerAnimators.createOutAnim(target);
                }
            });
        }
        popWindow.show();
    }
}
