/*
 * Describes a memory error as an allocator kind, an error kind and the MemoryRegion involved. Each
 * nested enum decodes an int code through fromCode, a linear search over values() that falls back
 * to a default instead of failing.
 */
package crash.report;

public final class ErrorReport {
   public final AllocatorType allocator;
   public final ErrorType error;
   public final MemoryRegion region;

   public ErrorReport(AllocatorType allocator, ErrorType error, MemoryRegion region) {
      this.allocator = allocator;
      this.error = error;
      this.region = region;
   }

   public static enum AllocatorType {
      GWP_ASAN(0),
      SCUDO(1);

      private final int code;

      private AllocatorType(int code) {
         this.code = code;
      }

      /**
       * An unmatched code gives GWP_ASAN; for example, fromCode(7) returns GWP_ASAN, so only code
       * 1 yields SCUDO.
       */
      public static AllocatorType fromCode(int code) {
         for (AllocatorType type : values()) {
            if (type.code == code) {
               return type;
            }
         }

         return GWP_ASAN;
      }
   }

   public static enum ErrorType {
      UNKNOWN(0),
      USE_AFTER_FREE(1),
      DOUBLE_FREE(2),
      INVALID_FREE(3),
      BUFFER_OVERFLOW(4),
      BUFFER_UNDERFLOW(5);

      private final int code;

      private ErrorType(int code) {
         this.code = code;
      }

      /**
       * Any code outside 0 to 5 decodes as UNKNOWN.
       */
      public static ErrorType fromCode(int code) {
         for (ErrorType type : values()) {
            if (type.code == code) {
               return type;
            }
         }

         return UNKNOWN;
      }
   }
}
