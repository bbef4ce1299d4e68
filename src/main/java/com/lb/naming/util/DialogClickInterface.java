/*
 * NotifyUtil.show only forwards the two clicks and never dismisses the dialog itself.
 */
package com.lb.naming.util;

/**
 * NotifyUtil 对话框的两个按钮：同意与拒绝
 */
public interface DialogClickInterface {
    void onKnow();

    void onRefused();
}
