/*
 * Pairs a name with a long offset, both stored as given.
 */
package crash.report;

public final class NamedOffset {
   public final String name;
   public final long offset;

   public NamedOffset(String name, long offset) {
      this.name = name;
      this.offset = offset;
   }
}
