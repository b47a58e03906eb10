/*
 * Process-wide singleton that fronts the ad delegates held by ProxyCollection and passes each ad
 * request to the right one. initApplication has to run first: it sets up resources, config and
 * privacy prefs, loads the ad collection, and caches the init and banner delegates. initAndLoadAd
 * then keeps the activity and hands it to each SuperAdObj in the collection. Interstitial and
 * reward requests are refused through listener.onAdFail with ReadOnly.ERR_CODE unless that
 * activity is still alive, in the foreground and showing no other full-screen ad. The flags for
 * init result, forced ads and last video time are only stored for callers.
 */
package com.torvarex.logic.open;

import android.app.Activity;
import android.app.Application;

import com.torvarex.logic.open.ads.JBannerDelegate;
import com.torvarex.logic.open.ads.JInitDelegate;
import com.torvarex.logic.open.ads.JInterDelegate;
import com.torvarex.logic.open.ads.JRewardDelegate;
import com.torvarex.logic.open.ads.ProxyCollection;
import com.torvarex.logic.open.ads.SuperAdObj;
import com.torvarex.logic.open.interf.IJADListener;
import com.torvarex.logic.open.tools.Logcats;
import com.torvarex.logic.open.tools.Utils;
import com.torvarex.logic.util.ResIdHelper;

import privacy.PrivacyPrefs;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class JellyAdNotify {

    /**
     * Only written by setPlayForceAD and read by isPlayForceAD; nothing in this class acts on it.
     */
    private boolean isPlayForceAD;
    /**
     * Holder idiom: manager is built when this class is first initialised, which is the first
     * get() call, and JVM class initialisation makes that happen once.
     */
    public static final class SingletonHolder {
        private static final JellyAdNotify manager = new JellyAdNotify();

        private SingletonHolder() {}
    }

    /**
     * Null until initAndLoadAd runs; until then showInter and showReward return without calling
     * their listener.
     */
    private WeakReference<Activity> mAct;

    private boolean isAdInitialized;

    //banner
    private JBannerDelegate     mBannerAD;
    public JInitDelegate        mInit;

    /**
     * Starts at the moment the singleton is built, so before any video this is the time of the
     * first get().
     */
    private long lastVideoDisplayTime = Utils.now();

    public static JellyAdNotify get() {
        return SingletonHolder.manager;
    }

    /**
     * Either lookup may give null; showBanner, saveBannerConfig, initApplication and onDestroy
     * each check before use.
     */
    private void getEveryADImplementObj() {
        mInit               = (JInitDelegate)ProxyCollection.getFuncImpl(JInitDelegate.class);
        mBannerAD           = (JBannerDelegate)ProxyCollection.getAdImpl(JBannerDelegate.class);
    }

    public boolean getAdInitialized() {
        return isAdInitialized;
    }

    public JInitDelegate getInitProxy() {
        return mInit;
    }

    public long getLastVideoDisplayTime() {
        return lastVideoDisplayTime;
    }

    public void initAndLoadAd(Activity act) {
        // The latest activity passed is kept, and only weakly, so a game activity made again (on
        // rotation, say) takes the place of the one it replaces.
        if (null == mAct || mAct.get() != act) mAct = new WeakReference<Activity>(act);

        // Uses the act argument, not mAct, so init gets the activity even if the weak reference
        // was just replaced; entries that are not SuperAdObj are skipped.
        Map<Object, Object> map = ProxyCollection.allAds();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof SuperAdObj) {
                SuperAdObj obj = (SuperAdObj)entry.getValue();
                if (obj != null) {
                    obj.init(act);
                }
            }
        }
    }

    public void initApplication(Application application) {
        ResIdHelper.get().init(application.getApplicationContext());
        ConfigWrapper.get().init(application.getApplicationContext());
        PrivacyPrefs.prefs = application.getSharedPreferences("AboutSp", 0);

        // Returning here leaves mInit and mBannerAD null, so showBanner later fails with "Banner
        // is null." and onDestroy skips mInit.
        if (null == ProxyCollection.reflect()) {
            Logcats.showLog("广告集合对象获取失败");
            return;
        }

        getEveryADImplementObj();

        if(mInit != null) {
            mInit.applicationInit(application);
        } else {
            Logcats.showLog("SdkManager#initApplication mInit is null");
        }
    }

    /**
     * Returns true unconditionally, whatever the delegates hold.
     */
    public boolean isGameRewardADReady() {
        return true;
    }

    public boolean isGameVideoADReady() {
        return true;
    }

    public boolean isPlayForceAD() {
        return isPlayForceAD;
    }

    /**
     * An empty collection gives false; one SuperAdObj with isFullScreenDisplay set is enough to
     * give true.
     */
    private boolean isFullScreenAdShowing() {
        Map<Object, Object> map = ProxyCollection.allAds();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof SuperAdObj) {
                SuperAdObj obj = (SuperAdObj)entry.getValue();
                if (obj.isFullScreenDisplay) return true;
            }
        }

        return false;
    }

    /**
     * Every SuperAdObj is destroyed first, then the init delegate gets the last activity, which
     * may already have been collected and so be null.
     */
    public void onDestroy() {
        Map<Object, Object> map = ProxyCollection.allAds();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof SuperAdObj) {
                SuperAdObj obj = (SuperAdObj)entry.getValue();
                if (obj != null) {
                    obj.onDestroy();
                }
            }
        }

        if (mInit != null) mInit.onDestroy(mAct.get());
    }

    public void saveBannerConfig(BannerAdConfigs configs) {
        if (mBannerAD != null) mBannerAD.saveBannerConfig(configs);
    }

    public void setAdInitResult(boolean initialized) {
        isAdInitialized = initialized;
    }

    public void setPlayForceAD(boolean val) {
        isPlayForceAD = val;
    }

    public void showBanner(IJADListener listener) {
        if (null != mBannerAD) {
            mBannerAD.showBanner(listener);
        } else {
            listener.onAdFail(ReadOnly.ERR_CODE, "Banner is null.");
        }
    }

    public void showInter(IJADListener listener) {
        // A null listener or lost activity ends the call silently; after this every failure is
        // reported through onAdFail.
        if (listener == null || mAct == null || mAct.get() == null) return;

        boolean isFront = Utils.isRunningForeground(mAct.get());
        if (! isFront) {
            listener.onAdFail(ReadOnly.ERR_CODE, "background error.");
            return;
        }

        // Checked after the foreground test, so an app in the background gets "background error."
        // even while an ad is showing.
        if (isFullScreenAdShowing()) {
            listener.onAdFail(ReadOnly.ERR_CODE, "repeat ad");
            return;
        }

        // The delegate is looked up again on each call rather than cached like the banner.
        JInterDelegate proxy = (JInterDelegate)ProxyCollection.getAdImpl(JInterDelegate.class);
        if (proxy != null) {
            proxy.showInter(listener);
        } else {
            listener.onAdFail(ReadOnly.ERR_CODE, "obj is null");
        }
    }

    public void showReward(IJADListener listener) {
        if (listener == null || mAct == null || mAct.get() == null) return;

        boolean isFront = Utils.isRunningForeground(mAct.get());
        if (! isFront) {
            listener.onAdFail(ReadOnly.ERR_CODE, "background error.");
            return;
        }

        if (isFullScreenAdShowing()) {
            listener.onAdFail(ReadOnly.ERR_CODE, "repeat ad");
            return;
        }

        JRewardDelegate obj = (JRewardDelegate) ProxyCollection.getAdImpl(JRewardDelegate.class);
        if (obj != null) {
            obj.showReward(listener);
        } else {
            listener.onAdFail(ReadOnly.ERR_CODE, "obj is null.");
        }
    }

    public void updateLastVideoDisplayTime() {
        lastVideoDisplayTime = Utils.now();
    }

}
