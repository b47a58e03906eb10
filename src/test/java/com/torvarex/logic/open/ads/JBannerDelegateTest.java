/*
 * Checks how a banner delegate turns BannerAdConfigs into FrameLayout parameters. Size and all
 * four margins are copied and the position picks the vertical gravity. Horizontal centring is
 * added only when the left and right margins are equal.
 */
package com.torvarex.logic.open.ads;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.renmenex.ads.all.JHWBanner;
import com.torvarex.logic.open.BannerAdConfigs;
import com.torvarex.logic.open.BannerAdConfigs.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JBannerDelegateTest {
    /**
     * Builds parameters through JHWBanner for a 300 by 50 banner with top margin 7 and bottom
     * margin 9, so only position and side margins vary. The first constructor argument is null.
     */
    private static FrameLayout.LayoutParams params(Position position, int left, int right) {
        JBannerDelegate delegate = new JHWBanner();
        return delegate.buildBannerLayoutParams(new BannerAdConfigs(null, position, 300, 50, left, 7, right, 9));
    }

    @Test
    public void positionSetsTheGravityAndEqualSideMarginsCentreIt() {
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params(Position.TOP, 5, 5).gravity);
        assertEquals(Gravity.CENTER, params(Position.CENTER, 5, 5).gravity);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params(Position.BOTTOM, 5, 5).gravity);
        // Unequal side margins drop the horizontal centring, leaving only the vertical part of the
        // position.
        assertEquals(Gravity.BOTTOM, params(Position.BOTTOM, 5, 6).gravity);
        assertEquals(Gravity.CENTER_VERTICAL, params(Position.CENTER, 0, 6).gravity);
    }

    @Test
    public void sizeAndMarginsAreApplied() {
        FrameLayout.LayoutParams params = params(Position.TOP, 4, 6);
        assertEquals(300, params.width);
        assertEquals(50, params.height);
        assertEquals(4, params.leftMargin);
        assertEquals(7, params.topMargin);
        assertEquals(6, params.rightMargin);
        assertEquals(9, params.bottomMargin);
    }
}
