package com.huawei.hms.ads.reward;

/**
 * Stand-in for the HMS Ads SDK's listener of a shown rewarded ad.
 */
public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {}
    public void onRewardAdFailedToShow(int errorCode) {}
    public void onRewarded(Reward reward) {}
    public void onRewardAdClosed() {}
}
