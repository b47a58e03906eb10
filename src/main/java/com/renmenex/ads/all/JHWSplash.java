/*
 * Shows a Huawei splash ad through the splash delegate. initSplash reports ad init as successful
 * and then starts the ads SDK. startLoad adds a full-size SplashView to the container and loads
 * the configured splash position in an orientation that matches the screen, or reports a failed
 * load at once when no position is set. Load success, load failure and dismissal are passed to the
 * splash callback, and dismissal ends the splash with "close".
 */
package com.renmenex.ads.all;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashView;
import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.ads.JSplashDelegate;
import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.open.tools.Utils;

public class JHWSplash extends JSplashDelegate {
    private SplashView splashView;

    @Override
    public void initSplash() {
        // Init success is reported before HwAds.init runs, without waiting for any SDK result.
        JellyAdNotify.get().setAdInitResult(true);

        // 初始化SDK
        HwAds.init(mActRef.get().getApplicationContext());
    }

    @Override
    public void startLoad() {

        String posId = ArgsHelper.args().getPosSplash();

        if (Utils.notEmpty(posId)) {
            AdParam.Builder builder = new AdParam.Builder();
            splashView = new SplashView(mActRef.get());
            FrameLayout.LayoutParams paramsTemp = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The view fills the container in both directions.
            container.addView(splashView, paramsTemp);
            splashView.setAudioFocusType(1);

            splashView.load(posId, getScreenOrientation(), builder.build(), splashAdLoadListener);
        } else {
            getSplashCallback().loadResult(false);
        }
    }

    @Override
    public void startDisplay() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Turns the current configuration into an ActivityInfo orientation constant. Only landscape
     * maps to landscape; portrait and any other value, such as undefined, map to portrait.
     */
    private int getScreenOrientation() {
        Configuration configuration = mActRef.get().getResources().getConfiguration(); //获取设置的配置信息
        int orientation = configuration.orientation; //获取屏幕方向
        int splashOrientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            splashOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return splashOrientation;
    }

    private SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdLoaded() {

            getSplashCallback().loadResult(true);
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // The failure is reported before the error code is logged.
            getSplashCallback().loadResult(false);
            Logcats.showLog("huawei onAdFailedToLoad .." + i);
        }

        @Override
        public void onAdDismissed() {

            getSplashCallback().onSplashEnd("close");
        }
    };

}
