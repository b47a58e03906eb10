/*
 * Drives the floating ball through the BallControl singleton on a Robolectric device. A tap with
 * no menu items leaves the ball in place. A tap with items swaps the ball for an ExpandView menu.
 * An item click, a click on the menu's second child, or 5000 ms with no click each bring the ball
 * back. The control is reused after dismiss and rotation, so init is called again with the current
 * activity before show.
 */
package com.torvarex.logic.view.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.Device;
import app.lifecycle.GameActivity;

import com.torvarex.logic.open.interf.SingleClickListener;
import com.torvarex.logic.util.ResIdHelper;
import com.torvarex.logic.view.floatview.entity.MenuItemInfo;
import com.torvarex.logic.view.floatview.interf.BallSide;
import com.torvarex.logic.view.floatview.view.BallView;
import com.torvarex.logic.view.floatview.view.ExpandView;
import com.torvarex.logic.view.floatview.view.MenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BallControlTest {
    /** A finger down and up at this point of the screen. */
    public static void touch(View view, float x, float y) {
        // Both events share one down time and one point, with the up 50 ms later and no move
        // between, so the view sees a tap and not a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The ball or the menu: the one window the app added over the game's own. */
    private static View floating(Device device) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(device.current().getWindowManager())).getViews();
        // Exactly two views are expected, so the test fails here if a ball and a menu are up at
        // once, or if neither is.
        assertEquals(2, views.size());
        return views.get(1);
    }

    @Test
    public void tappedBallOpensTheMenuWhichClosesOnAnItemTheLogoOrTimeout() {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        // The count is kept in a one-element array because the anonymous listener cannot change a
        // plain local int.
        final int[] ran = {0};
        int icon = ResIdHelper.get().getDrawableId("ball_icon");
        List<MenuItemInfo> items = List.of(new MenuItemInfo("礼包", icon, new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ran[0]++;
            }
        }));
        BallControl control = BallControl.getInstance();
        control.setBallConfig(new BallConfig().setBallSide(BallSide.RIGHT));
        control.init(device.current());
        control.show();
        BallView ball = (BallView) floating(device);
        // With BallSide.RIGHT the ball starts at x = 270, the same right-edge spot a drag snaps to
        // in BallViewTest.
        assertEquals(320 - 50, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        // No menu items are configured yet, so this tap leaves the ball as the floating window.
        touch(ball, 300, 130);
        assertEquals(ball, floating(device));

        // Setting items on the live control, without a new init or show, is enough for the next
        // tap to open the menu.
        control.setBallConfig(new BallConfig().setBallSide(BallSide.RIGHT).setMenuItems(items));
        touch(ball, 300, 130);
        ExpandView menu = (ExpandView) floating(device);
        MenuItemView item = (MenuItemView) menu.getChildAt(0);
        // The menu's first child is the item row, and that row's second child shows the label
        // given in MenuItemInfo.
        assertEquals("礼包", ((TextView) item.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, ((ViewGroup) menu.getChildAt(1)).getChildAt(1).getVisibility());
        // One click both closes the menu and runs the item's listener once.
        item.performClick();
        assertEquals(ball, floating(device));
        assertEquals(1, ran[0]);

        touch(ball, 300, 130);
        ((ExpandView) floating(device)).getChildAt(1).performClick();
        assertEquals(ball, floating(device));
        touch(ball, 300, 130);
        assertTrue(floating(device) instanceof ExpandView);
        // When no click comes, the menu gives way to the ball after 5000 ms and the listener does
        // not run, so ran stays at 1.
        device.advance(5000);
        assertEquals(ball, floating(device));
        assertEquals(1, ran[0]);

        touch(ball, 300, 130);
        // Dismissing while the menu is open still removes the floating window, so only the
        // activity's own view is left.
        control.dismiss();
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(device.current().getWindowManager())).getViews().size());

        // device.current() may now be another activity, so init is given it again, and show must
        // attach the new ball to that activity's context.
        device.rotate();
        control.init(device.current());
        control.show();
        assertSame(device.current(), floating(device).getContext());
    }
}
