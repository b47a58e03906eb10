/*
 * Logo splash that, when the base class reports it is finished, opens the game activity named in
 * manifest meta-data and closes itself. The screen behind the logo is black.
 */
package com.torvarex.logic.open;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import com.torvarex.logic.splash.BaseSplashActivity;

public class JellyShowLogoActivity extends BaseSplashActivity {

    @Override
    public void onSplashFinish() {
        startGameActivity();
    }

    /**
     * The target class name comes from manifest meta-data "jelly.game.activity.name".
     * gameActivityName stays null when the meta-data or the key is absent.
     */
    private void startGameActivity(){
        String gameActivityName = null;
        ApplicationInfo appInfo = null;
        try {
            // If the package lookup fails the exception is ignored, appInfo stays null and so does
            // gameActivityName.
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        Bundle bundle = null;
        if (appInfo != null) bundle = appInfo.metaData;
        if (bundle != null && bundle.containsKey("jelly.game.activity.name")) {
            gameActivityName = bundle.getString("jelly.game.activity.name");
        }

        // Only the class name comes from meta-data; the package is always this app's own.
        ComponentName componentName = new ComponentName(getPackageName(), gameActivityName);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startActivity(intent);
        // Zero animations make the jump from logo to game happen with no transition.
        overridePendingTransition(0, 0);
        // The logo activity is finished so Back from the game does not return to it.
        finish();
    }

    @Override
    public int getBackgroundColor(){
        return Color.BLACK;
    }

}
