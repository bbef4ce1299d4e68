/*
 * Runs the launch screen. On the first run after an install or update, it walks the user through a
 * notice dialog and then a permission dialog. Start-up then goes to the library's report, which
 * either shows a splash ad or goes straight to MainActivity. The stored app_version and PhoneState
 * preferences carry the dialogs' outcome between launches and into startInitData. Moving on to the
 * app always goes through startToMain, which opens MainActivity and finishes this activity.
 */
package com.lb.naming;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lb.naming.base.BaseActivity;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.DialogClickInterface;
import com.lb.naming.util.NotifyUtil;
import com.lb.naming.util.PreferenceUtil;

import popup.layer.core.PopupLayer;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    public ViewGroup container;
    @BindView(R.id.iv_splash_icon)
    public ImageView iv_splash_icon;

    /**
     * Passed to the ad call as its skip control, and also wired directly to startToMain in
     * initView.
     */
    @BindView(R.id.skip_view)
    public TextView skipView;

    public long currentTime;
    public static boolean mDisrupt;


    @Override
    public int getLayout() {
        return R.layout.activity_welcome;
    }


    /**
     * Shows the splash ad only while this screen is on top; the ad library moves on through
     * skipNextPager, the only callback here that navigates.
     */
    private void showSplashAd() {
        if (!(ActivityUtils.getTopActivity() instanceof WelcomeActivity)) {
            return;
        }
        boolean pro = PreferenceUtil.getBoolean("pro", false);
        BFYAdMethod.showSplashAd(WelcomeActivity.this, container, skipView, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), pro, BFYConfig.getOtherParamsForKey("splashAd", ""), new SplashAdCallBack() {
            @Override
            public void OnError(boolean isContinueInitial, String errorInfo, int adType) {

            }

            @Override
            public void OnShow() {

            }

            @Override
            public void OnClick() {

            }

            @Override
            public void skipNextPager() {
                startToMain();
            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        iv_splash_icon.setImageResource(CommonUtil.getAppIcon());

        getSwipeBackLayout().setEnableGesture(false); //设置该页不被右滑销毁

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startToMain();
            }
        });


        String app_version = SPUtils.getInstance().getString("app_version", "");

        // For example, a stored "1.0" with current version "1.1" shows the notice, while equal
        // strings skip straight to startInitData.
        if (TextUtils.isEmpty(app_version) || !app_version.equals(AppUtils.getAppVersionName())) {//第一次安装或更新

            NotifyUtil.showNoticeDialog(WelcomeActivity.this, new DialogClickInterface() {
                @Override
                public void onKnow() {
                    // The version is saved as soon as the notice is accepted, before the
                    // permission step, so later launches skip both dialogs even if that step never
                    // finishes.
                    SPUtils.getInstance().put("app_version", AppUtils.getAppVersionName());
                    NotifyUtil.closeNoticeDialog();

                    NotifyUtil.setSplashPermission(WelcomeActivity.this, new DialogClickInterface() {
                        @Override
                        public void onKnow() {
                            NotifyUtil.closeNoticeDialog();
                            // The request is skipped only when all three permissions are already
                            // held; PhoneState is then recorded as true.
                            if (ContextCompat.checkSelfPermission(WelcomeActivity.this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(WelcomeActivity.this,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(WelcomeActivity.this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                PreferenceUtil.put("PhoneState", true);
                                startInitData();
                            } else {
                                // The result comes back to onRequestPermissionsResult under the
                                // same request code.
                                ActivityCompat.requestPermissions(WelcomeActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE}, 1315);
                            }

                        }

                        @Override
                        public void onRefused() {
                            NotifyUtil.closeNoticeDialog();
                            // Refusal still continues start-up, just with PhoneState stored as
                            // false.
                            PreferenceUtil.put("PhoneState", false);
                            startInitData();
                        }
                    });

                }


                // Refusing the notice leaves app_version unsaved, so the notice appears again on
                // the next launch; the second dialog either just closes itself or finishes the
                // activity.
                @Override
                public void onRefused() {
                    NotifyUtil.showNoticeDialog2(WelcomeActivity.this, new DialogClickInterface() {
                        @Override
                        public void onKnow() {
                            NotifyUtil.closeNoticeTwoDialog();

                        }

                        @Override
                        public void onRefused() {
                            finish();
                        }
                    });
                }
            });


        } else {
            startInitData();
        }

    }

    /**
     * Forwards the PhoneState choice to the library, then runs its start-up report with two
     * callbacks. One initialises ads from the returned ad info, labelled with the app name plus
     * "_android"; the other decides where to go next.
     */
    private void startInitData() {
        BFYMethod.setPhoneState(PreferenceUtil.getBoolean("PhoneState", false));

        BFYMethod.splashReportStatistical(this,
                adInfo -> BFYAdMethod.initAd(WelcomeActivity.this, getResources().getString(R.string.app_name) + "_android", false, adInfo, false),
                (isContinueInitial, errorInfo, extra) -> {
                    // Seeds PrivacyPolicy with "0" only when it is unset; AboutActivity compares
                    // this value with the configured one to decide whether to show its policy
                    // marker.
                    if (PreferenceUtil.getString("PrivacyPolicy", "").equals("")) {
                        PreferenceUtil.put("PrivacyPolicy", "0");
                    }
                    // For example, isContinueInitial false with ad state on shows the splash ad;
                    // isContinueInitial true, or ad state off, goes straight to MainActivity.
                    if ((!isContinueInitial) && BFYMethod.isShowAdState()) {
                        showSplashAd();

                    } else {
                        startToMain();
                    }
                });

    }

    private void startToMain() {

        // Both the skip control and the ad callback call this; the check returns early when
        // MainActivity is already in front.
        if (ActivityUtils.getTopActivity() instanceof MainActivity) { //防止多次跳转
            return;
        }
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Builds a tips dialog that neither an outside tap nor Back can close, leaving its two buttons
     * as the only way out.
     */
    private void showTips() {
        PopupLayer dialog = PopupLayer.create(this);
        dialog.contentLayout(R.layout.dialog_tips);
        dialog.backgroundColor(ContextCompat.getColor(this, R.color.update_bg));
        dialog.cancelableOnTouchOutside(false);
        dialog.cancelableOnKeyBack(false);
        // Either button closes the dialog
        dialog.onClickViews((layer, view) -> layer.dismiss(), R.id.btn_know, R.id.syt_feedback);
        dialog.show();
    }

    // Back and Home keys are swallowed on the splash screen
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (skipView == null) return;
        // An empty array means the request was interrupted, so start-up is not resumed from here.
        if (permissions.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1315: {
                // Only the phone-state grant sets the flag; the storage results are not checked,
                // and start-up continues whether or not anything was granted.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    PreferenceUtil.put("PhoneState", true);
                }
                startInitData();
                break;
            }
        }

    }
}
