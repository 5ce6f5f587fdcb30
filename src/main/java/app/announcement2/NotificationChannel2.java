/*
 * Three notification channels, each carrying the uppercase wire name returned by getWireName.
 */
package app.announcement2;

public enum NotificationChannel2 {
  Personal("PERSONAL"),
  Promotion("PROMOTION"),
  News("NEWS");

  private String wireName;

  private NotificationChannel2(String wireName) {
    this.wireName = wireName;
  }

  public String getWireName() {
    return wireName;
  }
}
