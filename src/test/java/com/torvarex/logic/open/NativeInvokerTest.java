/*
 * Checks NativeInvoker's two calls into Unity through what they log under the Unity tag.
 * unitySendMessage logs object, method and argument. unityResume resumes the player and refocuses
 * the window only when it is given the game activity.
 */
package com.torvarex.logic.open;

import static org.junit.Assert.assertEquals;

import app.Device;
import app.lifecycle.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeInvokerTest {
    @Test
    public void messagesReachUnityAndResumeWorksOnlyOnTheUnityActivity() {
        Device device = new Device().launch().tap("tv_zy_cd_ok").until(GameActivity.class).advance(100);
        NativeInvoker.unitySendMessage("GameManager", "OnLogin", "{\"id\":1}");
        assertEquals(1, Device.logged("Unity", "UnitySendMessage GameManager.OnLogin({\"id\":1})"));

        // The focus count is read first because reaching the game already logs window focus;
        // resuming must add exactly one more.
        long focus = Device.logged("Unity", "window focus true");
        NativeInvoker.unityResume(device.current());
        assertEquals(1, Device.logged("Unity", "UnityPlayer resumed"));
        assertEquals(focus + 1, Device.logged("Unity", "window focus true"));

        // A logo screen activity built by Robolectric makes unityResume do nothing, so both counts
        // stay as they were.
        NativeInvoker.unityResume(Robolectric.setupActivity(JellyShowLogoActivity.class));
        assertEquals(1, Device.logged("Unity", "UnityPlayer resumed"));
        assertEquals(focus + 1, Device.logged("Unity", "window focus true"));
    }
}
