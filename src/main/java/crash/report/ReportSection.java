/*
 * Attaches a name to one ErrorReport, both stored as given.
 */
package crash.report;

public final class ReportSection {
   public final String name;
   public final ErrorReport report;

   public ReportSection(String name, ErrorReport report) {
      this.name = name;
      this.report = report;
   }
}
