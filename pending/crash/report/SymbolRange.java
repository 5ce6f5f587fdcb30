/*
 * Pairs a Language value with a start and an end long, stored exactly as given.
 */
package crash.report;

public final class SymbolRange {
   public final Language symbol;
   public final long start;
   public final long end;

   public SymbolRange(Language symbol, long start, long end) {
      this.symbol = symbol;
      this.start = start;
      this.end = end;
   }
}
