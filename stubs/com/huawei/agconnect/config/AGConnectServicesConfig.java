package com.huawei.agconnect.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AGConnect's service configuration: overlayWith opens the given stream and logs
 * whether the app ships a configuration.
 */
public final class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public void overlayWith(LazyInputStream stream) {
        try (InputStream in = stream.open()) {
            Log.d("AGConnect", in == null ? "no agconnect-services.json" : "agconnect-services.json read");
        } catch (IOException e) {
            Log.e("AGConnect", "agconnect-services.json unreadable", e);
        }
    }
}
