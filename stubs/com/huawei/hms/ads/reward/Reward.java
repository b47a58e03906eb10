package com.huawei.hms.ads.reward;

/**
 * Stand-in for the HMS Ads SDK's reward, handed to onRewarded.
 */
public final class Reward {
}
