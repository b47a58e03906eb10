package animation;

import android.app.Activity;

/**
 * Each onFinished runs step index + 1 and passes on a new chain for that index; after the last
 * step it calls next.
 */
public final class StepChain implements animation.CompletionCallback {
	public final animation.StepList stepList;
	public final Activity activity;
	public final animation.CompletionCallback next;
	public final int index;

	public StepChain(final animation.StepList stepList,
					 final Activity activity,
					 final animation.CompletionCallback next,
					 final int index) {
		this.stepList = stepList;
		this.activity = activity;
		this.next = next;
		this.index = index;
	}

	@Override
	public final void onFinished() {
		final animation.StepList stepList = this.stepList;
		final Activity activity = this.activity;
		final animation.CompletionCallback next = this.next;
		// To start at step 0, build with index -1; with 3 steps, a chain at index 2 calls next.
		final int index = this.index + 1;
		if (index < stepList.steps.size()) {
			stepList.steps.get(index).load(
					activity, new animation.StepChain(stepList, activity, next, index));
		} else {
			next.onFinished();
		}
	}
}
