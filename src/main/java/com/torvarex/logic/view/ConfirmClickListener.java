/*
 * Confirm-button handler for CommonDialog: dismisses the dialog when the builder's cancelable flag
 * is set, then runs the builder's confirmListener if one exists.
 */
package com.torvarex.logic.view;

import android.view.View;

import com.torvarex.logic.open.interf.SingleClickListener;

public final class ConfirmClickListener extends SingleClickListener {
    public final CommonDialog dialog;
    public final CommonDialog.Builder builder;

    public ConfirmClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onSingleClick(View v) {
        // Both fields are read at click time, so builder changes made after build still apply.
        if (builder.cancelable) {
            dialog.dismiss();
        }
        if (builder.confirmListener != null) {
            builder.confirmListener.onSingleClick(v);
        }
    }
}
