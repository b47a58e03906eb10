/*
 * Retry button handler: if the SDK's mInit object exists, it logs in again for the tracked
 * activity with a new LoginCallback, so another failure reopens the dialog; otherwise the click
 * does nothing.
 */
package app.ads;

import android.view.View;

import com.torvarex.logic.open.JellyAdNotify;
import com.torvarex.logic.open.interf.SingleClickListener;

public final class LoginClickListener extends SingleClickListener {
    public final AdManager manager;

    public LoginClickListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSingleClick(View v) {
        if (JellyAdNotify.get().mInit != null) {
            JellyAdNotify.get().mInit.login(manager.activityRef.get(),
                    new LoginCallback(manager));
        }
    }
}
