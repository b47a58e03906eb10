package com.huawei.hms.utils;

import android.content.Context;

/**
 * Stand-in for HMS Core's resource loader; the stand-ins load no HMS resources.
 */
public final class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
