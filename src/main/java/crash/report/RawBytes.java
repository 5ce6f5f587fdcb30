/*
 * Wraps a byte array, kept by reference without copying.
 */
package crash.report;

public final class RawBytes {
   public final byte[] bytes;

   public RawBytes(byte[] bytes) {
      this.bytes = bytes;
   }
}
