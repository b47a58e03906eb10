/*
 * Base for banner ad delegates, adding to the shared ad lifecycle a show call, a config store and
 * a helper that turns a banner config into frame layout parameters.
 */
package com.torvarex.logic.open.ads;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.torvarex.logic.open.BannerAdConfigs;
import com.torvarex.logic.open.interf.IJADListener;

public abstract class JBannerDelegate extends SuperAdObj {
    public abstract void showBanner(IJADListener callBack);
    public abstract void saveBannerConfig(BannerAdConfigs config);

    /**
     * 构建横幅广告的 LayoutParams
     * @param config  横幅广告配置 {@link BannerAdConfigs}
     * @return 横幅广告的 LayoutParams
     */
    public FrameLayout.LayoutParams buildBannerLayoutParams(BannerAdConfigs config) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidth(), config.getHeight());
        switch (config.getPosition()) {
            case TOP:
                params.gravity = Gravity.TOP;
                break;
            case CENTER:
                params.gravity = Gravity.CENTER_VERTICAL;
                break;
            case BOTTOM:
                params.gravity = Gravity.BOTTOM;
                break;
        }
        // Equal left and right margins add center gravity; for example margins 20 and 20 with
        // BOTTOM give BOTTOM|CENTER, while 0 and 30 keep BOTTOM alone.
        if (config.getMarginLeft() == config.getMarginRight()) {
            params.gravity |= Gravity.CENTER;
        }
        params.setMargins(config.getMarginLeft(), config.getMarginTop(), config.getMarginRight(), config.getMarginBottom());
        return params;
    }
}
