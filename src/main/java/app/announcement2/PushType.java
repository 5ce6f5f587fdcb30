/*
 * Lists push kinds, each paired with a wire name. Companion.fromValue turns an incoming string
 * back into a constant by matching that wire name, and returns a caller-chosen default when
 * nothing matches.
 */
package app.announcement2;

import java.util.Objects;

public enum PushType {
  MONTHLY_REMINDER("MONTHLY_REMINDER"),
  MONTHLY_CONFIRMED("MONTHLY_CONFIRMED"),
  PAYMENT_RESULT("PAYMENT_RESULT"),
  /**
   * Some constants have camel-case names while their wire names are upper snake case, so valueOf
   * on a wire name would not find them; fromValue compares getWireName instead.
   */
  SevenElevenPaymentNotice("SEVEN_ELEVEN_PAYMENT_NOTICE"),
  HsbcPaymentNotice("HSBC_PAYMENT_NOTICE"),
  UNKNOWN("UNKNOWN"),
  MONTHLY_ACTIVATED("MONTHLY_ACTIVATED"),
  MONTHLY_EXPIRED("MONTHLY_EXPIRED"),
  MONTHLY_TERMINATED("MONTHLY_TERMINATED"),
  CHANGECAR_PERMANENT_CONFIRMED("CHANGECAR_PERMANENT_CONFIRMED"),
  ChangeCarTemporaryConfirmed("CHANGECAR_TEMPORARY_CONFIRMED"),
  CONTACTLESS_PENDING_ON_ENTER("CONTACTLESS_PENDING_ON_ENTER"),
  CONTACTLESS_PENDING_ON_EXIT("CONTACTLESS_PENDING_ON_EXIT"),
  CONTACTLESS_ACTIVATED_ON_ENTER("CONTACTLESS_ACTIVATED_ON_ENTER"),
  CONTACTLESS_ACTIVATED_ON_EXIT("CONTACTLESS_ACTIVATED_ON_EXIT"),
  CONTACTLESS_PENDING_VERIFY("CONTACTLESS_PENDING_VERIFY"),
  CONTACTLESS_ACTIVATED("CONTACTLESS_ACTIVATED"),
  CONTACTLESS_OUTSTANDING_PAYMENT("CONTACTLESS_OUTSTANDING_PAYMENT"),
  CONTACTLESS_OVERTIME("CONTACTLESS_OVERTIME"),
  LETS_CHARGE_PREBOOKED("LETS_CHARGE_PREBOOKED"),
  LETS_CHARGE_RESERVED("LETS_CHARGE_RESERVED"),
  LETS_CHARGE_WRONG_BAY("LETS_CHARGE_WRONG_BAY"),
  LETS_CHARGE_PARKED("LETS_CHARGE_PARKED"),
  LETS_CHARGE_WILL_CHARGE("LETS_CHARGE_WILL_CHARGE"),
  LETS_CHARGE_CHARGING("LETS_CHARGE_CHARGING"),
  LETS_CHARGE_CHARGING_REMINDER("LETS_CHARGE_CHARGING_REMINDER"),
  LETS_CHARGE_CHARGING_OVERTIME("LETS_CHARGE_CHARGING_OVERTIME"),
  LETS_CHARGE_LEAVING("LETS_CHARGE_LEAVING"),
  LETS_CHARGE_EXITED("LETS_CHARGE_EXITED"),
  LETS_CHARGE_CANCELLED("LETS_CHARGE_CANCELLED"),
  COUPON_REDEMPTION_SUCCESS("COUPON_REDEMPTION_SUCCESS"),
  COUPON_REDEMPTION_FAILED("COUPON_REDEMPTION_FAILED");

  private final String wireName;

  private PushType(String wireName) {
      this.wireName = wireName;
  }

  public String getWireName() {
      return wireName;
  }

  public static final Companion Companion = new Companion();

  public static final class Companion {
      private Companion() {}

      /**
       * Fills in omitted arguments from the bit mask i. When bit 2 is set, defaultType is replaced
       * by UNKNOWN, so a call with i = 2 ignores the passed defaultType; other bits leave the
       * arguments as passed.
       */
      public static PushType fromValue$default(
              Companion companion, String value, PushType defaultType, int i, Object obj) {
          if ((i & 2) != 0) {
              defaultType = UNKNOWN;
          }
          return companion.fromValue(value, defaultType);
      }

      /**
       * Linear scan over values() that compares wire names with Objects.equals, so a null value
       * matches no constant and yields defaultType. For example, "LETS_CHARGE_PARKED" returns
       * LETS_CHARGE_PARKED, but "ChangeCarTemporaryConfirmed" returns defaultType because only
       * wire names are compared. A null defaultType is returned as is.
       */
      public PushType fromValue(String value, PushType defaultType) {
          PushType pushType = null;
        
          for (PushType pt : values()) {
            if (Objects.equals(pt.getWireName(), value)) {
                  pushType = pt;
                  break;
            }
          }

          if (pushType == null) {
              return defaultType;
          }
          return pushType;
          }
      }
  }
