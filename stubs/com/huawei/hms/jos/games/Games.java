package com.huawei.hms.jos.games;

import android.app.Activity;

/**
 * Stand-in for HMS Games' entry point.
 */
public final class Games {
    /**
     * The activity is ignored here and in getPlayersClient, unlike HMS Games, whose clients act
     * for the given activity.
     */
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
