/*
 * Walks the interstitial through the checks showInter makes before showing: missing ad id,
 * background process, an ad already on screen, missing implementation and no loaded ad. Every step
 * shares one Device and the global ad state, so order matters. Later steps rely on the id put
 * back, the implementation restored and the ads loaded or used up by earlier steps.
 */
package com.renmenex.ads.all;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;

import app.AdEvents;
import app.Device;
import app.lifecycle.GameActivity;

import com.huawei.hms.ads.InterstitialAd;
import com.torvarex.logic.open.ConfigWrapper;
import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.ads.JInterDelegate;
import com.torvarex.logic.open.ads.ProxyCollection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JHWInterTest {
    /**
     * Gives one showInter call its own listener and advances 100 ms so queued callbacks run, so
     * each assertion sees only that call's events.
     */
    private static List<String> show(Device device) {
        AdEvents listener = new AdEvents();
        JellyAdNotify.get().showInter(listener);
        device.advance(100);
        return listener.events;
    }

    @Test
    public void interstitialRunsItsChecksInOrderShowsClosesAndReloads() throws Exception {
        Device device = new Device();
        // Before consent a request produces no events at all, and a null listener must not throw.
        assertEquals(List.of(), show(device.launch()));
        JellyAdNotify.get().showInter(null);
        JSONObject ids = ConfigWrapper.get().properties().getChannelArgs();
        // With the inter position removed before the game starts, the request fails as not loaded.
        ids.remove("pos_inter");
        device.tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        assertEquals(List.of("fail 8654 not loaded"), show(device));

        // The game made again, with an id now, shows its ads once the first activity is collected.
        // The rotation counts as a return from the background, whose forced interstitial closes.
        ids.put("pos_inter", "inter_ad_id");
        // Holds the first activity weakly so the loop below can tell when it has been collected.
        WeakReference<Activity> first = new WeakReference<>(device.current());
        device.rotate().advance(InterstitialAd.DISPLAY_TIME);
        // Requests garbage collection up to 20 times, 10 ms apart, and stops once the weak
        // reference clears.
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }

        // Reporting the process as cached makes the request fail with the background error;
        // foreground importance is restored afterwards.
        device.importance(RunningAppProcessInfo.IMPORTANCE_CACHED);
        assertEquals(List.of("fail 8654 background error."), show(device));
        device.importance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        AdEvents shown = new AdEvents();
        // This show happens synchronously. While it is on screen a second request is refused as a
        // repeat, and it closes after the display time.
        JellyAdNotify.get().showInter(shown);
        assertEquals(List.of("show"), shown.events);
        assertEquals(List.of("fail 8654 repeat ad"), show(device));
        device.advance(InterstitialAd.DISPLAY_TIME);
        assertEquals(List.of("show", "close"), shown.events);

        Object inter = ProxyCollection.getAdImpl(JInterDelegate.class);
        // Removing the implementation from ProxyCollection makes the request fail as a null
        // object; the same instance is put back afterwards.
        ProxyCollection.removeAdImpl(JInterDelegate.class);
        assertEquals(List.of("fail 8654 obj is null"), show(device));
        ProxyCollection.addAdImpl(JInterDelegate.class, inter);

        // Offline, the ad already loaded still shows, but after it closes the next request finds
        // nothing loaded. Once the network returns, the first request still fails and the one
        // after it shows.
        device.network(false);
        assertEquals(List.of("show"), show(device));
        device.advance(InterstitialAd.DISPLAY_TIME);
        assertEquals(List.of("fail 8654 not loaded"), show(device));
        device.network(true);
        assertEquals(List.of("fail 8654 not loaded"), show(device));
        assertEquals(List.of("show"), show(device));
    }
}
