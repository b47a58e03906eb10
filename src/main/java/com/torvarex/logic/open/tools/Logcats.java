/*
 * Logging helpers writing under one fixed tag, errors at error level and other text at debug
 * level, skipping null or empty text.
 */
package com.torvarex.logic.open.tools;

import android.util.Log;

public final class Logcats {
    private static final String TAG = "jellyLog";
    public static void showError(String err) {
        if (Utils.notEmpty(err)) {
            Log.e(TAG, err);
        }
    }

    public static void showException(String modeName, Exception e) {
        if (e != null) {
            // The exception is logged through its string form, so no stack trace is written.
            showError(modeName + " " + e);
        }
    }

    public static void showLog(String log_modelName, String content) {
        showLog(log_modelName + " " + content);
    }

    public static void showLog(String log) {
        if (Utils.notEmpty(log)) {
            Log.d(TAG, log);
        }
    }
}
