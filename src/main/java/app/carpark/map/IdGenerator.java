/*
 * Hands out process-wide integer ids from a shared atomic counter that starts at 1.
 */
package app.carpark.map;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdGenerator {
    private static final AtomicInteger counter = new AtomicInteger(1);

    // Returns the next id, wrapping back to 1 after 0xFFFFFF
    public static final int nextId() {
        AtomicInteger current;
        int value;
        int next;
        // The loop retries when another thread changed the counter first. It returns the value
        // before incrementing, so 16777215 is returned once and the next caller gets 1.
        do {
            current = IdGenerator.counter;
            value = current.get();
            next = value + 1;
            if (next > 16777215) {
                next = 1;
            }
        } while (!current.compareAndSet(value, next));

        return value;
    }
}
