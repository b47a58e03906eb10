/*
 * Checks how banner failures reach the caller. Offline, the banner keeps logging error code 2, yet
 * the listener hears only one failure per showBanner call. With the banner field cleared by
 * reflection, showBanner reports a fixed null error at once.
 */
package com.renmenex.ads.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.AdEvents;
import app.Device;
import app.lifecycle.GameActivity;

import com.torvarex.logic.open.JellyAdNotify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JHWBannerTest {
    @Test
    public void onlyTheFirstFailureAfterEachShowBannerReachesTheListener() {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        device.network(false);
        AdEvents listener = new AdEvents();
        JellyAdNotify.get().showBanner(listener);
        // Over 150 seconds at least three failed loads are logged, but only the first reaches the
        // listener.
        device.advance(150000);
        assertEquals(List.of("fail 2 error"), listener.events);
        assertTrue(Device.logged("jellyLog", "banner errorCode:2") >= 3);

        // A new showBanner call lets exactly one more failure through within 100 ms.
        JellyAdNotify.get().showBanner(listener);
        device.advance(100);
        assertEquals(List.of("fail 2 error", "fail 2 error"), listener.events);
    }

    @Test
    public void withoutABannerDelegateTheListenerHearsBannerIsNull() {
        // With the field null, the failure arrives synchronously, with no device time advanced.
        ReflectionHelpers.setField(JellyAdNotify.get(), "mBannerAD", null);
        AdEvents listener = new AdEvents();
        JellyAdNotify.get().showBanner(listener);
        assertEquals(List.of("fail 8654 Banner is null."), listener.events);
    }
}
