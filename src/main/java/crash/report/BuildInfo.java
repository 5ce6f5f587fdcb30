/*
 * Groups a build's name, ID, timestamp and hash with a RawBytes payload, all set once by the
 * constructor.
 */
package crash.report;

public final class BuildInfo {
   public final String name;
   public final String buildId;
   public final long timestamp;
   public final byte[] hash;
   public final RawBytes payload;

   public BuildInfo(String name, String buildId, long timestamp, byte[] hash, RawBytes payload) {
      this.name = name;
      this.buildId = buildId;
      this.timestamp = timestamp;
      // The hash array is stored by reference, not copied.
      this.hash = hash;
      this.payload = payload;
   }
}
