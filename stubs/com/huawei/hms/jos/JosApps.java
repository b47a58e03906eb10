package com.huawei.hms.jos;

import android.app.Activity;

/**
 * Stand-in for HMS JOS's entry point.
 */
public final class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient(activity);
    }

    /**
     * The activity is ignored here, whereas HMS JOS builds this client for it.
     */
    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
