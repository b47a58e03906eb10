/*
 * Base for splash ad delegates; init binds an activity, a container and a listener, then calls
 * initSplash, and subclasses later load, display and read the listener back through
 * getSplashCallback.
 */
package com.torvarex.logic.open.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.torvarex.logic.open.interf.ISplashAdListener;

import java.lang.ref.WeakReference;

public abstract class JSplashDelegate {
    public WeakReference<Activity> mActRef;
    public FrameLayout container;
    /**开屏广告回调接口*/
    private ISplashAdListener splashAdListener;

    public void init(Activity act, FrameLayout container, ISplashAdListener callback) {
        // The activity is held weakly, so subclasses must check the reference for null before
        // using it.
        this.mActRef = new WeakReference<>(act);
        this.container = container;
        this.splashAdListener = callback;
        initSplash();
    }

    public abstract void initSplash();

    //region 生命周期回调
    public void onResume() {}
    public void onRestart() {}
    public void onPause() {}
    public void onWindowFocusChanged(boolean isFocus) {}
    public abstract void onDestroy();
    //endregion

    public abstract void startLoad();
    public abstract void startDisplay();
    public ISplashAdListener getSplashCallback() {return splashAdListener;}
}
