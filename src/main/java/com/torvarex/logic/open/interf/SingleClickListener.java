/*
 * Click listener that drops clicks arriving within one second of the last accepted one and
 * forwards the rest to onSingleClick.
 */
package com.torvarex.logic.open.interf;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // Dropped clicks don't reset the timer, so clicks at 0, 600 and 1000 ms give two calls.
        if (time - lastClickTime < INTERVAL_TIME) {
            return;
        }
        lastClickTime = time;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);

    private final static int INTERVAL_TIME = 1000;
    private long lastClickTime = 0;
}
