/*
 * Detaches a view from its parent ViewGroup; a null view, or one without a ViewGroup parent, is
 * left untouched.
 */
package com.torvarex.logic.open.tools;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {
    /** 将View从其父布局中移除 */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
