// Stand-in for the vendor's billing callbacks (com.bafenyi.zh.bafenyipaylib.PayListener).
package com.bafenyi.zh.bafenyipaylib;

public interface PayListener {

    interface GetPayResult {
        void onSuccess();
    }
}
