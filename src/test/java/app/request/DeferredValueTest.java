/*
 * Checks DeferredValue's callback rules: a callback registered before any value waits, null keeps
 * it waiting, and the first non-null value runs it once.
 */
package app.request;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;

/** The signed-in user's id reaches PromotionStore.subscribe callers through DeferredValue. */
public class DeferredValueTest {

    @Test
    public void callbacksWaitForAValueAndRunOnceNullKeepsThemWaiting() {
        DeferredValue value = new DeferredValue();
        List<String> seen = new ArrayList<>();
        value.whenAvailable(id -> {
            seen.add("first " + id);
            return Unit.INSTANCE;
        });
        value.setValue(null);
        assertEquals(0, seen.size());

        value.setValue("user1");
        // The second value must not rerun the first callback, and the late callback runs at once
        // with user2.
        value.setValue("user2");
        value.whenAvailable(id -> {
            seen.add("late " + id);
            return Unit.INSTANCE;
        });
        assertEquals(List.of("first user1", "late user2"), seen);
    }
}
