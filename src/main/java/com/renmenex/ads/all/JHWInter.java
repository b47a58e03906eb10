package com.renmenex.ads.all;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.torvarex.logic.open.ReadOnly;
import com.torvarex.logic.open.ads.JInterDelegate;
import com.torvarex.logic.open.interf.IJADListener;
import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.open.tools.Utils;

/**
 * Interstitial ad backed by the HMS Ads SDK. The ad unit id comes from ArgsHelper.
 */
public class JHWInter extends JInterDelegate {

    private InterstitialAd interstitialAd;
    private IJADListener ijadListener;

    @Override
    public void initSelf() {
        String adId = ArgsHelper.args().getPosInter();
        if (Utils.notEmpty(adId)) {
            // Created only when the id is non-empty.
            interstitialAd = new InterstitialAd(wGameActivity.get());
            interstitialAd.setAdId(adId);
        }
    }

    @Override
    public void load() {
        // Without an interstitial id there is no ad to load.
        if (interstitialAd == null) return;

        AdParam.Builder builder = new AdParam.Builder();
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(builder.build());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void showInter(IJADListener l) {
        // Replaced on each show, so ad callbacks go to the latest caller.
        ijadListener = l;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(wGameActivity.get());
        } else {
            // 重新加载
            load();
            // Failure is reported at once, and that answers this caller: the reload started above
            // does not show the ad when it finishes, and its outcome is not reported.
            ijadListener.onAdFail(ReadOnly.ERR_CODE, "not loaded");
            ijadListener = null;
        }
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailed(int i) {
            Logcats.showLog("inter error code:" + i);
            // The reload started while an ad shows is not reported to the caller of that show.
            if (ijadListener != null && !isFullScreenDisplay) {
                ijadListener.onAdFail(i, "failed");
            }
        }

        @Override
        public void onAdClosed() {
            isFullScreenDisplay = false;
            if (ijadListener != null) {
                ijadListener.onAdClose();
            }
            ijadListener = null;
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdLeave() {

        }

        @Override
        public void onAdOpened() {
            isFullScreenDisplay = true;
            if (ijadListener != null) {
                ijadListener.onAdShow();
            }
            // The next ad is loaded as soon as this one opens, so a later showInter can find it
            // ready.
            load();
        }
    };
}
