/*
 * Login result listener. On failure it runs on the UI thread of the activity in
 * manager.activityRef and shows a dialog with two buttons: quit (QuitClickListener) or retry
 * (LoginClickListener, which logs in again with another LoginCallback). On success it forwards to
 * manager.loginListener.
 */
package app.ads;

import com.torvarex.logic.open.interf.ILoginListener;
import com.torvarex.logic.view.CommonDialog;

public final class LoginCallback implements ILoginListener {
    public final AdManager manager;

    public LoginCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginFailed(int flag, String msg) {
        manager.activityRef.get().runOnUiThread(() -> {
            CommonDialog.Builder builder = new CommonDialog.Builder(manager.activityRef.get());
            builder.cancelText = "退出游戏";
            builder.cancelListener = new QuitClickListener(manager);
            builder.confirmText = "重新登录";
            builder.confirmListener = new LoginClickListener(manager);
            builder.message = "您的游戏账号登录失败，无法继续游戏。";
            builder.title = "温馨提示";
            builder.build().show();
        });
    }

    @Override
    public void onLoginSuccess() {
        manager.loginListener.onLoginSuccess();
    }
}
