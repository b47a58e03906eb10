package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Stand-in for HMS Account's sign-in service. The sign-in screen belongs to the host: whoever
 * plays it answers the request with a HUAWEIID_SIGNIN_RESULT extra, or with no data.
 */
public final class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    /** 需要登录 */
    public static final int SIGN_IN_REQUIRED = 2001;

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.signedInAccount();
        return account != null ? Task.forResult(account)
                : Task.forException(new ApiException(SIGN_IN_REQUIRED));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
