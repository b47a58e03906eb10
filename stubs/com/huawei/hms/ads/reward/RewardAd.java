package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

/**
 * Stand-in for the HMS Ads SDK's rewarded ad: it loads as HwAds.loadError allows; a shown ad opens
 * at once and, when DISPLAY_TIME has run on the main looper, is rewarded and then closed.
 */
public final class RewardAd {
    public static final long DISPLAY_TIME = 15000;

    private final Context context;
    private final String adId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        handler.post(() -> {
            int error = HwAds.loadError(context, adId);
            loaded = error == 0;
            if (loaded) {
                listener.onRewardedLoaded();
            } else {
                listener.onRewardAdFailedToLoad(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdFailedToShow(HwAds.ERROR_INVALID_REQUEST);
            return;
        }
        loaded = false;
        listener.onRewardAdOpened();
        handler.postDelayed(() -> {
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        }, DISPLAY_TIME);
    }
}
