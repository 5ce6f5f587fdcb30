/*
 * Pairs a key byte array with a value byte array, both stored by reference as given.
 */
package crash.report;

public final class BytePair {
   public final byte[] keyBytes;
   public final byte[] valueBytes;

   public BytePair(byte[] keyBytes, byte[] valueBytes) {
      this.keyBytes = keyBytes;
      this.valueBytes = valueBytes;
   }
}
