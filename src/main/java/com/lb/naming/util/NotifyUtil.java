/*
 * Shows modal notice and permission dialogs and keeps them in two static slots so that later code
 * can close them. The notice, splash-permission and home-permission dialogs all go into
 * noticeDialog, so closeNoticeDialog reaches whichever was stored last. The second notice has its
 * own slot and can be closed while the first stays up.
 */
package com.lb.naming.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.lb.naming.R;

/**
 * 首次启动的协议告示（及其二次告示）、启动页与首页的权限说明，各为带同意、拒绝两个按钮的对话框
 */
public class NotifyUtil {

    private static Dialog noticeDialog;
    private static Dialog noticeTwoDialog;

    public static void showNoticeDialog(Context context, DialogClickInterface click) {
        noticeDialog = show(context, R.layout.dialog_notify_notice, click);
    }

    /** 拒绝首次告示后的二次告示，叠在首次告示之上 */
    public static void showNoticeDialog2(Context context, DialogClickInterface click) {
        noticeTwoDialog = show(context, R.layout.dialog_notify_notice_two, click);
    }

    public static void setSplashPermission(Context context, DialogClickInterface click) {
        noticeDialog = show(context, R.layout.dialog_notify_splash_permission, click);
    }

    /**
     * type 为所说明的权限，调用方只用 1：存储权限（字典库存放在存储中）
     */
    public static void setHomePermission(Context context, int type, DialogClickInterface click) {
        noticeDialog = show(context, R.layout.dialog_notify_home_permission, click);
    }

    public static void closeNoticeDialog() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        // Cleared even when the dialog is already hidden, so a repeated close does nothing and the
        // old Dialog is not held.
        noticeDialog = null;
    }

    public static void closeNoticeTwoDialog() {
        if (noticeTwoDialog != null && noticeTwoDialog.isShowing()) {
            noticeTwoDialog.dismiss();
        }
        noticeTwoDialog = null;
    }

    private static Dialog show(Context context, int layout, final DialogClickInterface click) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Not cancelable, so back presses and outside touches do not dismiss it.
        dialog.setCancelable(false);
        // Every layout passed in must contain both tv_notify_agree and tv_notify_refuse; otherwise
        // findViewById returns null and setting the listener throws.
        dialog.findViewById(R.id.tv_notify_agree).setOnClickListener(v -> click.onKnow());
        dialog.findViewById(R.id.tv_notify_refuse).setOnClickListener(v -> click.onRefused());
        dialog.show();
        return dialog;
    }
}
