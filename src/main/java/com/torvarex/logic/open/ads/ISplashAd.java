/*
 * Contract for a splash ad: upper logic starts loading, then shows it when ready and reports
 * through a listener.
 */
package com.torvarex.logic.open.ads;

import com.torvarex.logic.open.interf.ISplashAdListener;

public interface ISplashAd {
    void loadSplashAdWithLogic();//由上层逻辑调用，开始加载广告
    void showSplashAd(ISplashAdListener callBacks);//显示开屏广告，结果通过ISplashAdListener回调
    boolean isSplashAdReady();
    void realLoad();//广告加载实现类调用该方法
}
