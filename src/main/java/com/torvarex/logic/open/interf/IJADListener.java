/*
 * Callback for a shown ad: display, failure with code and message, and close.
 */
package com.torvarex.logic.open.interf;

public interface IJADListener {
    int SKIP = 11259600;
    void onAdShow();
    void onAdFail(int errCode, String errMsg);
    void onAdClose();
}
