package com.huawei.hms.support.account.result;

import java.util.UUID;

/**
 * Stand-in for HMS Account's signed-in account; each sign-in gets a new authorization code.
 */
public final class AuthAccount {
    private final String openId;
    private final String authorizationCode = UUID.randomUUID().toString();

    public AuthAccount(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
