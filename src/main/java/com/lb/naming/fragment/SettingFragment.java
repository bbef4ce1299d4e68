/*
 * Settings page fragment. finishCreateView schedules a delayed check that shows or hides the
 * membership entry, and it either requests the more-app banner pictures or hides the banner block
 * if the user closed it earlier. onResume compares the stored privacy-policy value with the remote
 * config value to show a tip marker. onViewClick routes taps to sharing, rating, feedback,
 * collections, about, purchase or banner dismissal. The "pro" and "banShowMoreAppBanner"
 * preference keys carry state between these steps, and currentTime carries the click throttle.
 */
package com.lb.naming.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.lb.naming.MainActivity;
import com.lb.naming.R;
import com.lb.naming.activity.AboutActivity;
import com.lb.naming.activity.CollectActivity;
import com.lb.naming.base.BaseFragment;
import com.lb.naming.bean.BannerBean;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.util.PreferenceUtil;
import com.lb.naming.view.ProViewHolder;
import com.ms.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import popup.layer.core.PopupLayer;

//设置页
public class SettingFragment extends BaseFragment {
    public PopupLayer al;

    @BindView(R.id.wv_setting)
    public WebView wb;
    @BindView(R.id.ll_setting)
    public LinearLayout ll_setting;
    @BindView(R.id.rly_moreapp)
    public ConstraintLayout rly_moreapp;
    public long currentTime;//用于防止连点
    @BindView(R.id.banner_more)
    public Banner banner_more;
    @BindView(R.id.iv_more_app_close)
    public ImageView iv_more_app_close;
    @BindView(R.id.iv_more_app_ad)
    public ImageView iv_more_app_ad;
    @BindView(R.id.iv_setting_pro)
    public ImageView iv_setting_pro;//会员标识
    @BindView(R.id.iv_policy_tips)
    public ImageView iv_policy_tips;//隐私政策


    public boolean isPro = PreferenceUtil.getBoolean("pro", false);
    public boolean toPay = false;
    public boolean isReq = false;
    public String[] permissions = {Manifest.permission.READ_PHONE_STATE};


    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }


    @Override
    public void finishCreateView(Bundle state) {
        BFYMethod.setShowMoreApp(rly_moreapp);

        //根据参数控制是否显示会员入口按钮
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The entry is hidden when "pro" is stored or CommonUtil.isShowAd() is false, and
                // shown only when neither holds; the 100 ms delay runs this on the Handler's
                // thread after finishCreateView returns.
                if (PreferenceUtil.getBoolean("pro", false) || !CommonUtil.isShowAd()) {
                    iv_setting_pro.setVisibility(View.GONE);
                } else {
                    iv_setting_pro.setVisibility(View.VISIBLE);
                }
            }
        }, 100);

//MoreApp
        if (!PreferenceUtil.getBoolean("banShowMoreAppBanner", false)) {
            // Within this class, only the close button in onViewClick sets this flag, so after a
            // dismissal later creations skip the request.
            getMoreAppBanner();
        } else {
            banner_more.setVisibility(View.GONE);
            iv_more_app_close.setVisibility(View.GONE);
            iv_more_app_ad.setVisibility(View.GONE);
        }
    }

    private void getMoreAppBanner() {
        BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
            @Override
            public void onResult(boolean success, ArrayList<String> picArr) {
                // requireContext throws when the fragment is not attached. Then the result is
                // dropped, since there is no page to show it on.
                try {
                    requireContext();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (success) {
                    // Each URL becomes a BannerBean that carries only picUrl.
                    final List<BannerBean> bannerBeanList = new ArrayList<>();
                    for (int i = 0; i < picArr.size(); i++) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setPicUrl(picArr.get(i));
                        bannerBeanList.add(bannerBean);
                    }
                    // View changes are posted to the UI thread, and banner_more is null-checked
                    // because the binding's unbind clears it.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 在这里更新UI
                            if (banner_more != null) {
                                banner_more.setVisibility(View.VISIBLE);
                                ProViewHolder proViewHolder = new ProViewHolder();
                                // The offscreen limit equals the page count; for example, three
                                // URLs give three pages with setOffscreenPageLimit(3), so all of
                                // them stay loaded.
                                banner_more.setPages(bannerBeanList, proViewHolder).setOffscreenPageLimit(picArr.size()).setBannerStyle(0).start();
                            }
                        }
                    });

                } else {
                    // On failure only the banner is hidden; the close and ad icons keep their
                    // current visibility.
                    if (banner_more != null) {
                        banner_more.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //政策 隐私协议
        if (!PreferenceUtil.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            // Shown whenever the stored "PrivacyPolicy" string differs from BFYConfig's value for
            // the same key; INVISIBLE keeps its layout space when hidden.
            iv_policy_tips.setVisibility(View.VISIBLE);
        } else {
            iv_policy_tips.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @OnClick({R.id.rly_moreapp, R.id.rly_score, R.id.rly_share, R.id.rly_feedback, R.id.rly_l_collect,
            R.id.iv_setting_pro, R.id.rly_l_about, R.id.iv_more_app_close})
    public void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rly_moreapp:
                // The throttle is shared by more-app, share and score: a tap within 500 ms of the
                // last accepted one is ignored, so taps at 1000 and 1300 ms run only the first.
                // The first tap always passes because currentTime starts at 0.
                if (System.currentTimeMillis() - currentTime < 500) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // The cast requires this fragment to be hosted by MainActivity; any other host
                // throws ClassCastException.
                BFYMethod.openUrl((MainActivity) requireContext(),
                        com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp);
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - currentTime < 500) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.share(requireContext());
                break;
            case R.id.rly_score:
                if (System.currentTimeMillis() - currentTime < 500) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                BFYMethod.score(requireContext());
                break;
            case R.id.rly_feedback:
                ((MainActivity) getActivity()).checkToFeedback();
                break;
            case R.id.rly_l_collect:
                intent = new Intent(getActivity(), CollectActivity.class);
                startActivity(intent);
                break;
            case R.id.rly_l_about:
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            // Opens the purchase dialog through MainActivity; setAfter hides this entry once "pro"
            // is stored.
            case R.id.iv_setting_pro:
                ((MainActivity) requireActivity()).showBuyDialog(2);
                break;
            case R.id.iv_more_app_close:
                // The flag is persisted so that later creations skip the request, and the three
                // views are hidden right away.
                PreferenceUtil.put("banShowMoreAppBanner", true);
                banner_more.setVisibility(View.GONE);
                iv_more_app_close.setVisibility(View.GONE);
                iv_more_app_ad.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 购买后
     */
    public void setAfter() {
        // The null check covers a call after unbind cleared the view; if "pro" is not yet true,
        // the icon is left as it is.
        if (iv_setting_pro != null && PreferenceUtil.getBoolean("pro", false)) {
            iv_setting_pro.setVisibility(View.GONE);
        }
    }
}
