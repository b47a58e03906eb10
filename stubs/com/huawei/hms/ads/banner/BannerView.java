package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

/**
 * Stand-in for the HMS Ads SDK's banner: a coloured view as large as its ad size, within what
 * its container allows, that loads as HwAds.loadError allows, loads again every refresh interval
 * while it is in a window, and closes when tapped, standing in for its close button.
 */
public final class BannerView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::load;
    private String adId;
    private AdListener listener = new AdListener();
    private long refreshSeconds;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(v -> {
            handler.removeCallbacks(refresh);
            setVisibility(GONE);
            listener.onAdClosed();
        });
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize size) {
        setMinimumWidth((int) (size.width * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        handler.post(this::load);
    }

    /**
     * Unlike the HMS Ads SDK, which requests a creative from its ad servers, this stub checks only
     * the ad id and network state and shows no creative, just a background colour.
     */
    private void load() {
        int error = HwAds.loadError(getContext(), adId);
        if (error == 0) {
            setBackgroundColor(Color.rgb(255, 140, 0));
            listener.onAdLoaded();
        } else {
            listener.onAdFailed(error);
        }
        if (refreshSeconds > 0 && isAttachedToWindow()) {
            handler.postDelayed(refresh, refreshSeconds * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(refresh);
    }

    public void destroy() {
        handler.removeCallbacks(refresh);
    }
}
