/*
 * Runs the SDK's part of the Unity game activity. onCreate starts ad init and loading, then the
 * game-activity init with a listener that only logs, then login. It then saves a banner layout
 * anchored to the bottom of the content view and posts a message to the shared AdManager's banner
 * handler. The later lifecycle callbacks pass pause, resume, activity results and destruction on
 * to the SDK, each one after the superclass call.
 */
package app.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.ads.AdManager;
import app.ads.LoginCallback;

import com.torvarex.logic.open.BannerAdConfigs;
import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.ads.JInitDelegate;
import com.torvarex.logic.open.interf.IInitListener;
import com.torvarex.logic.open.interf.ILoginListener;
import com.torvarex.logic.open.tools.Logcats;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.WeakReference;

/**
 * The game's activity, named by the jelly.game.activity.name meta-data. The game itself runs in
 * Unity; this class only does the SDK's activity stage.
 */
public final class GameActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 广告初始化并加载
        JellyAdNotify.get().initAndLoadAd(this);
        JInitDelegate init = JellyAdNotify.get().getInitProxy();
        init.gameActivityInit(this, new IInitListener() {
            @Override
            public void onInitSuccess() {
                Logcats.showLog("游戏初始化成功");
            }

            @Override
            public void onInitFailed(int stateConfigCode, String message) {
                Logcats.showError("游戏初始化失败 " + stateConfigCode + " " + message);
            }
        });

        // 登录
        AdManager manager = AdManager.InstanceHolder.instance;
        // The activity is held only weakly, and both it and the listener are set on the manager
        // before init.login starts, so they are in place when LoginCallback(manager) is used; a
        // failed login logs nothing here.
        manager.activityRef = new WeakReference<>(this);
        manager.loginListener = new ILoginListener() {
            @Override
            public void onLoginSuccess() {
                Logcats.showLog("登录成功");
            }

            @Override
            public void onLoginFailed(int errCode, String errMsg) {
            }
        };
        init.login(this, new LoginCallback(manager));

        // Banner显示在游戏界面底部
        JellyAdNotify.get().saveBannerConfig(new BannerAdConfigs(
                findViewById(android.R.id.content), BannerAdConfigs.Position.BOTTOM,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0));
        // Message 0 is queued rather than handled inline, so the handler sees it on a later turn
        // of its looper, after the banner config above has been saved.
        manager.bannerHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JellyAdNotify.get().getInitProxy().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JellyAdNotify.get().getInitProxy().onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JellyAdNotify.get().getInitProxy().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JellyAdNotify.get().onDestroy();
    }
}
