/*
 * Counts started activities to tell when the whole app moves between foreground and background,
 * and broadcasts the SDK's matching action. onActivityStarted and onActivityStopped change
 * startedCount and then call notifyForegroundState. That method sends background whenever the
 * count is zero, and sends foreground only when the count goes from zero to nonzero. The SDK's own
 * open activity is left out of the count. ForegroundReceiver, registered by AdManager, receives
 * these broadcasts and shows an interstitial on foreground.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvarex.logic.open.ReadOnly;
import com.torvarex.logic.open.tools.Logcats;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Context appContext;
    public String resumedActivityName, createdActivityName;
    public boolean inForeground = false;
    public int startedCount = 0;
    public boolean skipNextForeground = true; // 首次进入前台时跳过强弹

    public ActivityTracker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Background is sent on every call made at count zero, not just on transitions. Foreground is
     * guarded by inForeground, so moving between activities sends nothing: starting B then
     * stopping A gives counts 1→2→1.
     */
    public void notifyForegroundState() {
        if (startedCount == 0) {
            Logcats.showLog("退到后台 ...");
            inForeground = false;
            // 发送进入后台的广播
            Intent bg = new Intent();
            bg.setAction(ReadOnly.ACTION_BACKGROUND);
            appContext.sendBroadcast(bg);
        } else if (!inForeground) {
            inForeground = true;
            // The first foreground transition only sets the flag and returns, so no foreground
            // broadcast goes out at app launch; later returns from background broadcast as usual.
            if (skipNextForeground) {
                skipNextForeground = false;
                return;
            }
            Logcats.showLog("进入游戏前台 ...");
            // 发送进入前台的广播，用于强弹
            Intent fg = new Intent();
            fg.setAction(ReadOnly.ACTION_FOREGROUND);
            appContext.sendBroadcast(fg);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The SDK open activity's name is excluded here and in the start and stop callbacks, so
        // that activity is never recorded or counted.
        if (!activity.getLocalClassName().equals("com.torvarex.logic.open.JellyOpenActivity")) {
            createdActivityName = activity.getLocalClassName();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!activity.getLocalClassName().equals("com.torvarex.logic.open.JellyOpenActivity")) {
            startedCount++;
            notifyForegroundState();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityName = activity.getLocalClassName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!activity.getLocalClassName().equals("com.torvarex.logic.open.JellyOpenActivity")) {
            startedCount--;
            // Clamps at zero if a stop arrives with no matching counted start, for example from an
            // activity started before this tracker was registered.
            if (startedCount < 0) {
                startedCount = 0;
            }
            notifyForegroundState();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
