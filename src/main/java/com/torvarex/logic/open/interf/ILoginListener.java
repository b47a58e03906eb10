package com.torvarex.logic.open.interf;

/**
 * 登录
 */
public interface ILoginListener {
    /** 登录成功回调 */
    void onLoginSuccess();
    /** 登录失败回调 */
    void onLoginFailed(int errCode, String errMsg);
}
