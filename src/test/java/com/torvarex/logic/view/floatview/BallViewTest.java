/*
 * Builds a BallView by hand with top-left gravity, wrap-content size and y = 100, then checks its
 * idle fade, its taps and a drag. The view writes its position into the LayoutParams object the
 * test still holds. The click listener receives the side the ball is on, and the calls are
 * collected in order.
 */
package com.torvarex.logic.view.floatview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.Device;
import app.lifecycle.GameActivity;

import com.torvarex.logic.util.ResIdHelper;
import com.torvarex.logic.view.floatview.interf.BallSide;
import com.torvarex.logic.view.floatview.view.BallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BallViewTest {
    @Test
    public void untouchedBallHalfHidesATapBringsItBackAndADragSnapsToTheNearerSide() {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        Activity activity = device.current();
        BallView ball = new BallView(activity, ResIdHelper.get().getDrawableId("ball_icon"));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = 100;
        List<BallSide> clicks = new ArrayList<>();
        ball.setClickListener(clicks::add);
        // The test keeps its own reference to params, so the asserts below read the position the
        // view wrote into them.
        ball.setWindowManagerAndLayoutParams(activity.getWindowManager(), params);
        ball.show();

        // The ball is still opaque at 3900 ms and has faded to 0.8 by 4100 ms, so the idle delay
        // ends between the two.
        device.advance(3900);
        assertEquals(1f, ball.getAlpha(), 0);
        device.advance(200);
        assertEquals(0.8f, ball.getAlpha(), 0);
        // The first tap on the faded ball only brings it back and reports nothing; the second
        // reaches the listener with LEFT.
        BallControlTest.touch(ball, 20, 120);
        assertEquals(List.of(), clicks);
        BallControlTest.touch(ball, 20, 120);
        assertEquals(List.of(BallSide.LEFT), clicks);

        long now = SystemClock.uptimeMillis();
        // A down at (20, 120) and a move to (200, 150) shift the ball by the finger's delta of 180
        // and 30, so x goes from 0 to 180 and y from 100 to 130.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 120, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 200, 150, 0));
        assertEquals(180, params.x);
        assertEquals(130, params.y);
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 200, 150, 0));
        // Within 1500 ms of the up at x = 200, the ball settles at the right edge, x = 270.
        device.advance(1500);
        assertEquals(320 - 50, params.x);
        // This tap lands on the ball's new spot, and the side it reports is now RIGHT.
        BallControlTest.touch(ball, 300, 150);
        assertEquals(List.of(BallSide.LEFT, BallSide.RIGHT), clicks);
    }
}
