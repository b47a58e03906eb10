/*
 * Default confirm-button handler for CommonDialog when no confirm text was given: dismisses the
 * dialog if the builder's cancelable flag is set, otherwise the click does nothing.
 */
package com.torvarex.logic.view;

import android.view.View;

import com.torvarex.logic.open.interf.SingleClickListener;

public final class DismissClickListener extends SingleClickListener {
    public final CommonDialog dialog;
    public final CommonDialog.Builder builder;

    public DismissClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onSingleClick(View v) {
        if (builder.cancelable) {
            dialog.dismiss();
        }
    }
}
