/*
 * Single process-wide instance, reached through the nested holder, that starts the ad SDK and
 * wires up banner and foreground-ad handling. initSdk must run before any banner or interstitial
 * request. It registers a ForegroundReceiver for the two SDK actions that ActivityTracker
 * broadcasts. The banner handler runs on the main looper, and each AdCallback it creates posts
 * back to it, so banners repeat after a close or a failure. initSdk does not assign activityRef or
 * loginListener. LoginCallback and the click listeners dereference both, so they must be set
 * before any login flow runs.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.receiver.ForegroundReceiver;

import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.ReadOnly;
import com.torvarex.logic.open.interf.ILoginListener;
import com.torvarex.logic.open.tools.Utils;

import java.lang.ref.WeakReference;

public final class AdManager {

    /**
     * Holder idiom: the instance is built when InstanceHolder is first touched, and JVM
     * class-initialization locking makes that happen only once.
     */
    public static final class InstanceHolder {
        public final static AdManager instance = new AdManager();
    }

    // 其它成员
    public WeakReference<Activity> activityRef;
    public ILoginListener loginListener;
    public ForegroundReceiver foregroundReceiver;
    // 显示Banner广告
    public final Handler bannerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Neither the message's what nor its payload is read, so any message shows a banner;
            // each show gets a new AdCallback that posts back here.
            JellyAdNotify.get().showBanner(new AdCallback(AdManager.this));
        }
    };

    /**
     * 初始化游戏SDK，仅在主进程中执行
     *
     * @param application 当前应用 Application 对象
     * @see Application
     */
    public void initSdk(Application application) {
        String processName = Utils.getCurrentProcessName(application.getApplicationContext());
        String packageName = application.getPackageName();
        // Application code runs in every process of the app, and the default process is named
        // after the package, so this check limits SDK init and receiver registration to that
        // process.
        if (processName.equals(packageName)) {
            // 核心运行环境初始化
            JellyAdNotify.get().initApplication(application);

            // 用于监听应用前后台状态的广播接收器
            if (foregroundReceiver == null) {
                // Kept in a field so later code refers to the same receiver object that was
                // registered.
                foregroundReceiver = new ForegroundReceiver();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(ReadOnly.ACTION_FOREGROUND);
            filter.addAction(ReadOnly.ACTION_BACKGROUND);

            // SDK 33+ 注册接收器时需要指定导出标志
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED blocks other apps' broadcasts; the actions it listens for
                // are sent by this app's own ActivityTracker.
                application.getApplicationContext().registerReceiver(foregroundReceiver, filter,
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                application.getApplicationContext().registerReceiver(foregroundReceiver, filter);
            }
        }
    }
}
