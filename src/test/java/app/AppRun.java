/*
 * Drives one full start through Device with verbose output: launch, accept the first dialog if one
 * shows, then wait for GameActivity plus one second. It reports the signed-in account and passes
 * only if a visible banner is found.
 */
package app;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.lifecycle.GameActivity;

import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.support.account.AccountAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app from its launcher to the signed-in game and prints
 * what shows at each step. mvn -q test -Dtest=AppRun [-Daccount=ID]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() {
        Device device = new Device();
        device.verbose = true;
        // Status 0 with the id from -Daccount, or player-1001 when the property is unset, is what
        // the sign-in screen answers.
        device.signInResult = Device.signInResult(0, System.getProperty("account", "player-1001"));
        device.say("Application created: " + device.app.getClass().getName());
        device.launch().advance(100);
        if (device.dialog() != null) {
            device.say("user taps 同意并进入");
            device.tap("tv_zy_cd_ok");
        }
        device.until(GameActivity.class).advance(1000);
        ViewGroup content = device.current().findViewById(android.R.id.content);
        boolean banner = false;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // isShown also needs every ancestor to be visible, so a banner inside a hidden parent
            // does not count.
            banner |= child instanceof BannerView && child.isShown();
        }
        device.say("in " + device.current().getClass().getSimpleName() + ", signed in as "
                + AccountAuthManager.signedInAccount().getOpenId() + ", banner shown: " + banner);
        assertTrue(banner);
    }
}
