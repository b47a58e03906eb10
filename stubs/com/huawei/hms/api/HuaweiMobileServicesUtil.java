package com.huawei.hms.api;

import android.app.Application;

/**
 * Stand-in for HMS Core's registration of the application; it only keeps it.
 */
public final class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
