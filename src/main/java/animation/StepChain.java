/*
 * Runs a StepList one step at a time, each finished step continuing through a new chain object
 * that holds the next index. For example, a chain built with index −1 over two steps runs step 0,
 * then step 1, then calls next.
 */
package animation;

import android.app.Activity;

public final class StepChain implements CompletionCallback {
	public final StepList stepList;
	public final Activity activity;
	public final CompletionCallback next;
	public final int index;

	public StepChain(final StepList stepList,
					 final Activity activity,
					 final CompletionCallback next,
					 final int index) {
		this.stepList = stepList;
		this.activity = activity;
		this.next = next;
		this.index = index;
	}

	@Override
	public final void onFinished() {
		final int index = this.index + 1;
		// When the index reaches the list size, this chain hands control to next.
		if (index < stepList.steps.size()) {
			stepList.steps.get(index).load(
					activity, new StepChain(stepList, activity, next, index));
		} else {
			next.onFinished();
		}
	}
}
