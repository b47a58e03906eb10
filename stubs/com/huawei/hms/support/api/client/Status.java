package com.huawei.hms.support.api.client;

/**
 * Stand-in for HMS's result status; 0 is success.
 */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
