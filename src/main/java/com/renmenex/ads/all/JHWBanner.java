/*
 * Shows a banner ad through an HMS BannerView inside the container given by the saved banner
 * configs, and reports show, failure and close to the caller's listener. saveBannerConfig must run
 * before showBanner, because load does nothing without configs. showBanner stores the listener,
 * arms a one-shot failure flag and then calls load. load replaces any earlier banner and starts a
 * request whose results arrive in adListener.
 */
package com.renmenex.ads.all;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.torvarex.logic.open.BannerAdConfigs;
import com.torvarex.logic.open.ads.JBannerDelegate;
import com.torvarex.logic.open.interf.IJADListener;
import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.open.tools.Utils;
import com.torvarex.logic.open.tools.ViewUtil;

public class JHWBanner extends JBannerDelegate {

    private BannerView bannerView;
    private BannerAdConfigs configs;
    private IJADListener ijadListener;
    /**
     * Set by showBanner and cleared on the first failure, so at most one onAdFail reaches the
     * listener for each showBanner call.
     */
    private boolean isInvoke;

    @Override
    public void initSelf() {

    }

    @Override
    public void load() {
        if (configs == null) {
            return;
        }
        // No view is created when no banner placement ID is configured.
        if (Utils.notEmpty(ArgsHelper.args().getPosBanner())) {
            // The previous banner is destroyed and leaves the container before the next one is
            // added.
            if (bannerView != null) bannerView.destroy();
            ViewUtil.removeFromParent(bannerView);
            bannerView = new BannerView(wGameActivity.get());
            bannerView.setAdId(ArgsHelper.args().getPosBanner());
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
            if (bannerView != null) {
                // Without a container the new view is neither attached nor loaded, so no callbacks
                // reach the listener.
                if (configs.getContainer() != null) {
                    configs.getContainer().addView(bannerView, buildBannerLayoutParams(configs));
                    // Sets the HMS automatic refresh interval to 60 seconds.
                    bannerView.setBannerRefresh(60);
                    bannerView.setAdListener(adListener);
                    AdParam adParam = new AdParam.Builder().build();
                    bannerView.loadAd(adParam);
                }
            }
        }
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (ijadListener != null) {
                ijadListener.onAdShow();
            }
        }

        @Override
        public void onAdFailed(int errorCode) {
            // Every failure is logged, but it is passed on only while isInvoke is set, and the
            // message text is fixed.
            Logcats.showLog("banner errorCode:" + errorCode);
            if (ijadListener != null && isInvoke){
                isInvoke = false;
                ijadListener.onAdFail(errorCode, "error");
            }
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdLeave() {

        }

        @Override
        public void onAdClosed() {
            if (ijadListener != null) {
                ijadListener.onAdClose();
            }
        }
    };


    @Override
    public void saveBannerConfig(BannerAdConfigs bannerAdConfigs) {
        this.configs = bannerAdConfigs;
    }

    @Override
    public void showBanner(IJADListener ijadListener) {
        isInvoke = true;
        this.ijadListener = ijadListener;
        load();
    }

    @Override
    public void onDestroy() {
        // Only the view is released; configs and the listener stay set.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
