/*
 * Loads the channel settings JSON from the assets into a ChannelProperties and keeps it in one
 * shared instance reached through get(). init must run before properties() returns anything.
 */
package com.torvarex.logic.open;

import android.content.Context;

import com.torvarex.logic.open.tools.Logcats;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Holds the channel settings; init reads them once from the assets.
 */
public final class ConfigWrapper {
    private ChannelProperties properties;

    public static final class ConfigHolder {
        public static final ConfigWrapper instance = new ConfigWrapper();
    }

    public static ConfigWrapper get() {
        return ConfigHolder.instance;
    }

    /**
     * A missing or unreadable settings file leaves properties() null.
     */
    public void init(Context context) {
        // Cleared first, so a failed re-init leaves null rather than the settings from an earlier
        // call.
        properties = null;
        try (InputStream in = context.getAssets().open(
                ReadOnly.PROPERTY_DIR_NAME + "/" + ReadOnly.PROPERTY_FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the whole stream in 4096-byte chunks; read returns -1 at the end, which ends
            // the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            properties = new ChannelProperties(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
        } catch (Exception e) {
            Logcats.showException("ConfigWrapper#init", e);
        }
    }

    public ChannelProperties properties() {
        return properties;
    }
}
