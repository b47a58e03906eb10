/*
 * Receives the foreground and background broadcasts from ActivityTracker once AdManager.initSdk
 * has registered it; only the foreground action does anything.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.ReadOnly;

/**
 * 当游戏由后台进入前台时，将会触发强弹。当游戏由前台进入后台时，则什么也不会发生。
 */
public final class ForegroundReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), ReadOnly.ACTION_FOREGROUND)) {
            // 当应用从后台返回前台时，展示插屏广告
            JellyAdNotify.get().setPlayForceAD(true);
            JellyAdNotify.get().showInter(new EmptyAdListener());
        }
    }
}
