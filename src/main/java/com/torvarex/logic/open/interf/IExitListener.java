/*
 * Callback for an exit request, reporting success or cancellation.
 */
package com.torvarex.logic.open.interf;

/**
 * 退出游戏
 */
public interface IExitListener {
    /** 退出游戏回调 */
    void onExitSuccess();
    void onExitCancel();
}
