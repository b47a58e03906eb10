package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

/**
 * Stand-in for the HMS Ads SDK's splash ad: a plain coloured view that loads as HwAds.loadError
 * allows and is dismissed once DISPLAY_TIME has run on the main looper.
 */
public final class SplashView extends View {
    public static final long DISPLAY_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashView(Context context) {
        super(context);
    }

    public void setAudioFocusType(int type) {
    }

    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        handler.post(() -> {
            int error = HwAds.loadError(getContext(), adId);
            if (error != 0) {
                listener.onAdFailedToLoad(error);
                return;
            }
            setBackgroundColor(Color.rgb(0, 150, 136));
            listener.onAdLoaded();
            handler.postDelayed(listener::onAdDismissed, DISPLAY_TIME);
        });
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {}
        public void onAdFailedToLoad(int errorCode) {}
        public void onAdDismissed() {}
    }
}
