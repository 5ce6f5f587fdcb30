package app.buffer;

import java.nio.ByteBuffer;

public abstract class EmptyBuffers {


    /**
     * Allocates a new empty [ByteBuffer].
     */
    public static ByteBuffer empty() {
        // Capacity, limit and position are all zero, so any put throws BufferOverflowException.
        return ByteBuffer.allocate(0);
    }
}
