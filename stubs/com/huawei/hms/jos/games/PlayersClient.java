package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/**
 * Stand-in for HMS Games' players client: it answers for the signed-in account, and fails with
 * an ApiException while nobody is signed in.
 */
public final class PlayersClient {
    /**
     * Unlike HMS Games, which asks its servers, this stub uses the signed-in account's open id as
     * the player id.
     */
    public Task<Player> getGamePlayer() {
        AuthAccount account = AccountAuthManager.signedInAccount();
        return account != null ? Task.forResult(new Player(account.getOpenId()))
                : Task.forException(new ApiException(AccountAuthService.SIGN_IN_REQUIRED));
    }

    public Task<Void> savePlayerRole(PlayerRoleInfo roleInfo) {
        if (AccountAuthManager.signedInAccount() == null) {
            return Task.forException(new ApiException(AccountAuthService.SIGN_IN_REQUIRED));
        }
        Log.d("HMS", "player role saved: " + roleInfo);
        return Task.forResult(null);
    }
}
