/*
 * Base for ad delegates: init keeps the game activity weakly, runs initSelf, then load. Two
 * main-thread handlers schedule work: smartLoadAd posts a delayed load, and messages sent to
 * retryHandler trigger doReload, which does nothing unless overridden.
 */
package com.torvarex.logic.open.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvarex.logic.open.tools.Logcats;

import java.lang.ref.WeakReference;

public abstract class SuperAdObj {
    public WeakReference<Activity> wGameActivity;
    /**是否全屏显示*/
    public boolean isFullScreenDisplay;
    public boolean isReady;

    public abstract void initSelf();

    public void init(Activity act) {
        // A null activity is logged, and nothing is initialized or loaded.
        if (act == null) {
            Logcats.showError("游戏Activity == null,检查传参 ...");
            return;
        }
        this.wGameActivity = new WeakReference<>(act);
        initSelf();
        load();
    }

    public abstract void load();
    public void doReload() {}
    public void onActivityResume() {}
    public abstract void onDestroy();

    //region 公用操作方法
    public void smartLoadAd(int delaySeconds) {
        // The delay is in seconds, and values below 1 become one second. For example, 5 gives 5000
        // ms and 0 gives 1000 ms.
        long delayMillis = 1000;
        if (delaySeconds >= 1) {
            delayMillis = delaySeconds * 1000L;
        }
        loadHandler.sendEmptyMessageDelayed(-1, delayMillis);
    }

    private final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Clearing other pending messages with the same code collapses queued requests into
            // one load; for example, calls with delays 1 and 5 give a single load after one
            // second.
            loadHandler.removeMessages(msg.what);
            load();
        }
    };
    public final Handler retryHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            retryHandler.removeMessages(msg.what);
            doReload();
        }
    };
    //endregion
}
