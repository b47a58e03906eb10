package com.huawei.hms.support.account.request;

/**
 * Stand-in for HMS Account's sign-in parameters.
 */
public final class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(false);

    public final boolean authorizationCode;

    public AccountAuthParams(boolean authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
