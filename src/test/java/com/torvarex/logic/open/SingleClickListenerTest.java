/*
 * Checks that the listener passes a click on to onSingleClick only once a second has passed since
 * the last click it passed on.
 */
package com.torvarex.logic.open;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.torvarex.logic.open.interf.SingleClickListener;

import org.junit.Test;

public class SingleClickListenerTest {
    @Test
    public void clicksWithinASecondOfTheLastAcceptedOneAreDropped() throws InterruptedException {
        final int[] clicks = {0};
        SingleClickListener listener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks[0]++;
            }
        };
        // Two back-to-back clicks count once.
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);

        // At 600 ms the click is dropped; at 1100 ms it passes, so the gap is measured from the
        // last accepted click, not the last click.
        Thread.sleep(600);
        listener.onClick(null);
        Thread.sleep(500);
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }
}
