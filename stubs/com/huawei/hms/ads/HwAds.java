package com.huawei.hms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the HMS Ads SDK, which no registry here serves. An ad loads when it has an ad id
 * and the device has a connected network; loadError tells the stand-ins' ads which.
 */
public final class HwAds {
    public static final String TAG = "HwAds";
    /** 无广告位ID */
    public static final int ERROR_INVALID_REQUEST = 1;
    /** 无网络 */
    public static final int ERROR_NETWORK = 2;

    public static void init(Context context) {
        Log.d(TAG, "HwAds.init");
    }

    /**
     * 0 when an ad with this id can load now, otherwise the error code it fails with.
     */
    public static int loadError(Context context, String adId) {
        if (TextUtils.isEmpty(adId)) {
            return ERROR_INVALID_REQUEST;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 0 : ERROR_NETWORK;
    }
}
