/*
 * Checks that leaving the game and coming back logs each transition once and triggers a forced
 * interstitial. The interstitial object is fetched from ProxyCollection first so its full-screen
 * flag can be watched until the ad's display time has passed.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.ads.InterstitialAd;
import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.ads.JInterDelegate;
import com.torvarex.logic.open.ads.ProxyCollection;
import com.torvarex.logic.open.ads.SuperAdObj;

import app.Device;
import app.lifecycle.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForegroundReceiverTest {
    @Test
    public void returningToTheGameShowsTheForcedInterstitial() {
        SuperAdObj inter = (SuperAdObj) ProxyCollection.getAdImpl(JInterDelegate.class);
        // Accepts consent, reaches the game and lets one second pass.
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(1000);
        // The first start must not count as a return: no forced ad and no foreground log yet.
        assertFalse(JellyAdNotify.get().isPlayForceAD());
        assertEquals(0, Device.logged("jellyLog", "进入游戏前台 ..."));

        // Going home logs once. Coming back logs once, sets the forced-ad flag and puts the
        // interstitial full screen, and the ad clears after its display time.
        device.home();
        assertEquals(1, Device.logged("jellyLog", "退到后台 ..."));
        device.bringBack();
        assertEquals(1, Device.logged("jellyLog", "进入游戏前台 ..."));
        assertTrue(JellyAdNotify.get().isPlayForceAD());
        assertTrue(inter.isFullScreenDisplay);
        device.advance(InterstitialAd.DISPLAY_TIME);
        assertFalse(inter.isFullScreenDisplay);
    }
}
