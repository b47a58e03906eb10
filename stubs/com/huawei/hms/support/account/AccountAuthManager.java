package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/**
 * Stand-in for HMS Account. The device starts with no signed-in account; signIn is called when a
 * sign-in result with status 0 is read.
 */
public final class AccountAuthManager {
    private static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static void signIn(AuthAccount account) {
        signedIn = account;
    }

    public static AuthAccount signedInAccount() {
        return signedIn;
    }
}
