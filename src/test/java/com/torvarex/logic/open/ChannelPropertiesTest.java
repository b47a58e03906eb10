/*
 * Checks ChannelProperties against the bundled settings asset and against an empty JSON object. It
 * also checks that ConfigWrapper holds no properties when the asset cannot be opened. ArgsHelper
 * is read after one position is removed, to show its getters follow the current channel arguments.
 */
package com.torvarex.logic.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.renmenex.ads.all.ArgsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelPropertiesTest {
    @Test
    public void settingsAreReadFromTheAssetAndArgsHelperReadsThePositions() {
        // Values expected from the bundled settings asset.
        ChannelProperties properties = ConfigWrapper.get().properties();
        assertTrue(properties.isPrivacySwitch());
        assertEquals("https://www.example.com/privacy.html", properties.getPrivacyUrl());
        assertTrue(properties.getSoftInformation().startsWith("著作权人"));

        // Removing pos_reward makes only that getter return null; the other three positions keep
        // their ids.
        properties.getChannelArgs().remove("pos_reward");
        assertEquals("splash_ad_id", ArgsHelper.args().getPosSplash());
        assertEquals("inter_ad_id", ArgsHelper.args().getPosInter());
        assertEquals("banner_ad_id", ArgsHelper.args().getPosBanner());
        assertNull(ArgsHelper.args().getPosReward());
    }

    @Test
    public void absentKeysGiveFalseOrNull() throws Exception {
        // Each getter returns false or null for a missing key instead of throwing.
        ChannelProperties properties = new ChannelProperties(new JSONObject("{}"));
        assertFalse(properties.isPrivacySwitch());
        assertNull(properties.getPrivacyUrl());
        assertNull(properties.getSoftInformation());
        assertNull(properties.getChannelArgs());
    }

    @Test
    public void anAbsentFileGivesNoProperties() {
        // The context's AssetManager is built empty through reflection, so the settings asset
        // cannot be opened and properties() returns null.
        ConfigWrapper.get().init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return ReflectionHelpers.callConstructor(AssetManager.class);
            }
        });
        assertNull(ConfigWrapper.get().properties());
    }
}
