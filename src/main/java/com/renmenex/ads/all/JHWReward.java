/*
 * Drives a Huawei rewarded video ad for the delegate. initSelf builds the ad from the configured
 * reward ID, and load creates it on demand before requesting content. showReward plays the ad if
 * it is loaded, or else reports failure and starts a reload. The status listener turns ad events
 * into IJADListener calls, and isReward decides whether closing counts as a completed view or a
 * skip. Closing the ad also loads the next one.
 */
package com.renmenex.ads.all;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.torvarex.logic.open.ReadOnly;
import com.torvarex.logic.open.ads.JRewardDelegate;
import com.torvarex.logic.open.interf.IJADListener;
import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.open.tools.Utils;

public class JHWReward extends JRewardDelegate {
    private IJADListener ijadListener;
    /**
     * Reset at the start of each show and set only by onRewarded, so a close counts as rewarded
     * only if this show granted the reward.
     */
    private boolean isReward = false;

    private RewardAd rewardAd;

    @Override
    public void initSelf() {
        String adId = ArgsHelper.args().getPosReward();
        if (Utils.notEmpty(adId)) {
            rewardAd = new RewardAd(wGameActivity.get(), adId);
        }
    }

    @Override
    public void load() {

        // The ad is created here if initSelf ran earlier without a reward ID or was never called.
        if (rewardAd == null) {
            initSelf();
        }
        // Still none without a reward id: there is no ad to load.
        if (rewardAd == null) return;

        AdParam adParam = new AdParam.Builder().build();
        rewardAd.loadAd(adParam, rewardAdLoadListener);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isGameRewardAdReady() {
        return true;
    }

    @Override
    public void fastShow() {

    }

    @Override
    public void showReward(IJADListener l) {
        isReward = false;

        ijadListener = l;
        if (rewardAd != null && rewardAd.isLoaded()) {
            rewardAd.show(wGameActivity.get(), rewardAdStatusListener);
        } else {
            Logcats.showError("showReward 激励广告未加载。");
            // Failure is reported before the reload starts. The load listener only logs, so the
            // outcome of the reload never reaches this caller.
            ijadListener.onAdFail(ReadOnly.ERR_CODE, "加载失败");

            load();
        }
    }

    /**
     * Load results are only logged. Readiness is checked later through isLoaded when showReward
     * runs.
     */
    private RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
        @Override
        public void onRewardedLoaded() {

        }

        @Override
        public void onRewardAdFailedToLoad(int i) {
            Logcats.showError("onRewardAdFailedToLoad errorCode:" + i);
        }
    };

    private RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
        @Override
        public void onRewardAdClosed() {
            super.onRewardAdClosed();
            isFullScreenDisplay = false;

            if (ijadListener != null) {
                // For example, a viewer who closes before onRewarded fires gets onAdFail with SKIP
                // instead of onAdClose.
                if (isReward) {
                    ijadListener.onAdClose();
                } else {
                    ijadListener.onAdFail(IJADListener.SKIP, "skip");
                }
            }
            // 准备下一个视频
            load();
        }

        @Override
        public void onRewardAdFailedToShow(int i) {
            super.onRewardAdFailedToShow(i);

            if (ijadListener != null) {
                ijadListener.onAdFail(i, "failed show");
            }
        }

        @Override
        public void onRewardAdOpened() {
            super.onRewardAdOpened();
            isFullScreenDisplay = true;

            if (ijadListener != null) {
                ijadListener.onAdShow();
            }
        }

        @Override
        public void onRewarded(Reward reward) {
            super.onRewarded(reward);

            isReward = true;
        }
    };
}
