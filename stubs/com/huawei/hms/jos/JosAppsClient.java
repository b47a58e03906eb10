package com.huawei.hms.jos;

import android.util.Log;

import com.huawei.hmf.tasks.Task;

/**
 * Stand-in for HMS JOS's client: init always succeeds.
 */
public final class JosAppsClient {
    public Task<Void> init(AppParams params) {
        Log.d("HMS", "JosAppsClient.init");
        return Task.forResult(null);
    }
}
