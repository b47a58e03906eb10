/*
 * Holds the ordered steps that StepChain walks through by index.
 */
package animation;

import java.util.ArrayList;

public final class StepList {
	public final ArrayList<ChainStep> steps = new ArrayList<>();
}
