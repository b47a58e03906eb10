/*
 * Base for interstitial ad delegates, adding a show call that reports to a listener.
 */
package com.torvarex.logic.open.ads;

import com.torvarex.logic.open.interf.IJADListener;

public abstract class JInterDelegate extends SuperAdObj {
    public abstract void showInter(IJADListener callBack);
}
