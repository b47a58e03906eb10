/*
 * Constants shared by the open-layer classes: names of the property file, its folder and the prefs
 * folder, the broadcast actions for foreground and background, and, in Key, the names of config
 * entries. ERR_CODE is the code that JellyAdNotify passes to every onAdFail callback.
 */
package com.torvarex.logic.open;

public final class ReadOnly {

    public static final String PROPERTY_DIR_NAME                = "jelly";
    public static final String PROPERTY_FILE_NAME               = "jelly.json";
    public static final String SP_DIR_NAME                      = "jelly_sp";
    public static final String ACTION_FOREGROUND                = "com.renmenex.core.foreground";
    public static final String ACTION_BACKGROUND                = "com.renmenex.core.background";

    /**
     * Not final, so any code may reassign it at runtime; each later failure callback uses the new
     * value.
     */
    public static int ERR_CODE = 8654;

    /**
     * Holds key strings only; the four ad position keys share the "pos_" prefix.
     */
    public static final class Key{
        public static final String adaptAge                             = "adaptAge";

        public static final String baseArgs                             = "baseArgs";
        public static final String channelArgs                          = "channelArgs";

        public static final String splashPos                            = "pos_splash";
        public static final String interPos                             = "pos_inter";
        public static final String rewardPos                            = "pos_reward";
        public static final String bannerPos                            = "pos_banner";

        public static final String privacySwitch                        = "privacySwitch";
        public static final String privacyUrl                           = "privacyUrl";
        public static final String gameOrientation                      = "gameOrientation";
        public static final String softInformation                      = "softInformation";
    }

}
