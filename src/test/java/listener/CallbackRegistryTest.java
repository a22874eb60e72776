/*
 * The test checks CallbackRegistry's static register and dispatch. Dispatching under one code
 * calls only that code's callbacks. A callback that throws does not stop the others. A callback
 * registered twice under the same code is called once.
 */
package listener;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackRegistryTest {

    @Test
    public void dispatchReachesEveryCallbackOfTheCodeEvenWhenOneThrows() {
        List<String> got = new ArrayList<>();
        ResultCallback failing = result -> { throw new IllegalStateException("boom"); };
        ResultCallback first = result -> got.add("first:" + result.get("k"));
        ResultCallback second = result -> got.add("second:" + result.get("k"));
        CallbackRegistry.register(failing, "code");
        CallbackRegistry.register(first, "code");
        // first is registered twice but shows up once in the result, so a repeat registration is
        // not added again.
        CallbackRegistry.register(first, "code");
        CallbackRegistry.register(second, "code");
        CallbackRegistry.register(result -> got.add("other"), "other-code");
        // Callbacks under other codes, the empty code included, must not run when "code" is
        // dispatched.
        CallbackRegistry.register(result -> got.add("empty"), "");

        CallbackRegistry.getInstance().dispatch(Collections.singletonMap("k", "v"), "code");

        // Sorting makes the test check which callbacks ran, not the order they ran in.
        Collections.sort(got);
        assertEquals(List.of("first:v", "second:v"), got);
    }
}
