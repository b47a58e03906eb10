/*
 * Base for the init-stage work of an ad integration, split into an application stage and an
 * activity stage. applicationInit prepares WebView for secondary processes, then, only in the main
 * process, registers activity tracking and hands off to appInit; gameActivityInit forwards to
 * gameInit. Subclasses also supply login, exit and activity-result handling, while the resume,
 * pause and destroy hooks do nothing unless overridden.
 */
package com.torvarex.logic.open.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import app.lifecycle.ActivityTracker;

import com.torvarex.logic.open.interf.IExitListener;
import com.torvarex.logic.open.interf.IInitListener;
import com.torvarex.logic.open.interf.ILoginListener;
import com.torvarex.logic.open.tools.Utils;

/**
 * Init阶段执行的任务集合
 * */
public abstract class JInitDelegate {
    //region 多进程WebView
    private void multiWebView(Application app) {
        // Since Android P, processes of one app may not share a WebView data directory, so each
        // non-main process gets its own suffix; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = app.getPackageName();
            if (!packageName.equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
    //endregion

    //region Application阶段的广告初始化逻辑
    public void applicationInit(Application app) {
        multiWebView(app);
        String packageName = app.getPackageName();
        String processName = Utils.getCurrentProcessName(app.getApplicationContext());
        // If the process name cannot be found, the lookup returns an empty string, so neither
        // tracking nor appInit runs.
        if (packageName.equals(processName)) {
            app.registerActivityLifecycleCallbacks(new ActivityTracker(app.getApplicationContext()));
            appInit(app);
        }
    }
    public void applicationAttachBase(Context base) {}
    public abstract void appInit(Application app);
    //endregion

    //region Activity阶段的广告初始化逻辑
    //对于游戏开发者的App而言一般，Activity就是指游戏Activity
    public void gameActivityInit(Activity act, IInitListener callback) {
        gameInit(act, callback);
    }

    public abstract void gameInit(Activity act, IInitListener callback);

    public abstract void activityInit(Activity act, IInitListener callback);
    //endregion

    public abstract void login(Activity act, ILoginListener callback);

    //region Activity的生命周期回调
    public abstract void exit(Activity act, IExitListener callback);
    public void onResume(Activity act) {}
    public void onPause(Activity act) {}
    public void onDestroy(Activity act) {}
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    //endregion
}
