/*
 * Holds a thread ID and its frames, kept as a read-only view of the given list, which must not be
 * null.
 */
package crash.report;

import java.util.Collections;
import java.util.List;

public final class ThreadStack {
   public final long threadId;
   public final List frames;

   public ThreadStack(long threadId, List frames) {
      this.threadId = threadId;
      this.frames = Collections.unmodifiableList(frames);
   }
}
