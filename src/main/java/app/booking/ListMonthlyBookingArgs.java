/*
 * Holds an optional start and end LocalDate for a monthly booking listing and turns them into a
 * JSON request body. Callers build it directly or through the nested builder. The builder's
 * setters may move a date by one day, and build copies both fields into a new immutable instance.
 * The companion's toJson, also exposed as a static method, writes only the dates that are set.
 * Equality, hashing and the string form all treat a missing date as null.
 */
package app.booking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;
import org.json.JSONObject;

public final class ListMonthlyBookingArgs {
  public static final Companion companion = new Companion(null);
  /**
   * Either date may be null, and toJson then leaves its key out.
   */
  @Nullable private final LocalDate startDate;
  @Nullable private final LocalDate endDate;

  public ListMonthlyBookingArgs(@Nullable LocalDate startDate, @Nullable LocalDate endDate) {
    this.startDate = startDate;
    this.endDate = endDate;
  }

  // Bit 1 of n10 defaults startDate to null, bit 2 defaults endDate to null.
  public ListMonthlyBookingArgs(
      LocalDate localDate,
      LocalDate localDate2,
      int n10,
      DefaultConstructorMarker defaultConstructorMarker) {
    // Example: a mask of 3 discards both arguments and gives an instance with no dates, while a
    // mask of 0 keeps both as passed.
    this((n10 & 1) != 0 ? null : localDate, (n10 & 2) != 0 ? null : localDate2);
  }

  @Nullable
  public final LocalDate getEndDate() {
    return this.endDate;
  }

  @Nullable
  public final LocalDate getStartDate() {
    return this.startDate;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ListMonthlyBookingArgs)) {
      return false;
    }
    ListMonthlyBookingArgs other = (ListMonthlyBookingArgs) object;
    // Null-aware comparison, so two null start dates count as equal.
    if (!Intrinsics.areEqual(this.startDate, other.startDate)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.endDate, other.endDate)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    LocalDate localDate = this.startDate;
    int n10 = 0;
    // A null date contributes 0, so an instance with both dates null hashes to 0.
    int n11 = localDate == null ? 0 : localDate.hashCode();
    localDate = this.endDate;
    if (localDate != null) {
      n10 = localDate.hashCode();
    }
    return n11 * 31 + n10;
  }

  @NotNull
  @Override
  public String toString() {
    LocalDate localDate = this.startDate;
    LocalDate localDate2 = this.endDate;
    return "ListMonthlyBookingArgs(startDate=" + localDate + ", endDate=" + localDate2 + ")";
  }

  /**
   * Collects dates through chained setters; a date never set stays null in the built instance.
   */
  public static final class ListMonthlyBookingArgsBuilder {
    @Nullable private LocalDate endDate;
    @Nullable private LocalDate startDate;

    public static ListMonthlyBookingArgsBuilder setEndDate$default(
        ListMonthlyBookingArgsBuilder listMonthlyBookingArgsBuilder,
                LocalDate localDate,
        boolean bl,
        int n10,
        Object object) {
      // Bit 2 of n10 marks the flag as omitted and substitutes true, so the date is stored
      // unchanged.
      if ((n10 & 2) != 0) {
        bl = true;
      }
      return listMonthlyBookingArgsBuilder.setEndDate(localDate, bl);
    }

    public static ListMonthlyBookingArgsBuilder setStartDate$default(
        ListMonthlyBookingArgsBuilder listMonthlyBookingArgsBuilder,
                LocalDate localDate,
        boolean bl,
        int n10,
        Object object) {
      if ((n10 & 2) != 0) {
        bl = true;
      }
      return listMonthlyBookingArgsBuilder.setStartDate(localDate, bl);
    }

    /** The date as given (the omitted flag defaults to true), as Kotlin callers pass it. */
    @NotNull
    public final ListMonthlyBookingArgsBuilder setStartDate(@NotNull LocalDate localDate) {
      return setStartDate(localDate, true);
    }

    @NotNull
    public final ListMonthlyBookingArgsBuilder setEndDate(@NotNull LocalDate localDate) {
      return setEndDate(localDate, true);
    }

    @NotNull
    public final ListMonthlyBookingArgs build() {
      // Each call makes a new instance from the current fields, so the builder can be reused and
      // later setter calls do not change results already built.
      return new ListMonthlyBookingArgs(this.startDate, this.endDate);
    }

    @NotNull
    public final ListMonthlyBookingArgsBuilder setEndDate(@NotNull LocalDate localDate, boolean bl) {
      // A null date fails here before any field changes.
      Intrinsics.checkNotNullParameter(localDate, "date");
      this.endDate = localDate;
      // With bl false the stored end is one day earlier: passing the first day of a month stores
      // the last day of the previous month.
      if (!bl) {
        this.endDate = localDate.minusDays(1);
      }
      return this;
    }

    @NotNull
    public final ListMonthlyBookingArgsBuilder setStartDate(@NotNull LocalDate localDate, boolean bl) {
      Intrinsics.checkNotNullParameter(localDate, "date");
      this.startDate = localDate;
      if (!bl) {
        // With bl false the stored date is one day later, mirroring setEndDate.
        this.startDate = localDate.plusDays(1);
      }
      return this;
    }
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @NotNull
    public JSONObject toJson(@NotNull ListMonthlyBookingArgs listMonthlyBookingArgs) {
      try {
        Intrinsics.checkNotNullParameter(listMonthlyBookingArgs, "data");
        JSONObject jSONObject = new JSONObject();
        LocalDate localDate = listMonthlyBookingArgs.getStartDate();
        // Null dates are skipped, so args with no dates serialise to an empty object.
        if (localDate != null) {
          // Joda's LocalDate.toString gives the ISO year-month-day form.
          jSONObject.put("start_date", localDate.toString());
        }
        LocalDate localDate2 = listMonthlyBookingArgs.getEndDate();
        if (localDate2 != null) {
          jSONObject.put("end_date", localDate2.toString());
        }
        return jSONObject;
      } catch (Throwable throwable) {
        // Any exception here, including the null-argument check, is rethrown unchanged rather than
        // wrapped.
        throw sneakyThrow(throwable);
      }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }

  /** The companion's toJson, callable from Kotlin as ListMonthlyBookingArgs.toJson. */
  @NotNull
  public static JSONObject toJson(@NotNull ListMonthlyBookingArgs data) {
    return companion.toJson(data);
  }
}
