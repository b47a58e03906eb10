/*
 * Checks that a StepChain, started through its onFinished, runs three steps in list order, each
 * step calling the next through its callback, and then calls the final callback once.
 */
package animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StepChainTest {
    @Test
    public void stepsRunInOrderThenTheCallbackOnce() {
        List<String> ran = new ArrayList<>();
        StepList list = new StepList();
        for (String name : new String[]{"a", "b", "c"}) {
            list.steps.add((activity, next) -> {
                ran.add(name);
                next.onFinished();
            });
        }
        new StepChain(list, null, () -> ran.add("done"), -1).onFinished();
        assertEquals(List.of("a", "b", "c", "done"), ran);
    }
}
