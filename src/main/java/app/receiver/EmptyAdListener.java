/*
 * No-op ad listener for calls whose result is ignored, such as the interstitial that
 * ForegroundReceiver shows.
 */
package app.receiver;

import com.torvarex.logic.open.interf.IJADListener;

public final class EmptyAdListener implements IJADListener {
    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdFail(int flag, String msg) {
    }

    @Override
    public void onAdShow() {
    }
}
