/*
 * A step that does its work and then calls next when done.
 */
package animation;

import android.app.Activity;

public interface ChainStep {
	void load(final Activity activity,
			  final StepChain next);
}
