/*
 * Sets up global state when the process starts and builds the PRO purchase popups. onCreate stores
 * the singleton, loads a shared font from assets, sets up the BFY library, Bugly crash reporting
 * and ads, and gives non-main processes their own WebView data directory on Android 9 and later.
 * getPro returns an unshown PopupLayer whose buttons are passed on to a caller's listener, while
 * getProShow shows its layer before returning it. getResources pins the font scale so the system
 * font-size setting does not resize app text.
 */
package com.lb.naming.application;

import android.animation.Animator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.lb.naming.R;
import com.lb.naming.adapter.ProAdapter;
import com.lb.naming.util.CommonUtil;
import com.lb.naming.view.LoopViewPager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import popup.layer.core.Direction;
import popup.layer.core.HorizontalAlign;
import popup.layer.core.Layer;
import popup.layer.core.LayerAnimators;
import popup.layer.core.PopupLayer;
import popup.layer.core.VerticalAlign;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static App instance;
    public static final boolean isProduction = true;
    public static final boolean weChatPay = true;

    public static final String orderName = "PRO高级版";

    //PRO价格
    public static String prize = "18";

    /**
     * The order matters: getPro indexes this array with checkNums, and the ProAdapter pages follow
     * the same order.
     */
    public static int[] imageIds = new int[]{
            R.mipmap.pro_daji, R.mipmap.pro_daji_two, R.mipmap.pro_daji_three, R.mipmap.pro_daji_four
    };

    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * Shared font, null until onCreate loads it.
     */
    public static Typeface typeface = null;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 用于修改辅助功能中显示字体的大小，修改后app内字体大小保持不变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // This runs on every getResources call, so the scale is forced back to 1 even after a
        // configuration change has reset it.
        res.getConfiguration().fontScale = 1;// 1 设置正常字体大小的倍数
        res.updateConfiguration(null, null);
        return res;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //获取资源文件的字体样式
        typeface = Typeface.createFromAsset(instance.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");

        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Registers the app with the BFY library using its name, package, version name and version
        // code, a channel string and this context.
        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(),
                "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET",
                AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "baidu", this);

        //Android 9.0及以上为非主进程的WebView单独设置存储目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9, processes must not share a WebView data directory. Any process other
            // than the main one gets a suffix named after its process. This must happen before
            // that process creates a WebView.
            String processName = getProcessName(this);

            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        /**
         * Bugly Init
         * 参数2：key值
         * */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //初始化配置广告
        BFYAdMethod.initAd(instance, AppUtils.getAppName() + "_android", true, CommonUtil.getLocalAdJson(), true);
    }

    /**
     * Finds this process's name by matching its own pid among the running app processes. Returns
     * null for a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 创建PRO购买弹窗
     */
    public static PopupLayer getPro(String finalPrice, String originalPrice,
                             int checkNums, final Context context,
                             View.OnClickListener clicks) {

        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_getpro, null);

        // Every size below scales with screen width against a 375-unit base, using integer
        // division. At 1080 px wide the pager is 1080*481/375 = 1385 px tall.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        final LoopViewPager viewPager = view.findViewById(R.id.vp_getpro);

        TextView tv_pro_price = view.findViewById(R.id.tv_pro_price);

        TextView tv_original_price = view.findViewById(R.id.tv_original_price);

        // 动态修改价格
        tv_pro_price.setText("限时购 ¥" + finalPrice);
        // finalPrice is shown as the limited-time price and originalPrice as the original price.
        // Both are shown as given, with no formatting.
        tv_original_price.setText("¥" + originalPrice);

        // 动态变换高度
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = (screenWidth * 481) / 375;
        viewPager.setLayoutParams(layoutParams);

        LinearLayout ll_getpro_get = view.findViewById(R.id.ll_getpro_get);

        // 动态变换高度
        ViewGroup.LayoutParams layoutParams_ = ll_getpro_get.getLayoutParams();
        // At 1080 px wide the buy row is 1080*62/375 = 178 px tall.
        layoutParams_.height = (screenWidth * 62) / 375;
        ll_getpro_get.setLayoutParams(layoutParams_);

        final LinearLayout ll_alpha = view.findViewById(R.id.ll_alpha);
        // The cast needs ll_alpha's parent in the layout to be a RelativeLayout, or it throws
        // ClassCastException. At 1080 px wide the bottom margin is 518 px.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ll_alpha.getLayoutParams();
        layoutParams1.bottomMargin = (screenWidth * 180) / 375;
        ll_alpha.setLayoutParams(layoutParams1);

        List<ImageView> views = new ArrayList<>();
        ImageView imageView = new ImageView(context);
        // checkNums must lie between 0 and imageIds.length - 1, or indexing throws
        // ArrayIndexOutOfBoundsException.
        imageView.setBackgroundResource(imageIds[checkNums]);
        views.add(imageView);
        for (int i = 0; i < imageIds.length; i++) {
            if (i != checkNums) {
                ImageView imageView1 = new ImageView(context);
                imageView1.setBackgroundResource(imageIds[i]);
                views.add(imageView1);
            }
        }
        // The pager shows every image in array order through ProAdapter.
        viewPager.setAdapter(new ProAdapter(imageIds, context));
        viewPager.setLooperPic(true);//设置无限循环
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Makes the indicator child whose index equals the selected page fully opaque and
                // dims the rest to 0.2. For example, selecting page 2 makes child 2 opaque.
                for (int i = 0; i < ll_alpha.getChildCount(); i++) {
                    ll_alpha.getChildAt(i).setAlpha(position == i ? 1.0f : 0.2f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        PopupLayer build = PopupLayer.create(context);

        // A tap outside the popup dismisses it.
        build.cancelableOnTouchOutside(true);

        build.contentView(view);
        // Anchored to the bottom and centered horizontally.
        build.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.ALIGN_BOTTOM, true);

        build.gravity(Gravity.BOTTOM);

        // Translucent black backdrop, with alpha 0x66 out of 0xFF.
        build.backgroundColor(0x66000000);

        // This listener is registered for the three ids passed below. pro_close dismisses the
        // layer only while it is showing. Every other id, meaning the buy row and iv_pop_proback,
        // goes to clicks, so clicks must not be null.
        build.onClickViews(new Layer.OnLayerClickListener() {

            @Override
            public void onClick(PopupLayer layer, View v) {

                if (v.getId() == R.id.pro_close) {

                    if (layer != null && layer.isShowing()) {
                        layer.dismiss();
                    }

                } else {

                    clicks.onClick(v);
                }

            }

        }, R.id.ll_getpro_get, R.id.pro_close, R.id.iv_pop_proback);

        build.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return LayerAnimators.createInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return LayerAnimators.createOutAnim(target);
            }
        });

        // Returned unshown, so the caller must call show().
        return build;
    }

    /**
     * 显示PRO弹窗
     */
    public static PopupLayer getProShow(final Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_topro, null);

        PopupLayer build = PopupLayer.create(context);

        // An outside tap does not close this popup, so only iv_pro_close dismisses it.
        build.cancelableOnTouchOutside(false);

        build.contentView(view);

        build.align(Direction.VERTICAL, HorizontalAlign.CENTER, VerticalAlign.CENTER, true);

        build.backgroundColor(0x66000000);

        build.onClick(R.id.iv_pro_close, new Layer.OnLayerClickListener() {
            @Override
            public void onClick(PopupLayer layer, View v) {
                layer.dismiss();
            }
        });

        build.animator(new Layer.AnimatorCreator() {
            @Override
            public Animator inAnim(View target) {
                return LayerAnimators.createInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return LayerAnimators.createOutAnim(target);
            }
        });

        // Unlike getPro, this calls show() on the layer before returning it.
        build.show();
        return build;
    }

    /**
     * A static value kept only in memory, so it is shared by every caller and starts at 0 in each
     * new process.
     */
    public static long lastCheckCodeTime;

    public static long getLastCheckCodeTime() {
        return lastCheckCodeTime;
    }

    public static void setLastCheckCodeTime(long lastCheckCodeTime) {
        App.lastCheckCodeTime = lastCheckCodeTime;
    }

}
