/*
 * Runs the app's main screen. Three bottom image buttons pick one of three pages (GetNameFragment,
 * ExNameFragment, SettingFragment) in a ViewPager that has paging turned off, while a separate
 * FragmentTransaction path puts fragments into the R.id.tb container. At start-up, initView asks
 * PayUtil about an earlier order, asks BFYMethod whether to show an update or share prompt, and
 * may show a home pop ad. Purchases go showBuyDialog, then buy or restore, then showGoPro, which
 * saves the "pro" flag and returns to the first tab. The field al holds either the purchase dialog
 * or the loading overlay, and showRewardAd races that overlay's 4-second timer against the reward
 * video callbacks.
 */
package com.lb.naming;

import android.animation.Animator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.BFYMethodListener;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.lb.naming.application.App;
import com.lb.naming.base.BaseActivity;
import com.lb.naming.fragment.ExNameFragment;
import com.lb.naming.fragment.GetNameFragment;
import com.lb.naming.fragment.SettingFragment;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import popup.layer.core.Direction;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.Layer;
import popup.layer.core.LayerAnimators;
import popup.layer.core.PopupLayer;
import popup.layer.core.VerticalAlign;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_item_1)
    public ImageView iv_item_1;
    @BindView(R.id.iv_item_2)
    public ImageView iv_item_2;
    @BindView(R.id.iv_item_3)
    public ImageView iv_item_3;
    @BindView(R.id.iv_policy_tips)
    public ImageView iv_policy_tips;
    @BindView(R.id.vp_main)
    public CustomViewPager vp_main;

    /**
     * Index of the current tab, 0 to 2. The tab click handler and toggleFragment write it, and
     * onBackPressed reads it. initFragment also uses its starting value of 0 to choose the
     * fragment it places first.
     */
    public int lastSelectedPosition = 0;
    /**
     * Set to the installed versionCode in initView, and left at 0 if the package lookup throws.
     */
    public int mVersion = 0;

    /**
     * These three instances are the ViewPager's pages. onBackPressed, onResume, showGoPro and the
     * reward-ad callbacks call into them. The list that initFragment builds holds different
     * instances, because getFragments creates new ones when fragments is still null.
     */
    public GetNameFragment getNameFragment = new GetNameFragment();
    public ExNameFragment exNameFragment = new ExNameFragment();
    public SettingFragment settingFragment = new SettingFragment();
    public boolean isNotFormPro = true;

    /**
     * mAdShow keeps the argument of the last showRewardAd call; a non-zero value lets the timer's
     * timeout path open the ExName detail. mAdError is a 0/1 flag that the timer and
     * onShowRewardVideo flip.
     */
    public int mAdShow = 0;
    public int mAdError = 0;
    /**
     * Cancelled in onDestroy and in onShowRewardVideo, so onFinish does not fire after the ad has
     * shown or the activity has gone.
     */
    public CountDownTimer countDownTimer;
    public String price = "18";
    public String originalPrice = "36.00";
    public static int more_app = -1;
    public ArrayList<Fragment> fragments;
    public FragmentManager fm;
    /**
     * Records which entry point opened the purchase dialog, as passed to showBuyDialog
     * (showHomePro passes 3). It picks the analytics event in the click and success handlers, and
     * a value of 1 makes the success popup's close button open the ExName detail.
     */
    public int clickFragment = 0;
    /**
     * Time of the last feedback page opening that was accepted, used by checkToFeedback to drop
     * repeated taps.
     */
    public long currentTime;

    public boolean isBuy = false;
    /**
     * Shared by showBuyDialog, showmDialog, hidemDialog and showGoPro. Whichever layer was
     * assigned last is the one they test or dismiss.
     */
    public PopupLayer al = null;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    public void TXMD(String eventId) {
    }

    /**
     * Calls within 500 ms of the last accepted call are dropped. Only accepted calls update
     * currentTime. Example: taps at 1000, 1300 and 1600 ms open the page at 1000 and 1600 (1600 −
     * 1000 = 600), and the tap at 1300 is ignored.
     */
    public void checkToFeedback() {
        if (System.currentTimeMillis() - currentTime < 500) return;
        currentTime = System.currentTimeMillis();
        BFYMethod.openUrl(this, UrlType.UrlTypeFeedBack);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Log.i("PRO高级版", "end:" + System.currentTimeMillis());
        // Must run before the pager setup below. It commits a transaction that puts
        // fragments.get(0) into R.id.tb.
        initFragment();
        try {
            mVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setbaseConfig();
        getSwipeBackLayout().setEnableGesture(false);

        // If PayUtil reports success for this order check, showGoPro runs just as it does after a
        // completed buy(): the pro flag is saved and the success popup appears.
        PayUtil.checkOrderForHome(App.getInstance(), this, "YOUR_APP_ID", "YOUR_APP_SECRET", CommonUtil.getGoodCode(), CommonUtil.getGoodName(), CommonUtil.getPrice(), true, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
        // Posted 200 ms later on a Handler bound to the current thread's looper. Only the share
        // result opens a dialog here; any other ShowActiveWindowType is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BFYMethod.showScoreOrShare(MainActivity.this, null, new BFYMethodListener.GetActiveWindowResult() {
                    @Override
                    public void onResult(ShowActiveWindowType type) {
                        if (type == ShowActiveWindowType.ShowActiveWindowTypeShare) {
                            showHomeShareDialog();
                        }
                    }
                });
            }
        }, 200);

        // The page order here must match the tab indexes 0, 1 and 2 that onClick passes to
        // setCurrentItem.
        List<Fragment> pages = new ArrayList<>();
        pages.add(getNameFragment);
        pages.add(exNameFragment);
        pages.add(settingFragment);

        // With this behavior flag, only the visible page reaches RESUMED; the other pages stop at
        // STARTED.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages);
        vp_main.setAdapter(myFragmentPagerAdapter);
        // A limit of 3 with three pages keeps every page fragment attached. Because paging is off,
        // tabs change only through onClick.
        vp_main.setOffscreenPageLimit(3);
        vp_main.setNoScroll(true);

        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The home pop ad shows only when "pro" is not saved, CommonUtil.isShowAd() is true and
        // the remote "PopAd" parameter is exactly "on". A missing key falls back to the default
        // and so fails the check.
        if (!PreferenceUtil.getBoolean("pro", false) && CommonUtil.isShowAd() && BFYConfig.getOtherParamsForKey("PopAd", "").equals("on")) {
            BFYAdMethod.showHomePopAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), false, "on", new HomePopAdCallback() {
                @Override
                public void onClickClose() {

                }

                @Override
                public void onShowHomePopAd() {

                }

                @Override
                public void onCompleteHomePopAd() {

                }

                @Override
                public void getPopAdSuccess() {

                }
            });
        }
    }

    /**
     * Returns the cached list only when it holds exactly three entries. Otherwise it builds a new
     * list of new fragments without saving it; initFragment does the saving.
     */
    public ArrayList<Fragment> getFragments() {
        if (fragments != null && fragments.size() == 3) {
            return fragments;
        }
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new GetNameFragment());
        fragmentList.add(new ExNameFragment());
        fragmentList.add(new SettingFragment());
        return fragmentList;
    }

    /**
     * Uses replace, not add, so any fragment already in R.id.tb is removed first. Plain commit is
     * used because this runs during initView, before any state has been saved.
     */
    private void initFragment() {
        fragments = getFragments();
        fm = getSupportFragmentManager();
        //开始事务
        FragmentTransaction ft = fm.beginTransaction();
        //添加第一个fragment
        ft.replace(R.id.tb, fragments.get(lastSelectedPosition));
        ft.commit();
    }

    /**
     * On the first visit, the target fragment is added. On later visits it is shown again, so it
     * keeps its view state. The old index is needed to hide the outgoing fragment, so
     * lastSelectedPosition is updated only after the transaction.
     */
    private void toggleFragment(int nextSelectedPosition) {
        //开始事务
        FragmentTransaction ft = fm.beginTransaction();
        //得到要显示的fragment
        Fragment nextFragment = fragments.get(nextSelectedPosition);
        if (nextFragment.isAdded()) {
            //要显示的fragment已添加，则隐藏当前的fragment，显示需要显示的fragment
            ft.hide(fragments.get(lastSelectedPosition)).show(nextFragment);
        } else {
            //隐藏当前的fragment，添加下一个到Activity中
            ft.hide(fragments.get(lastSelectedPosition)).add(R.id.tb, nextFragment);
        }
        // Allows the commit even after onSaveInstanceState, where commit() would throw.
        ft.commitAllowingStateLoss();
        lastSelectedPosition = nextSelectedPosition;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the reward-ad timer so that its onFinish cannot touch the dialog or fragments
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // On tab 0, the activity finishes only when getNameFragment.onBackPressed() returns true.
        // On tab 1, a true result from exNameFragment returns to tab 0. From tab 2, back always
        // returns to tab 0.
        if (lastSelectedPosition == 0) {
            if (getNameFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else if (lastSelectedPosition == 1) {
            if (exNameFragment.onBackPressed()) {
                iv_item_1.performClick();
            }
        } else {
            iv_item_1.performClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked. When READ_PHONE_STATE is granted,
        // the action stored in permissionButton is retried; when it is denied, a toast asks for
        // the phone permission.
        if (permissions.length > 0 && permissions[0].equals(android.Manifest.permission.READ_PHONE_STATE)) {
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

    public void showBuyDialog(int clickFragment) {
        // Saved before the isShowing check, so even a repeat call that returns early changes which
        // events the open dialog will report.
        this.clickFragment = clickFragment;
        if (al != null && al.isShowing()) {
            return;
        }
        // In the dialog from App.getPro, the get button sets permissionButton to 0 and starts
        // buy(), and the back icon sets it to 1 and starts restore().
        al = App.getPro(CommonUtil.getPrice(), CommonUtil.getOriginPrice(), 0, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_getpro_get:
                        permissionButton = 0;
                        if (MainActivity.this.clickFragment == 1) {
                            TXMD("ex_click_buy");
                        } else if (MainActivity.this.clickFragment == 2) {
                            TXMD("setting_click_buy");
                        } else {
                            TXMD("home_ad_pro_click");
                        }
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
     * On a successful payment, the pro state is applied, an event is chosen from clickFragment (0,
     * 1, 2 or anything else), and "summary_pay" is always reported last.
     */
    private void buy() {
        PayUtil.pay(MainActivity.this, CommonUtil.getPrice(), new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
                if (MainActivity.this.clickFragment == 0) {
                    TXMD("gx_success_buy");
                } else if (MainActivity.this.clickFragment == 1) {
                    TXMD("ex_success_buy");
                } else if (MainActivity.this.clickFragment == 2) {
                    TXMD("setting_success_buy");
                } else {
                    TXMD("home_ad_pro_success_buy");
                }
                MainActivity.this.TXMD("summary_pay");
            }
        });
    }

    /**
     * 0 means buy and 1 means restore. It is set before each attempt so that
     * onRequestPermissionsResult can retry the same action after the permission is granted.
     */
    public int permissionButton;

    private void restore() {
        PayUtil.restorePay(MainActivity.this, new PayListener.GetPayResult() {
            @Override
            public void onSuccess() {
                showGoPro();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (settingFragment != null) {
            // Refreshed on every resume, so the settings page reflects any change in pro state
            // made while it was hidden.
            settingFragment.setAfter();
        }
        // The policy tip dot stays visible while the stored "PrivacyPolicy" value differs from the
        // remote one.
        if (!PreferenceUtil.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            iv_policy_tips.setVisibility(View.VISIBLE);
        } else {
            iv_policy_tips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns to the first tab by clicking its button. The click handler does nothing if tab 0 is
     * already selected.
     */
    public void setToMain() {
        isNotFormPro = false;
        iv_item_1.performClick();
    }


    /**
     * Order of steps: switch to tab 0, save "pro", dismiss whatever layer al holds, refresh
     * settings, then show the success popup. Tapping outside cannot close the popup; its close
     * button dismisses it and, when clickFragment is 1, continues into the ExName detail.
     */
    private void showGoPro() {
        setToMain();
        PreferenceUtil.put("pro", true);
        if (al != null && al.isShowing()) {
            al.dismiss();
        }
        if (settingFragment != null) {
            settingFragment.setAfter();
        }
        PopupLayer builder = PopupLayer.create(this);
        builder.cancelableOnTouchOutside(false);
        builder.contentLayout(R.layout.popwindow_topro);
        builder.backgroundColor(ContextCompat.getColor(MainActivity.this, R.color.update_bg));
        builder.onClick(R.id.iv_pro_close, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                if (1 == clickFragment && exNameFragment != null) {
                    exNameFragment.startToDetail();
                }
            }
        });
        builder.show();
    }

    /**
     * The "get pro" button closes this dialog and opens the purchase dialog with clickFragment 3,
     * so purchase events report under the home_ad_pro names.
     */
    private void showHomePro() {
        PopupLayer builder = PopupLayer.create(this);
        builder.contentLayout(R.layout.dialog_home_pro);
        builder.backgroundColor(ContextCompat.getColor(this, R.color.bg_dialog2));
        builder.cancelableOnTouchOutside(false);
        builder.onClickToDismiss(R.id.iv_score_close);
        builder.onClick(R.id.syt_get_pro, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                dialog.dismiss();
                showBuyDialog(3);
            }
        });
        builder.show();
    }

    /**
     * The back key cannot close this dialog; an outside tap, the close icon or the share button
     * can. The share button dismisses the dialog and then calls BFYMethod.share.
     */
    private void showHomeShareDialog() {
        PopupLayer builder = PopupLayer.create(this);
        builder.contentLayout(R.layout.popwindow_toshare);
        builder.cancelableOnTouchOutside(true);
        builder.cancelableOnKeyBack(false);
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg));
        builder.gravity(Gravity.CENTER);
        builder.animDuration(1000L);
        builder.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return LayerAnimators.createInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return LayerAnimators.createOutAnim(target);
            }
        });
        builder.bindData(new Layer.DataBinder() {
            @Override
            public void bind(PopupLayer dialog) {
            }
        });
        builder.onClickToDismiss(R.id.iv_share_close);
        builder.onClickToDismiss(R.id.syt_share, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                BFYMethod.share(MainActivity.this);
            }
        });
        builder.show();
    }

    /**
     * Does nothing while al is showing. Otherwise it puts the loading overlay in al, so
     * hidemDialog or showGoPro will dismiss this overlay. Neither the back key nor an outside tap
     * can close it.
     */
    private void showmDialog() {
        if (al != null && al.isShowing()) return;
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_loading, null);

        PopupLayer builder = PopupLayer.create(this);
        builder.cancelableOnKeyBack(false);
        builder.cancelableOnTouchOutside(false);
        builder.contentView(view);
        builder.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);
        builder.backgroundColor(0x66000000);
        builder.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return LayerAnimators.createInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return LayerAnimators.createOutAnim(target);
            }
        });

        al = builder;
        al.show();
    }

    private void hidemDialog() {
        // Dismisses through runOnUiThread so that the timer and the ad callbacks can call it from
        // any thread.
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
     * The score and feedback buttons dismiss the dialog and then open the store rating or the
     * feedback page. An outside tap or the close icon also closes it, but the back key does not.
     */
    public void showScoreDialog() {
        PopupLayer builder = PopupLayer.create(this);
        builder.contentLayout(R.layout.popwindow_toscore);
        builder.cancelableOnTouchOutside(true);
        builder.cancelableOnKeyBack(false);
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg));
        builder.gravity(Gravity.CENTER);
        builder.animDuration(1000L);
        builder.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return LayerAnimators.createInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return LayerAnimators.createOutAnim(target);
            }
        });
        builder.bindData(new Layer.DataBinder() {
            @Override
            public void bind(PopupLayer dialog) {
            }
        });
        builder.onClickToDismiss(R.id.syt_score, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                BFYMethod.score(MainActivity.this);
            }
        });
        builder.onClickToDismiss(R.id.syt_feedback, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                BFYMethod.openUrl(MainActivity.this, UrlType.UrlTypeFeedBack);
            }
        });
        builder.onClick(R.id.iv_score_close, (dialog, view) -> dialog.dismiss());
        builder.show();
    }

    /**
     * The syt_score button opens the system settings through CommonUtil.toSetting. The
     * syt_feedback button saves the current time as the first-notification date. Both then dismiss
     * the dialog.
     */
    private void notification() {
        PopupLayer builder = PopupLayer.create(this);
        builder.contentLayout(R.layout.popwindow_jpush);
        builder.cancelableOnKeyBack(false);
        builder.backgroundColor(ContextCompat.getColor(this, R.color.bg_dialog2));
        builder.onClick(R.id.syt_score, (dialog, view) -> {
            CommonUtil.toSetting(this);
            dialog.dismiss();
        });
        builder.onClick(R.id.syt_feedback, (dialog, view) -> {
            CommonUtil.setFirstSetNotificationDate(new Date().getTime());
            dialog.dismiss();
        });
        builder.show();

    }

    /**
     * Ignores positions at or beyond the list size, and does nothing while fragments is still
     * null.
     */
    private void selectFragment(int position) {
        if (fragments != null && position < fragments.size()) {
            toggleFragment(position);
        }
    }


    /**
     * Each button acts only when its tab is not already selected. It moves the pager, gives its
     * own icon the "_s" selected image, resets the other two icons and updates
     * lastSelectedPosition, so repeat taps do nothing.
     */
    @OnClick({R.id.iv_item_1, R.id.iv_item_2, R.id.iv_item_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_item_1:
                if (lastSelectedPosition != 0) {
                    vp_main.setCurrentItem(0);
                    iv_item_1.setBackgroundResource(R.mipmap.item_1_s);
                    iv_item_2.setBackgroundResource(R.mipmap.item_2);
                    iv_item_3.setBackgroundResource(R.mipmap.item_3);
                    lastSelectedPosition = 0;
                }
                break;
            case R.id.iv_item_2:
                if (lastSelectedPosition != 1) {
                    vp_main.setCurrentItem(1);
                    iv_item_1.setBackgroundResource(R.mipmap.item_1);
                    iv_item_2.setBackgroundResource(R.mipmap.item_2_s);
                    iv_item_3.setBackgroundResource(R.mipmap.item_3);
                    lastSelectedPosition = 1;
                }

                break;
            case R.id.iv_item_3:
                if (lastSelectedPosition != 2) {
                    vp_main.setCurrentItem(2);
                    iv_item_1.setBackgroundResource(R.mipmap.item_1);
                    iv_item_2.setBackgroundResource(R.mipmap.item_2);
                    iv_item_3.setBackgroundResource(R.mipmap.item_3_s);
                    lastSelectedPosition = 2;
                }

                break;
        }
    }

    private void setbaseConfig() {
        BFYMethod.getUpdateType(true, false, new BFYMethodListener.GetUpdateResult() {
            @Override
            public void onResult(ShowUpdateType showUpdateType) {
                // No dialog appears for ShowUpdateTypeNone. A forced update opens the dialog with
                // its close icon hidden.
                if (showUpdateType != ShowUpdateType.ShowUpdateTypeNone) {
                    showUpdateDialog(showUpdateType == ShowUpdateType.ShowUpdateTypeForceUpdate);
                }
            }
        });

    }

    /**
     * A forced update hides the close icon, and both outside taps and the back key are disabled,
     * so the update button is the only control left. The update button does not dismiss the
     * dialog.
     */
    private void showUpdateDialog(boolean isForceUpdate) {
        PopupLayer builder = PopupLayer.create(this);
        builder.contentLayout(R.layout.dialog_update);
        builder.cancelableOnTouchOutside(false);
        builder.cancelableOnKeyBack(false);
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg));
        builder.gravity(Gravity.CENTER);
        builder.animDuration(1000L);
        builder.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return LayerAnimators.createInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return LayerAnimators.createOutAnim(target);
            }
        });
        builder.bindData((dialog) -> {
            dialog.getView(R.id.iv_data_error_close).setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        });
        builder.onClick(R.id.btn_update, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer dialog, View view) {
                BFYMethod.updateApk(MainActivity.this);
            }
        });
        builder.onClick(R.id.iv_data_error_close, (dialog, view) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the loading overlay and starts a 4000 ms timer that ticks once a second, while the
     * reward video loads. If onShowRewardVideo comes first, it adds one to "home_pro", resets
     * mAdError, hides the overlay and cancels the timer. If the timer finishes first with mAdError
     * at 0, an error toast shows and mAdError becomes 1.
     */
    public void showRewardAd(int adShow) {
        mAdShow = adShow;
        showmDialog();
        countDownTimer = new CountDownTimer(4000, 1000) {
            /**
             * Callback fired on regular interval.
             *
             * @param millisUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                hidemDialog();
                // On a second timeout in a row (mAdError already 1), the ad counts as shown:
                // "home_pro" goes up by one, the flag resets, and the detail opens when mAdShow is
                // non-zero.
                if (mAdError == 1) {
                    PreferenceUtil.put("home_pro", PreferenceUtil.getInt("home_pro", 0) + 1);
                    mAdError = 0;
                    if (mAdShow != 0 && exNameFragment != null) {
                        exNameFragment.startToDetail();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
                    mAdError = 1;
                }

            }
        }.start();
        BFYAdMethod.showRewardVideoAd(this, true, CommonUtil.getAdServer(), CommonUtil.getAdJson(), new RewardVideoAdCallBack() {
            @Override
            public void onCloseRewardVideo(boolean isEarnedReward) {
                // Closing the video opens the ExName detail whatever isEarnedReward says.
                if (exNameFragment != null) {
                    exNameFragment.startToDetail();
                }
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

            @Override
            public void onErrorRewardVideo(boolean isEarnedReward, String gdtReturnMsg, int gdtReturnRet, boolean isTimeout) {

            }

            @Override
            public void onGetReward(boolean isEarnedReward, int reward_index, String reward_name, int reward_amount, String user_id) {

            }
        });
    }

    /**
     * getItem returns the instances it was given instead of creating new ones, so the list order
     * fixes which fragment sits at each page index.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        public List<Fragment> fragment_list;

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> list) {
            super(fm, behavior);
            this.fragment_list = list;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragment_list.get(position);
        }

        @Override
        public int getCount() {
            return fragment_list.size();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            super.restoreState(state, loader);
        }
    }

}
