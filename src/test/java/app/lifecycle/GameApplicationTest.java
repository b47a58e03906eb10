/*
 * Checks what application start leaves behind: the Huawei init and ad implementations registered,
 * one ActivityTracker among the lifecycle callbacks, and one ForegroundReceiver listening for both
 * the foreground and background actions.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;

import app.receiver.ForegroundReceiver;

import com.renmenex.ads.all.JHWBanner;
import com.renmenex.ads.all.JHWInitBridge;
import com.renmenex.ads.all.JHWInter;
import com.renmenex.ads.all.JHWReward;
import com.renmenex.ads.all.JHWSplash;
import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.ads.JBannerDelegate;
import com.torvarex.logic.open.ads.JInterDelegate;
import com.torvarex.logic.open.ads.JRewardDelegate;
import com.torvarex.logic.open.ads.JSplashDelegate;
import com.torvarex.logic.open.ads.ProxyCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {
    @Test
    public void onCreateRegistersHuaweiImplementationsTrackerAndReceiver() {
        // Robolectric creates the manifest's Application before the test body runs, so its
        // onCreate has already been called.
        Application app = RuntimeEnvironment.getApplication();

        // The init delegate is read back through JellyAdNotify, and the four ad delegates straight
        // from ProxyCollection.
        assertTrue(JellyAdNotify.get().getInitProxy() instanceof JHWInitBridge);
        assertTrue(ProxyCollection.getAdImpl(JSplashDelegate.class) instanceof JHWSplash);
        assertTrue(ProxyCollection.getAdImpl(JInterDelegate.class) instanceof JHWInter);
        assertTrue(ProxyCollection.getAdImpl(JRewardDelegate.class) instanceof JHWReward);
        assertTrue(ProxyCollection.getAdImpl(JBannerDelegate.class) instanceof JHWBanner);

        // Reads Application's private callback list by reflection; exactly one ActivityTracker
        // must be there, so a second registration would fail the test.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertEquals(1, callbacks.stream().filter(c -> c instanceof ActivityTracker).count());

        int listening = 0;
        // A receiver counts only if it is a ForegroundReceiver whose filter holds both actions; a
        // filter with just one of them is not counted.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            if (wrapper.getBroadcastReceiver() instanceof ForegroundReceiver
                    && filter.hasAction("com.renmenex.core.foreground")
                    && filter.hasAction("com.renmenex.core.background")) {
                listening++;
            }
        }
        assertEquals(1, listening);
    }
}
