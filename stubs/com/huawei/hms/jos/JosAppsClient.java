package com.huawei.hms.jos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

/**
 * Stand-in for HMS JOS's client: init succeeds while the device has a connected network, and
 * fails with the network error status without one.
 */
public final class JosAppsClient {
    /** 网络异常 */
    public static final int NETWORK_ERROR = 7002;
    private final Context context;

    JosAppsClient(Context context) {
        this.context = context;
    }

    public Task<Void> init(AppParams params) {
        Log.d("HMS", "JosAppsClient.init");
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? Task.forResult(null)
                : Task.forException(new ApiException(NETWORK_ERROR));
    }
}
