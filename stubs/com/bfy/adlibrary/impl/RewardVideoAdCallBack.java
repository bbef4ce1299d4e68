// Stand-in for the vendor's ad SDK reward-video callback (com.bfy.adlibrary.impl).
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {

    void onCloseRewardVideo(boolean isEarnedReward);

    void onShowRewardVideo();

    void onErrorRewardVideo(boolean isEarnedReward, String returnMsg, int returnRet, boolean isTimeout);

    void onGetReward(boolean isEarnedReward, int rewardIndex, String rewardName, int rewardAmount, String userId);
}
