/*
 * Holds app-wide constants: request identifiers, the service base URL, a push-message key,
 * external-storage paths and two shared date lists.
 */
package com.lb.naming.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConstant {
    public static final String CP_ID = "C1189";
    public static final String CH_ID = "jq_name";
    public static final String Service_DOMAIN = "https://api.service.example/";
    public static final String PUSHMSG = "pushmsg";

    /**
     * Paths are built once at class load; the cache, image and update paths sit under SDCARD_PATH,
     * while IMAGESAVE2 does not.
     */
    public final static String SDCARD_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "expresscarpooling";
    public final static String NET_DATA_PATH = SDCARD_PATH + File.separator
            + "net_cache";
    public final static String IMAGESAVE = SDCARD_PATH + File.separator
            + "image";
    public final static String IMAGESAVE2 = Environment.getExternalStorageDirectory().getAbsolutePath()+
            "/service";
    public final static String UPDATE_FILE_PATH = SDCARD_PATH + File.separator
            + "update" + File.separator + "apk";
    /**
     * Both lists are public, static and mutable, so every caller shares one copy for the process
     * lifetime.
     */
    public static List<String> dates = new ArrayList<>();
    public static List<String> datesOfOvulation = new ArrayList<>();
}
