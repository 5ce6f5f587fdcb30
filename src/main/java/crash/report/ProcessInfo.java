/*
 * Holds a snapshot of one process: its ID and name, lists of threads, maps, open files, registers
 * and logs, and start and end times. Each list is wrapped in a read-only view over the caller's
 * list, so a null list throws NullPointerException in the constructor.
 */
package crash.report;

import java.util.Collections;
import java.util.List;

public final class ProcessInfo {
   public final int pid;
   public final String processName;
   public final List threads;
   public final List maps;
   public final List openFiles;
   public final List registers;
   public final List logs;
   public final long startTime;
   public final long endTime;

   public ProcessInfo(int pid, String processName, List threads, List maps, List openFiles, List registers, List logs, long startTime, long endTime) {
      this.pid = pid;
      this.processName = processName;
      this.threads = Collections.unmodifiableList(threads);
      this.maps = Collections.unmodifiableList(maps);
      this.openFiles = Collections.unmodifiableList(openFiles);
      this.registers = Collections.unmodifiableList(registers);
      this.logs = Collections.unmodifiableList(logs);
      // startTime and endTime are stored as given, with no ordering check.
      this.startTime = startTime;
      this.endTime = endTime;
   }
}
