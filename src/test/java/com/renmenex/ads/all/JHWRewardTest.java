/*
 * Takes the rewarded ad through the same checks as the interstitial test: no ad id, background
 * process, an ad already showing, missing implementation and no loaded ad. A missing id and an
 * offline load both fail with the same load-failed message. While a reward is on screen an
 * interstitial request is refused as a repeat, so the two ad types share that check.
 */
package com.renmenex.ads.all;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager.RunningAppProcessInfo;

import app.AdEvents;
import app.Device;
import app.lifecycle.GameActivity;

import com.huawei.hms.ads.reward.RewardAd;
import com.torvarex.logic.open.ConfigWrapper;
import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.ads.JRewardDelegate;
import com.torvarex.logic.open.ads.ProxyCollection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JHWRewardTest {
    private static List<String> show(Device device) {
        AdEvents listener = new AdEvents();
        JellyAdNotify.get().showReward(listener);
        device.advance(100);
        return listener.events;
    }

    @Test
    public void rewardedAdClosesAfterItsRewardRefusesASecondAdAndReloads() throws Exception {
        JSONObject ids = ConfigWrapper.get().properties().getChannelArgs();
        ids.remove("pos_reward");
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        // With no reward position the request fails to load. Putting the id back does not let the
        // very next request succeed.
        assertEquals(List.of("fail 8654 加载失败"), show(device));
        ids.put("pos_reward", "reward_ad_id");
        assertEquals(List.of("fail 8654 加载失败"), show(device));

        // A cached process fails with the background error; foreground importance is restored
        // afterwards.
        device.importance(RunningAppProcessInfo.IMPORTANCE_CACHED);
        assertEquals(List.of("fail 8654 background error."), show(device));
        device.importance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        AdEvents watched = new AdEvents();
        // The reward shows synchronously, an interstitial asked for meanwhile is refused as a
        // repeat, and the reward closes after its display time.
        JellyAdNotify.get().showReward(watched);
        assertEquals(List.of("show"), watched.events);
        AdEvents inter = new AdEvents();
        JellyAdNotify.get().showInter(inter);
        assertEquals(List.of("fail 8654 repeat ad"), inter.events);
        device.advance(RewardAd.DISPLAY_TIME);
        assertEquals(List.of("show", "close"), watched.events);

        Object reward = ProxyCollection.getAdImpl(JRewardDelegate.class);
        // The null-object message for the reward ends with a full stop, unlike the interstitial's.
        ProxyCollection.removeAdImpl(JRewardDelegate.class);
        assertEquals(List.of("fail 8654 obj is null."), show(device));
        ProxyCollection.addAdImpl(JRewardDelegate.class, reward);

        // Offline, the loaded reward still shows, but the next request fails. Once the network
        // returns, the first request still fails and the one after it shows.
        device.network(false);
        assertEquals(List.of("show"), show(device));
        device.advance(RewardAd.DISPLAY_TIME);
        assertEquals(List.of("fail 8654 加载失败"), show(device));
        device.network(true);
        assertEquals(List.of("fail 8654 加载失败"), show(device));
        assertEquals(List.of("show"), show(device));
    }
}
