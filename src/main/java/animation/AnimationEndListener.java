/*
 * Runs a completion callback when an animation ends and ignores its start and repeat events.
 */
package animation;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final CompletionCallback callback;

    public AnimationEndListener(final CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The callback is called once for each end event.
        callback.onFinished();
    }
}
