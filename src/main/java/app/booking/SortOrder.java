/*
 * Two sort directions, each holding the lowercase string that getValue returns.
 */
package app.booking;

public enum SortOrder {
  ASCENDING("asc"),
  DESCENDING("desc");

  private final String value;

  SortOrder(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
