/*
 * Tests the GameActivity sign-in flow through Device. A successful first start logs init success,
 * asks the sign-in screen once and saves the player role. Going home and coming back each log a
 * buoy change, and a second login does not ask again. Failed answers keep the retry dialog up
 * until one succeeds, and offline neither init nor sign-in happens.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.Device;
import app.ads.AdManager;
import app.ads.LoginCallback;

import com.huawei.hms.support.account.AccountAuthManager;
import com.torvarex.logic.open.JellyAdNotify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void gameStartInitsHmsAndSignsInThenLaterLoginsAreSilent() {
        Device device = new Device();
        device.signInResult = Device.signInResult(0, "alice");
        device.launch().tap("tv_zy_cd_ok").until(GameActivity.class);

        // Matched exactly, including the two spaces before the dots.
        assertEquals(1, Device.logged("jellyLog", "hw init success  .."));
        assertEquals(1, device.signInRequests);
        assertEquals(1, Device.logged("jellyLog", "登录成功"));
        assertEquals("alice", AccountAuthManager.signedInAccount().getOpenId());
        assertEquals(1, Device.logged("HMS",
                "player role saved: roleId=123456 roleName=default serverId=0 serverName=default openId=alice"));

        // Counted before going home, so each check looks for exactly one new line, whatever
        // earlier starts logged.
        long shown = Device.logged("HMS", "buoy shown");
        long hidden = Device.logged("HMS", "buoy hidden");
        device.home();
        assertEquals(hidden + 1, Device.logged("HMS", "buoy hidden"));
        device.bringBack();
        assertEquals(shown + 1, Device.logged("HMS", "buoy shown"));

        // The second login finds the account already signed in: signInRequests stays at 1 while
        // the success line is logged a second time.
        JellyAdNotify.get().getInitProxy().login(device.current(), new LoginCallback(AdManager.InstanceHolder.instance));
        device.advance(100);
        assertEquals(1, device.signInRequests);
        assertEquals(2, Device.logged("jellyLog", "登录成功"));
    }

    @Test
    public void failedSignInShowsTheDialogAndRetryAsksAgain() {
        Device device = new Device();
        device.signInResult = null;
        device.launch().tap("tv_zy_cd_ok").until(GameActivity.class);
        assertEquals("温馨提示", Device.text(device.dialog(), "tv_zy_cd_title"));
        assertEquals("退出游戏", Device.text(device.dialog(), "tv_zy_cd_cancel"));
        assertEquals("重新登录", Device.text(device.dialog(), "tv_zy_cd_ok"));

        // Three failing answers: no result extra, status 1, and an extra that is not JSON; each
        // leaves the retry dialog showing.
        Intent[] failures = {new Intent(), Device.signInResult(1, "bob"),
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "not json")};
        for (Intent failure : failures) {
            device.signInResult = failure;
            device.tap("tv_zy_cd_ok");
            assertEquals("温馨提示", Device.text(device.dialog(), "tv_zy_cd_title"));
        }
        // One request at start plus one per failing retry: 1 + 3 is 4.
        assertEquals(4, device.signInRequests);
        assertNull(AccountAuthManager.signedInAccount());

        device.signInResult = Device.signInResult(0, "bob");
        device.tap("tv_zy_cd_ok");
        assertNull(device.dialog());
        assertEquals(1, Device.logged("jellyLog", "登录成功"));
    }

    @Test
    public void offlineTheHmsInitFailsAndSoDoesEachLogin() {
        Device device = new Device().launch().tap("tv_zy_cd_ok");
        // The network is cut after the dialog is accepted but before GameActivity is reached, so
        // init runs offline.
        device.network(false);
        device.until(GameActivity.class);
        assertEquals(0, Device.logged("jellyLog", "hw init success  .."));
        assertEquals("温馨提示", Device.text(device.dialog(), "tv_zy_cd_title"));
        device.tap("tv_zy_cd_ok");
        assertEquals("温馨提示", Device.text(device.dialog(), "tv_zy_cd_title"));
        // The retry dialog shows, but the sign-in screen is never asked for.
        assertEquals(0, device.signInRequests);
    }
}
