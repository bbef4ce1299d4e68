/*
 * Drives the About screen. initView fills in the app name, version label and icon, asks the
 * library whether an update exists, and shows a policy marker until the current privacy-policy
 * value has been opened. onClcik handles back, a manual update check and the two policy links,
 * with a shared 500 ms guard on the last three. Two near-identical update dialogs share one
 * layout; the manual one also resets buttonClick when closed.
 */
package com.lb.naming.activity;

import android.animation.Animator;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.naming.BuildConfig;
import com.lb.naming.R;
import com.lb.naming.base.BaseActivity;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.view.SYTextView;

import popup.layer.core.Layer;
import popup.layer.core.LayerAnimators;
import popup.layer.core.PopupLayer;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    public TextView tv_version;
    @BindView(R.id.syt_app_name)
    public SYTextView syt_app_name;
    @BindView(R.id.iv_about_icon)
    public ImageView iv_about_icon;
    @BindView(R.id.iv_policy_tips)
    public ImageView iv_policy_tips;

    public boolean hasNew = false;
    /**
     * Set from the package's versionCode; stays 0 if the package lookup fails.
     */
    public int mVersion = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    /**
     * Time of the last accepted click, shared by the update and link buttons: a tap at 1000 ms
     * followed by another at 1300 ms is ignored, since 300 < 500.
     */
    public long currentTime;
    public boolean buttonClick;


    @Override
    public void initView(Bundle savedInstanceState) {
        // If the lookup throws, the name, version label and mVersion all keep their defaults, but
        // the icon, update check and marker still run.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            syt_app_name.setText(AppUtils.getAppName());
            // The label joins the installed versionName with the value getRelyVersion derives from
            // BuildConfig.relyVersion.
            tv_version.setText("Version " + packageInfo.versionName + " / " + BFYMethod.getRelyVersion(BuildConfig.relyVersion));
            mVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        iv_about_icon.setImageResource(CommonUtil.getAppIcon());

        // The start-up check stays silent when no update is found, unlike the manual check in
        // onClcik, which shows a toast.
        BFYMethod.getUpdateType(false, false, type -> {
            if (type != ShowUpdateType.ShowUpdateTypeNone) {
                showUpdateDialog(type == ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
        });


        // For example, a stored "0" against a configured "3" shows the marker; once the privacy
        // link has been opened, both are "3" and the marker stays hidden.
        if (PreferenceUtil.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            iv_policy_tips.setVisibility(View.INVISIBLE);
        } else {
            iv_policy_tips.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Back cannot close this dialog but an outside tap can; the update button both dismisses it
     * and calls updateApk.
     */
    private void showUpdateDialog(boolean forceUpdate) {
        PopupLayer dialog = PopupLayer.create(this);
        dialog.contentLayout(R.layout.dialog_update);
        dialog.cancelableOnTouchOutside(true);
        dialog.cancelableOnKeyBack(false);
        dialog.backgroundColor(getResources().getColor(R.color.dialog_bg));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View view) {
                return LayerAnimators.createInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return LayerAnimators.createOutAnim(view);
            }
        });
        dialog.bindData(layer -> layer.getView(R.id.iv_data_error_close).setVisibility(forceUpdate ? View.GONE : View.VISIBLE));
        dialog.onClickToDismiss(R.id.iv_data_error_close);
        dialog.onClickToDismiss(R.id.btn_update, (layer, v) -> BFYMethod.updateApk(AboutActivity.this));
        dialog.show();
    }


    /**
     * Same dialog as showUpdateDialog, except that closing it through the close image also sets
     * buttonClick to false.
     */
    private void showManualUpdateDialog(boolean forceUpdate) {
        PopupLayer dialog = PopupLayer.create(this);
        dialog.contentLayout(R.layout.dialog_update);
        dialog.cancelableOnTouchOutside(true);
        dialog.cancelableOnKeyBack(false);
        dialog.backgroundColor(getResources().getColor(R.color.dialog_bg));
        dialog.gravity(Gravity.CENTER);
        dialog.animDuration(1000L);
        dialog.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View view) {
                return LayerAnimators.createInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return LayerAnimators.createOutAnim(view);
            }
        });
        dialog.bindData(layer -> layer.getView(R.id.iv_data_error_close).setVisibility(forceUpdate ? View.GONE : View.VISIBLE));
        dialog.onClickToDismiss(R.id.iv_data_error_close, (layer, v) -> buttonClick = false);
        dialog.onClickToDismiss(R.id.btn_update, (layer, v) -> BFYMethod.updateApk(AboutActivity.this));
        dialog.show();
    }

    /**
     * Back finishes at once; the other three buttons first pass the 500 ms guard on currentTime
     * before acting.
     */
    @OnClick({R.id.about_back, R.id.syt_update, R.id.tv_sytk, R.id.tv_yszc})
    public void onClcik(View v) {
        switch (v.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.syt_update:
                if (System.currentTimeMillis() - currentTime < 500) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // A forced update hides the dialog's close image, as at start.
                BFYMethod.getUpdateType(false, true, type -> {
                    if (type == ShowUpdateType.ShowUpdateTypeNone) {
                        ToastUtils.showShort("当前已是最新版本");
                    } else {
                        showManualUpdateDialog(type == ShowUpdateType.ShowUpdateTypeForceUpdate);
                    }
                });

                break;
            case R.id.tv_sytk:
                if (System.currentTimeMillis() - currentTime < 500) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.openUrl(AboutActivity.this, UrlType.UrlTypeUserAgreement);
                break;
            case R.id.tv_yszc:
                if (System.currentTimeMillis() - currentTime < 500) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // The marker is hidden and the configured value stored before the link opens, so
                // initView finds the two values equal next time.
                iv_policy_tips.setVisibility(View.INVISIBLE);
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                BFYMethod.openUrl(AboutActivity.this, UrlType.UrlTypePrivacy);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // buttonClick is reset whenever the screen returns to the foreground.
        buttonClick = false;
    }

}
