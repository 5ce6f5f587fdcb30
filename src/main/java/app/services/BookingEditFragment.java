/*
 * Shows the screen for changing the licence plate on a monthly booking, with a
 * ChangeLicensePlateRequest in bookingState as the working copy of the user's choices. The
 * constructor finds the booking by id, builds a fresh request and dispatches it. createView reads
 * that request back to build EditView and an option picker overlay. onViewBound subscribes to both
 * stores so the view follows the request and the fee, while EditEventHandler edits bookingState
 * through the static accessors at the bottom of the class. When the view is destroyed the
 * subscriptions are cleared and bookingState is dispatched back to the app store.
 */
package app.services;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.booking.AppConfig;

import app.carpark.list3.CarParkRowView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.WebAPICarPlateChangeError;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.widget.Button;

import app.core.DateUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.AppLog;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.NullableValue;
import app.ui.layout.ResourceHelper;

import app.licenseplate.ChangeLicensePlateRequest;
import app.licenseplate.LicenseChangeType;

import app.carpark.map.IdGenerator;

import app.model.AppLanguage;
import app.model.MonthlyBookingRecord;
import app.model.SystemSetting;
import app.model.UserProfile;
import app.model.VehicleProfile;

import org.joda.time.LocalDate;

import app.popup.DatePickerRow;
import app.popup.DetailRowView;

import app.request.AppStore;
import app.request.AppStore2;

import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.parking.ui2.OptionPickerView;

public final class BookingEditFragment extends BaseController {
    public static final int spacing = 8;
    /**
     * Used for the debug log written when the store's request changes.
     */
    private static final String TAG = BookingEditFragment.class.getSimpleName();
    private final String bookingId;
    /**
     * Holds every subscription made in onViewBound, so onDestroyView can drop them all at once and
     * no store update reaches a view that has been torn down.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Working copy of the request. It is created in the constructor and replaced whenever the
     * store emits a non-null request. EditEventHandler and the vehicle subscription in onViewBound
     * then change its type, start date and vehicle in place.
     */
    private ChangeLicensePlateRequest bookingState;
    /**
     * Overlay for picking the change type. It is created in createView, and
     * EditEventHandler.onChangeTypeRequested fills in its title, items and delegate each time it
     * opens.
     */
    private OptionPickerView changeTypePopUp;
    /**
     * Assigned in createView. Each read checks for null and throws the uninitialized-property
     * exception, so no callback may run before createView.
     */
    private EditView view;
    /**
     * Screens that open this fragment use factory.create, which writes the bookingId key the
     * constructor reads.
     */
    public static final Factory factory = new Factory(null);

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() { }

        /**
         * Only the booking id travels in the Bundle. The constructor looks the booking up again in
         * the auth store's monthly bookings, so the booking must still be there when the fragment
         * is built.
         */
        public final BookingEditFragment create(MonthlyBookingRecord booking) {
            Intrinsics.checkNotNullParameter(booking, "booking");
            Bundle b = new Bundle();
            b.putString("bookingId", booking.getBookingId());
            return new BookingEditFragment(b);
        }
    }


    /**
     * Builds the whole edit screen in code. From top to bottom it has a header, then a scrolling
     * column with booking details, the change-type selector, date pickers, plate field, plate
     * preview, fee label, phone number and disclaimer, then a footer with the fee and the next
     * button. It keeps no request state of its own: clicks and date picks go to listener, and the
     * fragment pushes values back through the setters.
     */
    static final class EditView extends LinearLayout {
        public static final Companion Companion = new Companion(null);
        private final CarParkRowView plateView;
        /**
         * spacing and tinySpacing hold raw numbers, while sidePadding, smallPadding, rowHeight and
         * buttonHeight are converted from dp to pixels.
         */
        private final int tinySpacing;
        private final int sidePadding;
        private final int rowHeight;
        private final int smallPadding;
        private final int spacing;
        private final int buttonHeight;
        private final Button saveButton;
        /**
         * Receives every user action. While it is null, clicks and date picks are ignored.
         */
        private EditViewListener listener;
        private DatePickerRow startDatePicker;
        private TextView feeText;
        private DatePickerRow endDatePicker;
        private DetailRowView plateField;
        private TextView typeLabel;


        /**
         * The vehicle only decides whether the save button starts enabled. The booking supplies
         * the read-only car park, plate and period rows, and userProfile supplies the phone
         * number.
         */
        public EditView(
                final Context context,
                AppLanguage lang,
                VehicleProfile vehicle,
                MonthlyBookingRecord booking,
                UserProfile userProfile
        ) {

            super(context);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(lang, "lang");
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            Intrinsics.checkNotNullParameter(booking, "booking");
            Intrinsics.checkNotNullParameter(userProfile, "userProfile");
            ResourceHelper resources = ResourceHelper.INSTANCE;

            sidePadding = resources.dpToPxInt(16);

            smallPadding = resources.dpToPxInt(8);
            spacing = 8;
            tinySpacing = 4;
            rowHeight = resources.dpToPxInt(48);
            buttonHeight = resources.dpToPxInt(56);

            saveButton = new Button(context);


            plateView = new CarParkRowView(context);


            setOrientation(VERTICAL);
            setBackgroundResource(R.color.background);

            HeaderBar headerBar = new HeaderBar(context);
            IconTextView backButton = new IconTextView(context);
            // The back arrow calls onBackClick, which forwards to the listener's onBackRequested.
            headerBar.addLeftView(backButton, clicked -> onBackClick(this, clicked),
                    resources.dpToPxInt(9));

            headerBar.setTitle(R.string.header_change_license_plate);
            // The header spans the full width (-1 is the platform's MATCH_PARENT value) and is as
            // tall as the header_height dimension.
            addView(headerBar, LayoutBuilders.INSTANCE.
                    linearParams(-1, resources.getDimensionPixels(R.dimen.header_height))
                    .build());
            NestedScrollView scrollView = new NestedScrollView(context);
            LinearLayout contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(VERTICAL);

            // The top row puts the car park name and the current plate side by side. Each child
            // has width 0 and weight 1, so the two split the row equally.
            LinearLayout parkingLayout = new LinearLayout(context);
            parkingLayout.setPadding(sidePadding, sidePadding, sidePadding, smallPadding);
            parkingLayout.setBackgroundResource(R.color.backgroundPrimary);
            parkingLayout.setOrientation(HORIZONTAL);
            DetailRowView parkingRow = new DetailRowView(context, null, 0, R.style.Theme_DetailRow);

            parkingRow.setTitle(R.string.expanded_header_parking);
            // The car park name is translated into the selected app language.
            parkingRow.setText(booking.getCarparkName().translate(lang));
            parkingLayout.addView(parkingRow, LayoutBuilders.INSTANCE
                    .linearParams(0, -2).weight(1).build());
            DetailRowView parkingDetailRow =
                    new DetailRowView(context, null, 0, R.style.Theme_DetailRow);
            parkingDetailRow.setTitle(R.string.expanded_header_licence_label);
            parkingDetailRow.setText(booking.getMyCar().getPlateNumber());
            parkingLayout.addView(parkingDetailRow, LayoutBuilders.INSTANCE
                    .linearParams(0, -2).weight(1).build());
            contentLayout.addView(parkingLayout, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build());
            // The second row shows the booking period, formatted for the language, next to a row
            // whose text is set to empty.
            LinearLayout periodLayout = new LinearLayout(context);
            periodLayout.setPadding(sidePadding, 0, sidePadding, sidePadding);
            periodLayout.setBackgroundResource(R.color.backgroundPrimary);
            periodLayout.setOrientation(HORIZONTAL);
            DetailRowView periodRow =
                    new DetailRowView(context, null, 0, R.style.Theme_DetailRow);
            periodRow.setTitle(R.string.expiry_date);
            periodRow.setText(booking.formatPeriod(lang));
            periodLayout.addView(periodRow, LayoutBuilders.INSTANCE
                    .linearParams(0, -2).weight(1).build());
            DetailRowView priceRow = new DetailRowView(context, null, 0, R.style.Theme_DetailRow);
            priceRow.setTitle(R.string.licence_label);
            priceRow.setText("");
            periodLayout.addView(priceRow, LayoutBuilders.INSTANCE
                    .linearParams(0, -2).weight(1).build());
            // The smallPadding bottom margin separates the read-only details from the editable
            // part below.
            contentLayout.addView(periodLayout, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).margins(0, 0, 0, smallPadding)
                    .build());

            TextView contactLabel = new TextView(context);
            contactLabel.setBackgroundResource(R.color.backgroundPrimary);
            contactLabel.setPadding(sidePadding, 0, sidePadding, 0);
            // 16 is Gravity.CENTER_VERTICAL, which centres the single ellipsized line within the
            // fixed rowHeight.
            contactLabel.setGravity(16);
            Typeface regularFont = resources.getTypeface(R.font.roboto_regular);
            contactLabel.setTypeface(regularFont);
            contactLabel.setTextSize(16.0f);
            contactLabel.setTextColor(resources.getColor(R.color.textDefault));
            contactLabel.setText(R.string.contact_label);
            contactLabel.setMaxLines(1);
            contactLabel.setEllipsize(TextUtils.TruncateAt.END);
            contentLayout.addView(contactLabel, LayoutBuilders.INSTANCE
                    .linearParams(-1, rowHeight).build());


            // The whole block is clickable and opens the change-type picker through
            // onChangeTypeClick. Inside it the action label, the current type, a divider and an
            // arrow are arranged with RelativeLayout rules.
            RelativeLayout changeLicenseLayout = new RelativeLayout(context);
            changeLicenseLayout.setBackgroundResource(R.color.backgroundPrimary);
            changeLicenseLayout.setPadding(sidePadding, 0, sidePadding, sidePadding);
            changeLicenseLayout.setOnClickListener(clicked -> onChangeTypeClick(this, clicked));

            TextView licenseLabel = new TextView(context);
            licenseLabel.setText(R.string.change_license_plate_button_title);
            licenseLabel.setTextColor(resources.getColor(R.color.textAction));
            licenseLabel.setTextSize(13.0f);
            licenseLabel.setTypeface(resources.getTypeface(R.font.roboto_light));
            // A generated id lets the type label be positioned with below() against this label,
            // since RelativeLayout rules refer to views by id.
            licenseLabel.setId(IdGenerator.nextId());
            licenseLabel.setAllCaps(true);
            changeLicenseLayout.addView(licenseLabel, LayoutBuilders.INSTANCE
                    .relativeParams(-1,-2).margins(0,0,0,resources
                            .dpToPxInt(6)).alignParentTop()
                    .build());
            // Starts with the room_charges text. setBookingType replaces it with the label of the
            // current LicenseChangeType.
            TextView typeLabel = new TextView(context);
            typeLabel.setText(R.string.room_charges);
            typeLabel.setTextColor(resources.getColor(R.color.textDefault));
            typeLabel.setTextSize(18.0f);
            typeLabel.setTypeface(resources.getTypeface(R.font.roboto_regular));
            typeLabel.setId(IdGenerator.nextId());
            typeLabel.setMaxLines(1);
            typeLabel.setEllipsize(TextUtils.TruncateAt.END);
            // Stored in the field so setBookingType can update it later. The local of the same
            // name only shadows the field while the constructor runs.
            this.typeLabel = typeLabel;

            changeLicenseLayout.addView(typeLabel, LayoutBuilders.INSTANCE
                    .relativeParams(-1,-2).margins(0,resources.dpToPxInt(4)
                            ,0,resources.dpToPxInt(8)).below(licenseLabel.getId())
                    .build());
            View divider = new View(context);
            divider.setBackgroundColor(resources.getColor(R.color.separatorDefault));
            changeLicenseLayout.addView(divider, LayoutBuilders.INSTANCE
                    .relativeParams(-1, 1).below(typeLabel.getId()).build());
            ImageView arrowIcon = new ImageView(context);
            arrowIcon.setImageResource(R.drawable.ic_next_grey);
            changeLicenseLayout.addView(arrowIcon, LayoutBuilders.INSTANCE
                    .relativeParams(resources.dpToPxInt(24), resources.dpToPxInt(24))
                    .alignParentEnd().build());
            contentLayout.addView(changeLicenseLayout, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build());

            // Start and end pickers share one row. setBookingType and the fragment's
            // updateDateFields decide later which of them are visible and enabled.
            LinearLayout dateLayout = new LinearLayout(context);
            dateLayout.setBackgroundResource(R.color.backgroundPrimary);
            dateLayout.setOrientation(HORIZONTAL);
            dateLayout.setPadding(sidePadding, 0, sidePadding, sidePadding);
            DatePickerRow startDate = new DatePickerRow(context);
            startDate.setTitleColor(resources.getColor(R.color.textAction));
            startDate.setTitleStyle(13, resources.getTypeface(R.font.roboto_light), 0);
            startDate.setTextColor(resources.getColor(R.color.textDefault));
            startDate.setValueStyle(16, resources.getTypeface(R.font.roboto_regular), 0);
            startDate.setTitleSpacing(4, 8);
            startDate.setValueSpacing(4, 4);
            DateUtils2.DateUtilsCompanion dateUtils = DateUtils2.companion;
            // Both pickers use the same language-dependent date pattern.
            startDate.setDateFormat(dateUtils.getDatePattern(lang));
            startDate.setTitle(R.string.expire_range_start);
            startDate.setArrowIcon(R.drawable.ic_next_grey);
            // Forwards the picked day to listener.onStartDateSelected as epoch milliseconds. The
            // row argument is ignored.
            final class StartDateSelected extends Lambda implements Function2 {
                StartDateSelected() {
                    super(2);
                }

                public final void onSelect(DatePickerRow row, Calendar calendar) {
                    Intrinsics.checkNotNullParameter(row, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(calendar, "c");
                    EditViewListener currentListener = getListener();
                    if (currentListener != null) {
                        currentListener.onStartDateSelected(calendar.getTimeInMillis());
                    }
                }

                /**
                 * Entry point the picker calls. It casts the raw arguments and returns Unit.
                 */
                @Override
                public Object invoke(Object p1, Object p2) {
                    onSelect((DatePickerRow) p1, (Calendar) p2);
                    return Unit.INSTANCE;
                }
            }

            startDate.setOnSelect(new StartDateSelected());
            this.startDatePicker = startDate;
            dateLayout.addView(
                    startDatePicker, LayoutBuilders.INSTANCE.linearParams(0, -2).weight(1).build()
            );
            DatePickerRow endDate = new DatePickerRow(context);

            // The left padding separates the end picker from the start picker to its left.
            endDate.setPadding(sidePadding, 0, 0, 0);
            endDate.setTitleColor(resources.getColor(R.color.textAction));
            endDate.setTitleStyle(13, resources.getTypeface(R.font.roboto_light), 0);
            endDate.setTextColor(resources.getColor(R.color.textDefault));
            endDate.setValueStyle(16, resources.getTypeface(R.font.roboto_regular), 0);
            endDate.setTitleSpacing(4, 8);
            endDate.setValueSpacing(4, 4);
            endDate.setDateFormat(dateUtils.getDatePattern(lang));
            endDate.setTitle(R.string.expire_range_end);
            endDate.setArrowIcon(R.drawable.ic_next_grey);
            // Same as StartDateSelected, but it reports to onEndDateSelected.
            final class EndDateSelected extends Lambda implements Function2 {
                EndDateSelected() {
                    super(2);
                }

                public final void onSelect(DatePickerRow row, Calendar calendar) {
                    Intrinsics.checkNotNullParameter(row, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(calendar, "c");
                    EditViewListener currentListener = getListener();
                    if (currentListener != null) {
                        currentListener.onEndDateSelected(calendar.getTimeInMillis());
                    }
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    onSelect((DatePickerRow) p1, (Calendar) p2);
                    return Unit.INSTANCE;
                }
            }
            endDate.setOnSelect(new EndDateSelected());
            this.endDatePicker = endDate;
            dateLayout.addView(endDatePicker, LayoutBuilders.INSTANCE
                    .linearParams(0, -2).weight(1).build());
            contentLayout.addView(dateLayout, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build());

            // The plate field sits in its own FrameLayout. Clicking it calls onPlateClick, which
            // asks the listener to open the vehicle list.
            ViewGroup plateContainer = new FrameLayout(context);
            DetailRowView plateFieldRow =
                    new DetailRowView(context, null, 0, R.style.Theme_TextField);
            plateFieldRow.setBackgroundResource(R.color.backgroundPrimary);
            plateFieldRow.setPadding(sidePadding, 0, sidePadding, sidePadding);
            plateFieldRow.setTitleColor(resources.getColor(R.color.textAction));
            plateFieldRow.setTitleStyle(13, resources.getTypeface(R.font.roboto_light), 0);
            plateFieldRow.setTextColor(resources.getColor(R.color.textDefault));
            plateFieldRow.setValueStyle(18, resources.getTypeface(R.font.roboto_regular), 0);
            plateFieldRow.setSpacing(4, 8);

            plateFieldRow.setTitle(R.string.new_license_plate);
            // The hint shows until setPlateText supplies a plate. A placeholder vehicle sets empty
            // text, so the hint shows again.
            plateFieldRow.setHint(R.string.label_enter_new_plate_number_query);

            plateFieldRow.setRightIcon(R.drawable.ic_next_grey);
            plateFieldRow.setOnClickListener(clicked -> onPlateClick(this, clicked));
            this.plateField = plateFieldRow;
            plateContainer.addView(plateField, LayoutBuilders.INSTANCE
                    .frameParams(-1, -2).build()
            );
            contentLayout.addView(plateContainer, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build());
            // The plate preview row. setBookingType shows it for Permanent and hides it for
            // Temporary and Unknown, and the fragment and ChangeTypeListener bind it to a vehicle.
            contentLayout.addView(plateView, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build());
            TextView feeLabel = new TextView(context);
            feeLabel.setBackgroundResource(R.color.backgroundPrimary);
            feeLabel.setPadding(sidePadding, smallPadding, sidePadding, sidePadding);
            feeLabel.setGravity(16);
            feeLabel.setTypeface(resources.getTypeface(R.font.roboto_regular));
            feeLabel.setTextSize(16.0f);
            feeLabel.setTextColor(resources.getColor(R.color.textDefault));
            feeLabel.setText(R.string.processing_fee);
            feeLabel.setMaxLines(1);
            feeLabel.setEllipsize(TextUtils.TruncateAt.END);
            contentLayout.addView(feeLabel, LayoutBuilders.INSTANCE
                    .linearParams(-1, rowHeight).build());
            DetailRowView phoneNumberRow =
                    new DetailRowView(context, null, 0, R.style.Theme_TextField);
            phoneNumberRow.setBackgroundResource(R.color.backgroundPrimary);
            phoneNumberRow.setPadding(sidePadding, 0, sidePadding, sidePadding);
            phoneNumberRow.setTitleColor(resources.getColor(R.color.textAction));
            phoneNumberRow.setTitleStyle(13, resources.getTypeface(R.font.roboto_light), 0);
            phoneNumberRow.setTextColor(resources.getColor(R.color.textDefault));
            phoneNumberRow.setValueStyle(18, resources.getTypeface(R.font.roboto_regular), 0);
            phoneNumberRow.setSpacing(4, 8);

            phoneNumberRow.setTitle(R.string.phone_number_label);
            // A missing phone number becomes an empty string, and numbers of any length other than
            // 8 are shown unchanged.
            String phoneNumber = userProfile.getPhoneNumber();
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            StringBuilder phoneString = new StringBuilder(phoneNumber);
            // 8-digit numbers are shown as "1234-5678"
            if (phoneNumber.length() == 8) {
                phoneString.insert(4, "-");
            }

            phoneNumberRow.setText(phoneString.toString());
            contentLayout.addView(phoneNumberRow, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build());
            TextView disclaimerText = new TextView(context);
            disclaimerText.setPadding(sidePadding, sidePadding, sidePadding,
                    sidePadding);
            disclaimerText.setTextSize(14.0f);
            disclaimerText.setTextColor(resources.getColor(R.color.textDefault));
            disclaimerText.setTypeface(resources.getTypeface(R.font.roboto_bold));
            disclaimerText.setText(R.string.disclaimer);
            contentLayout.addView(disclaimerText, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build());
            scrollView.addView(contentLayout, LayoutBuilders.INSTANCE
                    .viewParams(-1, -2).build()
            );
            // Height 0 with weight 1 gives the scroll view all the height left between header and
            // footer, which keeps the footer pinned to the bottom.
            addView(scrollView, LayoutBuilders.INSTANCE
                    .linearParams(-1, 0).weight(1).build()
            );
            LinearLayout footerLayout = new LinearLayout(context);
            footerLayout.setBackgroundResource(R.color.backgroundPrimary);
            footerLayout.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
            footerLayout.setOrientation(HORIZONTAL);
            LinearLayout feeContainer = new LinearLayout(context);
            feeContainer.setOrientation(VERTICAL);
            // The large fee figure written by setFee. The smaller line below it is fixed text.
            TextView feeAmount = new TextView(context);
            feeAmount.setTextSize(40.0f);
            feeAmount.setTextColor(resources.getColor(R.color.textDefault));
            feeAmount.setTypeface(resources.getTypeface(R.font.roboto_medium));
            this.feeText = feeAmount;
            feeContainer.addView(feeText, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build()
            );
            TextView feeCurrency = new TextView(context);
            feeCurrency.setTextSize(14.0f);
            feeCurrency.setTextColor(resources.getColor(R.color.textDefault));
            feeCurrency.setTypeface(resources.getTypeface(R.font.roboto_medium));
            feeCurrency.setText(R.string.all_hkd_fee);
            feeContainer.addView(feeCurrency, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build()
            );
            footerLayout.addView(feeContainer, LayoutBuilders.INSTANCE
                    .linearParams(0, -2).weight(1)
                    .gravity(16).build()
            );
            // The rounded button background is built in code: accent colour with 4 dp corners.
            GradientDrawable buttonDrawable = new GradientDrawable();
            buttonDrawable.setColor(resources.getColor(R.color.textAccent));
            buttonDrawable.setCornerRadius(resources.dpToPxInt(4));
            saveButton.setBackground(buttonDrawable);
            saveButton.setTypeface(resources.getTypeface(R.font.roboto_bold));
            saveButton.setTextSize(20.0f);
            saveButton.setTextColor(resources.getColor(R.color.backgroundPrimary));
            saveButton.setText(R.string.next);
            saveButton.setLabelPadding(sidePadding, 0, sidePadding, 0);
            saveButton.setOnClickListener(clicked -> onSaveClick(this, clicked));
            this.saveButton.setAllCaps(false);
            // The enabled state is set from the vehicle given to the constructor: a placeholder
            // vehicle leaves the button disabled.
            this.saveButton.setEnabled(!vehicle.isPlaceholder());
            footerLayout.addView(
                    this.saveButton, LayoutBuilders.INSTANCE.
                            linearParams(0, this.buttonHeight).weight(1)
                            .margins(sidePadding, 0, 0, 0).gravity(16).build()
            );

            addView(footerLayout, LayoutBuilders.INSTANCE
                    .linearParams(-1, -2).build());
            this.setLayoutParams(LayoutBuilders.INSTANCE.viewParams(-1, -1).build());

        }

        public final EditViewListener getListener() {
            return this.listener;
        }

        public final void setListener(EditViewListener listener) {
            this.listener = listener;
        }

        public final CarParkRowView getPlateView() {
            return this.plateView;
        }

        /**
         * Each date setter turns epoch milliseconds into a Calendar in the default time zone
         * before passing it to the picker.
         */
        public final void setStartDateMin(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            this.startDatePicker.setMinDate(calendar);
        }

        public final void setStartDateMax(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            this.startDatePicker.setMaxDate(calendar);
        }

        public final void setStartDate(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            DatePickerRow picker = this.startDatePicker;
            Intrinsics.checkNotNull(calendar);
            picker.setDate(calendar);
        }

        /**
         * Reads the start back from the picker. updateDateFields uses it to compute the end date,
         * so setStartDate must be called before this is read.
         */
        public final long getStartDateMillis() {
            return this.startDatePicker.getDate().getTimeInMillis();
        }

        public final void setEndDate(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            DatePickerRow picker = this.endDatePicker;
            Intrinsics.checkNotNull(calendar);
            picker.setDate(calendar);
        }

        /**
         * 0 and 8 are View.VISIBLE and View.GONE, so a hidden end picker takes no space in the
         * row.
         */
        public final void setEndDateVisible(boolean visible) {
            endDatePicker.setVisibility(visible ? 0 : 8);
        }

        /**
         * A disabled picker also gets the disabled text colour and loses its arrow icon, so it no
         * longer looks tappable.
         */
        public final void setStartDateEnabled(boolean enabled) {
            startDatePicker.setEnabled(enabled);
            startDatePicker.setTextColor(ResourceHelper.INSTANCE.getColor(
                    enabled ? R.color.textDefault : R.color.textDisabled
            ));
            startDatePicker.setArrowIcon(enabled ? R.drawable.ic_next_grey : 0);
        }

        public final void setEndDateEnabled(boolean enabled) {
            endDatePicker.setEnabled(enabled);
            endDatePicker.setTextColor(ResourceHelper.INSTANCE.getColor(
                    enabled ? R.color.textDefault : R.color.textDisabled
            ));
            endDatePicker.setArrowIcon(enabled ? R.drawable.ic_next_grey : 0);
        }

        /**
         * A placeholder vehicle clears the field instead of showing its plate number.
         */
        public final void setPlateText(VehicleProfile vehicle) {
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            plateField.setText(vehicle.isPlaceholder() ? "" : vehicle.getPlateNumber());
        }

        /**
         * Puts fee into the all_hkd string resource with String.format. The fee string is inserted
         * exactly as given, with no number formatting.
         */
        public final void setFee(String fee) {
            Intrinsics.checkNotNullParameter(fee, "fee");
            TextView feeView = feeText;
            String template = getContext().getString(R.string.all_hkd);
            Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
            String formatted = String.format(template, Arrays.copyOf(new Object[]{fee}, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            feeView.setText(formatted);
        }

        /**
         * Sets the type label and swaps sections. Permanent shows the plate preview and hides both
         * pickers, Temporary shows both pickers and hides the preview, and Unknown hides only the
         * preview and leaves the pickers as they were. Both callers follow this with
         * updateDateFields, which sets picker visibility and enabled state again.
         */
        public final void setBookingType(LicenseChangeType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            TextView label = typeLabel;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            label.setText(type.getLabel(context));
            switch(type) {
                case Permanent:
                    plateView.setVisibility(VISIBLE);
                    startDatePicker.setVisibility(GONE);
                    endDatePicker.setVisibility(GONE);
                    break;
                case Temporary:
                    startDatePicker.setVisibility(VISIBLE);
                    endDatePicker.setVisibility(VISIBLE);
                    plateView.setVisibility(GONE);
                    break;
                case Unknown:
                    plateView.setVisibility(GONE);
                    break;
                default:
                    break;
            }

        }

        /**
         * The four click handlers are static and take the view as a parameter. Each forwards to
         * one listener method and does nothing while no listener is set.
         */
        public static void onSaveClick(EditView editView, View clicked) {
            Intrinsics.checkNotNullParameter(editView, "this$0");
            EditViewListener currentListener = editView.listener;
            if (currentListener != null) {
                currentListener.onSaveRequested();
            }

        }

        public static void onChangeTypeClick(EditView editView, View clicked) {
            Intrinsics.checkNotNullParameter(editView, "this$0");
            EditViewListener currentListener = editView.listener;
            if (currentListener != null) {
                currentListener.onChangeTypeRequested();
            }

        }

        public static void onPlateClick(EditView editView, View clicked) {
            Intrinsics.checkNotNullParameter(editView, "this$0");
            EditViewListener currentListener = editView.listener;
            if (currentListener != null) {
                currentListener.onPlateRequested();
            }

        }

        public static void onBackClick(EditView editView, View clicked) {
            Intrinsics.checkNotNullParameter(editView, "this$0");
            EditViewListener currentListener = editView.listener;
            if (currentListener != null) {
                currentListener.onBackRequested();
            }

        }

        /**
         * Implemented by EditEventHandler. onChangeTypeSelected is called by ChangeTypeListener,
         * not by EditView itself.
         */
        public interface EditViewListener {
            void onBackRequested();

            void onChangeTypeRequested();

            void onChangeTypeSelected(int index);

            void onSaveRequested();

            void onStartDateSelected(long millis);

            void onPlateRequested();

            void onEndDateSelected(long millis);
        }

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {
            }

        }
    }


    /**
     * Builds two store streams and subscribes three consumers. App store states are mapped to the
     * change request and auth store states to the app config, each wrapped in NullableValue
     * because RxJava does not accept null items. Every consumer updates views, so each stream is
     * observed on the main thread.
     */
    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        MainApplication.Companion app = MainApplication.Companion;
        // toObservable turns each store into a stream of its states.
        io.reactivex.Observable appObservable = app.requireContainer().toObservable(app.requireContainer().getAppStore());
        io.reactivex.Observable authObservable = app.requireContainer().toObservable(app.requireContainer().getAuthStore());

        io.reactivex.Observable distinctAppStates = appObservable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged();
        Function1 requestMapper = VehicleStateMapper.INSTANCE;
        // distinctUntilChanged after mapping drops a state change that leaves the wrapped request
        // equal to the previous one, as judged by NullableValue's equals.
        io.reactivex.Observable parameters = distinctAppStates.map(state -> applyFirstMap(requestMapper, state)).distinctUntilChanged();

        io.reactivex.Observable distinctAuthStates = authObservable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinctUntilChanged();
        Function1 configMapper = ParkingStateMapper.INSTANCE;
        io.reactivex.Observable appConfig = distinctAuthStates.map(state -> applySecondMap(configMapper, state)).distinctUntilChanged();

        Intrinsics.checkNotNull(parameters);
        Intrinsics.checkNotNull(appConfig);
        // combineLatest waits until both streams have emitted once, then passes the latest pair to
        // FeeSelector whenever either stream emits.
        io.reactivex.Observable fee = io.reactivex.Observable.combineLatest(parameters, appConfig, new FeeSelector());
        Intrinsics.checkExpressionValueIsNotNull(fee, "Observable.combineLatest\u2026ombineFunction(t1, t2) })");

        // On each new request it keeps the request as bookingState, pushes type, start date and
        // plate into the view, and recomputes the date fields. A null request is skipped and
        // leaves bookingState unchanged.
        final class ParamsChanged extends Lambda implements Function1 {
            ParamsChanged() {
                super(1);
            }

            public final void onChanged(NullableValue value) {
                AppLog appLog = AppLog.INSTANCE;
                String tag = BookingEditFragment.access$getTAG$cp();
                Intrinsics.checkNotNullExpressionValue(tag, "access$getTAG$cp(...)");
                appLog.logDebug(tag, "request params changed");
                ChangeLicensePlateRequest request = (ChangeLicensePlateRequest) value.getValue();
                if (request == null) {
                    return;
                }

                // From here on, EditEventHandler's edits change this same request object.
                bookingState = request;
                EditView editView = BookingEditFragment.this.view;
                if (editView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mView");
                    editView = null;
                }

                // setBookingType must run before updateDateFields, because updateDateFields reads
                // the type from bookingState and adjusts the pickers that setBookingType has just
                // shown or hidden.
                editView.setBookingType(request.getChangeType());
                editView.setStartDate(request.getStartDate().toDate().getTime());
                editView.setPlateText(request.getVehicle());
                updateDateFields();
            }

            @Override
            public Object invoke(Object p1) {
                onChanged((NullableValue) p1);
                return Unit.INSTANCE;
            }
        }


        ParamsChanged onParamsChanged = new ParamsChanged();
        disposables.add(
                parameters.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(value -> dispatchBooking(onParamsChanged, value))
        );


        // Writes each fee string from FeeSelector into the footer. The string is never null,
        // because FeeSelector falls back to "0".
        final class FeeChanged extends Lambda implements Function1 {
            FeeChanged() {
                super(1);
            }

            public final void onFeeChanged(String fee) {
                EditView editView = BookingEditFragment.this.view;
                if (editView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mView");
                    editView = null;
                }

                Intrinsics.checkNotNull(fee);
                editView.setFee(fee);
            }

            @Override
            public Object invoke(Object p1) {
                onFeeChanged((String) p1);
                return Unit.INSTANCE;
            }
        }


        FeeChanged onFeeChanged = new FeeChanged();
        disposables.add(
                fee.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(value -> dispatchFee(onFeeChanged, value))
        );
        // On each non-null request it copies the request's vehicle into bookingState and into the
        // plate field. It then binds the plate preview to that vehicle and the booking's car park
        // for Permanent, and clears the preview with nulls for any other type.
        final class StartDateChanged extends Lambda implements Function1 {
            StartDateChanged() {
                super(1);
            }

            public final void onChanged(NullableValue given) {
                ChangeLicensePlateRequest parameters = (ChangeLicensePlateRequest) given.getValue();
                if (parameters == null) {
                    return;
                }
                bookingState.setVehicle(parameters.getVehicle());
                EditView editView = BookingEditFragment.this.view;
                if (editView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mView");
                    editView = null;
                }
                editView.setPlateText(parameters.getVehicle());

                // The type is read from bookingState, not from the emitted request, so a type
                // chosen on this screen decides whether the preview is bound.
                if (bookingState.getChangeType() == LicenseChangeType.Permanent) {
                    EditView permanentView = BookingEditFragment.this.view;
                    if (permanentView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mView");
                        permanentView = null;
                    }
                    permanentView.getPlateView().bind(parameters.getVehicle(), parameters.getBooking().getCarPark());
                } else {
                    EditView temporaryView = BookingEditFragment.this.view;
                    if (temporaryView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mView");
                        temporaryView = null;
                    }
                    temporaryView.getPlateView().bind(null, null);
                }
            }

            @Override
            public Object invoke(Object p1) {
                onChanged((NullableValue) p1);
                return Unit.INSTANCE;
            }
        }

        StartDateChanged onStartDateChanged = new StartDateChanged();
        disposables.add(
                parameters.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        value -> dispatchBookingState(onStartDateChanged, value)
                )
        );
    }

    /**
     * Reads back the change request the constructor dispatched. checkNotNull throws if the request
     * is absent, or if the auth store holds no profile. The vehicle and booking taken from the
     * request at this moment are captured by EditEventHandler, which passes them on to
     * ChangeTypeListener.
     */
    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MainApplication.Companion app = MainApplication.Companion;
        AppStore2.State appState = (AppStore2.State) app.requireContainer().getAuthStore().getState();
        AppStore.State placeOrderState = (AppStore.State) app.requireContainer().getAppStore().getState();
        // The language is read from the app store's state.
        AppLanguage appLanguage = ((AppStore.State) app.requireContainer().getAppStore().getState()).getAppLanguage();

        ChangeLicensePlateRequest licensePlate = placeOrderState.getChangeLicensePlateRequest();
        Intrinsics.checkNotNull(licensePlate);
        VehicleProfile vehicle = licensePlate.getVehicle();
        ChangeLicensePlateRequest bookingRequest = placeOrderState.getChangeLicensePlateRequest();
        Intrinsics.checkNotNull(bookingRequest);
        MonthlyBookingRecord booking = bookingRequest.getBooking();
        Object userProfile = appState.getProfileState().get();
        Intrinsics.checkNotNull(userProfile);

        // A FrameLayout stacks EditView and the picker overlay, both at full size. The overlay is
        // added second, so it draws on top.
        ViewGroup parent = new FrameLayout(context);
        EditView editView = new EditView(context, appLanguage, vehicle,
                booking, (UserProfile) userProfile);
        EditEventHandler handler = new EditEventHandler(this,
                context, editView, vehicle, booking, appState);
        // Clicks do nothing until this listener is set.
        editView.setListener(handler);
        // view and changeTypePopUp are assigned here, and every callback that reads them expects
        // this to have run.
        this.view = editView;
        this.changeTypePopUp = new OptionPickerView(context);
        EditView currentView = this.view;
        if (currentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            currentView = null;
        }

        parent.addView(currentView, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());
        OptionPickerView popUp = this.changeTypePopUp;
        if (popUp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mChangeTypePopUpSelectorView");
            popUp = null;
        }

        parent.addView(popUp, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());
        return parent;
    }


    /**
     * clear disposes every subscription but keeps the container usable, so a later onViewBound can
     * add new ones. After that, bookingState, including any local edits, is dispatched to the app
     * store so the store holds the latest request once the screen is gone.
     */
    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        disposables.clear();
        super.onDestroyView(view);

        MainApplication.Companion.requireContainer()
                .dispatch(new AppStore.Action.SubmitLicensePlateChange(bookingState));
    }

    /**
     * Finds the auth store's monthly booking whose id matches the bundle's bookingId, builds a
     * fresh Temporary request for it with today as start date, and dispatches a reset followed by
     * that request. It throws NoSuchElementException when no booking matches, and fails at
     * checkNotNull when the booking list itself is absent.
     */
    public BookingEditFragment(Bundle args) {
        super(args);
        Intrinsics.checkNotNullParameter(args, "args");
        // The key is written by Factory.create.
        bookingId = args.getString("bookingId", "");

        ArrayList bookings = (ArrayList) ((AppStore2.State) MainApplication.Companion.requireContainer()
                .getAuthStore().getState()).getMonthlyBookings().get();

        MonthlyBookingRecord record;
        if (bookings != null) {
            // first booking with the requested id; a missing one is an error
            Iterator iterator = bookings.iterator();
            do {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                record = (MonthlyBookingRecord) iterator.next();
            } while (!Intrinsics.areEqual(record.getBookingId(), bookingId));
        } else {
            record = null;
        }

        Intrinsics.checkNotNull(record);
        // The request starts as Temporary, with a VehicleProfile built from null, zero and false
        // arguments and today's date. The user's choices then edit this object through
        // EditEventHandler.
        bookingState = new ChangeLicensePlateRequest(
                LicenseChangeType.Temporary, null, null, record,
                new VehicleProfile(0, null, null, null, null, null,
                        null, false, null, null, 1023, null), new LocalDate(), 6, null);
        MainApplication.Companion app = MainApplication.Companion;
        // The reset goes out first and the request second. createView later reads that request
        // from the app store and fails if it is missing.
        app.requireContainer().dispatch(new AppStore2.Action.Reset(null));
        app.requireContainer().dispatch(new AppStore.Action.SubmitLicensePlateChange(bookingState));
    }

    /**
     * These three helpers adapt a Function1 to Rx subscribe. Each calls the function with the
     * emitted value and ignores the Unit it returns.
     */
    private static final void dispatchBookingState(Function1 callback, Object p1) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(p1);
    }

    private static final void dispatchFee(Function1 callback, Object p1) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(p1);
    }

    private static final void dispatchBooking(Function1 callback, Object p1) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(p1);
    }

    /**
     * These two helpers adapt the mappers to Rx map. The cast requires each mapper to return a
     * NullableValue, and a null state is rejected by the parameter check.
     */
    private static final NullableValue applySecondMap(Function1 mapper, Object p1) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        Intrinsics.checkNotNullParameter(p1, "p0");
        return (NullableValue) mapper.invoke(p1);
    }

    private static final NullableValue applyFirstMap(Function1 mapper, Object p1) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        Intrinsics.checkNotNullParameter(p1, "p0");
        return (NullableValue) mapper.invoke(p1);
    }

    /**
     * Sets picker bounds, enabled state and values from bookingState's type and start date. The
     * temporary-change length comes from the app config's setting, with 5 days used when the
     * config or setting is missing.
     */
    private final void updateDateFields() {
        AppConfig appConfig = (AppConfig) ((AppStore2.State) MainApplication.Companion.requireContainer()
                .getAuthStore().getState()).getAppConfigState().get();
        SystemSetting setting;
        int maxChangeTempDays;
        if (appConfig != null && (setting = appConfig.getSetting()) != null) {
            maxChangeTempDays = setting.getTemporaryChangePlateDays();
        } else {
            maxChangeTempDays = 5;
        }
        EditView editView;
        // Permanent: the start picker is disabled and the end picker hidden.
        if (this.bookingState.getChangeType() == LicenseChangeType.Permanent) {
            editView = this.view;
            if (editView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                editView = null;
            }

            editView.setStartDateEnabled(false);
            editView.setEndDateVisible(false);
            // a permanent change starts between today and the end of this month
            long minChangePermanentDate = (new LocalDate(System.currentTimeMillis())).toDate().getTime();
            // withMaximumValue gives the month's last day: on the 10th of a 30-day month the range
            // runs from the 10th to the 30th. Both bounds are local midnights from toDate.
            long maxChangePermanentDate = (new LocalDate(minChangePermanentDate)).dayOfMonth().withMaximumValue().toDate().getTime();
            editView.setStartDateMin(minChangePermanentDate);
            editView.setStartDateMax(maxChangePermanentDate);
            // The start shown comes from bookingState, not from the bounds just set.
            editView.setStartDate(this.bookingState.getStartDate().toDate().getTime());
            return;
        }
        // Temporary: both pickers are shown but disabled, so the dates only follow bookingState.
        editView = this.view;
        if (editView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            editView = null;
        }

        editView.setStartDateEnabled(false);
        editView.setEndDateEnabled(false);
        editView.setEndDateVisible(true);
        editView.setStartDate(this.bookingState.getStartDate().toDate().getTime());
        // The end date is inclusive: start plus maxChangeTempDays - 1 days. With 5 days and a
        // start on the 1st, the end is the 5th, which covers five calendar days. The start is read
        // back from the picker, so it must be set on the line above first.
        editView.setEndDate((new LocalDate(editView.getStartDateMillis())).plusDays(maxChangeTempDays - 1).toDate().getTime());
    }

    /**
     * Reached through access$refreshDate when the change type changes, before updateDateFields
     * reads the date.
     */
    private final void resetDateToToday() {
        this.bookingState.setStartDate(new LocalDate());
    }

    /**
     * Permanent failures get a contact-us alert titled error_dialog_title, with a null title if
     * there is no activity. Other failures get a plain alert with the localized message.
     */
    private final void showPlateChangeError(WebAPICarPlateChangeError error) {
        if (error.isPermanentFailure()) {
            Context context = this.getActivity();
            this.showContactUsAlert(context != null ? context.getString(R.string.error_dialog_title) : null, error.localize(this.getActivity()));
            return;
        }
        this.showAlert(error.localize(this.getActivity()), null);
    }

    /**
     * Static accessors through which EditEventHandler and ErrorHandler, in the same package, reach
     * private state and methods.
     */
    public static final ChangeLicensePlateRequest access$getBookingState$p(BookingEditFragment fragment) {
        return fragment.bookingState;
    }

    public static final OptionPickerView access$getChangeTypePopUp$p(BookingEditFragment fragment) {
        return fragment.changeTypePopUp;
    }

    public static final EditView access$getView$p(BookingEditFragment fragment) {
        return fragment.view;
    }

    public static final io.ralridex.ralridex.RalridexContainer access$getRalridexContainer$p(BookingEditFragment fragment) {
        return fragment.getRalridexContainer();
    }

    public static final String access$getTAG$cp() {
        return TAG;
    }

    /**
     * Resets the start date to today.
     */
    public static final void access$refreshDate(BookingEditFragment fragment) {
        fragment.resetDateToToday();
    }

    public static final void access$setBookingState$p(BookingEditFragment fragment, ChangeLicensePlateRequest request) {
        fragment.bookingState = request;
    }

    public static final void access$showPlateError(BookingEditFragment fragment, WebAPICarPlateChangeError error) {
        fragment.showPlateChangeError(error);
    }

    /**
     * Reruns updateDateFields.
     */
    public static final void access$refreshView(BookingEditFragment fragment) {
        fragment.updateDateFields();
    }
}
