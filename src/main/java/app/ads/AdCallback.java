/*
 * Banner listener that keeps banners cycling: after a close or a failure it posts message 0 to the
 * manager's main-looper banner handler 30,000 ms later, and that handler shows a new banner with a
 * fresh AdCallback.
 */
package app.ads;

import com.torvarex.logic.open.interf.IJADListener;

public final class AdCallback implements IJADListener {
    public final AdManager manager;

    public AdCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClose() {
        // 广告关闭过后，30秒后尝试再次展示Banner
        manager.bannerHandler.sendEmptyMessageDelayed(0, 30000L);
    }

    @Override
    public void onAdFail(int flag, String msg) {
        // 广告展示失败后，30秒后尝试再次展示Banner
        manager.bannerHandler.sendEmptyMessageDelayed(0, 30000L);
    }

    @Override
    public void onAdShow() {
        // 广告展示成功
    }
}
