/*
 * Collects a surname and a given name of one or two characters each, a sex and a birth date and
 * hour, and sends them to NameDetailActivity along with values LunarManager derives from the birth
 * time. Each character is looked up in the static DictionaryUtil.allZis cache, which onViewCreated
 * or clickIvEx fill from the database that DBManager opens. If any character is not found, an
 * error popup is shown instead. The birth time comes from a bottom dialog of four WheelViews;
 * their listeners keep the parallel arrays mDate (display text) and dateSet (numbers) in step and
 * rebuild the day wheel when the month or year changes. Inputs that pass validation are saved
 * under the ex* preference keys, and setDefault restores them when the view is created.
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

import com.lb.naming.MainActivity;
import com.lb.naming.R;
import com.lb.naming.activity.NameDetailActivity;
import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.DBManager;
import com.lb.naming.util.DialogClickInterface;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.LunarManager;
import com.lb.naming.util.LunarManager.LunarCalendar;
import com.lb.naming.util.NotifyUtil;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.wheelview.AbstractWheelTextAdapter;
import com.lb.naming.wheelview.OnWheelChangedListener;
import com.lb.naming.wheelview.OnWheelScrollListener;
import com.lb.naming.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import popup.layer.core.Direction;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.Layer;
import popup.layer.core.LayerAnimators;
import popup.layer.core.PopupLayer;
import popup.layer.core.VerticalAlign;

public class ExNameFragment extends Fragment {
    /**
     * Font sizes used by setTextViewStyle: MAX for the wheel item matching the selection, MIN for
     * every other visible item. Both are also passed to each CalendarTextAdapter.
     */
    public final int MAX_TEXT_SIZE = 18;
    public final int MIN_TEXT_SIZE = 10;
    @BindView(R.id.et_fname)
    public EditText et_fname;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.tv_hint)
    public TextView tv_hint;
    @BindView(R.id.tv_nhint)
    public TextView tv_nhint;
    @BindView(R.id.iv_ex)
    public ImageView iv_ex;
    @BindView(R.id.radio_gg)
    public RadioButton radio_gg;
    @BindView(R.id.radio_mm)
    public RadioButton radio_mm;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    /**
     * Birth picker dialog. It is kept so showBottomDialog can refuse to open a second one while
     * this one is showing, and so the confirm and cancel buttons can dismiss it.
     */
    public Dialog dialog;
    /**
     * Layer that onBackPressed dismisses when it is showing.
     */
    public PopupLayer al;
    public int mDsz = 1, oDsz = 0;
    /**
     * Adapters for the year, month, day and hour wheels. The wheel listeners read the current item
     * text through them, and wv3Adapter is replaced with a new instance each time the day list is
     * rebuilt.
     */
    public CalendarTextAdapter wv1Adapter;
    public CalendarTextAdapter wv2Adapter;
    public CalendarTextAdapter wv3Adapter;
    public CalendarTextAdapter wv4Adapter;
    /**
     * Ad-or-purchase layer built by showAdOrPro. It is kept so a tap while it is showing does not
     * stack a second one.
     */
    public PopupLayer adAnyLayer = null;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.invalidate();
        // Warms the shared character cache as soon as the view exists, so startToDetail can find
        // characters without opening the database itself. If the database cannot be opened,
        // nothing is loaded here.
        SQLiteDatabase database = DBManager.openDatabase(getActivity());
        if (database != null) {
            // Loads only when the cache is null or empty, so a cache filled by an earlier fragment
            // or by clickIvEx is reused.
            if (DictionaryUtil.allZis == null || DictionaryUtil.allZis.size() == 0) {
                DictionaryUtil.allZis = DictionaryUtil.getAllZiFromDB(database);
            }
            // The database is closed right after loading because later lookups read only the
            // in-memory DictionaryUtil.allZis.
            database.close();
        }
        Log.e("safasf", "sf");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result can arrive after the fragment has been detached. clickIvEx calls
        // requireContext and startActivity, which need an attached fragment.
        if (!isAdded()) {
            return;
        }
        Log.e("afasf", "22");
        // Only a request whose first permission is write storage is handled, which matches the
        // order of the array requested in onKnow.
        if (permissions.length != 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When both results are present, read access must also be granted. Otherwise
                // nothing happens and the user has to tap again.
                if (grantResults.length == 2 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // 111 is the request code passed in onKnow, so granting the permissions replays
                // the tap on iv_ex that triggered the request.
                if (requestCode == 111) {
                    clickIvEx();
                }
            }
        }
    }
    /**
     * Seed values for the picker: year, month 1-12, day of month, and hour 0-23. onCreateView
     * fills them from the current time, and each new picker starts from them.
     */
    public int[] dates = new int[4];// 用来记录要显示在pickview的时期
    /**
     * Wheel item texts. Each entry carries a Chinese unit suffix that the listeners strip before
     * parsing the number.
     */
    public ArrayList<String> arry_time = new ArrayList<>();// 在这里保存小时的集合
    public ArrayList<String> arry_month = new ArrayList<>();// 在这里保存月份的集合
    public ArrayList<String> arry_day = new ArrayList<>();// 在这里保存日期的集合
    public ArrayList<String> arry_year = new ArrayList<>(); // 在这里保存年份的集合
    /**
     * Display text of the current wheel items, for example {"2024年", "5月", "3日", "8点"}. The
     * confirm button appends mDate[3] to tv_date as is.
     */
    public String[] mDate = new String[4];// 结果数据
    /**
     * Numeric form of mDate, for example {2024, 5, 3, 8}. It is kept in step by every wheel
     * listener and used to format the date shown in tv_date.
     */
    public int[] dateSet = new int[]{0, 0, 0, 0};
    /**
     * Handles a tap on iv_ex and the replay after a permission grant. It validates the form, makes
     * sure both character caches are loaded, resolves every character, and then either opens
     * NameDetailActivity, shows the ad layer, or shows the error popup.
     */
    private void clickIvEx() {
        // Returns quietly when the views are not bound, for example when a permission result
        // arrives after the view has been destroyed.
        if (et_fname == null) {
            return;
        }
        // Clearing focus makes the shared focus listener hide both text cursors.
        et_fname.clearFocus();
        et_name.clearFocus();
        String name = et_name.getText().toString();
        String firstName = et_fname.getText().toString();
        // Turns picker text such as "2024.05.03 8点" into "2024.05.03.8", so the split on "." later
        // gives year, month, day and hour.
        String birth = tv_date.getText().toString().replace("点", "").replace(" ", ".");
        String errMessage;
        int sex = -1; //0：男 ，1：女
        if (radio_gg.isChecked()) {
            sex = 0;
        } else if (radio_mm.isChecked()) {
            sex = 1;
        }
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(birth) || sex == -1 || TextUtils.isEmpty(name)) {
            // The message checks sex first, then surname, given name and birth, even though the
            // if-condition lists them in a different order. Only the first missing field is
            // reported.
            errMessage = sex == -1 ? "请选择性别" : TextUtils.isEmpty(firstName) ? "请输入姓氏" :
                    TextUtils.isEmpty(name) ? "请输入名字" : TextUtils.isEmpty(birth) ? "请选择生日" : "";
            Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
        } else {
            SQLiteDatabase db;
            // A null database is treated as missing storage access and starts the permission path
            // below.
            db = DBManager.openDatabase(getActivity());
            if (db == null) {
                // Either storage permission being missing is enough to enter the request path.
                if ((ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(requireContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    // hasQuest is set before the explanation dialog appears, so that dialog is
                    // shown at most once. Later taps without permission only show the toast.
                    boolean hasQuest = PreferenceUtil.getBoolean("hasQuest", false);
                    if (!hasQuest) {
                        PreferenceUtil.put("hasQuest", true);
                        // onKnow requests both storage permissions with code 111, and
                        // onRequestPermissionsResult replays this method after a grant. onRefused
                        // only closes the dialog and shows a toast.
                        NotifyUtil.setHomePermission(requireContext(), 1, new DialogClickInterface() {
                            @Override
                            public void onKnow() {
                                NotifyUtil.closeNoticeDialog();
                                requestPermissions(
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                            }

                            @Override
                            public void onRefused() {
                                NotifyUtil.closeNoticeDialog();
                                // The toast is posted with runOnUiThread so it runs on the UI
                                // thread whichever thread calls the refusal callback.
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(requireContext(), "功能无法使用，需开启存储权限", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    } else {
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(requireContext(), "功能无法使用，需开启存储权限", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                // Stops here whenever the database could not be opened, whatever happened with the
                // permissions.
                return;
            }
            // Both caches are loaded only when empty, from the same open database, before it is
            // closed.
            if (DictionaryUtil.zis == null || DictionaryUtil.zis.size() == 0) {
                DictionaryUtil.zis = DictionaryUtil.getMZiFromDB(db);
            }
            if (DictionaryUtil.allZis == null || DictionaryUtil.allZis.size() == 0) {
                DictionaryUtil.allZis = DictionaryUtil.getAllZiFromDB(db);
            }
            db.close();
            ArrayList<Zi> fns = new ArrayList<>();// 记录姓的字
            List<Zi> ns = new ArrayList<>();// 记录名的字
            boolean allFound = true;
            // The LengthFilter(2) in setEx caps both fields at two characters, and emptiness was
            // rejected above, so each field holds exactly one or two characters. Every character
            // must be found in allZis, otherwise allFound becomes false and the error popup is
            // shown instead.
            if (firstName.length() == 2) {
                if (DictionaryUtil.allZis.get(firstName.substring(0, 1)) != null && DictionaryUtil.allZis.get(firstName.substring(1, 2)) != null) {
                    fns.add(DictionaryUtil.allZis.get(firstName.substring(0, 1)));
                    fns.add(DictionaryUtil.allZis.get(firstName.substring(1, 2)));
                } else {
                    allFound = false;
                }
            } else {
                if (DictionaryUtil.allZis.get(firstName) != null) {
                    fns.add(DictionaryUtil.allZis.get(firstName));
                } else {
                    allFound = false;
                }
            }
            if (name.length() == 2) {
                if (DictionaryUtil.allZis.get(name.substring(0, 1)) != null && DictionaryUtil.allZis.get(name.substring(1, 2)) != null) {
                    ns.add(DictionaryUtil.allZis.get(name.substring(0, 1)));
                    ns.add(DictionaryUtil.allZis.get(name.substring(1, 2)));
                } else {
                    allFound = false;
                }
            } else {
                if (DictionaryUtil.allZis.get(name) != null) {
                    ns.add(DictionaryUtil.allZis.get(name));
                } else {
                    allFound = false;
                }
            }
            // fns holds the surname characters and ns the given-name characters, in the order
            // typed.
            if (allFound) {
                Intent intent;
                MingZi mingZi;
                // Users with the "pro" flag set go straight to the detail screen, without the ad
                // check and without the title_type extra.
                if (PreferenceUtil.getBoolean("pro", false)) {
                    PreferenceUtil.put("exsex", sex);
                    PreferenceUtil.put("exfname", firstName);
                    PreferenceUtil.put("exname", name);
                    PreferenceUtil.put("exbirth", tv_date.getText().toString());
                    LunarManager zhuanhuan = new LunarManager();
                    // Example: "2024.05.03.8" splits into {"2024","05","03","8"}. Integer.parseInt
                    // reads "05" as 5, and the four numbers go to solar2lunar as year, month, day
                    // and hour.
                    String[] split = birth.split("\\.");
                    LunarCalendar cal =
                            zhuanhuan.solar2lunar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]),
                                    Integer.parseInt(split[3]));
                    intent = new Intent(getActivity(), NameDetailActivity.class);
                    putLunar(intent, cal);
                    intent.putExtra("fns", fns);
                    // The MingZi is built from the given name, the sex code and the name length.
                    // setZis then attaches the resolved given-name characters.
                    mingZi = new MingZi(0, name, sex, name.length(), new int[5]);
                    mingZi.setZis(ns);
                    // countOne receives the surname characters together with the MingZi, and runs
                    // before the MingZi is added to the intent.
                    DictionaryUtil.countOne(fns, mingZi);
                } else {
                    // When CommonUtil.isShowAd() is true, non-pro users get the ad-or-purchase
                    // layer instead. Nothing is saved to preferences and no screen is opened in
                    // that case.
                    if (CommonUtil.isShowAd()) {
                        showAdOrPro();
                        return;
                    }
                    intent = new Intent(getActivity(), NameDetailActivity.class);
                    PreferenceUtil.put("exsex", sex);
                    PreferenceUtil.put("exfname", firstName);
                    PreferenceUtil.put("exname", name);
                    PreferenceUtil.put("exbirth", tv_date.getText().toString());
                    LunarManager zhuanhuan = new LunarManager();
                    String[] split = birth.split("\\.");
                    LunarCalendar cal =
                            zhuanhuan.solar2lunar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]),
                                    Integer.parseInt(split[3]));
                    putLunar(intent, cal);
                    // title_type 1 is set only on this non-pro path.
                    intent.putExtra("title_type", 1);
                    intent.putExtra("fns", fns);
                    mingZi = new MingZi(0, name, sex, name.length(), new int[5]);
                    mingZi.setZis(ns);
                    DictionaryUtil.countOne(fns, mingZi);
                }
                intent.putExtra("mz", mingZi);
                // The sex is also saved under the plain "sex" key, separate from the "exsex" value
                // that setDefault restores.
                PreferenceUtil.put("sex", sex);
                startActivity(intent);
            } else {
                // Reached when at least one typed character has no entry in DictionaryUtil.allZis.
                showmDialog();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ex_name, container, false);
        // The fields must be bound before setEx, which registers listeners on them and restores
        // saved values.
        ButterKnife.bind(this, view);
        Calendar c = Calendar.getInstance();
        dates[0] = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-12 month wheel. For example,
        // May gives 4 + 1 = 5.
        dates[1] = c.get(Calendar.MONTH) + 1;
        dates[2] = c.get(Calendar.DATE);
        dates[3] = c.get(Calendar.HOUR_OF_DAY);
        setEx();
        return view;
    }
    /**
     * Copies the LunarManager results into intent extras under short keys for NameDetailActivity.
     */
    private void putLunar(Intent intent, LunarCalendar cal) {
        // The "rq" extra is built from the calendar's solar fields. Year 2024, month 5, day 3,
        // time 8 gives "2024年5月3日8点".
        intent.putExtra("rq", cal.getYear() + "年" + cal.getMonth() + "月" + cal.getDay() + "日" +
                cal.getTime() + "点");
        // The "lrq" extra puts two spaces between the lunar year, the joined lunar month and day,
        // and the lunar time.
        intent.putExtra("lrq", cal.getlYear() + "  " + cal.getlMonth() + cal.getlDay() + "  " + cal.getlTime());
        intent.putExtra("bazi", cal.getEights());
        intent.putExtra("shishen", cal.getShishens());
        intent.putExtra("canggan", cal.getCangans());
        intent.putExtra("nayin", cal.getNayin());
        intent.putExtra("wuxingC", cal.getWuxingC());
        intent.putExtra("shuaiWang", cal.getShuaiWangs());
        intent.putExtra("taiYuan", cal.getTaiYuan());
        intent.putExtra("mingGong", cal.getMingGong());
        intent.putExtra("taiSui", cal.getTaiSui());
        intent.putExtra("wenChang", cal.getWenChang());
        intent.putExtra("sx", cal.getZodiac());
    }
    /**
     * Refills the form from the ex* keys saved on a successful submission. Empty strings and an
     * exsex of -1 are the defaults and leave the matching widget untouched.
     */
    private void setDefault(RadioButton radioGg, RadioButton radioMm, EditText etSurname, TextView tvDate, EditText etGivenName) {
        String firstName = PreferenceUtil.getString("exfname", "");
        String birth = PreferenceUtil.getString("exbirth", "");
        String savedName = PreferenceUtil.getString("exname", "");
        int sex = PreferenceUtil.getInt("exsex", -1);
        if (!TextUtils.isEmpty(firstName)) {
            etSurname.setText(firstName);
        }
        if (!TextUtils.isEmpty(savedName)) {
            etGivenName.setText(savedName);
        }
        if (!TextUtils.isEmpty(birth)) {
            tvDate.setText(birth);
            // Restored dates get the same size, colour and fake bold styling that the picker's
            // confirm button applies.
            tvDate.setTextSize(16);
            tvDate.setTextColor(getResources().getColor(R.color.main_text));
            tvDate.getPaint().setFakeBoldText(true);
        }
        // Only 0 and 1 check a radio button. Any other stored value leaves both unchecked, and
        // submission is then refused until a sex is chosen.
        if (sex == 0) {
            radioGg.setChecked(true);
        } else if (sex == 1) {
            radioMm.setChecked(true);
        }
    }
    /**
     * Wires up the two name fields, the date field and the submit image. It must run after
     * ButterKnife.bind because it uses the bound views.
     */
    private void setEx() {
        // The cursor is visible only while a field has focus. The switch lets this one listener
        // serve both name fields.
        et_fname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText;
                switch (v.getId()) {
                    case R.id.et_fname:
                        editText = et_fname;
                        break;
                    case R.id.et_name:
                        editText = et_name;
                        break;
                    default:
                        return;
                }
                editText.setCursorVisible(hasFocus);
            }
        });
        // Reuses the listener just set on et_fname, so both fields share one focus listener.
        et_name.setOnFocusChangeListener(et_fname.getOnFocusChangeListener());
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint overlay is visible only while its field is empty.
                tv_nhint.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_fname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_hint.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both fields share one filter array: CommonUtil's filter plus a two-character cap. For
        // example, pasting three characters into an empty field keeps the first two.
        InputFilter[] inputFilters = new InputFilter[]{CommonUtil.getInputFilter(), new InputFilter.LengthFilter(2)};
        et_fname.setFilters(inputFilters);
        et_name.setFilters(inputFilters);
        // Runs after the filters are set, so restored text also passes through them when setText
        // applies them.
        setDefault(radio_gg, radio_mm, et_fname, tv_date, et_name);

        // One listener handles every clickable view by its id. The two radio buttons fall into the
        // default branch, which only clears focus.
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_date:
                        et_fname.clearFocus();
                        et_name.clearFocus();
                        showBottomDialog(1);
                        break;
                    case R.id.iv_ex:
                        clickIvEx();
                        break;
                    // A tap on a field that already has text moves the cursor to the end. For
                    // example, "AB" gets selection 2.
                    case R.id.et_fname:
                        int textLen = et_fname.getText().length();
                        if (textLen > 0) {
                            et_fname.setSelection(textLen);
                        }
                        break;
                    case R.id.et_name:
                        textLen = et_name.getText().length();
                        if (textLen > 0) {
                            et_name.setSelection(textLen);
                        }
                        break;
                    default:
                        et_fname.clearFocus();
                        et_name.clearFocus();
                        break;
                }
            }
        };
        radio_mm.setOnClickListener(buttonClickListener);
        radio_gg.setOnClickListener(buttonClickListener);
        et_fname.setOnClickListener(buttonClickListener);
        et_name.setOnClickListener(buttonClickListener);
        iv_ex.setOnClickListener(buttonClickListener);
        tv_date.setOnClickListener(buttonClickListener);
    }
    /**
     * Builds and shows the bottom sheet picker. Only type 1, the birth date and hour wheels, is
     * handled. While a dialog is already showing, the call does nothing.
     */
    private void showBottomDialog(final int type) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A new Dialog and new wheels are built on every call, so each opening starts again from
        // dates instead of the last choice.
        dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.popwindow_timepicker, null);
        TextView tvTitle = view.findViewById(R.id.tv_pop_title);
        if (type == 1) {
            tvTitle.setText("出生日期");
            view.findViewById(R.id.ll_wv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_dsz).setVisibility(View.GONE);
            WheelView wv_1 = view.findViewById(R.id.wv_1);
            WheelView wv_2 = view.findViewById(R.id.wv_2);
            WheelView wv_3 = view.findViewById(R.id.wv_3);
            WheelView wv_4 = view.findViewById(R.id.wv_4);
            initWheelView(wv_1, wv_2, wv_3, wv_4);
        }
        ImageView ivYes = view.findViewById(R.id.iv_pop_yes);
        ImageView ivNo = view.findViewById(R.id.iv_pop_no);
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_pop_yes:
                        if (type == 1) {
                            if (tv_date != null) {
                                tv_date.getPaint().setFakeBoldText(true);
                                // Formats dateSet with two-digit month and day. For {2024, 5, 3}
                                // and mDate[3] "8点", tv_date shows "2024.05.03 8点".
                                tv_date.setText(dateSet[0] + "." + (dateSet[1] < 10 ? "0" + dateSet[1] : dateSet[1])
                                        + "." + (dateSet[2] < 10 ? "0" + dateSet[2] : dateSet[2]) + " " + mDate[3]);
                                tv_date.setTextSize(16);
                                tv_date.setTextColor(getResources().getColor(R.color.main_text));
                            }
                            dialog.dismiss();
                        }
                    case R.id.iv_pop_no:
                        dialog.dismiss();
                        break;
                }
            }
        };
        ivYes.setOnClickListener(buttonClickListener);
        ivNo.setOnClickListener(buttonClickListener);

        // setContentView must come first: only after the view is attached does getLayoutParams
        // return the params whose width and height are set below.
        dialog.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Full screen width, 300 dp high, anchored to the bottom of the window.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = CommonUtil.dpToPx(getResources(), 300);
        view.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
    /**
     * Fills the four wheel lists, points each wheel at the item for the matching entry in dates,
     * styles the selected text, and then attaches the change listeners.
     */
    private void initWheelView(WheelView wv_1, WheelView wv_2, WheelView wv_3, WheelView wv_4) {
        int count = 0;
        arry_year.clear();
        // Years 1901 to 2099 inclusive give 199 items. The seed year must fall in this range for
        // its index to be valid.
        while (1901 + count <= 2099) {
            arry_year.add((1901 + count) + "年");
            count++;
        }
        mDate[0] = dates[0] + "年";
        dateSet[0] = dates[0];
        // The item index is the year minus 1901. For example, 2024 is item 123.
        wv1Adapter = new CalendarTextAdapter(getActivity(), arry_year, dates[0] - 1901, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wv_1.setVisibleItems(5);
        wv_1.setViewAdapter(wv1Adapter);
        wv_1.setCurrentItem(dates[0] - 1901);
        setTextViewStyle(mDate[0], wv1Adapter);
        count = 1;
        arry_month.clear();
        while (count <= 12) {
            arry_month.add(count + "月");
            count++;
        }
        mDate[1] = dates[1] + "月";
        dateSet[1] = dates[1];
        wv2Adapter = new CalendarTextAdapter(getActivity(), arry_month, dates[1] - 1, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wv_2.setVisibleItems(5);
        wv_2.setViewAdapter(wv2Adapter);
        wv_2.setCurrentItem(dates[1] - 1);
        setTextViewStyle(mDate[1], wv2Adapter);
        int maxDate;
        // The number of days for the seed month: 30 for April, June, September and November; for
        // February, 29 when CommonUtil.isRunNian(year) is true and 28 otherwise; 31 for every
        // other month.
        if (dates[1] == 4 || dates[1] == 6 || dates[1] == 9 || dates[1] == 11) {
            maxDate = 30;
        } else if (dates[1] == 2) {
            if (CommonUtil.isRunNian(dates[0])) {
                maxDate = 29;
            } else {
                maxDate = 28;
            }
        } else {
            maxDate = 31;
        }
        count = 1;
        arry_day.clear();
        while (count <= maxDate) {
            arry_day.add(count + "日");
            count++;
        }
        mDate[2] = dates[2] + "日";
        dateSet[2] = dates[2];
        wv3Adapter = new CalendarTextAdapter(getActivity(), arry_day, dates[2] - 1, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wv_3.setVisibleItems(5);
        wv_3.setViewAdapter(wv3Adapter);
        wv_3.setCurrentItem(dates[2] - 1);
        setTextViewStyle(mDate[2], wv3Adapter);
        count = 0;
        arry_time.clear();
        while (count <= 23) {
            arry_time.add(count + "点");
            count++;
        }
        mDate[3] = dates[3] + "点";
        dateSet[3] = dates[3];
        // Hours run 0 to 23, so the hour itself is the item index.
        wv4Adapter = new CalendarTextAdapter(getActivity(), arry_time, dates[3], MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wv_4.setVisibleItems(5);
        wv_4.setViewAdapter(wv4Adapter);
        wv_4.setCurrentItem(dates[3]);
        setTextViewStyle(mDate[3], wv4Adapter);
        // Listeners are attached only after every wheel has its adapter and current item, because
        // they read through the adapter fields.
        initListener(wv_1, wv_2, wv_3, wv_4);
    }
    /**
     * Each wheel has two listeners. The changing listener updates mDate and dateSet while the
     * wheel moves. The scroll-finished listener repeats that update once scrolling stops, so the
     * final visible items are styled.
     */
    private void initListener(final WheelView wv_1, final WheelView wv_2, final WheelView wv_3, WheelView wv_4) {
        wv_1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) wv1Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv1Adapter);
                mDate[0] = currentText;
                dateSet[0] = Integer.parseInt(mDate[0].replace("年", ""));
                // A year change matters to the day wheel only in February, the one month whose
                // length depends on the year.
                if ("2月".equals(mDate[1])) {
                    int maxDate;
                    if (CommonUtil.isRunNian(dateSet[0])) {
                        maxDate = 29;
                    } else {
                        maxDate = 28;
                    }
                    arry_day.clear();
                    for (int i = 1; i <= maxDate; i++) {
                        arry_day.add(i + "日");
                    }
                    // Keeps the chosen day unless it no longer exists. For example, 29 February
                    // 2024 moved to 2023 gives maxDate 28, so the day becomes 28.
                    if (dateSet[2] <= maxDate) {
                        maxDate = dateSet[2];
                    }
                    mDate[2] = maxDate + "日";
                    dateSet[2] = maxDate;
                    // A new adapter is built over the cleared and refilled arry_day, so the day
                    // wheel picks up the new item count and selection.
                    wv3Adapter = new CalendarTextAdapter(getActivity(), arry_day, maxDate - 1, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
                    wv_3.setVisibleItems(5);
                    wv_3.setViewAdapter(wv3Adapter);
                    wv_3.setCurrentItem(maxDate - 1);
                }
            }
        });
        wv_1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) wv1Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv1Adapter);
                mDate[0] = currentText;
                dateSet[0] = Integer.parseInt(mDate[0].replace("年", ""));
            }
        });
        wv_2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) wv2Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv2Adapter);
                mDate[1] = currentText;
                dateSet[1] = Integer.parseInt(mDate[1].replace("月", ""));
                // Any month change rebuilds the day list using the same month-length rules as
                // initWheelView, based on the year in dateSet[0].
                int n;
                arry_day.clear();
                if (dateSet[1] == 4 || dateSet[1] == 6 || dateSet[1] == 9 || dateSet[1] == 11) {
                    n = 30;
                } else if (dateSet[1] == 2) {
                    if (CommonUtil.isRunNian(dateSet[0])) {
                        n = 29;
                    } else {
                        n = 28;
                    }
                } else {
                    n = 31;
                }
                arry_day.clear();
                for (int i = 1; i <= n; i++) {
                    arry_day.add(i + "日");
                }
                // Clamps the day to the new month. For example, going from 31 January to April
                // gives n = 30, so the day becomes 30. A day of 15 stays 15.
                if (dateSet[2] <= n) {
                    n = dateSet[2];
                }
                mDate[2] = n + "日";
                dateSet[2] = n;
                wv3Adapter = new CalendarTextAdapter(getActivity(), arry_day, n - 1, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
                wv_3.setVisibleItems(5);
                wv_3.setViewAdapter(wv3Adapter);
                wv_3.setCurrentItem(n - 1);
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
                // The day and hour wheels affect no other wheel. Their listeners only record text
                // and number and restyle the items.
                String currentText = (String) wv3Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv3Adapter);
                mDate[2] = currentText;
                dateSet[2] = Integer.parseInt(mDate[2].replace("日", ""));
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
                String currentText = (String) wv4Adapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, wv4Adapter);
                mDate[3] = currentText;
                dateSet[3] = Integer.parseInt(mDate[3].replace("点", ""));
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
    /**
     * Returns false only after al.dismiss() has been called because al.isShowing() held; otherwise
     * it returns true.
     */
    public boolean onBackPressed() {
        if (al != null && al.isShowing()) {
            al.dismiss();
            return false;
        }
        return true;
    }

    /**
     * Slides a view horizontally by animating its left margin from startValue to endValue. The
     * view's parent must be a RelativeLayout, since its layout params are cast to
     * RelativeLayout.LayoutParams.
     */
    public void setSlide(final View view, final int startValue, final int endValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Writing the margin back through setLayoutParams makes the layout run again on
                // every frame.
                layoutParams.leftMargin = val;
                view.setLayoutParams(layoutParams);
            }
        });
        // The animation lasts 1600 ms. For example, 0 to 300 moves the margin about 3 pixels every
        // 16 ms.
        valueAnimator.setDuration(1600).start();
    }

    /**
     * Wheel adapter over a list of strings, using item_birth_year rows with the temp_value text
     * view. Item count and text come straight from the list.
     */
    public class CalendarTextAdapter extends AbstractWheelTextAdapter {
        public ArrayList<String> list;

        public CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem,
                                   int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, R.id.temp_value, currentItem, maxsize, minsize);
            // The list is held by reference. Day adapters share arry_day, so clearing it in a
            // listener also changes what an older adapter sees until it is replaced.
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
            // Appending "" turns the element into a String. The wheel listeners cast the result
            // back to String.
            return list.get(index) + "";
        }

        /**
         * Swaps the backing list. Callers must refresh the wheel themselves for the new count to
         * show.
         */
        public void setList(ArrayList<String> list) {
            this.list = list;
        }
    }

    /**
     * Marks the selection by matching text. Each TextView the adapter reports whose text equals
     * selectedText gets MAX_TEXT_SIZE and fake bold; the rest get MIN_TEXT_SIZE.
     */
    public void setTextViewStyle(String selectedText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        Log.i("zzz", size + "," + selectedText);
        for (int i = 0; i < size; i++) {
            String currentText;
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            // The comparison is exact, suffix included. For example, "2024年" matches only the item
            // that shows "2024年".
            if (selectedText.equals(currentText)) {
                textvew.setTextSize(MAX_TEXT_SIZE);
                textvew.getPaint().setFakeBoldText(true);
                Log.i("zzz", size + "," + selectedText + "," + i);
            } else {
                textvew.setTextSize(MIN_TEXT_SIZE);
                Log.i("zzz", size + ",zzz," + i);
            }
        }
    }

    /**
     * Returns early while adAnyLayer.isShowing() holds, so repeated taps do not build a second layer.
     */
    public void showAdOrPro() {
        if ((adAnyLayer != null) && adAnyLayer.isShowing()) {
            return;
        }
        // A new layer is created on each call. It is centred, has a blurred background, and fades
        // in and out.
        adAnyLayer = PopupLayer.create(requireActivity());
        adAnyLayer.contentLayout(R.layout.dialog_ad);
        adAnyLayer.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        adAnyLayer.backgroundColor(getResources().getColor(R.color.bg_dialog2));
        adAnyLayer.backgroundBlurRadius(16f);
        adAnyLayer.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View anyLayerView) {
                return LayerAnimators.createAlphaInAnim(anyLayerView);
            }

            @Override
            public Animator outAnim(View anyLayerView) {
                return LayerAnimators.createAlphaOutAnim(anyLayerView);
            }
        });
        // The close button only dismisses the layer; it does not open a screen.
        adAnyLayer.onClickToDismiss(R.id.iv_score_close);
        adAnyLayer.onClick(R.id.syt_score, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer layer, View v) {
                // Both buttons call layer.dismiss() before handing off, and they cast the host to
                // MainActivity, so this fragment must be hosted by MainActivity.
                layer.dismiss();
                ((MainActivity) requireActivity()).showBuyDialog(1);
            }
        });
        adAnyLayer.onClick(R.id.syt_feedback, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer layer, View v) {
                layer.dismiss();
                ((MainActivity) requireActivity()).showRewardAd(1);
            }
        });
        adAnyLayer.show();
    }
    /**
     * Shows the popup used when a typed character is not in the dictionary. A new layer is built
     * on each call.
     */
    private void showmDialog() {
        View content =
                LayoutInflater.from(getActivity())
                        .inflate(R.layout.popwindow_error, null);
        PopupLayer popupLayer = PopupLayer.create(getActivity());
        // Touching outside the popup does not close it, so the close button is the only way out.
        popupLayer.cancelableOnTouchOutside(false);
        popupLayer.contentView(content);
        popupLayer.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        // The dimmed backdrop uses a fixed ARGB value, unlike showAdOrPro, which takes its colour
        // from resources.
        popupLayer.backgroundColor(0x66000000);
        popupLayer.onClick(R.id.iv_error_close, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer layer, View v) {
                layer.dismiss();
            }
        });

        popupLayer.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View anyLayerView) {
                return LayerAnimators.createInAnim(anyLayerView);
            }

            @Override
            public Animator outAnim(View anyLayerView) {
                return LayerAnimators.createOutAnim(anyLayerView);
            }
        });
        popupLayer.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Checks and submits like clickIvEx, but does not open the database, ask for permissions, or
     * check the pro or ad state, and it never sets title_type. DictionaryUtil.allZis must already
     * be loaded, as onViewCreated or clickIvEx leave it.
     */
    public void startToDetail() {
        String name = et_name.getText().toString();
        String firstName = et_fname.getText().toString();
        // Same conversion as in clickIvEx: "2024.05.03 8点" becomes "2024.05.03.8" before the split
        // below.
        String birth = tv_date.getText().toString().replace("点", "").replace(" ", ".");
        String errMessage;
        int sex = -1; //0：男 ，1：女
        if (radio_gg.isChecked()) {
            sex = 0;
        } else if (radio_mm.isChecked()) {
            sex = 1;
        }
        // The same validation and first-missing-field message order as clickIvEx.
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(birth) || sex == -1 || TextUtils.isEmpty(name)) {
            errMessage = sex == -1 ? "请选择性别" : TextUtils.isEmpty(firstName) ? "请输入姓氏" :
                    TextUtils.isEmpty(name) ? "请输入名字" : TextUtils.isEmpty(birth) ? "请选择生日" : "";
            Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<Zi> fns = new ArrayList<>();// 记录姓的字
            List<Zi> ns = new ArrayList<>();// 记录名的字
            boolean allFound = true;
            // Each character of a one- or two-character field must be found in the cache. A single
            // miss sends the user to the error popup.
            if (firstName.length() == 2) {
                if (DictionaryUtil.allZis.get(firstName.substring(0, 1)) != null && DictionaryUtil.allZis.get(firstName.substring(1, 2)) != null) {
                    fns.add(DictionaryUtil.allZis.get(firstName.substring(0, 1)));
                    fns.add(DictionaryUtil.allZis.get(firstName.substring(1, 2)));
                } else {
                    allFound = false;
                }
            } else {
                if (DictionaryUtil.allZis.get(firstName) != null) {
                    fns.add(DictionaryUtil.allZis.get(firstName));
                } else {
                    allFound = false;
                }
            }
            if (name.length() == 2) {
                if (DictionaryUtil.allZis.get(name.substring(0, 1)) != null && DictionaryUtil.allZis.get(name.substring(1, 2)) != null) {
                    ns.add(DictionaryUtil.allZis.get(name.substring(0, 1)));
                    ns.add(DictionaryUtil.allZis.get(name.substring(1, 2)));
                } else {
                    allFound = false;
                }
            } else {
                if (DictionaryUtil.allZis.get(name) != null) {
                    ns.add(DictionaryUtil.allZis.get(name));
                } else {
                    allFound = false;
                }
            }
            // Saves the ex* values that setDefault reads back, then builds the same extras as the
            // pro path of clickIvEx.
            if (allFound) {
                PreferenceUtil.put("exsex", sex);
                PreferenceUtil.put("exfname", firstName);
                PreferenceUtil.put("exname", name);
                PreferenceUtil.put("exbirth", tv_date.getText().toString());
                LunarManager zhuanhuan = new LunarManager();
                String[] split = birth.split("\\.");
                LunarCalendar cal =
                        zhuanhuan.solar2lunar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]),
                                Integer.parseInt(split[3]));
                Intent intent = new Intent(getActivity(), NameDetailActivity.class);
                putLunar(intent, cal);
                intent.putExtra("fns", fns);
                MingZi mingZi = new MingZi(0, name, sex, name.length(), new int[5]);
                mingZi.setZis(ns);
                DictionaryUtil.countOne(fns, mingZi);
                intent.putExtra("mz", mingZi);
                PreferenceUtil.put("sex", sex);
                startActivity(intent);
            } else {
                showmDialog();
            }
        }
    }
}
