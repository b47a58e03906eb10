/*
 * Callback for a splash ad, giving the load outcome and the end reason.
 */
package com.torvarex.logic.open.interf;

public interface ISplashAdListener {
    void onSplashEnd(String reason);
    void loadResult(boolean isSuccess);
}
