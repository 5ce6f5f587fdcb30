/*
 * Lists the currencies the app recognises and maps a currency code string back to a constant,
 * falling back to UNKNOWN.
 */
package app.model;

import java.util.Objects;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Currency {
  /** Unknown currency */
  UNKNOWN("UNKNOWN"),
  /**
   * United States Dollar with currency code "USD"
   */
  USD("USD"),
  /**
   * Hong Kong Dollar with currency code "HKD"
   */
  HKD("HKD");

  private final String code;

  Currency(String code) {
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
     * The comparison is exact and case-sensitive, so "USD" gives USD while "usd", null or any
     * unlisted code gives UNKNOWN; the string "UNKNOWN" matches UNKNOWN directly.
     */
    public final Currency fromCode(final String code) {
      Currency found = null;
      for (Currency currency : Currency.values()) {
        if (Objects.equals(currency.getCode(), code)) {
          found = currency;
          break;
        }
      }
      return (found != null) ? found : UNKNOWN;
    }
  }

  public static final Companion Companion = new Companion(null);
  private static final EnumEntries<Currency> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
