/*
 * Connects the game's init delegate to Huawei Mobile Services: it loads the AppGallery Connect
 * config, starts ads and game-service (JOS) init, checks for app updates and signs the player in.
 * Because login can be called before JOS init finishes, login and the init callbacks share three
 * flags: a login made too early only sets isInvokeLoginMethod, and the init outcome later resumes
 * or fails it. Sign-in tries silent sign-in first and falls back to the sign-in activity, whose
 * result comes back through onActivityResult with request code 1000. Both paths end in
 * getGamePlayer, which reports to the stored login listener and saves a player role. gameInit must
 * run before onActivityResult and uploadRole, which use the activity it stores.
 */
package com.renmenex.ads.all;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.torvarex.logic.open.ads.JInitDelegate;
import com.torvarex.logic.open.interf.IExitListener;
import com.torvarex.logic.open.interf.IInitListener;
import com.torvarex.logic.open.interf.ILoginListener;
import com.torvarex.logic.open.tools.Logcats;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.json.JSONException;

public class JHWInitBridge extends JInitDelegate {

    /**
     * Set only by a successful JOS init and never cleared, so after the first success each login
     * goes straight to sign-in.
     */
    private boolean hwInitSucceeded;
    /**
     * Set when JOS init fails with a network error or a failure that is not an ApiException; a
     * login then fails at once instead of waiting for an init that does not come.
     */
    private boolean hwInitFailed;
    /**
     * Records a login request made before init finished. Cleared on either sign-in outcome, and
     * set again when a player lookup reruns init.
     */
    private boolean isInvokeLoginMethod;

    /**
     * Listener from the most recent login call; it receives every later outcome of sign-in, player
     * lookup and the sign-in activity. It is used without a null check, so login must run before
     * any of those callbacks fire.
     */
    private ILoginListener mLoginListener;
    /**
     * Stored by gameInit; onActivityResult and uploadRole read it instead of taking an activity
     * parameter.
     */
    private Activity gameActivity;

    @Override
    public void appInit(Application application) {

        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(application.getApplicationContext());
        // Overlays the bundled agconnect-services.json from assets on top of the config. The
        // stream is opened only when the config asks for it, and a missing asset yields null
        // rather than an exception.
        config.overlayWith(new LazyInputStream(application.getApplicationContext()) {
            @Override
            public InputStream get(Context context) {
                try {
                    return context.getAssets().open("agconnect-services.json");
                } catch (IOException e) {
                    return null;
                }
            }
        });
        HuaweiMobileServicesUtil.setApplication(application);
    }

    @Override
    public void activityInit(Activity activity, IInitListener listener) {

    }

    @Override
    public void gameInit(Activity activity, IInitListener listener) {
        Logcats.showLog("hw gameInit ..");

        gameActivity = activity;

        // The ads SDK is initialised with the game activity before JOS init starts.
        HwAds.init(activity);
        initHW(activity);
    }

    @Override
    public void login(final Activity activity, ILoginListener listener) {
        mLoginListener = listener;
        // Set before the state checks, so an init that is still running can see it and resume this
        // login when it succeeds.
        isInvokeLoginMethod = true;

        // Three cases: init succeeded, so sign in now; init failed, so fail at once; init still
        // pending, so do nothing here and let the init callback finish the login.
        if (hwInitSucceeded) {
            startLoginHW(activity);
        } else if (hwInitFailed) {
            listener.onLoginFailed(-1000, "登录失败");
        }

    }

    private void startLoginHW(final Activity activity) {
        // Silent sign-in needs no UI when the account is already authorised; the params also
        // request an authorization code.
        Task<AuthAccount> task = AccountAuthManager.getService(activity, getHuaweiIdParams()).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                isInvokeLoginMethod = false;
                getGamePlayer(activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                isInvokeLoginMethod = false;
                // Only an ApiException falls back to the interactive sign-in screen; its result
                // returns to onActivityResult under request code 1000.
                if (exception instanceof ApiException) {
                    Intent intent = AccountAuthManager.getService(activity, getHuaweiIdParams()).getSignInIntent();
                    activity.startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    public void exit(Activity activity, IExitListener listener) {

    }

    private void initHW(final Activity activity) {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient client = JosApps.getJosAppsClient(activity);
        // The resource loader gets the activity as its context before JOS init starts.
        ResourceLoaderUtil.setmContext(activity);

        AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                // When the anti-addiction check asks the game to exit, the activity is finished
                // and the process is ended.
                activity.finish();
                System.exit(0);
            }
        });

        // On success, the float window is shown and any pending login is resumed. A network
        // failure, or one that is not an ApiException, fails the pending login and any later one.
        Task<Void> initTask = client.init(appParams);
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logcats.showLog("hw init success  ..");
                hwInitSucceeded = true;

                // The buoy float window appears once init succeeds; onResume and onPause show and
                // hide it afterwards.
                Games.getBuoyClient(activity).showFloatWindow();

                if (isInvokeLoginMethod) {
                    startLoginHW(activity);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Logcats.showLog("hw init failed :" + exception.getMessage());
                if(exception instanceof ApiException){
                    ApiException e = (ApiException) exception;
                    int code = e.getStatusCode();
                    // Status 7401 and any unlisted status end the process. Status 7002 shows a
                    // toast and does not retry.
                    if(code == 7401){
                        System.exit(0);
                    }else if(code == 7002){ // 网络异常
                        Toast.makeText(activity, "网络异常，请检擦网络", Toast.LENGTH_LONG).show();
                    }else if(code == 907135003 || code == 10){
                        // Statuses 907135003 and 10 restart init and return early. hwInitFailed
                        // stays false, so a pending login keeps waiting for the retry.
                        initHW(activity);
                        return;
                    }else{
                        System.exit(0);
                    }
                }
                // Reached for status 7002 and for any failure that is not an ApiException.
                hwInitFailed = true;
                if (isInvokeLoginMethod) {
                    isInvokeLoginMethod = false;
                    mLoginListener.onLoginFailed(-1000, "登录失败");
                }
            }
        });

        // The update check starts as soon as init is requested, without waiting for its outcome.
        // Each rerun of initHW, whether a retry or a call from getGamePlayer, starts another
        // check.
        checkUpdate(activity);
    }

    private void checkUpdate(final Activity activity){
        AppUpdateClient updateClient = JosApps.getAppUpdateClient(activity);

        CheckUpdateCallBack callBack = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // An update dialog is shown only when the intent carries an ApkUpgradeInfo;
                    // every other callback of the update check is ignored.
                    if (info instanceof ApkUpgradeInfo) {
                        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
                        client.showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }
        };

        updateClient.checkAppUpdate(activity, callBack);
    }

    public AccountAuthParams getHuaweiIdParams() {
        // Builds fresh params on each call, starting from the game defaults and also asking for an
        // authorization code.
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAuthorizationCode()
                .createParams();
    }

    /**
     * 获取用户信息
     */
    public void getGamePlayer(final Activity activity) {
        // On success, login success is reported and the player ID is saved as openId. Statuses
        // 7400 and 7018 rerun init, which resumes the login; any other failure fails it.
        PlayersClient client = Games.getPlayersClient(activity);

        // Looks up the current player of the account that was just signed in.
        Task<Player> task = client.getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                // Success is reported before the role is saved; the save's outcome never reaches
                // the listener.
                mLoginListener.onLoginSuccess();
                uploadRole(player.getPlayerId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    // Statuses 7002 and 7006 still count as a successful login, but no player ID
                    // is available, so no role is saved.
                    if(((ApiException) e).getStatusCode() == 7002
                            || ((ApiException) e).getStatusCode() == 7006){
                        mLoginListener.onLoginSuccess();
                        return;
                    }else if(7400 == ((ApiException) e).getStatusCode() || 7018 == ((ApiException) e).getStatusCode()){
                        // Setting the flag again makes the init success callback restart silent
                        // sign-in, which calls this method once more.
                        isInvokeLoginMethod = true;
                        initHW(activity);
                        return;
                    }
                }
                // Any other status, or an exception that is not an ApiException, fails the login.
                mLoginListener.onLoginFailed(-1000, "登录失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in screen started by startLoginHW is handled; other request codes are
        // ignored.
        if (1000 == requestCode) {
            if (null == data) {
                mLoginListener.onLoginFailed(-1000, "登录失败");
                return;
            }
            // The sign-in result comes back as a JSON string in this extra. A null intent, a
            // missing or empty string, unparseable JSON and a nonzero status each fail the login.
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                mLoginListener.onLoginFailed(-1000, "登录失败");
                return;
            }
            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                if (0 == signInResult.getStatus().getStatusCode()) {
                    // Status 0 means sign-in succeeded; the player lookup then uses the stored
                    // game activity.
                    getGamePlayer(gameActivity);
                } else {
                    mLoginListener.onLoginFailed(-1000, "登录失败");
                }
            } catch (JSONException json) {
                mLoginListener.onLoginFailed(-1000, "登录失败");
            }
        }
    }

    public void uploadRole(String openID) {
        // Only the openId comes from the player. The role ID, name and server fields are fixed
        // values, and the save result is ignored.
        PlayerRoleInfo roleInfo = new PlayerRoleInfo();
        roleInfo.setRoleId("123456");
        roleInfo.setRoleName("default");
        roleInfo.setServerName("default");
        roleInfo.setServerId("0");
        roleInfo.setOpenId(openID);

        PlayersClient client = Games.getPlayersClient(gameActivity);
        Task<Void> task = client.savePlayerRole(roleInfo);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void r) {

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }


    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        // Keeps the float window in step with the activity: shown on resume, hidden on pause.
        Games.getBuoyClient(activity).showFloatWindow();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        Games.getBuoyClient(activity).hideFloatWindow();
    }
}
