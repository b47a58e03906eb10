/*
 * Splash-ad screen that, once the user agrees to privacy, takes the splash delegate out of
 * ProxyCollection and drives it through the activity lifecycle. needJumpToGameActivity works as a
 * two-step gate between "splash finished" and "activity resumed". The game starts through
 * legalStartGame only when both have happened. A splash ad that loads while the activity is paused
 * is held back until onResume.
 */
package com.torvarex.logic.open;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import app.lifecycle.SplashActivity;

import com.torvarex.logic.open.ads.JSplashDelegate;
import com.torvarex.logic.open.ads.ProxyCollection;
import com.torvarex.logic.open.interf.ISplashAdListener;

public class JellyOpenActivity extends SplashActivity {

    protected boolean isActivityInForeground            = false;
    protected boolean needJumpToGameActivity            = false;
    /**
     * Set when a loaded ad could not be shown because the activity was in the background.
     */
    protected boolean isNeedReShowSplash                = false;

    protected FrameLayout container;
    private JSplashDelegate splashAD;

    /**
     * Both a finished splash and a failed load lead to the same jump gate.
     */
    private final ISplashAdListener iSplashAdListener = new ISplashAdListener() {
        @Override
        public void onSplashEnd(String platform) {
            handlePreJumpToGameActivity();
        }

        @Override
        public void loadResult(boolean isLoadSucceed) {
            if (isLoadSucceed) {
                startShowSplashAD();
            } else {
                handlePreJumpToGameActivity();
            }
        }
    };

    @Override
    public void initContainer(Bundle savedInstanceState) {
        container = findViewById(android.R.id.content);
    }

    @Override
    public void agreeUserPrivacy() {
        // Taken out of the collection so this activity owns it alone; onDestroy releases it.
        splashAD = (JSplashDelegate)ProxyCollection.getAdImpl(JSplashDelegate.class);
        ProxyCollection.removeAdImpl(JSplashDelegate.class);
        if(splashAD != null) {
            splashAD.init(this, container, iSplashAdListener);
        }
    }

    /**
     * First call while the flag is false only sets it; the second starts the game. Example: paused
     * (flag false), splash ends → flag true; onResume sees true → legalStartGame. If already
     * resumed, onResume left the flag true, so the splash end starts the game at once.
     */
    public void handlePreJumpToGameActivity() {
        if (!needJumpToGameActivity) {
            needJumpToGameActivity = true;
            return;
        }
        legalStartGame();
    }

    @Override
    public void healthImageTimerEnd() {
        if (splashAD != null) {
            splashAD.startLoad();
        } else {
            handlePreJumpToGameActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(splashAD != null){
            splashAD.onDestroy();
            splashAD = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityInForeground = false;
        // Cleared so a splash end while paused only arms the gate instead of starting the game in
        // the background.
        needJumpToGameActivity = false;
        if (splashAD != null) splashAD.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(splashAD != null) splashAD.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(splashAD != null) splashAD.onResume();
        isActivityInForeground = true;
        if (needJumpToGameActivity) {
            handlePreJumpToGameActivity();
        }
        // Set after the check so a later splash end starts the game at once.
        needJumpToGameActivity = true;
        if (isNeedReShowSplash) {
            isNeedReShowSplash = false;
            if (splashAD != null) splashAD.startDisplay();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(splashAD != null){
            splashAD.onWindowFocusChanged(hasFocus);
        }
    }

    public void startShowSplashAD(){
        // Deferred rather than shown in the background; onResume shows it and clears
        // isNeedReShowSplash.
        if (!isActivityInForeground) {
            isNeedReShowSplash = true;
            return;
        }
        splashAD.startDisplay();
    }

}
