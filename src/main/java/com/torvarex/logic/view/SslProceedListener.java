/*
 * Click handler that tells the held SslErrorHandler to proceed, so the WebView continues loading
 * despite the SSL error.
 */
package com.torvarex.logic.view;

import android.view.View;
import android.webkit.SslErrorHandler;

import com.torvarex.logic.open.interf.SingleClickListener;

public final class SslProceedListener extends SingleClickListener {
    public final SslErrorHandler handler;

    public SslProceedListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSingleClick(View v) {
        handler.proceed();
    }
}
