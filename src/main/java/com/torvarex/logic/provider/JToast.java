/*
 * Shows long-duration toasts from any thread: one lazily created shared instance posts each toast
 * to the main thread's looper.
 */
package com.torvarex.logic.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class JToast {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static JToast instance;

    public static JToast provider(){
        if(instance==null){
            instance=new JToast();
        }
        return instance;
    }

    public void show(final Context ctx, final String msg) {
        // The toast is built later on the main thread, so the context passed in must still be
        // usable then.
        mainHandler.post(() -> Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show());
    }
}
