/*
 * Maps the numeric audience codes 0, 1 and 2 to Personal, Promotion and News. Companion.fromCode
 * scans values() for a matching code and falls back to Personal, so fromCode(1) returns Promotion
 * and fromCode(5) returns Personal.
 */
package app.announcement2;

public enum AudienceType {
  Personal(0),
  Promotion(1),
  News(2);

 private int code;
  private AudienceType(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  public static final Companion Companion = new Companion();

  public static final class Companion {
      private Companion() {}

    public AudienceType fromCode(int code) {
      AudienceType audienctType = null;
      
      for (AudienceType a : AudienceType.values()) {
        if (a.getCode() == code) {
          audienctType = a;
          break;
        }
      }

      if (audienctType == null) {
        return Personal;
      } else {
        return audienctType;
      }
    }
  }
}
