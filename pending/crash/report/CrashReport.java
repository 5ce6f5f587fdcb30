/*
 * Holds one crash report as public final fields that the constructor fills once and the class
 * never changes afterwards. Each list and map argument is wrapped in a read-only view, so nothing
 * can change the report through its fields. The wrapped collections are still the caller's own, so
 * later changes to them show through. hasGwpAsanReport is the only logic, and it tells whether the
 * optional GWP-ASan part was supplied.
 */
package crash.report;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CrashReport {
   public final ReportType errorType;
   public final ReportType allocatorType;
   public final String description;
   public final String summary;
   public final String message;
   public final int processId;
   public final int threadId;
   public final int signal;
   public final String signalName;
   public final List backtrace;
   /**
    * frameCount is passed in on its own rather than taken from backtrace.size().
    */
   public final int frameCount;
   public final GwpAsanReport gwpAsanReport;
   public final String extraMessage;
   public final List registers;
   public final List otherThreads;
   public final Map threadNames;
   public final Map tags;
   public final List logs;
   public final List memoryRegions;
   public final List causes;
   public final int sdkVersion;
   public final boolean isTruncated;
   public final ThreadStack stack;

   public CrashReport(
      ReportType errorType,
      ReportType allocatorType,
      String description,
      String summary,
      String message,
      int processId,
      int threadId,
      int signal,
      String signalName,
      List backtrace,
      int frameCount,
      GwpAsanReport gwpAsanReport,
      String extraMessage,
      List registers,
      List otherThreads,
      Map threadNames,
      Map tags,
      List logs,
      List memoryRegions,
      List causes,
      int sdkVersion,
      boolean isTruncated,
      ThreadStack stack
   ) {
      this.errorType = errorType;
      this.allocatorType = allocatorType;
      this.description = description;
      this.summary = summary;
      this.message = message;
      this.processId = processId;
      this.threadId = threadId;
      this.signal = signal;
      this.signalName = signalName;
      // Collections.unmodifiableList and unmodifiableMap throw NullPointerException on null, so
      // every collection argument must be non-null, though empty ones are accepted. The other
      // object fields are stored as given, null included.
      this.backtrace = Collections.unmodifiableList(backtrace);
      this.frameCount = frameCount;
      this.gwpAsanReport = gwpAsanReport;
      this.extraMessage = extraMessage;
      this.registers = Collections.unmodifiableList(registers);
      this.otherThreads = Collections.unmodifiableList(otherThreads);
      this.threadNames = Collections.unmodifiableMap(threadNames);
      this.tags = Collections.unmodifiableMap(tags);
      this.logs = Collections.unmodifiableList(logs);
      this.memoryRegions = Collections.unmodifiableList(memoryRegions);
      this.causes = Collections.unmodifiableList(causes);
      this.sdkVersion = sdkVersion;
      this.isTruncated = isTruncated;
      this.stack = stack;
   }

   /**
    * A null gwpAsanReport means the report has no GWP-ASan section.
    */
   public boolean hasGwpAsanReport() {
      return this.gwpAsanReport != null;
   }
}
