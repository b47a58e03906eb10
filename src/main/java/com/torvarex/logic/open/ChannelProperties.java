package com.torvarex.logic.open;

import org.json.JSONObject;

/**
 * Channel settings read from the jelly/jelly.json asset; an absent key gives false or null.
 */
public final class ChannelProperties {
    private final JSONObject json;

    public ChannelProperties(JSONObject json) {
        this.json = json;
    }

    public boolean isPrivacySwitch() {
        return json.optBoolean(ReadOnly.Key.privacySwitch);
    }

    public String getPrivacyUrl() {
        return json.optString(ReadOnly.Key.privacyUrl, null);
    }

    public String getSoftInformation() {
        return json.optString(ReadOnly.Key.softInformation, null);
    }

    /**
     * 广告位配置：pos_splash、pos_inter、pos_reward、pos_banner
     */
    public JSONObject getChannelArgs() {
        return json.optJSONObject(ReadOnly.Key.channelArgs);
    }
}
