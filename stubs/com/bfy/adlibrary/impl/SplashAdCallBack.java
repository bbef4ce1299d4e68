// Stand-in for the vendor's ad SDK splash callback (com.bfy.adlibrary.impl).
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {

    void OnError(boolean isContinueInitial, String errorInfo, int adType);

    void OnShow();

    void OnClick();

    void skipNextPager();
}
