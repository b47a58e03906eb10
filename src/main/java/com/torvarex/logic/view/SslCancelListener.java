/*
 * Cancel-button handler for the SSL error dialog: it cancels the pending SSL error, so the failing
 * page is not loaded, then dismisses the privacy fragment's own dialog through the client's alert
 * reference.
 */
package com.torvarex.logic.view;

import android.view.View;
import android.webkit.SslErrorHandler;

import com.torvarex.logic.open.interf.SingleClickListener;

public final class SslCancelListener extends SingleClickListener {
    public final PrivacyAlert.PolicyWebViewClient client;
    public final SslErrorHandler handler;

    public SslCancelListener(PrivacyAlert.PolicyWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public final void onSingleClick(View v) {
        handler.cancel();
        client.alert.getDialog().dismiss();
    }
}
