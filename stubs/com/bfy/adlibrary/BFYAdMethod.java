// Stand-in for the vendor's ad SDK (com.bfy.adlibrary.BFYAdMethod): it shows no ad, so the callers' own fall-backs run.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {

    public static Context context;
    public static String appName;
    public static boolean isDebug;
    public static String adInfo;
    public static boolean isLocal;

    public static void initAd(Context context, String appName, boolean isDebug, String adInfo, boolean isLocal) {
        BFYAdMethod.context = context.getApplicationContext();
        BFYAdMethod.appName = appName;
        BFYAdMethod.isDebug = isDebug;
        BFYAdMethod.adInfo = adInfo;
        BFYAdMethod.isLocal = isLocal;
    }

    /** No splash ad: the splash goes straight on. */
    public static void showSplashAd(Activity activity, ViewGroup container, View skipView, String adServer, String adJson,
                                    boolean isPro, String splashAd, SplashAdCallBack callBack) {
        callBack.skipNextPager();
    }

    /** No pop-up ad is shown. */
    public static void showHomePopAd(Activity activity, String adServer, String adJson, boolean isPro, String popAd,
                                     HomePopAdCallback callback) {
    }

    /** No reward video is shown; the caller's own timer decides. */
    public static void showRewardVideoAd(Activity activity, boolean isVertical, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
    }
}
