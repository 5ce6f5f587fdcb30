/*
 * Looks up the views of the carparksj_booking_ticket layout once and keeps them as final fields,
 * so callers skip repeated id searches. bind gathers them into an array in the order of its id
 * list, and the private constructor takes each slot by index and casts it to its field's type, so
 * that list and the constructor's indexes must stay in step. Both inflate overloads create the
 * layout and then call bind; getRoot returns the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparksj_booking_ticket (BookingTicketViewHolder): the parking
 * ticket's title, car park and registration mark, the bay card with its status view, the rows of
 * each booking stage with their texts, and the help button, looked up by id.
 */
public final class BookingTicketBinding {
    /**
     * Kept private and reached through getRoot; bind's cast makes any root other than a
     * LinearLayout fail with ClassCastException.
     */
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView carparkNameText;
    public final android.widget.TextView registrationMarkText;
    public final android.widget.LinearLayout bayCard;
    /**
     * The one field of an app widget type, filled from slot 4, the id bay_view.
     */
    public final com.pelmero.wilsonparking.widget.EvChargingBookingStatusView bayView;
    public final android.widget.LinearLayout waitingRow;
    public final android.widget.LinearLayout confirmedRow;
    public final android.widget.TextView confirmedStartText;
    public final android.widget.LinearLayout enteredRow;
    public final android.widget.TextView labelOpen;
    public final android.widget.TextView enteredTimeText;
    public final android.widget.LinearLayout exitRow;
    public final android.widget.TextView labelClose;
    public final android.widget.TextView exitTimeText;
    public final android.widget.LinearLayout extendRow;
    public final android.widget.TextView labelExtend;
    public final android.widget.TextView labelCountdown;
    public final android.widget.TextView countdownValue;
    public final android.widget.LinearLayout leavingRow;
    public final android.widget.TextView leavingEntryText;
    public final android.widget.LinearLayout overtimeRow;
    public final android.widget.TextView labelOvertime;
    public final android.widget.TextView overtimeTimeText;
    public final android.widget.TextView overtimeCountdownText;
    public final android.widget.LinearLayout overtimeNoticeRow;
    public final android.widget.LinearLayout detailsRow;
    public final android.widget.TextView labelDetails;
    public final android.widget.TextView needHelpBtn;

    /**
     * views holds 28 entries, one per id in bind; e.g. views[17] is countdown_value and views[27]
     * is need_help_btn, so inserting an id in the middle shifts every later field.
     */
    private BookingTicketBinding(android.widget.LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // Casting a null slot succeeds, so an id absent from the layout leaves its field null
        // instead of failing here; a present view of the wrong type throws.
        this.titleText = (android.widget.TextView) views[0];
        this.carparkNameText = (android.widget.TextView) views[1];
        this.registrationMarkText = (android.widget.TextView) views[2];
        this.bayCard = (android.widget.LinearLayout) views[3];
        this.bayView = (com.pelmero.wilsonparking.widget.EvChargingBookingStatusView) views[4];
        this.waitingRow = (android.widget.LinearLayout) views[5];
        this.confirmedRow = (android.widget.LinearLayout) views[6];
        this.confirmedStartText = (android.widget.TextView) views[7];
        this.enteredRow = (android.widget.LinearLayout) views[8];
        this.labelOpen = (android.widget.TextView) views[9];
        this.enteredTimeText = (android.widget.TextView) views[10];
        this.exitRow = (android.widget.LinearLayout) views[11];
        this.labelClose = (android.widget.TextView) views[12];
        this.exitTimeText = (android.widget.TextView) views[13];
        this.extendRow = (android.widget.LinearLayout) views[14];
        this.labelExtend = (android.widget.TextView) views[15];
        this.labelCountdown = (android.widget.TextView) views[16];
        this.countdownValue = (android.widget.TextView) views[17];
        this.leavingRow = (android.widget.LinearLayout) views[18];
        this.leavingEntryText = (android.widget.TextView) views[19];
        this.overtimeRow = (android.widget.LinearLayout) views[20];
        this.labelOvertime = (android.widget.TextView) views[21];
        this.overtimeTimeText = (android.widget.TextView) views[22];
        this.overtimeCountdownText = (android.widget.TextView) views[23];
        this.overtimeNoticeRow = (android.widget.LinearLayout) views[24];
        this.detailsRow = (android.widget.LinearLayout) views[25];
        this.labelDetails = (android.widget.TextView) views[26];
        this.needHelpBtn = (android.widget.TextView) views[27];
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's layout_ attributes are not turned into layout params, since
     * there is no container to build them for.
     */
    public static BookingTicketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BookingTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; parent only supplies layout params and the addView
        // below does the attaching, so root stays the ticket itself, and parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.carparksj_booking_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere, as long as it is this layout's root.
     */
    public static BookingTicketBinding bind(View rootView) {
        // Order is the contract with the constructor: entry k is read back as views[k].
        int[] ids = {
                R.id.title_text,
                R.id.carpark_name_text,
                R.id.registration_mark_text,
                R.id.bay_card,
                R.id.bay_view,
                R.id.waiting_row,
                R.id.confirmed_row,
                R.id.confirmed_start_text,
                R.id.entered_row,
                R.id.label_open,
                R.id.entered_time_text,
                R.id.exit_row,
                R.id.label_close,
                R.id.exit_time_text,
                R.id.extend_row,
                R.id.label_extend,
                R.id.label_countdown,
                R.id.countdown_value,
                R.id.leaving_row,
                R.id.leaving_entry_text,
                R.id.overtime_row,
                R.id.label_overtime,
                R.id.overtime_time_text,
                R.id.overtime_countdown_text,
                R.id.overtime_notice_row,
                R.id.details_row,
                R.id.label_details,
                R.id.need_help_btn,
        };
        // Sized from ids, so adding an id also needs a field and a constructor line, or the extra
        // view is found and then ignored.
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // findViewById searches rootView and everything under it and gives null for an id it
            // lacks.
            views[k] = rootView.findViewById(ids[k]);
        }
        return new BookingTicketBinding((android.widget.LinearLayout) rootView, views);
    }
}
