/*
 * Registers the Huawei channel's implementations: the init delegate through addFuncImpl and the
 * splash, interstitial, reward and banner delegates through addAdImpl, each keyed by the interface
 * class it implements. All of this happens in the constructor, so one new instance fills the
 * collection.
 */
package com.renmenex.open;

import com.renmenex.ads.all.JHWBanner;
import com.renmenex.ads.all.JHWInitBridge;
import com.renmenex.ads.all.JHWInter;
import com.renmenex.ads.all.JHWReward;
import com.renmenex.ads.all.JHWSplash;
import com.torvarex.logic.open.ads.JBannerDelegate;
import com.torvarex.logic.open.ads.JInitDelegate;
import com.torvarex.logic.open.ads.JInterDelegate;
import com.torvarex.logic.open.ads.JRewardDelegate;
import com.torvarex.logic.open.ads.JSplashDelegate;
import com.torvarex.logic.open.ads.ProxyCollection;

/**
 * 华为渠道的实现集合，由 ProxyCollection.reflect() 按类名加载
 */
public class ADInstances extends ProxyCollection {
    public ADInstances() {
        addFuncImpl(JInitDelegate.class, new JHWInitBridge());
        addAdImpl(JSplashDelegate.class, new JHWSplash());
        addAdImpl(JInterDelegate.class, new JHWInter());
        addAdImpl(JRewardDelegate.class, new JHWReward());
        addAdImpl(JBannerDelegate.class, new JHWBanner());
    }
}
