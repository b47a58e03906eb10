package com.huawei.hms.ads;

/**
 * Stand-in for the HMS Ads SDK's listener of banner and interstitial ads.
 */
public class AdListener {
    public void onAdLoaded() {}
    public void onAdFailed(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdLeave() {}
    public void onAdClosed() {}
}
