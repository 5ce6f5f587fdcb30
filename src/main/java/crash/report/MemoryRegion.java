/*
 * Describes a block of memory by address, size and offset, along with its stack frames, a thread
 * ID and tags.
 */
package crash.report;

import java.util.Collections;
import java.util.List;

public final class MemoryRegion {
   public final long address;
   public final long size;
   public final long offset;
   public final List frames;
   public final long threadId;
   public final List tags;

   public MemoryRegion(long address, long size, long offset, List frames, long threadId, List tags) {
      this.address = address;
      this.size = size;
      this.offset = offset;
      // Both lists become read-only views, and a null list throws NullPointerException here.
      this.frames = Collections.unmodifiableList(frames);
      this.threadId = threadId;
      this.tags = Collections.unmodifiableList(tags);
   }
}
