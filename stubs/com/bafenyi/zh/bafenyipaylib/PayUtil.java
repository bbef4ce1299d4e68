// Stand-in for the vendor's billing SDK (com.bafenyi.zh.bafenyipaylib.PayUtil): no payment is possible here, so it always answers unpaid.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

public class PayUtil {

    /** Payment is not available, so onSuccess is never called. */
    public static void pay(Activity activity, String price, PayListener.GetPayResult result) {
        notAvailable(activity);
    }

    /** There is no paid order to restore, so onSuccess is never called. */
    public static void restorePay(Activity activity, PayListener.GetPayResult result) {
        notAvailable(activity);
    }

    /** No order exists here, so onSuccess is never called. */
    public static void checkOrderForHome(Application application, Activity activity, String appId, String appSecret,
                                         String goodCode, String goodName, String price, boolean silent,
                                         PayListener.GetPayResult result) {
    }

    private static void notAvailable(Activity activity) {
        Toast.makeText(activity, "此处无法支付", Toast.LENGTH_SHORT).show();
    }
}
