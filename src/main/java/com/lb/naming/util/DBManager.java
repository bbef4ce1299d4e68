/*
 * openDatabase checks whether the database file exists and runs build only when it is absent, then
 * opens the file read-write. Any exception along the way is logged and becomes a null return, so
 * callers must handle null.
 */
package com.lb.naming.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 字典库：首次使用时由 assets 中的 naming.sql 在存储目录（AppConstant.SDCARD_PATH）建成 SQLite 库，之后直接打开
 */
public class DBManager {

    public static final String DB_NAME = "naming.db";
    private static final String SQL_ASSET = "naming.sql";

    /**
     * 打开字典库；建库或打开失败（如没有存储权限）时返回 null
     */
    public static synchronized SQLiteDatabase openDatabase(Context context) {
        // Synchronized so that two threads cannot both find the file missing and build it at the
        // same time.
        File file = new File(AppConstant.SDCARD_PATH, DB_NAME);
        try {
            if (!file.exists()) {
                build(context, file);
            }
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            Log.e("DBManager", "open " + file, e);
            return null;
        }
    }

    /** 先在临时文件里逐句执行建表与插入，完成后改名，半成品不会被当作字典库 */
    private static void build(Context context, File file) throws Exception {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File tmp = new File(dir, DB_NAME + ".tmp");
        // Removes a half-built file left by an earlier failed build, so the new build starts
        // empty.
        tmp.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tmp, null);
        try (InputStream in = context.getAssets().open(SQL_ASSET);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            // The whole script runs in one transaction that is marked successful only after the
            // last line. An exception skips that mark, and endTransaction then rolls everything
            // back.
            db.beginTransaction();
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Comment lines and blank lines are skipped only between statements; inside a
                // statement they stay part of its text.
                if (statement.length() == 0 && (line.startsWith("--") || line.trim().isEmpty())) {
                    continue;
                }
                statement.append(line).append('\n');
                // 每句以行末的分号结束
                if (line.endsWith(";")) {
                    // A statement ends only where a semicolon is the line's last character, and
                    // text after the last such line is never executed.
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
        // The final name appears only after the script has run completely, so an existing
        // naming.db is never a partial build.
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("cannot rename " + tmp);
        }
    }
}
