package com.huawei.hms.ads;

/**
 * Stand-in for the HMS Ads SDK's ad request; it carries nothing.
 */
public final class AdParam {
    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
