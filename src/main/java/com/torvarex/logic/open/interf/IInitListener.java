/*
 * Callback for initialization, reporting success or a failure code with a message.
 */
package com.torvarex.logic.open.interf;

public interface IInitListener {
    void onInitSuccess();
    void onInitFailed(int stateConfigCode, String message);
}
