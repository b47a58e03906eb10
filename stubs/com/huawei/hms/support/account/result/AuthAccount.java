package com.huawei.hms.support.account.result;

/**
 * Stand-in for HMS Account's signed-in account.
 */
public final class AuthAccount {
    private final String openId;

    public AuthAccount(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
