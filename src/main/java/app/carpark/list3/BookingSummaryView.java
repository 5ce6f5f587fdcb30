/*
 * Builds a booking summary card entirely in code: an orange gradient panel holding a heading, a
 * tappable service row with name, monthly price and arrow, side-by-side start and end date boxes,
 * and a remark line, with a round car icon overlapping its top-left corner. The constructor builds
 * the whole view tree once and keeps the views it later rewrites in fields. bindSummary reads
 * language, monthly bookings and the booking flow from the application stores to choose what the
 * service row shows. setRemark fills the remark line, and setDateChoices swaps the start date text
 * for a radio list when more than one start date is offered.
 */
package app.carpark.list3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import kotlin.collections.CollectionsKt;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import app.booking.BookingFlow;
import app.booking.FlowType;

import app.carpark.map.IdGenerator;

import app.core.DateStringUtils;
import app.core.DateUtils2;

import app.model.AppLanguage;
import app.model.CarPark;
import app.model.MonthlyBookingRecord;
import app.model.VehicleProfile;

import app.request.AppStore;
import app.request.AppStore2;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.LocalDate;

import kotlin.jvm.functions.Function1;

public final class BookingSummaryView extends RelativeLayout {
    private ImageView arrowRight;
    private TextView mPriceTextView;
    private TextView mServiceNameTextView;
    private View mSelectParkingService;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;
    private TextView mRemarkView;
    private RadioGroup mStartDateRadioGroup;
    /**
     * Formatted labels of the radio buttons last built. setDateChoices compares new labels against
     * it so it can skip rebuilding the group. It starts empty, so the first call with two or more
     * dates always builds buttons.
     */
    private List dateChoices = CollectionsKt.emptyList();

    /**
     * Code-only constructor: forwards null attributes and default style 0 to the three-argument
     * constructor, which does all the building.
     */
    public BookingSummaryView(Context context) {
        this(context, null, 0);
    }

    public BookingSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Only horizontal padding is set; top and bottom stay zero, so the icon's alignParentTop
        // placement starts at the very top edge of this view.
        setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(8),
                0,
                ResourceHelper.INSTANCE.dpToPxInt(8),
                0
        );

        // buildLayout assigns every view field the public methods touch, so it has to run here
        // before any bind or setter can be called.
        LinearLayout infoContainer = buildLayout();
        LayoutBuilders lb = LayoutBuilders.INSTANCE;
        // The card fills the width and wraps its height, pushed down 19dp so the 60dp icon added
        // next overlaps the card's top edge instead of sitting above it.
        addView(infoContainer, lb.relativeParams(-1, -2).withMargins(0, ResourceHelper.INSTANCE.dpToPxInt(19), 0, 0).alignParentTop().getParams());

        // Add icon
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icn_circle_car);
        // A white background whose corner radius equals the icon's full 60dp side draws as a
        // circle, because the rounded corners meet.
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setColor(Color.WHITE);
        iconBg.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(60));
        icon.setBackground(iconBg);
        // The 4dp elevation casts a shadow and keeps the icon drawn above the card; it is also
        // added after the card, so it draws on top either way.
        ViewCompat.setElevation(icon, ResourceHelper.INSTANCE.dpToPxInt(4));
        addView(icon, lb.relativeParams(ResourceHelper.INSTANCE.dpToPxInt(60), ResourceHelper.INSTANCE.dpToPxInt(60)).withMargins(ResourceHelper.INSTANCE.dpToPxInt(10), 0, 0, 0).alignParentTop().getParams());
    }

    /**
     * Builds the card contents top to bottom: heading, service row, date row, remark. Along the
     * way it assigns mSelectParkingService, both date text views, the radio group and mRemarkView,
     * and buildServiceRow assigns the name, price and arrow fields.
     */
    private final LinearLayout buildLayout() {
        TextView bookSummary = new TextView(this.getContext());
        bookSummary.setText(R.string.vd14);
        bookSummary.setTextColor(Color.WHITE);
        bookSummary.setTextSize(14f);
        bookSummary.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato_bold));

        // buildServiceRow fills mServiceNameTextView, mPriceTextView and arrowRight as a side
        // effect besides returning the row.
        mSelectParkingService = buildServiceRow();

        mStartDateTextView = new TextView(this.getContext());
        // This start date colour matches the radio buttons setDateChoices creates, so the text and
        // the radio list look alike when they swap.
        mStartDateTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.exp_text));

        mEndDateTextView = new TextView(this.getContext());
        mEndDateTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));

        LinearLayout dateContainer = new LinearLayout(this.getContext());
        dateContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Start date colom
        LinearLayout startDateColumn = this.buildDateColumn(mStartDateTextView, dateContainer.getResources().getString(R.string.vd12));
        // The radio group sits under the start date text in the same white column and starts
        // hidden; setDateChoices shows exactly one of the two.
        mStartDateRadioGroup = new RadioGroup(startDateColumn.getContext());
        mStartDateRadioGroup.setOrientation(RadioGroup.VERTICAL);
        mStartDateRadioGroup.setVisibility(GONE);
        startDateColumn.addView(mStartDateRadioGroup, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
        // Width 0 with weight 1 on both columns splits the row evenly; the 4dp inner margin on
        // each column gives an 8dp gap between them.
        dateContainer.addView(startDateColumn, LayoutBuilders.INSTANCE.linearParams(0, -1).weight(1).withMargins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(4), 0).getParams());

        // End date colom
        LinearLayout endDateColumn = this.buildDateColumn(mEndDateTextView, dateContainer.getResources().getString(R.string.vd8));
        dateContainer.addView(endDateColumn, LayoutBuilders.INSTANCE.linearParams(0, -1).weight(1).withMargins(ResourceHelper.INSTANCE.dpToPxInt(4), 0, 0, 0).getParams());

        mRemarkView = new TextView(this.getContext());
        mRemarkView.setTextColor(Color.WHITE);
        mRemarkView.setTextSize(13.0f);
        mRemarkView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato_bold));

        LinearLayout infoContainer = new LinearLayout(this.getContext());
        // The gradient runs top-left to bottom-right between these two colours; its corner radius
        // of 20 is in raw pixels, not converted from dp like the margins.
        int[] colors = new int[]{Color.parseColor("#FFC822"), Color.parseColor("#FD980F")};
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                colors
        );
        gradientDrawable.setCornerRadius(20f);
        infoContainer.setBackground(gradientDrawable);
        infoContainer.setOrientation(LinearLayout.VERTICAL);
        // The 78dp left margin clears the icon: the parent's 8dp padding applies to both, the icon
        // takes 10dp margin plus 60dp width = 70dp, so the heading starts 8dp past the icon's
        // right edge.
        infoContainer.addView(
                bookSummary,
                LayoutBuilders.INSTANCE.linearParams(-2, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(78),
                                ResourceHelper.INSTANCE.dpToPxInt(11),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(18)
                        )
                        .getParams()
        );
        infoContainer.addView(
                mSelectParkingService, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(9)
                        )
                        .getParams()
        );
        infoContainer.addView(
                dateContainer, LayoutBuilders.INSTANCE.linearParams(-1, -1)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(9)
                        )
                        .getParams()
        );
        infoContainer.addView(
                mRemarkView, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(11)
                        )
                        .getParams()
        );
        return infoContainer;
    }

    /**
     * Wraps a caller-supplied date text view in a white rounded box under an all-caps title and
     * returns the box for the caller to place. It also sets that view's size and font, so both
     * date views get 18sp bold here rather than where they are created.
     */
    private final LinearLayout buildDateColumn(TextView mDateTextView, String title) {
        LinearLayout startDateWrapper = new LinearLayout(this.getContext());
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.WHITE);
        bgDrawable.setCornerRadius(20f);
        startDateWrapper.setBackground(bgDrawable);
        startDateWrapper.setOrientation(LinearLayout.VERTICAL);
        startDateWrapper.setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(12),
                ResourceHelper.INSTANCE.dpToPxInt(10),
                ResourceHelper.INSTANCE.dpToPxInt(12),
                ResourceHelper.INSTANCE.dpToPxInt(10)
        );
        TextView tvDateTitle = new TextView(this.getContext());
        tvDateTitle.setText(title);
        tvDateTitle.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
        tvDateTitle.setTextSize(12f);
        tvDateTitle.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato_bold));
        tvDateTitle.setAllCaps(true);
        mDateTextView.setTextSize(18);
        mDateTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato_bold));
        startDateWrapper.addView(tvDateTitle, LayoutBuilders.INSTANCE.linearParams(-1, -2).withMargins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(6)).getParams());
        startDateWrapper.addView(mDateTextView, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
        return startDateWrapper;
    }

    /**
     * Builds the service row as a RelativeLayout: caption on top, service name below it, and the
     * price and arrow vertically centred at the right. Each child gets an id from IdGenerator
     * because RelativeLayout rules point at siblings by id.
     */
    private final View buildServiceRow() {
        RelativeLayout mSelectParkingService = new RelativeLayout(this.getContext());
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.WHITE);
        bgDrawable.setCornerRadius(20f);
        mSelectParkingService.setBackground(bgDrawable);
        mSelectParkingService.setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(12),
                ResourceHelper.INSTANCE.dpToPxInt(10),
                ResourceHelper.INSTANCE.dpToPxInt(12),
                ResourceHelper.INSTANCE.dpToPxInt(10)
        );

        TextView selectLevel = new TextView(this.getContext());
        selectLevel.setText(R.string.vd1);
        selectLevel.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
        selectLevel.setTextSize(12f);
        selectLevel.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato_bold));
        selectLevel.setAllCaps(true);
        int selectLevelID = IdGenerator.nextId();
        selectLevel.setId(selectLevelID);
        selectLevel.setMaxLines(1);
        selectLevel.setEllipsize(TextUtils.TruncateAt.END);

        mServiceNameTextView = new TextView(this.getContext());
        mServiceNameTextView.setText(R.string.vd7);
        mServiceNameTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
        mServiceNameTextView.setTextSize(18);
        mServiceNameTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato_bold));
        int mServiceNameTextViewID = IdGenerator.nextId();
        mServiceNameTextView.setId(mServiceNameTextViewID);
        mServiceNameTextView.setMaxLines(1);
        mServiceNameTextView.setEllipsize(TextUtils.TruncateAt.END);

        mPriceTextView = new TextView(this.getContext());
        // Placeholder price of 0 in the monthly format until bindSummary supplies a fee.
        mPriceTextView.setText(String.format(this.getResources().getString(R.string.fmt_per_month), 0));
        mPriceTextView.setTextColor(Color.BLACK);
        mPriceTextView.setTextSize(24);
        mPriceTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato));
        mPriceTextView.setId(IdGenerator.nextId());
        mPriceTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

        arrowRight = new ImageView(this.getContext());
        arrowRight.setImageResource(R.drawable.ic_nav_right_arrow);
        arrowRight.setId(IdGenerator.nextId());

        // The caption spans from the parent start to the right edge of the service name, so it
        // takes the name's width. The rule may refer to the name before it is added, because rules
        // resolve by id at layout time.
        mSelectParkingService.addView(selectLevel, LayoutBuilders.INSTANCE.relativeParams(-1, -2).alignParentStart().alignRight(mServiceNameTextView.getId()).getParams());
        // The name sits below the caption and stops at the price's left edge. With one line and
        // end ellipsis, a long name is cut short rather than pushing the price aside.
        mSelectParkingService.addView(mServiceNameTextView,
                LayoutBuilders.INSTANCE.relativeParams(-1, -2)
                        .alignParentStart()
                        .below(selectLevelID)
                        .leftOf(mPriceTextView.getId())
                        .getParams()
        );
        // Positions resolve right to left: the arrow is pinned to the parent's right, the price
        // wraps its text just left of the arrow, and the name takes what remains.
        mSelectParkingService.addView(mPriceTextView,
                LayoutBuilders.INSTANCE.relativeParams(-2, -2)
                        .withMargins(ResourceHelper.INSTANCE.dpToPxInt(8), 0, 0, 0)
                        .centerVerticalOnly().leftOf(arrowRight.getId())
                        .getParams()
        );
        mSelectParkingService.addView(arrowRight, LayoutBuilders.INSTANCE.relativeParams(-2, -2)
                .withMargins(ResourceHelper.INSTANCE.dpToPxInt(8), 0, 0, 0)
                .centerVerticalOnly()
                .alignParentRight()
                .getParams()
        );
        return mSelectParkingService;
    }

    /**
     * Fills the service row and both date boxes, choosing between three service row states: the
     * chosen car park with its fee, a no-service message with the row disabled, or the placeholder
     * with zero price.
     */
    public final void bindSummary(List carParks,
                                  VehicleProfile vehicle,
                                  CarPark carPark,
                                  Date startDate,
                                  Date endDate) {
        // Language, monthly bookings and booking flow are read from the stores on each call, so
        // the view reflects store state at the moment of binding. Null booking data counts as no
        // bookings.
        AppLanguage lang = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
        List monthlyBookings = (ArrayList) ((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).getMonthlyBookings().getData();
        if (monthlyBookings == null) {
            monthlyBookings = CollectionsKt.emptyList();
        }
        BookingFlow bookingFlow = (BookingFlow) ((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).getBooking().getFlow();
        // True when every listed service already has an active booking for this vehicle
        boolean isVehicleBooked = false;
        // A null service list leaves the flag false. An empty list leaves it true, since the loop
        // never clears it. Example: services A and B with an active booking for this vehicle only
        // on A: A passes, B finds none, the flag drops to false and the loop stops.
        if (carParks != null) {
            isVehicleBooked = true;
            for (Object element : carParks) {
                CarPark car = (CarPark) element;
                String carParkServiceId = car.getId();
                boolean serviceBooked = false;
                for (Object bookingElement : monthlyBookings) {
                    MonthlyBookingRecord it = (MonthlyBookingRecord) bookingElement;
                    // A booking counts when its service id matches and its status is active. Its
                    // vehicle is the temporary car if one is set, otherwise its own car.
                    if (Objects.equals(it.getCarparkServiceId(), carParkServiceId) && it.getStatus().isActive()) {
                        VehicleProfile vehicle2 = it.getTemporaryCar();
                        if (vehicle2 == null) {
                            vehicle2 = it.getMyCar();
                        }

                        // Matching is by vehicle id; with no vehicle passed, the booking's id is
                        // compared against null.
                        if (Objects.equals(vehicle2.getId(), vehicle != null ? vehicle.getId() : null)) {
                            serviceBooked = true;
                            break;
                        }
                    }
                }

                if (!serviceBooked) {
                    isVehicleBooked = false;
                    break;
                }
            }
        }

        // Reset on every call so a row disabled by an earlier bind becomes clickable again; only
        // the empty-list branch below turns it off.
        mSelectParkingService.setClickable(true);
        // The chosen car park is shown when one is given and either the flow is not NORMAL (a
        // missing flow counts as not NORMAL) or the vehicle lacks a booking on some listed
        // service. Example: NORMAL flow with the vehicle booked on every service falls through to
        // the else branch even with a car park set.
        if (carPark != null && ((bookingFlow != null ? bookingFlow.getType() : null) != FlowType.NORMAL || !isVehicleBooked)) {
            mServiceNameTextView.setText(carPark.getName().translate(lang));
            mServiceNameTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.exp_text));
            // The price is the car park's monthly fee put into the per-month format.
            mPriceTextView.setText(String.format(this.getResources().getString(R.string.fmt_per_month), carPark.getMonthlyFee()));
            arrowRight.setVisibility(View.VISIBLE);
        } else {
            // A vehicle with an empty, non-null service list shows the vd13 text, blanks the price
            // and disables the row. The arrow uses INVISIBLE, not GONE, so it keeps its space and
            // the price's leftOf rule still has an anchor.
            if (vehicle != null && carParks != null && carParks.isEmpty()) {
                mServiceNameTextView.setText(ResourceHelper.INSTANCE.getStringFor(lang, R.string.vd13));
                mPriceTextView.setText("");
                arrowRight.setVisibility(View.INVISIBLE);
                mSelectParkingService.setClickable(false);
            } else {
                // Every other case falls back to the placeholder name and zero price set when the
                // row was built.
                mServiceNameTextView.setText(ResourceHelper.INSTANCE.getStringFor(lang, R.string.vd7));
                mPriceTextView.setText(String.format(this.getResources().getString(R.string.fmt_per_month), 0));
                arrowRight.setVisibility(View.VISIBLE);
            }

            // Both fallback branches use the primary colour; only the chosen car park text uses
            // exp_text.
            mServiceNameTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
        }

        // A null start or end date shows a dash instead of a formatted date.
        if (startDate != null) {
            mStartDateTextView.setText(DateUtils2.companion.formatDate(startDate, lang));
        } else {
            mStartDateTextView.setText("-");
        }

        if (endDate != null) {
            mEndDateTextView.setText(DateUtils2.companion.formatDate(endDate, lang));
        } else {
            mEndDateTextView.setText("-");
        }
    }

    /**
     * Builds the remark from day-of-month strings. Types 0 and 1 use both dates and need a
     * non-null endDate, or requireNonNull throws NullPointerException; type 2 uses only the start.
     * Any other type throws IllegalArgumentException. Locale.US fixes the format conventions,
     * while the day strings are already localized through lang.
     */
    public final void setRemark(int remarkType, LocalDate startDate, LocalDate endDate, AppLanguage lang) {
        String startDateString = DateStringUtils.localizedDayOfMonth(startDate, lang);

        // The end date is optional and stays null for type 2, which never reads it.
        String endDateString = null;
        if (endDate != null) {
            endDateString = DateStringUtils.localizedDayOfMonth(endDate, lang);
        }

        String remark;
        switch (remarkType) {
            case 0 -> {
                String format = this.getResources().getString(R.string.vd16);
                remark = String.format(Locale.US, format, startDateString, Objects.requireNonNull(endDateString));
            }
            case 1 -> {
                String format = this.getResources().getString(R.string.vd15);
                remark = String.format(Locale.US, format, startDateString, Objects.requireNonNull(endDateString));
            }
            case 2 -> {
                String format = this.getResources().getString(R.string.vd17);
                remark = String.format(Locale.US, format, startDateString);
            }
            default -> throw new IllegalArgumentException("Unknown remark type: " + remarkType);
        }

        mRemarkView.setText(remark);
    }

    /**
     * View.setOnClickListener also makes the row clickable, so calling this after bindSummary's
     * empty-list branch turns clicks back on. Set the listener before binding if that disabled
     * state must hold.
     */
    public final void setOnSelectClickListener(OnClickListener listener) {
        mSelectParkingService.setOnClickListener(listener);
    }

    /**
     * Only two or more choices show the radio group. Zero or one shows the plain start date text
     * and returns early, leaving the earlier buttons and dateChoices in place.
     */
    public final void setDateChoices(List choices,
                                     Date selectedDate,
                                     AppLanguage lang,
                                     final Function1 onSelect) {
        boolean hasChoices = choices.size() > 1;

        ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(choices, 10));
        for (Object element : choices) {
            labels.add(DateUtils2.companion.formatDate((Date) element, lang));
        }

        mStartDateTextView.setVisibility(hasChoices ? View.GONE : View.VISIBLE);
        mStartDateRadioGroup.setVisibility(hasChoices ? View.VISIBLE : View.GONE);
        if (!hasChoices) {
            return;
        }

        // The group is rebuilt only when the formatted labels differ from the last build, so the
        // same dates shown in a new language still rebuild. When labels match, the existing
        // buttons keep the onSelect and Date values captured when they were built.
        if (!Objects.equals(dateChoices, labels)) {
            dateChoices = labels;
            mStartDateRadioGroup.removeAllViews();
            int position = 0;
            for (Object element : choices) {
                Date choice = (Date) element;

                RadioButton rb = new RadioButton(this.getContext());
                // Each button gets a fresh id because RadioGroup.check selects by id.
                int id = IdGenerator.nextId();
                rb.setId(id);
                String string = (String) labels.get(position++);
                rb.setText(string);
                rb.setTextSize(18);
                rb.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.lato_bold));
                rb.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.exp_text));
                rb.setButtonDrawable(R.drawable.link);
                rb.setPadding(ResourceHelper.INSTANCE.dpToPxInt(8), 0, 0, 0);
                // A tap reports that button's Date to onSelect; the RadioGroup itself moves the
                // checked mark.
                rb.setOnClickListener(view -> {
                    onChoiceClicked(onSelect, choice, view);
                });
                mStartDateRadioGroup.addView(rb);
            }
        }

        // indexOf matches with Date.equals, so selectedDate must equal a choice to the
        // millisecond. Buttons were added in list order, so child index equals choice index.
        // Example: choices d1, d2, d3 with d2 selected gives index 1, which checks the second
        // button. A null or unmatched date clears the check.
        int index = CollectionsKt.indexOf(choices, selectedDate);
        if (index < 0) {
            mStartDateRadioGroup.clearCheck();
        } else {
            mStartDateRadioGroup.check(mStartDateRadioGroup.getChildAt(index).getId());
        }
    }

    /**
     * Forwards the chosen date to the callback; the clicked view is ignored.
     */
    private static final void onChoiceClicked(Function1 onSelect, Date choice, View it) {
        onSelect.invoke(choice);
    }
}
