package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the HMS Ads SDK's interstitial: it loads as HwAds.loadError allows, and a shown ad
 * opens at once and closes when DISPLAY_TIME has run on the main looper.
 */
public final class InterstitialAd {
    public static final long DISPLAY_TIME = 5000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        handler.post(() -> {
            int error = HwAds.loadError(context, adId);
            loaded = error == 0;
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shown = listener;
        shown.onAdOpened();
        handler.postDelayed(shown::onAdClosed, DISPLAY_TIME);
    }
}
