/*
 * Names the unit a price is expressed in, either an amount or hours, and maps a code string back
 * to a unit.
 */
package app.model;

import java.util.Objects;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum PricingUnit {
  Amount("AMOUNT"),
  Hours("HOURS"),
  Unknown("");

  private final String code;

  PricingUnit(String code) {
    this.code = code;
  }

  public final String getCode() {
    return code;
  }

  /* CompanionObject */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * The match is exact and case-sensitive, and null or any unlisted code falls back to Unknown;
     * for example "hours" yields Unknown while "HOURS" yields Hours.
     */
    public final PricingUnit fromCode(final String code) {
      PricingUnit found = null;
      for (PricingUnit unit : PricingUnit.values()) {
        if (Objects.equals(unit.getCode(), code)) {
          found = unit;
          break;
        }
      }
      return (found != null) ? found : PricingUnit.Unknown;
    }
  }

  public static final PricingUnit.Companion Companion = new PricingUnit.Companion(null);
  private static final EnumEntries<PricingUnit> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
