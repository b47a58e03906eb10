package com.huawei.hms.api;

import android.app.Application;

/**
 * Stand-in for HMS Core's registration of the application; there is no HMS Core to tell.
 */
public final class HuaweiMobileServicesUtil {
    public static void setApplication(Application app) {
    }
}
