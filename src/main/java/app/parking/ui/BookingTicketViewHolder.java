/*
 * Renders one booking ticket as a RecyclerView row. bind reads the app language from the global
 * store, fills in the labels, bay view, registration and carpark name, then picks the status rows
 * to show from the booking status and charging state. Taps on the bay card, help button, details
 * row and extend row go to the listener set through setListener, and are dropped while it is null.
 * The static factory creates instances by inflating BookingTicketBinding without attaching it to
 * the parent.
 */
package app.parking.ui;

import app.ui.text.TextStyler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DateUtils2;
import app.model.AppLanguage;
import app.model.BayState;
import app.model.BookingStatus;
import app.request.AppStore;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import app.databinding.BookingTicketBinding;

import org.joda.time.LocalDateTime;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookingTicketViewHolder extends RecyclerView.ViewHolder {

  private final BookingTicketBinding binding;
  /**
   * Optional. Each click handler reads this field at tap time, so it may be set before or after
   * bind.
   */
  private BookingTicketListener listener;

  /**
   * super(binding.getRoot()) runs before the null check, so a null binding fails inside getRoot
   * first.
   */
  public BookingTicketViewHolder(BookingTicketBinding binding) {
    super(binding.getRoot());
    Intrinsics.checkNotNullParameter(binding, "binding");
    this.binding = binding;
  }

  /**
   * onOpenClicked and onDetailsClicked both report onDetailsRequested. bind attaches the first to
   * the details row in the parked/charging overtime case and the second in the wrong-bay overtime
   * case.
   */
  private static final void onOpenClicked(BookingTicketViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    BookingTicketListener listener = holder.listener;
    if (listener != null) {
      listener.onDetailsRequested();
    }
  }

  private static final void onDetailsClicked(BookingTicketViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    BookingTicketListener listener = holder.listener;
    if (listener != null) {
      listener.onDetailsRequested();
    }
  }

  private static final void onExtendClicked(BookingTicketViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    BookingTicketListener listener = holder.listener;
    if (listener != null) {
      listener.onExtendRequested();
    }
  }

  /**
   * Reports the position and ticket captured by the lambda when bind ran, so a reused holder
   * reports the data from its latest bind.
   */
  private static final void onBayClicked(int indX, BookingTicketViewHolder holder, BookingTicketData data, View view) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    Intrinsics.checkNotNullParameter(data, "$data");
    BookingTicketListener listener = holder.listener;
    if (listener != null) {
      listener.onBayRequested(indX, data);
    }
  }

  private static final void onHelpClicked(BookingTicketViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    BookingTicketListener listener = holder.listener;
    if (listener != null) {
      listener.onHelpRequested();
    }
  }

  /**
   * Shows the time left until targetDate in hours and minutes, clamped at zero once the target has
   * passed. Example: 135 minutes left gives hours 2 and minutes 15, and a target 10 minutes ago
   * gives 0 and 0.
   */
  private final void updateCountdownText(AppLanguage appLang, LocalDateTime targetDate) {
    long startTime = LocalDateTime.now().toDateTime().getMillis();
    long endTime = targetDate.toDateTime().getMillis();
    // Integer division drops any partial minute, so 90 seconds left shows as 1 minute.
    int totalMinutes = Math.max((int) ((endTime - startTime) / 1000 / 60), 0);
    int minutes = totalMinutes % 60;
    int hours = totalMinutes / 60;

    TextView countdown = this.binding.labelCountdown;
    ResourceHelper helper = ResourceHelper.INSTANCE;

    // The label is coloured as an error and the value as primary text on every call.
    countdown.setTextColor(helper.getColor(R.color.text_error));
    TextView countdownValue = this.binding.countdownValue;
    countdownValue.setTextColor(helper.getColor(R.color.text_primary));
    String formattedCountdown = DateUtils2.companion.formatDuration(
        hours,
        minutes,
        appLang,
        true
    );
    countdownValue.setText(formattedCountdown);
  }

  /**
   * Sets every fixed caption from the current language on each bind, then styles the help button
   * with TextStyler.applyStyle(…, true).
   */
  private final void bindLabels() {
    TextView titleText = this.binding.titleText;
    ResourceHelper helper = ResourceHelper.INSTANCE;

    titleText.setText(helper.getStringForCurrentLanguage(R.string.title_parking_ticket));
    this.binding.labelDetails.setText(helper.getStringForCurrentLanguage(R.string.parking_guide));
    this.binding.labelOpen.setText(helper.getStringForCurrentLanguage(R.string.entered));
    this.binding.labelClose.setText(helper.getStringForCurrentLanguage(R.string.exit));
    this.binding.labelCountdown.setText(helper.getStringForCurrentLanguage(R.string.parking_end_time));

    TextView extend = this.binding.labelExtend;
    ResourceHelper h2 = ResourceHelper.INSTANCE;
    extend.setText(h2.getStringForCurrentLanguage(R.string.extend_parking));
    this.binding.labelOvertime.setText(h2.getStringForCurrentLanguage(R.string.parking_overtime));

    this.binding.needHelpBtn.setText(h2.getStringForCurrentLanguage(R.string.need_help));

    TextView helpBtn = this.binding.needHelpBtn;
    Intrinsics.checkNotNullExpressionValue(helpBtn, "needHelpBtn");
    TextStyler.applyStyle(helpBtn, true);
  }

  /**
   * Shows how long the booking has run past targetDate, adding one minute to the truncated count.
   * Example: ended 125 minutes 20 seconds ago gives 7520000 ms, which becomes 7520 s, then 125
   * minutes, plus 1 = 126, shown as 2 hours 6 minutes.
   */
  private final void showExitCountdown(AppLanguage appLang, LocalDateTime targetDate) {
    long startTime = LocalDateTime.now().toDateTime().getMillis();
    long endTime = targetDate.toDateTime().getMillis();
    int totalMinutes = (int) (-(endTime - startTime) / 1000 / 60) + 1;
    int minutes = totalMinutes % 60;
    int hrs = totalMinutes / 60;
    this.binding.overtimeCountdownText.setText(DateUtils2.companion.formatDuration(hrs, minutes, appLang, true));
  }

  /**
   * Hides nine rows, including overtimeRow, waitingRow and overtimeNoticeRow.
   */
  private final void hideStatusRows() {
    // Each status branch of bind calls this first so it starts from no visible status rows,
    // whatever an earlier bind showed, and then turns on only its own rows.
    this.binding.overtimeRow.setVisibility(View.GONE);
    this.binding.waitingRow.setVisibility(View.GONE);
    this.binding.overtimeNoticeRow.setVisibility(View.GONE);
    this.binding.confirmedRow.setVisibility(View.GONE);
    this.binding.enteredRow.setVisibility(View.GONE);
    this.binding.extendRow.setVisibility(View.GONE);
    this.binding.leavingRow.setVisibility(View.GONE);
    this.binding.exitRow.setVisibility(View.GONE);
    this.binding.detailsRow.setVisibility(View.GONE);
  }

  /**
   * Reads the language from the application container's store on every call. Rows are chosen in
   * two steps. A CONFIRMED status shows the confirmed and entered rows. Then a PARKED, CHARGED,
   * CHARGING, WRONG_BAY or LEAVING charging state hides everything again and shows its own rows,
   * so the charging state wins when both apply.
   */
  public final void bind(BookingTicketData data, int indX) {
    Intrinsics.checkNotNullParameter(data, "data");

    app.request.PromotionStore container = MainApplication.Companion.getContainer();
    AppStore.State state = container.getStore().getState();

    AppLanguage appLang = state.getAppLanguage();

    bindLabels();
    // The lambda captures indX and data, and a later bind replaces it with the new position and
    // ticket.
    this.binding.bayCard.setOnClickListener(v -> onBayClicked(indX, this, data, v));
    this.binding.bayView.bindBooking(data, data.getBayId(), data.isOvertime());
    this.binding.registrationMarkText.setText(data.getRegistrationMark());

    TextView carParkNameText = this.binding.carparkNameText;
    String carparkName = data.getCarpark().getName().translate(appLang);
    // translate may give null for this language; the name then shows as empty.
    if (carparkName == null) carparkName = "";
    carParkNameText.setText(carparkName);

    this.binding.needHelpBtn.setOnClickListener(v -> onHelpClicked(this, v));

    if (data.getStatus() == BookingStatus.CONFIRMED) {
      hideStatusRows();
      this.binding.confirmedRow.setVisibility(View.VISIBLE);
      // Dates here are always formatted in English, whatever appLang is. A null time sets the text
      // to null.
      this.binding.confirmedStartText.setText(
          data.getStartTime() != null
              ? DateUtils2.DateUtilsCompanion.formatDateTime$default(
              DateUtils2.companion,
              data.getStartTime().toDate(),
              AppLanguage.English,
              null,
              true,
              4,
              null
          )
              : null);
      // In the confirmed state the entered row shows the booked end time, not a bay entry time.
      this.binding.enteredRow.setVisibility(View.VISIBLE);
      this.binding.enteredTimeText.setText(
          data.getEndTime() != null
              ? DateUtils2.DateUtilsCompanion.formatDateTime$default(
              DateUtils2.companion,
              data.getEndTime().toDate(),
              AppLanguage.English,
              null,
              true,
              4,
              null
          )
              : null
      );
    }

    // A charging state outside the listed cases changes no rows, leaving any rows the CONFIRMED
    // step showed.
    BayState status = data.getChargingStatus();
    if (status != null) {
      switch (status) {
        case PARKED:
        case CHARGED:
        case CHARGING: {
          hideStatusRows();
          // In overtime this shows the end time, how far past it the booking is, the overtime
          // notice, and a details row wired to onOpenClicked, while the extend row stays hidden.
          if (data.isOvertime()) {
            this.binding.overtimeRow.setVisibility(View.VISIBLE);
            this.binding.overtimeTimeText.setText(
                data.getEndTime() != null
                    ? DateUtils2.DateUtilsCompanion.formatDateTime$default(
                    DateUtils2.companion,
                    data.getEndTime().toDate(),
                    AppLanguage.English,
                    null,
                    true,
                    4,
                    null
                )
                    : null);
            if (data.getEndTime() != null) {
              showExitCountdown(appLang, data.getEndTime());
            }
            this.binding.extendRow.setVisibility(View.GONE);
            this.binding.waitingRow.setVisibility(View.GONE);
            this.binding.overtimeNoticeRow.setVisibility(View.VISIBLE);
            View detailsRow = this.binding.detailsRow;
            detailsRow.setVisibility(View.VISIBLE);
            detailsRow.setOnClickListener(v -> onOpenClicked(this, v));
          } else {
            // On time, this shows the end time with the remaining countdown and the extend row.
            this.binding.enteredRow.setVisibility(View.VISIBLE);
            this.binding.enteredTimeText.setText(
                data.getEndTime() != null
                    ? DateUtils2.DateUtilsCompanion.formatDateTime$default(
                    DateUtils2.companion,
                    data.getEndTime().toDate(),
                    AppLanguage.English,
                    null,
                    true,
                    4,
                    null
                )
                    : null);
            if (data.getEndTime() != null) {
              updateCountdownText(appLang, data.getEndTime());
            }
            this.binding.waitingRow.setVisibility(View.GONE);
            this.binding.extendRow.setVisibility(View.VISIBLE);
          }
          break;
        }

        // Like the case above, except the details row uses onDetailsClicked; on time the waiting
        // row is also shown and the extend row forwards taps to onExtendRequested.
        case WRONG_BAY: {
          hideStatusRows();
          if (data.isOvertime()) {
            this.binding.overtimeRow.setVisibility(View.VISIBLE);
            this.binding.overtimeTimeText.setText(
                data.getEndTime() != null
                    ? DateUtils2.DateUtilsCompanion.formatDateTime$default(
                    DateUtils2.companion,
                    data.getEndTime().toDate(),
                    AppLanguage.English,
                    null,
                    true,
                    4,
                    null
                )
                    : null);
            if (data.getEndTime() != null) {
              showExitCountdown(appLang, data.getEndTime());
            }
            this.binding.waitingRow.setVisibility(View.GONE);
            this.binding.overtimeNoticeRow.setVisibility(View.VISIBLE);
            View detailsRow = this.binding.detailsRow;
            detailsRow.setVisibility(View.VISIBLE);
            detailsRow.setOnClickListener(v -> onDetailsClicked(this, v));
          } else {
            this.binding.enteredRow.setVisibility(View.VISIBLE);
            this.binding.enteredTimeText.setText(
                data.getEndTime() != null
                    ? DateUtils2.DateUtilsCompanion.formatDateTime$default(
                    DateUtils2.companion,
                    data.getEndTime().toDate(),
                    AppLanguage.English,
                    null,
                    true,
                    4,
                    null
                )
                    : null
            );
            if (data.getEndTime() != null) {
              updateCountdownText(appLang, data.getEndTime());
            }
            this.binding.overtimeNoticeRow.setVisibility(View.GONE);
            this.binding.waitingRow.setVisibility(View.VISIBLE);
            View extendRow = this.binding.extendRow;
            extendRow.setVisibility(View.VISIBLE);
            extendRow.setOnClickListener(v -> onExtendClicked(this, v));
          }
          break;
        }

        // Shows the actual bay entry and exit times instead of the booked ones, with no countdown.
        case LEAVING: {
          hideStatusRows();
          this.binding.leavingRow.setVisibility(View.VISIBLE);
          this.binding.leavingEntryText.setText(
              data.getBayEntryTime() != null
                  ? DateUtils2.DateUtilsCompanion.formatDateTime$default(
                  DateUtils2.companion,
                  data.getBayEntryTime().toDate(),
                  AppLanguage.English,
                  null,
                  true,
                  4,
                  null)
                  : null);
          this.binding.exitRow.setVisibility(View.VISIBLE);
          this.binding.exitTimeText.setText(
              data.getBayExitTime() != null
                  ? DateUtils2.DateUtilsCompanion.formatDateTime$default(
                  DateUtils2.companion,
                  data.getBayExitTime().toDate(),
                  AppLanguage.English,
                  null,
                  true,
                  4,
                  null
              )
                  : null);
          break;
        }
      }
    }
  }

  /**
   * Passing null stops taps from being forwarded; handlers read the field when a click happens.
   */
  public final void setListener(BookingTicketListener listener) {
    this.listener = listener;
  }

  public static final class ViewHolderFactory {
    public ViewHolderFactory(DefaultConstructorMarker marker) {
      this();
    }

    private ViewHolderFactory() {
    }

    /**
     * Inflates with attachToParent false because RecyclerView attaches each row itself.
     */
    public final BookingTicketViewHolder create(LayoutInflater inflater, ViewGroup parent) {
      Intrinsics.checkNotNullParameter(inflater, "layoutInflater");
      Intrinsics.checkNotNullParameter(parent, "parent");

      BookingTicketBinding binding = BookingTicketBinding.inflate(inflater, parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new BookingTicketViewHolder(binding);
    }
  }

  public static final ViewHolderFactory factory = new ViewHolderFactory(null);

  public static final int DEFAULT_SPAN = 8;
}
