// Stand-in for the vendor's ad SDK home pop-up callback (com.bfy.adlibrary.impl).
package com.bfy.adlibrary.impl;

public interface HomePopAdCallback {

    void onClickClose();

    void onShowHomePopAd();

    void onCompleteHomePopAd();

    void getPopAdSuccess();
}
