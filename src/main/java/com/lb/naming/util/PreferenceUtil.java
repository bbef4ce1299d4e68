/*
 * All calls use one private SharedPreferences file named "naming", fetched through
 * App.getInstance() on every call. Writes use apply, so a new value can be read from memory at
 * once while the disk write happens later.
 */
package com.lb.naming.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.naming.application.App;

/**
 * 应用的偏好设置（SharedPreferences）
 */
public class PreferenceUtil {

    private static final String NAME = "naming";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * The overload is chosen by the argument's static type, and reading a key with a getter of
     * another type throws ClassCastException, so a long stored here cannot be read with getInt.
     */
    public static void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void remove(String... keys) {
        // All keys go into one editor and one apply, so they are removed together.
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
