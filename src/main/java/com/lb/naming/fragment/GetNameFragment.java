/*
 * Collects a surname, a sex, a birth date and hour, and a choice between radio_dsz_1 and
 * radio_dsz_2, then checks them and opens a name-list screen. onCreateView wires the listeners,
 * and setDefault prefills the form from saved preferences. Tapping the date field opens a bottom
 * dialog with four wheels (year, month, day, hour); these write into the shared mDate labels and
 * dateSet numbers, and confirming copies them into tv_date. Tapping iv_get runs clickIvEx, which
 * validates the form, fills DictionaryUtil's static caches from the database, rejects surname
 * characters missing from them, saves the inputs and starts an activity. If the database cannot be
 * opened, storage permissions are requested, and a grant under request code 111 reruns clickIvEx.
 */
package com.lb.naming.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lb.naming.R;
import com.lb.naming.activity.DajiNameListActivity;
import com.lb.naming.activity.NameListActivity;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.DBManager;
import com.lb.naming.util.DialogClickInterface;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.NotifyUtil;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.wheelview.AbstractWheelTextAdapter;
import com.lb.naming.wheelview.OnWheelChangedListener;
import com.lb.naming.wheelview.OnWheelScrollListener;
import com.lb.naming.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

import popup.layer.core.LayerAnimators;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.Direction;
import popup.layer.core.PopupLayer;
import popup.layer.core.Layer;
import popup.layer.core.VerticalAlign;

/**
 * Holds the form state in public fields that the wheel listeners, the confirm button and clickIvEx
 * all read and write, so the order of those callbacks decides what tv_date and the preferences
 * receive.
 */
public class GetNameFragment extends Fragment {
    // 界面中央的图标
    @BindView(R.id.iv_get)
    public ImageView iv_get;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;
    @BindView(R.id.radio_gg)
    public RadioButton radio_gg;
    @BindView(R.id.radio_mm)
    public RadioButton radio_mm;
    @BindView(R.id.radio_dsz_1)
    public RadioButton radio_dsz_1;
    @BindView(R.id.radio_dsz_2)
    public RadioButton radio_dsz_2;
    // 中间部分姓名 性别 出生日期
    @BindView(R.id.et_fname)
    public EditText et_fname;
    @BindView(R.id.tv_date)
    public TextView tv_date;

    @BindView(R.id.rly_mea_get)
    public RelativeLayout rly_mea_get;
    /**
     * The most recent bottom dialog; showBottomDialog checks it so a second tap on tv_date while
     * it is showing does not stack another one.
     */
    public Dialog dialog;
    /**
     * The most recent error popup, kept so onBackPressed can close it, because the popup itself
     * ignores Back.
     */
    public PopupLayer errorPopup;
    // wheelView 高亮字体相关变量定义
    public final int MAX_TEXT_SIZE = 18;
    /**
     * Text sizes passed to every CalendarTextAdapter and used by setTextViewStyle: the selected
     * wheel item gets 18, every other item gets 10.
     */
    public final int MIN_TEXT_SIZE = 10;
    public int mDsz = 1;   //  单双字的类型值，默认为1
    public int oDsz = 0;   //  = 缓存的单双字值，默认为0
    public int[] dates = new int[4];//  用于一开始设置的数据
    /**
     * Numeric value of each wheel's current selection: year, month 1–12, day 1–31 and hour 0–23.
     * The confirm button formats tv_date from these.
     */
    public int[] dateSet = new int[]{0, 0, 0, 0};
    /**
     * Rebuilt on each dialog opening; wv3Adapter is also replaced whenever the year or month
     * change alters the number of days.
     */
    public CalendarTextAdapter wv1Adapter, wv2Adapter, wv3Adapter, wv4Adapter;
    public ArrayList<String> arry_time = new ArrayList<String>();
    public ArrayList<String> arry_month = new ArrayList<String>();
    /**
     * One list instance is reused for every day adapter, so clearing and refilling it changes the
     * items of any adapter still holding it; a fresh adapter is set right after each refill.
     */
    public ArrayList<String> arry_day = new ArrayList<String>();
    public ArrayList<String> arry_year = new ArrayList<String>();

    /**
     * Display labels of the current selections, such as "N年", "N月", "N日", "N点". The parsing below
     * strips that single suffix character before calling Integer.parseInt.
     */
    public String[] mDate = new String[4];


    public GetNameFragment() {
        // Required empty public constructor
    }

    // 注意 ！！！wv_3 中的天数会根据 year,month 中的选中状态而改变
    private void initListener(WheelView wv_1, WheelView wv_2, WheelView wv_3, WheelView wv_4) {
        // The year wheel reads the selection through wheel.getCurrentItem() rather than newValue,
        // then updates mDate[0] and dateSet[0] before any day recount that depends on the year.
        wv_1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) wv1Adapter.getItemText(wheel.getCurrentItem());
                mDate[0] = currentText;
                dateSet[0] = Integer.parseInt(mDate[0].replace("年", ""));
                // 闰年会有2月29天，依赖于wv_1的设置
                if ("2月".equals(mDate[1])) {
                    // Only February's length depends on the year, so the day list is rebuilt here
                    // only when the month label is "2月": 28 days, or 29 when
                    // CommonUtil.isRunNian(dateSet[0]) is true.
                    int count = 28;
                    if (CommonUtil.isRunNian(dateSet[0])) {
                        count = 29;
                    }
                    // The day list is emptied and refilled with "1日" up to "count日", so its size
                    // always equals the month length.
                    arry_day.clear();
                    for (int i = 1; i <= count; i++) {
                        arry_day.add(i + "日");
                    }

                    // 选中的day不超过当月天数
                    if (dateSet[2] <= count) {
                        // Keeps the selected day if it still fits, otherwise uses the last day;
                        // for example, day 29 with a year that gives 28 days ends on day 28, at
                        // index 27.
                        count = dateSet[2];
                    }
                    mDate[2] = count + "日";      // 当前选中day显示
                    dateSet[2] = count;    // 当前选中day值
                    // A new adapter is needed because the item count changed; the initial item and
                    // setCurrentItem both use the zero-based index count - 1.
                    wv3Adapter = new CalendarTextAdapter(getActivity(), arry_day, count - 1, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
                    wv_3.setVisibleItems(5);
                    wv_3.setViewAdapter(wv3Adapter);
                    wv_3.setCurrentItem(count - 1);
                }

                // Enlarges the item whose text matches the new selection and shrinks the rest.
                setTextViewStyle(currentText, wv1Adapter);
                setBold();
            }
        });

        wv_1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Repeats the restyle and the field update once scrolling settles, so the enlarged
                // item matches where the wheel stopped.
                String currentText = (String) wv1Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv1Adapter);
                mDate[0] = currentText;
                dateSet[0] = Integer.parseInt(mDate[0].replace("年", ""));
            }
        });

        // year(wv_1/wv1Adapter) 和 month(wv_2/wv2Adapter)有关系
        wv_2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The month wheel always recounts days because every month change can alter the
                // length: 30 for months 4, 6, 9 and 11, February 28 or 29 via CommonUtil.isRunNian
                // on the current year, and 31 otherwise.
                String currentText = (String) wv2Adapter.getItemText(wheel.getCurrentItem());
                mDate[1] = currentText;
                dateSet[1] = Integer.parseInt(mDate[1].replace("月", ""));
                arry_day.clear();
                //月份 - 日期
                int count = 31;
                // 一个月中的日期数是固定的
                if (dateSet[1] == 4 || dateSet[1] == 6 || dateSet[1] == 9 || dateSet[1] == 11) {
                    count = 30;
                } else if (dateSet[1] == 2) {
                    count = 28;
                    if (CommonUtil.isRunNian(dateSet[0])) {
                        count = 29;
                    }
                } else {
                    count = 31;
                }
                arry_day.clear();
                for (int i = 1; i <= count; i++) {
                    arry_day.add(i + "日");
                }
                // 选中的day不超过当月天数
                if (dateSet[2] <= count) {
                    // Example: day 31 selected and the month moved to 4 gives count 30; since 31 >
                    // 30, count stays 30, so the day becomes "30日" at index 29.
                    count = dateSet[2];
                }
                mDate[2] = count + "日";
                dateSet[2] = count;
                // The day wheel gets a fresh adapter on each month change even when the length is
                // unchanged, and its selection is reset to the clamped day.
                wv3Adapter = new CalendarTextAdapter(getActivity(), arry_day, count - 1, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
                wv_3.setVisibleItems(5);
                wv_3.setViewAdapter(wv3Adapter);
                wv_3.setCurrentItem(count - 1);
                setTextViewStyle(currentText, wv2Adapter);
                setBold();
            }
        });

        wv_2.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) wv2Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv2Adapter);
                mDate[1] = currentText;
                dateSet[1] = Integer.parseInt(mDate[1].replace("月", ""));
            }
        });

        wv_3.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The day wheel only updates its own fields; it does not touch the year or month.
                String currentText = (String) wv3Adapter.getItemText(wheel.getCurrentItem());
                mDate[2] = currentText;
                dateSet[2] = Integer.parseInt(mDate[2].replace("日", ""));
                setTextViewStyle(currentText, wv3Adapter);
                setBold();
            }
        });

        wv_3.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) wv3Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv3Adapter);
                mDate[2] = currentText;
                dateSet[2] = Integer.parseInt(mDate[2].replace("日", ""));
            }
        });

        wv_4.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Hour labels run "0点" to "23点", so the parsed value equals the wheel index.
                String currentText = (String) wv4Adapter.getItemText(wheel.getCurrentItem());
                mDate[3] = currentText;
                dateSet[3] = Integer.parseInt(mDate[3].replace("点", ""));
                setTextViewStyle(currentText, wv4Adapter);
                setBold();
            }
        });

        wv_4.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) wv4Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv4Adapter);
                mDate[3] = currentText;
                dateSet[3] = Integer.parseInt(mDate[3].replace("点", ""));
            }
        });


    }

    private void initWheelView(WheelView wheelView_year, WheelView wheelView_month, WheelView wheelView_day, WheelView wheelView_time) {

        // wv1 初始化-年
        arry_year.clear();//清除原本存在的信息
        // The year list holds 199 entries from 1901 to 2099, so a year's index is year - 1901.
        // dates[0] must lie in that range, or the get and the initial selection go out of bounds.
        for (int i = 1901; i <= 2099; i++) {
            arry_year.add(i + "年");
        }
        mDate[0] = arry_year.get(dates[0] - 1901);     // 当前选中年显示
        dateSet[0] = dates[0];
        wv1Adapter = new CalendarTextAdapter(getActivity(), arry_year, dates[0] - 1901, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelView_year.setVisibleItems(5);
        wheelView_year.setViewAdapter(wv1Adapter);

        // wv2 初始化-月
        arry_month.clear();
        for (int i = 1; i <= 12; i++) {
            arry_month.add(i + "月");
        }
        // Months are 1–12 in dates[1], while list indices are 0–11, hence the - 1.
        mDate[1] = arry_month.get(dates[1] - 1);        // 当前选中月显示
        dateSet[1] = dates[1];
        wv2Adapter = new CalendarTextAdapter(getActivity(), arry_month, dates[1] - 1, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelView_month.setVisibleItems(5);
        wheelView_month.setViewAdapter(wv2Adapter);

        // wv3 初始化-日
        int count = 31;
        // 一个月中的日期数是固定的
        if (dates[1] == 4 || dates[1] == 6 || dates[1] == 9 || dates[1] == 11) {
            count = 30;
        } else if (dates[1] == 2) {
            count = 28;
            if (CommonUtil.isRunNian(dates[0])) {
                count = 29;
            }
        }
        // The day count is derived from dates rather than dateSet, using the same month-length
        // rule as the month listener, so the list fits the seeded month before the seeded day is
        // looked up.
        arry_day.clear();
        for (int i = 1; i <= count; i++) {
            arry_day.add(i + "日");
        }
        // dates is written only in onCreateView from the current time, so every dialog opening
        // starts the wheels at that moment, not at the last confirmed choice.
        mDate[2] = arry_day.get(dates[2] - 1);
        dateSet[2] = dates[2];
        wv3Adapter = new CalendarTextAdapter(getActivity(), arry_day, dates[2] - 1, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelView_day.setVisibleItems(5);
        wheelView_day.setViewAdapter(wv3Adapter);

        // wv4 初始化-点
        arry_time.clear();
        for (int i = 0; i <= 23; i++) {
            arry_time.add(i + "点");
        }

        // The hour list starts at 0, so dates[3] is used directly as the index.
        mDate[3] = arry_time.get(dates[3]);             // 当前选中点显示
        dateSet[3] = dates[3];
        wv4Adapter = new CalendarTextAdapter(getActivity(), arry_time, dates[3], MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelView_time.setVisibleItems(5);
        wheelView_time.setViewAdapter(wv4Adapter);

        // Listeners are attached before the setCurrentItem calls below, so any change
        // notifications those calls raise are handled and keep mDate and dateSet in step.
        this.initListener(wheelView_year, wheelView_month, wheelView_day, wheelView_time);

        wheelView_year.setCurrentItem(dates[0] - 1901);
        wheelView_month.setCurrentItem(dates[1] - 1);
        wheelView_day.setCurrentItem(dates[2] - 1);
        wheelView_time.setCurrentItem(dates[3]);
        setBold();
    }

    // 设置默认 fname/birth/sex/count
    private void setDefault() {
        // Reads back the keys clickIvEx saves; the empty string and -1 defaults mean nothing was
        // stored, and the matching widget is left as it is.
        String fname = PreferenceUtil.getString("fname", "");
        String birth = PreferenceUtil.getString("getbirth", "");
        int sex = PreferenceUtil.getInt("getsex", -1);
        int dsz = PreferenceUtil.getInt("count", -1);
        if (!TextUtils.isEmpty(fname)) {
            et_fname.setText(fname);
        }
        if (!TextUtils.isEmpty(birth)) {
            tv_date.setText(birth);
            // Applies the same colour, size and fake-bold style that confirming a date applies, so
            // a restored date looks like a freshly picked one.
            tv_date.setTextColor(getResources().getColor(R.color.main_text));//设置字体颜色
            tv_date.setTextSize(16);//设置字体大小
            TextPaint tp = tv_date.getPaint();
            tp.setFakeBoldText(true);//加粗字体
        }
        if (sex == 0) {
            radio_gg.setChecked(true);
        } else if (sex == 1) {
            radio_mm.setChecked(true);
        }
        // Both mDsz and oDsz take the stored 1 or 2; any other stored value leaves both radios
        // unchecked and the fields at their defaults.
        if (dsz == 1) {
            radio_dsz_1.setChecked(true);
            mDsz = 1;
            oDsz = 1;
        } else if (dsz == 2) {
            radio_dsz_2.setChecked(true);
            mDsz = 2;
            oDsz = 2;
        }

    }

    // Listener部分，获取sex,fname等
    private void setListener() {

        // Shows the cursor only while the surname field has focus; the click handlers clear focus
        // to hide it.
        et_fname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et_fname.setCursorVisible(hasFocus);
            }
        });
        // 设置姓名输入文本 改变监听
        // fname 只能写 一个或两个汉字
        et_fname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tv_hint is shown only while the surname field is empty.
                if (TextUtils.isEmpty(s)) {
                    //如果输入的字符串为空或空字符串
                    tv_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_hint.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // LengthFilter(2) caps the surname at two characters, so clickIvEx only ever sees length 1
        // or 2 once it is non-empty.
        et_fname.setFilters(new InputFilter[]{CommonUtil.getInputFilter(), new InputFilter.LengthFilter(2)});

        //设置默认fname,birth,sex,count
        setDefault();

        // OnClickEvent , 点击姓名输入框、出生日期、取名图标
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all five views. The two sex radios reach only the default
                // branch, which clears the surname focus, while their checked state is handled by
                // the RadioButton itself.
                switch (v.getId()) {
                    case R.id.et_fname:
                        // Moves the cursor to the end of existing text when the field is tapped.
                        int textLength = et_fname.getText().length();
                        if (textLength > 0) {
                            et_fname.setSelection(textLength);
                        }
                        break;
                    case R.id.tv_date:
                        et_fname.clearFocus();
                        showBottomDialog(1);
                        break;
                    case R.id.iv_get:
                        clickIvEx();
                        break;
                    default:
                        et_fname.clearFocus();
                }
            }
        };
        radio_gg.setOnClickListener(onClickListener);
        radio_mm.setOnClickListener(onClickListener);
        iv_get.setOnClickListener(onClickListener);
        et_fname.setOnClickListener(onClickListener);
        tv_date.setOnClickListener(onClickListener);

    }

    // 根据type显示对应的dialog
    private void showBottomDialog(final int type) {

        // Ignores the request while the previous dialog is still showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A new dialog and view are built on each call, so the wheels and adapters are recreated
        // each time.
        dialog = new Dialog(getActivity(), R.style.DialogTheme);

        View view = View.inflate(getActivity(), R.layout.popwindow_timepicker, null);
        TextView tv_pop_title = view.findViewById(R.id.tv_pop_title);
        // Only type 1 fills and shows the wheel section; this is the only type passed in this
        // class.
        if (type == 1) {
            tv_pop_title.setText("出生日期");
            view.findViewById(R.id.ll_wv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_dsz).setVisibility(View.GONE);

            WheelView wheel1 = (WheelView) view.findViewById(R.id.wv_1);
            WheelView wheel2 = (WheelView) view.findViewById(R.id.wv_2);
            WheelView wheel3 = (WheelView) view.findViewById(R.id.wv_3);
            WheelView wheel4 = (WheelView) view.findViewById(R.id.wv_4);
            // 初始化 wheelView；年月日时本地变量值的赋值修改
            this.initWheelView(wheel1, wheel2, wheel3, wheel4);
        }
        ImageView iv_pop_yes = view.findViewById(R.id.iv_pop_yes);
        ImageView iv_pop_no = view.findViewById(R.id.iv_pop_no);


        View.OnClickListener btnOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_pop_yes:
                        // For type 1 the confirm writes tv_date and breaks; for any other type
                        // this case falls through into iv_pop_no and only dismisses.
                        if (type == 1) {// 出生日期，点击确认后
                            if (tv_date != null) {
                                // Month and day are zero-padded and the hour keeps its label;
                                // month 3, day 5 and label "8点" produce "Y.03.05 8点".
                                tv_date.setText(new StringBuilder()
                                        .append(dateSet[0]).append(".")
                                        .append(dateSet[1] < 10 ? "0" + dateSet[1] : dateSet[1]).append(".")
                                        .append(dateSet[2] < 10 ? "0" + dateSet[2] : dateSet[2])
                                        .append(" ").append(mDate[3])
                                        .toString());
                                tv_date.setTextColor(getResources().getColor(R.color.main_text));//设置字体颜色
                                tv_date.setTextSize(16);//设置字体大小
                                TextPaint tp = tv_date.getPaint();
                                tp.setFakeBoldText(true);//加粗字体
                            }
                            dialog.dismiss();
                            break;
                        }
                    case R.id.iv_pop_no:
                        dialog.dismiss();
                        break;
                }
            }
        };

        iv_pop_yes.setOnClickListener(btnOnClick);
        iv_pop_no.setOnClickListener(btnOnClick);


        dialog.setContentView(view);

        // Sizes the content to the full screen width and 300 dp high, using the layout params the
        // view received when it became the dialog content.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = CommonUtil.dpToPx(getResources(), 300);
        view.setLayoutParams(params);
        // Anchors the window at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    //管理"查看结果"按钮点击事件
    @OnClick(R.id.iv_get)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_get:
                break;
        }
    }

    // 点击获取取名的图标执行的动作定义
    private void clickIvEx() {
        // Clearing focus first hides the cursor before validation or navigation.
        et_fname.clearFocus();
        // 获取 姓名/出生日期/性别/单双字
        String fname = et_fname.getText().toString();
        String birth = tv_date.getText().toString();
        int sex = -1;

        // Turns the displayed "Y.MM.DD H点" into "Y.MM.DD.H" for the "birth" preference; the raw
        // text is saved separately under "getbirth".
        birth = birth.replace("点", "").replace(" ", ".");

        if (radio_gg.isChecked()) {
            sex = 0;
        } else if (radio_mm.isChecked()) {
            sex = 1;
        }
        // oDsz becomes 0 when neither radio is checked, which the check below treats as missing.
        if (radio_dsz_1.isChecked()) {
            oDsz = 1;
        } else if (radio_dsz_2.isChecked()) {
            oDsz = 2;
        } else {
            oDsz = 0;
        }

        // 点击时，判断fname，birth，sex，单双字均已填写
        if (TextUtils.isEmpty(fname) || TextUtils.isEmpty(birth) || sex == -1 || oDsz == 0) {
            // Only one message is shown, chosen in this order: sex, surname, birth date, then the
            // 1-or-2 choice.
            String errMessage = "";
            if (sex == -1) {
                errMessage = "请选择性别";
            } else if (TextUtils.isEmpty(fname)) {
                errMessage = "请输入姓氏";
            } else if (TextUtils.isEmpty(birth)) {
                errMessage = "请选择出生日期";
            } else if (oDsz == 0) {
                errMessage = "请选择单双字";
            }

            Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        // The database result decides the branch: null leads to the permission flow, otherwise the
        // dictionary path.
        final SQLiteDatabase sqLiteDatabase = DBManager.openDatabase(getActivity());

        if (sqLiteDatabase == null) {
            /* 数据库打不开时，检查并申请SD权限 */
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                /* 如果是第一次询问的话，就显示告示框 */
                if (!PreferenceUtil.getBoolean("hasQuest2", false)) {
                    // The flag is set before the notice appears, so the notice dialog is offered
                    // once; later attempts without permission only show the toast.
                    PreferenceUtil.put("hasQuest2", true);
                    NotifyUtil.setHomePermission(requireContext(), 1, new DialogClickInterface() {
                        @Override
                        public void onKnow() {
                            NotifyUtil.closeNoticeDialog();
                            // Request code 111 is what onRequestPermissionsResult checks before
                            // rerunning this method.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                        }

                        @Override
                        public void onRefused() {
                            NotifyUtil.closeNoticeDialog();
                            // Posts the toast to the UI thread, since the callback's thread is not
                            // fixed by this code.
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(requireContext(), "功能无法使用，需开启存储权限",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } else {/* 否则Toast提示 */
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(requireContext(), "功能无法使用，需开启存" +
                                    "储权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {
            /* 请求字典单字数据 */
            if (DictionaryUtil.zis == null || DictionaryUtil.zis.size() == 0) {
                // DictionaryUtil's static caches load only when null or empty, so later taps reuse
                // them; the database is closed right after both loads.
                DictionaryUtil.zis = DictionaryUtil.getMZiFromDB(sqLiteDatabase);
            }
            if (DictionaryUtil.allZis == null || DictionaryUtil.allZis.size() == 0) {
                DictionaryUtil.allZis = DictionaryUtil.getAllZiFromDB(sqLiteDatabase);
            }
            sqLiteDatabase.close();

            /* 取名检查，输入字只能在汉字库存在 */
            if (fname.length() == 2) {
                // With a two-character surname, the second character must be a key in allZis, or
                // the error popup is shown and nothing is saved.
                if (DictionaryUtil.allZis.get(fname.substring(1)) == null) {
                    showErrorPopup();
                    return;
                }
            }

            // The first character is checked for every surname; substring(0, 1) is safe because
            // the empty case returned earlier.
            if (DictionaryUtil.allZis.get(fname.substring(0, 1)) == null) {
                showErrorPopup();
                return;
            }

            Intent intent;
            // The "pro" preference always selects DajiNameListActivity; otherwise
            // CommonUtil.isShowAd() decides between NameListActivity and DajiNameListActivity.
            if (PreferenceUtil.getBoolean("pro", false)) {
                intent = new Intent(getActivity(), DajiNameListActivity.class);
            } else {
                if (CommonUtil.isShowAd()) {
                    intent = new Intent(getActivity(), NameListActivity.class);
                } else {
                    intent = new Intent(getActivity(), DajiNameListActivity.class);
                }
            }

            // Inputs are saved only after validation succeeds; "getbirth", "getsex" and "count"
            // are the keys setDefault reads to prefill the form.
            PreferenceUtil.put("fname", fname);
            PreferenceUtil.put("birth", birth);

            PreferenceUtil.put("getbirth", tv_date.getText().toString());
            PreferenceUtil.put("getsex", sex);
            PreferenceUtil.put("sex", sex);
            PreferenceUtil.put("count", oDsz);
            startActivity(intent);
        }
    }

    private void showErrorPopup() {

        // Inflated without a parent, so the popup supplies the layout position through align.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_error, null);
        // The popup is not cancelable, so only the close button in popwindow_error, or Back through
        // onBackPressed, dismisses it. The backdrop is black at alpha 0x66.
        final PopupLayer popup = PopupLayer.create(getActivity());
        // Overwritten on each call, so onBackPressed only sees the latest popup.
        errorPopup = popup;
        popup.cancelableOnKeyBack(false);
        popup.cancelableOnTouchOutside(false);
        popup.contentView(view);
        popup.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        popup.backgroundColor(0x66000000);


        // The close button inside popwindow_error dismisses the layer that delivered the click.
        popup.onClick(R.id.iv_error_close, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer layer, View v) {
                layer.dismiss();
            }
        });
        // Fades the content in when shown and out when dismissed.
        popup.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View targetView) {
                return LayerAnimators.createAlphaInAnim(targetView);
            }

            @Override
            public Animator outAnim(View targetView) {
                return LayerAnimators.createAlphaOutAnim(targetView);
            }
        });

        popup.show();
    }

    // onBackPressed 返回键关闭弹出框，不关闭当前界面
    public boolean onBackPressed() {
        // Returns false after closing a showing error popup, marking the Back press as used;
        // returns true when there was nothing here to close.
        if (errorPopup != null && errorPopup.isShowing()) {
            errorPopup.dismiss();
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before setListener runs, because every listener and setDefault use
        // the bound views.
        View view = inflater.inflate(R.layout.fragment_getname, container,
                false);
        ButterKnife.bind(this, view);//重要不能省略
        Calendar cl = Calendar.getInstance();// 对当前时间日期进行初始化
        dates[0] = cl.get(Calendar.YEAR);// 取该时间的年月日时，用于初始wheelView
        // Calendar.MONTH is zero-based, so 1 is added to match the 1–12 month wheel.
        dates[1] = cl.get(Calendar.MONTH) + 1;
        dates[2] = cl.get(Calendar.DAY_OF_MONTH);
        dates[3] = cl.get(Calendar.HOUR_OF_DAY);
        // setListener also calls setDefault, so saved values are applied when the view is created.
        this.setListener();

        return view;
    }

    // 设置选中项TextView的style
    public void setTextViewStyle(String currentText, CalendarTextAdapter adapter) {
        // Walks the views returned by the adapter's getTextViews and sizes each by exact text
        // match against the selection; no match leaves all of them small.
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        Log.i("zzz", size + "," + currentText);
        String textvalue;
        TextView textView;
        for (int i = 0; i < size; i++) {
            textView = (TextView) arrayList.get(i);
            textvalue = textView.getText().toString();
            if (currentText.equals(textvalue)) {
                textView.setTextSize(MAX_TEXT_SIZE);
                Log.i("zzz", size + "," + currentText + "," + i);
            } else {
                textView.setTextSize(MIN_TEXT_SIZE);
                Log.i("zzz", size + "," + "zzz" + "," + currentText + "," + i);
            }
        }
    }

    public void setBold() {
    }


    // 日期滚轮 Adapter
    public class CalendarTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Backing list for the wheel items; it is held by reference, so edits to the passed list
         * show through this adapter.
         */
        public ArrayList<String> list;

        public CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem
                , int maxsize, int minsize) {
            // Each item inflates item_birth_year with temp_value as its text view, and the initial
            // item index and both text sizes go to the base class.
            super(context, R.layout.item_birth_year, R.id.temp_value, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // Appending "" yields a String, which the listeners rely on when they cast getItemText
            // results to String.
            return list.get(index) + "";
        }

        public void setList(ArrayList<String> list) {
            this.list = list;
        }
    }

    // 动画修改目标View的右边距
    public void setSlide(final View target, final int start, final int end) {
        // Animates the target's right margin from start to end over 1600 ms. The target must carry
        // RelativeLayout.LayoutParams, or the cast in the update callback throws.
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                // 获取到当前的layout参数
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
                // 修改右边距
                layoutParams.rightMargin = val;
                // 重新设置布局参数
                target.setLayoutParams(layoutParams);
            }
        });
        // 动画的持续时间，执行多久
        va.setDuration(1600);
        // 正式开始启动执行动画
        va.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 处理申请SD卡权限回调结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Handles the result of the storage request made from clickIvEx's notice dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Fragment未添加时直接返回
        if (!this.isAdded()) {
            return;
        }
        Log.e("afasf", "22");
        // An interrupted permission request can deliver empty arrays, so indexing is skipped in
        // that case.
        if (permissions.length == 0) {
            return;
        }
        // Proceeds only when the first entry is the write permission and it was granted; if a
        // second result is present, it must also be granted.
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 写权限已授予，但读权限被拒绝时返回
            if (grantResults.length == 2 &&
                    grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Rerunning clickIvEx retries the database open with the new permission, using the
            // form values still on screen.
            if (requestCode == 111) {
                clickIvEx();
            }
        }
    }
}
