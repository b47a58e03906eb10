package com.huawei.hms.jos.games;

import android.util.Log;

/**
 * Stand-in for HMS Games' floating buoy; it logs each show and hide.
 */
public final class BuoyClient {
    public void showFloatWindow() {
        Log.d("HMS", "buoy shown");
    }

    public void hideFloatWindow() {
        Log.d("HMS", "buoy hidden");
    }
}
