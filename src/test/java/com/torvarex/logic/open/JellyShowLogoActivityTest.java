/*
 * Checks the logo screen's sequence. The first image runs a 2500 ms fade, gets a new fade when
 * that one ends, and after the second fade the game activity starts and the logo screen is
 * destroyed.
 */
package com.torvarex.logic.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.Device;
import app.lifecycle.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JellyShowLogoActivityTest {
    @Test
    public void eachFrameFadesInInTurnThenTheGameStarts() {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(JellyShowLogoActivity.class);
        JellyShowLogoActivity logo = (JellyShowLogoActivity) device.current();
        // The image is the first child of the first child of the content frame.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) logo.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        Animation first = image.getAnimation();
        assertTrue(first instanceof AlphaAnimation);
        assertEquals(2500, first.getDuration());

        // At 2400 ms the first fade is still attached; by 2600 ms a different alpha animation has
        // replaced it.
        device.advance(2400);
        assertEquals(first, image.getAnimation());
        device.advance(200);
        Animation second = image.getAnimation();
        assertNotSame(first, second);
        assertTrue(second instanceof AlphaAnimation);

        // At 4800 ms in total the logo screen is still current. At 5000, two full 2500 ms fades,
        // the game has started.
        device.advance(2200);
        assertEquals(logo, device.current());
        device.advance(200);
        assertTrue(device.current() instanceof GameActivity);
        assertTrue(logo.isDestroyed());
    }
}
