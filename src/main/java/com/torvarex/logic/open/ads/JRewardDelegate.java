/*
 * Base for rewarded ad delegates: a readiness check, a show call with a listener, and a direct
 * show.
 */
package com.torvarex.logic.open.ads;

import com.torvarex.logic.open.interf.IJADListener;

public abstract class JRewardDelegate extends SuperAdObj {
    //是否有激励奖励广告可以使用 | 由代理类实现
    public abstract boolean isGameRewardAdReady();
    public abstract void showReward(IJADListener callback);
    public abstract void fastShow();//直接显示广告
}
