package com.huawei.hms.support.account.result;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for HMS Account's sign-in result. The sign-in screen answers with this stand-in's own
 * JSON, {"status": 0, "id": "..."}; a result with status 0 signs that account in.
 */
public final class AccountAuthResult {
    private Status status;

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject result = new JSONObject(json);
        status = new Status(result.getInt("status"));
        if (status.getStatusCode() == 0) {
            AccountAuthManager.signIn(new AuthAccount(result.getString("id")));
        }
        return this;
    }

    public Status getStatus() {
        return status;
    }
}
