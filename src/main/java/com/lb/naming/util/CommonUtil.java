/*
 * Static helpers with no shared state: a Gregorian leap-year test, an input filter that keeps only
 * CJK ideographs, dp-to-pixel rounding, conversion of 0 to 9999 into Chinese numerals, fixed
 * values and BFYConfig lookups for the ad and PRO purchase setup, and an intent to the app's
 * notification settings.
 */
package com.lb.naming.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.lb.naming.R;
import com.lb.naming.application.App;

/**
 * 通用工具：日期、输入、尺寸、数字转汉字、广告与 PRO 商品、通知设置
 */
public class CommonUtil {

    /**
     * DIGITS is indexed by digit value and UNITS by the digit's place counted from the right, so
     * numberToZis handles at most four digits.
     */
    private static final String DIGITS = "零一二三四五六七八九";
    private static final String[] UNITS = {"", "十", "百", "千"};

    /** 公历闰年 */
    public static boolean isRunNian(int year) {
        // Divisible by 4 but not by 100, or divisible by 400: 2024 and 2000 are leap years, 1900
        // is not.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** 只放过汉字 */
    public static InputFilter getInputFilter() {
        // Android passes the inserted range source[start, end); returning null keeps the input as
        // typed, and any other string replaces it.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Keeps the CJK Unified Ideographs block and Extension A and drops letters,
                // digits, punctuation and surrogate halves, so pasting "a张1" inserts "张".
                if ((c >= 0x4E00 && c <= 0x9FFF) || (c >= 0x3400 && c <= 0x4DBF)) {
                    sb.append(c);
                }
            }
            return sb.length() == end - start ? null : sb.toString();
        };
    }

    public static int dpToPx(Resources resources, int dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /** 数字文本转汉字：1 一，10 十，12 十二，20 二十，99 九十九，105 一百零五（至 9999） */
    public static String numberToZis(String number) {
        // Non-numeric text makes parseInt throw NumberFormatException, and a fifth digit or a
        // minus sign indexes outside UNITS or DIGITS.
        int n = Integer.parseInt(number.trim());
        if (n == 0) {
            return "零";
        }
        StringBuilder sb = new StringBuilder();
        String s = String.valueOf(n);
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                // A zero only marks that one 零 is owed before the next nonzero digit. A run of
                // zeros therefore yields a single 零 and trailing zeros yield none: 105 becomes 一百
                // + 零 + 五, 1005 becomes 一千零五, and 1000 becomes 一千.
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append('零');
                zero = false;
            }
            // 十几读作“十几”，不读“一十几”
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(DIGITS.charAt(d));
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }

    /** 服务端的广告开关 */
    public static boolean isShowAd() {
        return BFYMethod.isShowAdState();
    }

    public static String getGoodCode() {
        return "naming_pro";
    }

    public static String getGoodName() {
        return App.orderName;
    }

    public static String getPrice() {
        return App.prize;
    }

    public static String getOriginPrice() {
        return "36.00";
    }

    public static String getAdServer() {
        return BFYConfig.getAdServer();
    }

    public static String getAdJson() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    /** 启动时初始化广告所用的配置，取本地保存的参数 */
    public static String getLocalAdJson() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    public static int getAppIcon() {
        return R.mipmap.ic_launcher;
    }

    /** 打开本应用的通知设置 */
    public static void toSetting(Context context) {
        Intent intent;
        // From API 26 there is a settings page for one app's notifications, keyed by package name;
        // older versions open the app's details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-Activity context, such as the application, throws unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void setFirstSetNotificationDate(long time) {
        PreferenceUtil.put("firstSetNotificationDate", time);
    }
}
