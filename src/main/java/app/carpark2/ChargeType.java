package app.carpark2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists EV charging speed categories, each carrying the code string used in JSON. ChargeTypeLookup
 * maps a code back to its constant. fromCode scans the constants in declaration order and returns
 * the first whose code equals the input exactly; otherwise it returns the caller's default.
 * fromCode$default sets that default to UNKNOWN.
 */
public enum ChargeType {
  UNKNOWN("UNKNOWN") ,
  FAST_CHARGE("FAST_CHARGE") ,
  MEDIUM_CHARGE("MEDIUM_CHARGE") ;
  private final String code;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

  public static final ChargeTypeLookup parser = new ChargeTypeLookup(null);

  private ChargeType(String code) {
    this.code = code;
  }

  public final String getCode() {
    return this.code;
  }

  public static final class ChargeTypeLookup {
    public ChargeTypeLookup(DefaultConstructorMarker marker) {
      this();
    }

    private ChargeTypeLookup() {
      super();
    }

    // Bit 2 of the mask means no default type was given; UNKNOWN is used then
    public static ChargeType fromCode$default(ChargeTypeLookup chargeTypeLookup, String string, ChargeType chargeType, int n, Object object) {
      if ((n & 2) != 0)
        chargeType = ChargeType.UNKNOWN;
      return chargeTypeLookup.fromCode(string, chargeType);
    }

    /**
     * Matching is exact and case-sensitive. For example, "MEDIUM_CHARGE" returns MEDIUM_CHARGE,
     * but "medium_charge" matches nothing and returns defaultType.
     */
    public final ChargeType fromCode(String value, ChargeType defaultType) {
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(defaultType, "defaultType");
      ChargeType[] entries = ChargeType.values();
      ChargeType chargeObj = null;
      for (int i = 0, length = entries.length; i < length; ++i) {
        ChargeType entry = entries[i];
        if (Intrinsics.areEqual(entry.getCode(), value)) {
          chargeObj = entry;
          break;
        }
      }
      return chargeObj == null ? defaultType : chargeObj;
    }
  }
}
