/*
 * Removes the splash and banner positions from the channel arguments. It then checks that the
 * launch skips the splash ad and that a banner request adds no view and sends no listener events.
 */
package com.renmenex.ads.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.AdEvents;
import app.Device;
import app.lifecycle.GameActivity;
import app.lifecycle.SplashActivity;

import com.huawei.hms.ads.banner.BannerView;
import com.torvarex.logic.open.ConfigWrapper;
import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.JellyShowLogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArgsHelperTest {
    @Test
    public void withoutSplashAndBannerPositionsTheSplashGoesStraightOnAndNoBannerShows() {
        // Edits the shared channel arguments in place, so every later lookup in this test finds
        // both positions missing.
        ConfigWrapper.get().properties().getChannelArgs().remove("pos_splash");
        ConfigWrapper.get().properties().getChannelArgs().remove("pos_banner");
        // After only the splash show time the logo screen is already current, with no splash ad in
        // between.
        Device device = new Device().launch().tap("tv_zy_cd_ok").advance(SplashActivity.SHOW_TIME);
        assertTrue(device.current() instanceof JellyShowLogoActivity);

        device.until(GameActivity.class);
        AdEvents listener = new AdEvents();
        JellyAdNotify.get().showBanner(listener);
        // A full minute passes and the listener must still have heard nothing.
        device.advance(60000);
        assertEquals(List.of(), listener.events);
        ViewGroup content = device.current().findViewById(android.R.id.content);
        // No direct child of the content frame may be a banner view.
        for (int i = 0; i < content.getChildCount(); i++) {
            assertTrue(!(content.getChildAt(i) instanceof BannerView));
        }
    }
}
