/*
 * Checks that a toast asked for on a worker thread is posted to the main thread and shown with the
 * long duration.
 */
package com.torvarex.logic.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Toast;

import app.Device;
import app.lifecycle.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JToastTest {
    @Test
    public void aToastAskedForOnAnotherThreadShowsLongOnTheMainThread() throws InterruptedException {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        // The provider is obtained once on the test thread before the worker thread asks for it.
        JToast.provider();
        Thread worker = new Thread(() -> JToast.provider().show(device.current(), "保存成功"));
        worker.start();
        worker.join();
        // After the worker ends nothing has shown yet. The toast appears only once the main looper
        // runs for 16 ms.
        assertNull(ShadowToast.getLatestToast());
        device.advance(16);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
