/*
 * Follows the game screen's banner from its first show through replacement. It checks where the
 * first banner sits and how tall it is, and that it stays for 29 s after a click and is swapped
 * for exactly one new banner by 30.1 s. Offline, one error must be logged, and a new visible
 * banner must follow.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.Device;
import app.lifecycle.GameActivity;

import com.huawei.hms.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCallbackTest {
    /**
     * Every BannerView among the direct children of the front activity's content view, in child
     * order.
     */
    private static List<BannerView> banners(Device device) {
        ViewGroup content = device.current().findViewById(android.R.id.content);
        List<BannerView> banners = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BannerView) {
                banners.add((BannerView) content.getChildAt(i));
            }
        }
        return banners;
    }

    @Test
    public void bannerShowsAtTheBottomAndComesBackThirtySecondsAfterACloseOrAFailure() {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        BannerView first = banners(device).get(0);
        assertTrue(first.isShown());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        ViewGroup content = device.current().findViewById(android.R.id.content);
        // 57 dp rounded to pixels: at density 2 that is 114.
        assertEquals(Math.round(57 * first.getResources().getDisplayMetrics().density), first.getHeight());
        // A bottom equal to the content's height puts the banner flush with the bottom edge; a top
        // above 0 and a shown first child mean the content's first view still shows above it.
        assertEquals(content.getHeight(), first.getBottom());
        assertTrue(first.getTop() > 0 && content.getChildAt(0).isShown());

        first.performClick();
        device.advance(29000);
        assertEquals(List.of(first), banners(device));
        device.advance(1100);
        BannerView second = banners(device).get(0);
        assertNotSame(first, second);
        assertEquals(1, banners(device).size());

        device.network(false);
        device.advance(60000);
        assertEquals(1, Device.logged("jellyLog", "banner errorCode:2"));
        device.advance(30000);
        assertNotSame(second, banners(device).get(0));
        assertEquals(View.VISIBLE, banners(device).get(0).getVisibility());
    }
}
