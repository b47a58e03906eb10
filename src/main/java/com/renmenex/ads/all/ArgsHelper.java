/*
 * Supplies ad placement IDs for banner, splash, interstitial and rewarded ads from the channel
 * arguments in the shared config. A holder class creates the single instance on first use. Its
 * initializer copies the channel-args JSON once, and each getter caches the ID it finds, looking
 * it up again while the cached value is empty.
 */
package com.renmenex.ads.all;

import com.torvarex.logic.open.ChannelProperties;
import com.torvarex.logic.open.ConfigWrapper;
import com.torvarex.logic.open.ReadOnly;
import com.torvarex.logic.open.tools.Utils;

import org.json.JSONObject;

public class ArgsHelper {

    public static ArgsHelper args() {
        return Single.helper;
    }

    private ArgsHelper() {
    }

    private JSONObject channelArgs;
    private String posBanner, posSplash, posInter, posReward;

    /**
     * Returns null when no channel args were loaded or the key is absent; otherwise optString
     * gives the value as text.
     */
    private String arg(String key) {
        if (channelArgs == null) {
            return null;
        }
        if (!channelArgs.has(key)) {
            return null;
        }
        return channelArgs.optString(key);
    }

    public String getPosBanner() {
        if (Utils.isEmpty(posBanner)) {
            posBanner = arg(ReadOnly.Key.bannerPos);
        }
        return posBanner;
    }

    public String getPosSplash() {
        if (Utils.isEmpty(posSplash)) {
            posSplash = arg(ReadOnly.Key.splashPos);
        }
        return posSplash;
    }

    public String getPosInter() {
        if (Utils.isEmpty(posInter)) {
            posInter = arg(ReadOnly.Key.interPos);
        }
        return posInter;
    }

    public String getPosReward() {
        if (Utils.isEmpty(posReward)) {
            posReward = arg(ReadOnly.Key.rewardPos);
        }
        return posReward;
    }

    private static final class Single {
        private static final ArgsHelper helper = new ArgsHelper();
    }

    {
        // Runs once when the singleton is built, so later config changes are not seen; channelArgs
        // stays null if there are no properties.
        ChannelProperties properties = ConfigWrapper.get().properties();
        if (properties != null) {
            channelArgs = properties.getChannelArgs();
        }
    }
}
