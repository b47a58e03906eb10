/*
 * Checks that openBrowserWithUrl ignores a null context and otherwise starts a VIEW intent for the
 * URL, which the Device records in outside.
 */
package com.torvarex.logic.open.tools;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import app.Device;
import app.lifecycle.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void openBrowserStartsAViewIntentAndNothingWithoutAContext() {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        Utils.openBrowserWithUrl(null, "https://www.example.com/a");
        Utils.openBrowserWithUrl(device.current(), "https://www.example.com/b");
        // One 16 ms step lets the start go through; only the call with a context produced an
        // intent.
        device.advance(16);
        assertEquals(1, device.outside.size());
        assertEquals(Intent.ACTION_VIEW, device.outside.get(0).getAction());
        assertEquals(Uri.parse("https://www.example.com/b"), device.outside.get(0).getData());
    }
}
