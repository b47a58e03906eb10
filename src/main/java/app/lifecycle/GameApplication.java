package app.lifecycle;

import android.app.Application;

import app.ads.AdManager;

/**
 * The app's Application: it sets the SDK going in the main process.
 */
public final class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.InstanceHolder.instance.initSdk(this);
    }
}
