package animation;

/**
 * Called once when a step, a chain or an animation has finished.
 */
public interface CompletionCallback {
    void onFinished();
}
