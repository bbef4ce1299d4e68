// Stand-in for the vendor SDK's service (com.bafenyi.zh.bafenyilib.BFYMethod): answers from the values held here.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BFYMethod {

    /** Whether ads are on, as the vendor's server would say. */
    public static boolean showAdState = true;
    /** The latest version code the vendor's server knows, and whether updating to it is forced. */
    public static int latestVersionCode = 0;
    public static boolean forceUpdate = false;
    /** The active window (score or share prompt) the vendor's server asks to show. */
    public static ShowActiveWindowType activeWindow = ShowActiveWindowType.ShowActiveWindowTypeNone;
    /** Whether the more-apps entry is shown. */
    public static boolean showMoreApp = true;
    /** Page addresses by type; none unless set. */
    public static final Map<UrlType, String> pageUrls = new HashMap<>();
    /** Whether the phone-state permission was granted, as the app reports it. */
    public static boolean phoneState;

    public static boolean isShowAdState() {
        return showAdState;
    }

    public static void setPhoneState(boolean granted) {
        phoneState = granted;
    }

    public static void splashReportStatistical(Activity activity, BFYMethodListener.GetAdInfoResult adInfoResult,
                                               BFYMethodListener.ReportStatisticalResult reportResult) {
        adInfoResult.onResult(BFYConfig.getOtherParamsForKey("adJson", ""));
        reportResult.onResult(false, "", "");
    }

    /**
     * Compares the held latest version with the installed one. The flags say where the check comes
     * from (home screen, a manual check); the answer is the same for each here.
     */
    public static void getUpdateType(boolean fromHome, boolean manual, BFYMethodListener.GetUpdateResult result) {
        int installed;
        try {
            installed = Integer.parseInt(BFYConfig.versionCode);
        } catch (NumberFormatException e) {
            installed = 0;
        }
        if (latestVersionCode <= installed) {
            result.onResult(ShowUpdateType.ShowUpdateTypeNone);
        } else {
            result.onResult(forceUpdate ? ShowUpdateType.ShowUpdateTypeForceUpdate : ShowUpdateType.ShowUpdateTypeUpdate);
        }
    }

    public static void showScoreOrShare(Activity activity, Object extra, BFYMethodListener.GetActiveWindowResult result) {
        result.onResult(activeWindow);
    }

    public static void setShowMoreApp(View view) {
        view.setVisibility(showMoreApp ? View.VISIBLE : View.GONE);
    }

    public static void openUrl(Activity activity, UrlType type) {
        String url = pageUrls.get(type);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "暂无该页面", Toast.LENGTH_SHORT).show();
            return;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, appName(context) + " " + storeUri(context));
        start(context, intent);
    }

    public static void score(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, storeUri(context)));
    }

    public static void updateApk(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, storeUri(context)));
    }

    /**
     * The versions of the dependencies in the given build lines that are not commented out, joined
     * by "-" (e.g. "implementation 'a:b:2.7.6'" gives 2.7.6), for the vendor's own libraries.
     */
    public static String getRelyVersion(String[] lines) {
        Pattern dependency = Pattern.compile("^\\s*implementation\\s+'com\\.gitee\\.dvoyages:[^:']+:([^:']+)'");
        List<String> versions = new ArrayList<>();
        for (String line : lines) {
            Matcher m = dependency.matcher(line);
            if (m.find()) versions.add(m.group(1));
        }
        return TextUtils.join("-", versions);
    }

    private static String appName(Context context) {
        return BFYConfig.appName != null ? BFYConfig.appName
                : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static Uri storeUri(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName());
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
