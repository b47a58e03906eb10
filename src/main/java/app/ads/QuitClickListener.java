/*
 * Quit button handler: finishes the tracked activity, then ends the whole process with
 * System.exit(0).
 */
package app.ads;

import android.view.View;

import com.torvarex.logic.open.interf.SingleClickListener;

public final class QuitClickListener extends SingleClickListener {
    public final AdManager manager;

    public QuitClickListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSingleClick(View v) {
        manager.activityRef.get().finish();
        System.exit(0);
    }
}
