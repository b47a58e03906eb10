/*
 * Checks the timing of the splash ad screen that follows consent. The ad view appears only after
 * the notice's show time and stays for its own display time, then the logo screen replaces it. The
 * second test pauses the activity during the ad and checks that the jump waits for resume.
 */
package com.torvarex.logic.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.Device;
import app.lifecycle.SplashActivity;

import com.huawei.hms.ads.splash.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JellyOpenActivityTest {
    /**
     * Returns the last child of the content frame when it is the splash ad view, and null
     * otherwise.
     */
    private static SplashView splashView(Device device) {
        ViewGroup content = device.current().findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof SplashView ? (SplashView) last : null;
    }

    @Test
    public void splashAdShowsAfterTheNoticeThenTheLogoScreenStarts() {
        Device device = new Device().launch().tap("tv_zy_cd_ok");
        JellyOpenActivity splash = (JellyOpenActivity) device.current();
        // 100 ms before the show time no ad is attached; 100 ms after it, the ad is shown at full
        // width.
        device.advance(SplashActivity.SHOW_TIME - 100);
        assertEquals(null, splashView(device));

        device.advance(200);
        SplashView ad = splashView(device);
        assertTrue(ad.isShown());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);

        // The checks bracket SHOW_TIME + DISPLAY_TIME by 100 ms on each side. Just before, the
        // splash is still current; just after, the logo screen has started and the splash is
        // destroyed.
        device.advance(SplashView.DISPLAY_TIME - 200);
        assertEquals(splash, device.current());
        device.advance(200);
        assertTrue(device.current() instanceof JellyShowLogoActivity);
        assertTrue(splash.isDestroyed());
    }

    @Test
    public void aJumpWhileThePauseWaitsForResume() {
        Device device = new Device().launch().tap("tv_zy_cd_ok");
        JellyOpenActivity splash = (JellyOpenActivity) device.current();
        // Going home 100 ms into the ad and waiting a second past its display time leaves the
        // splash current. Only bringing the app back starts the logo screen.
        device.advance(SplashActivity.SHOW_TIME + 100).home();
        device.advance(SplashView.DISPLAY_TIME + 1000);
        assertEquals(splash, device.current());

        device.bringBack();
        assertTrue(device.current() instanceof JellyShowLogoActivity);
    }
}
