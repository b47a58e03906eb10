package com.huawei.hms.ads;

/**
 * Stand-in for the HMS Ads SDK's banner size, in dp.
 */
public final class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);

    public final int width, height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
