/*
 * Assembles the booking screen. A BookingFlowHeader sits on top, then a weighted area where a
 * scrolling column of booking sections sits above a BookingFlowFooter, with a clickable
 * translucent dim layer covering both. The dim layer absorbs taps on the content until
 * updateSummary receives a car park, and nothing in this class shows it again. Public methods are
 * thin forwards: listeners go to the header, footer, vehicle row, summary and contactless views,
 * and calls such as showFooter, updateSummary and showServiceOptions pass data to the matching
 * child. initViews must run before any of them, which the constructor ensures.
 */
package app.carpark.list3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmero.wilsonparking.R;

import java.util.Date;
import java.util.List;

import app.model.AppLanguage;
import app.model.CarPark;
import app.model.Carpark;
import app.model.OrderQuotation;
import app.model.VehicleProfile;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import org.joda.time.LocalDate;

import kotlin.jvm.functions.Function1;

public final class BookingFlowView extends LinearLayout {
    /**
     * The child views are created once in initViews and kept so the public methods can forward to
     * them; none is replaced afterwards.
     */
    private SelectVehicleView vehicleView;
    private BookingFlowFooter footerView;
    private BookingFlowHeader header;
    private MobileNumberView mobileNumberView;
    private BookingSummaryView parkingServiceView;
    private View dimView;
    private CarParkRowView contactlessView;

    private TextView pickupTitleView;
    private TextView pickupDescriptionView;


    public BookingFlowView(Context context) {
        super(context);

        initViews();
    }

    /**
     * Passes the vehicle and car park straight to the contactless row; updateSummary may hand
     * either one over as null.
     */
    private void updateContactless(
            final VehicleProfile vehicle,
            final Carpark carPark
    ) {
        this.contactlessView.bind(vehicle, carPark);
    }


    /**
     * Creates every child before buildScrollContent runs, since that method adds these fields to
     * the scroll column.
     */
    private void initViews() {
        this.header = new BookingFlowHeader(getContext());
        this.vehicleView = new SelectVehicleView(getContext());
        this.footerView = new BookingFlowFooter(getContext());
        this.mobileNumberView = new MobileNumberView(getContext());
        this.parkingServiceView = new BookingSummaryView(getContext());
        this.contactlessView = new CarParkRowView(getContext());

        this.pickupTitleView = new TextView(getContext());
        this.pickupTitleView.setText(R.string.pickup_location_title);
        this.pickupTitleView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.gray));
        this.pickupTitleView.setTextSize(13f);
        this.pickupTitleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_black));

        this.pickupDescriptionView = new TextView(getContext());
        this.pickupDescriptionView.setText(R.string.pickup_description);
        this.pickupDescriptionView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.dark));
        this.pickupDescriptionView.setTextSize(13f);
        this.pickupDescriptionView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_black));

        setOrientation(VERTICAL);

        setBackgroundColor(Color.WHITE);

        final View scrollView = this.buildScrollContent();
        // The dim view is added after the column in the FrameLayout, so it draws over it. Because
        // it is clickable, it consumes taps while visible and the sections underneath do not
        // react.
        final View actionHolderView = this.dimView = new View(getContext());
        actionHolderView.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.transparent_black));
        actionHolderView.setClickable(true);

        final LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);

        // Height 0 with weight 1 gives the scroll area whatever height the footer leaves, which
        // keeps the footer pinned to the bottom.
        column.addView(scrollView, LayoutBuilders.INSTANCE.linearParams(-1, 0).withWeight(1).getParams());
        column.addView(this.footerView, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());

        addView(this.header, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());

        final FrameLayout frameLayout = new FrameLayout(getContext());

        frameLayout.addView(column, LayoutBuilders.INSTANCE.linearParams(-1, -1).getParams());
        frameLayout.addView(actionHolderView, LayoutBuilders.INSTANCE.linearParams(-1, -1).getParams());

        // The same weighting gives the frame all the height below the wrap-content header.
        addView(frameLayout, LayoutBuilders.INSTANCE.linearParams(-1, 0).withWeight(1).getParams());
    }

    /**
     * Stacks the sections in a fixed order: subheading, heading, vehicle row, service summary,
     * mobile number, contactless row, then the pickup title and description. Each section has its
     * own bottom gap.
     */
    private View buildScrollContent() {
        final ScrollView scrollView = new ScrollView(getContext());
        final LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(
                this.createSubheadingView(),
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .withMargins(
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(12),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(5)
                        ).getParams()
        );
        contentView.addView(
                this.createHeadingView(),
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .withMargins(
                                0,
                                0,
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16)
                        ).getParams()
        );
        contentView.addView(
                this.vehicleView,
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .withMargins(
                        0,
                        0,
                        0,
                        ResourceHelper.INSTANCE.dpToPxInt(12)
                ).getParams()
        );
        contentView.addView(
                this.parkingServiceView,
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .withMargins(
                                0,
                                0,
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(18)
                        ).getParams()
        );
        contentView.addView(
                this.mobileNumberView,
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .withMargins(
                                0,
                                0,
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(26)
                        ).getParams()
        );
        contentView.addView(this.contactlessView, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
        contentView.addView(
                this.pickupTitleView,
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(26)
                        ).getParams()
        );
        // The -10dp top margin pulls the description into the title's 26dp bottom margin, leaving
        // a 16dp gap between them.
        contentView.addView(
                this.pickupDescriptionView,
                LayoutBuilders.INSTANCE.linearParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(-10),
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(26)
                        ).getParams()
        );
        // The ScrollView hosts this single vertical column, which wraps its content so it can grow
        // taller than the visible area.
        scrollView.addView(contentView, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
        return scrollView;
    }

    private TextView createHeadingView() {
        final TextView textView = new TextView(getContext());
        textView.setText(R.string.selected_parking_service);
        textView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.dark));
        textView.setTextSize(18f);
        textView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_bold));
        textView.setPadding(ResourceHelper.INSTANCE.dpToPxInt(16), 0, ResourceHelper.INSTANCE.dpToPxInt(16), 0);
        return textView;
    }

    private TextView createSubheadingView() {
        final TextView textView = new TextView(getContext());
        textView.setText(R.string.header_booking_details);
        textView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.dark));
        textView.setTextSize(18f);
        textView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_regular));
        textView.setPadding(ResourceHelper.INSTANCE.dpToPxInt(16), 0, ResourceHelper.INSTANCE.dpToPxInt(16), 0);
        return textView;
    }

    public final void setFooterClickListener(final View.OnClickListener listener) {
        this.footerView.setActionClickListener(listener);
    }

    public final void setHeaderClickListener(final View.OnClickListener listener) {
        this.header.setActionClickListener(listener);
    }

    public final void setContactlessListener(final Function1 listener) {
        this.contactlessView.setListener(listener);
    }

    /**
     * Chooses RENEW when isSameCarPark is true and BOOK otherwise; PAY_NOW is never picked here.
     * The footer itself decides whether the button and the footer show, based on the quotation,
     * isFree and carPark.
     */
    public final void showFooter(
            final boolean isSameCarPark,
            final OrderQuotation quotation,
            final CarPark carPark,
            final boolean isFree
    ) {
        this.footerView.bind(
                isSameCarPark ?
                        BookingFlowFooter.FooterAction.RENEW :
                        BookingFlowFooter.FooterAction.BOOK,
                quotation,
                carPark,
                isFree
        );
    }

    public final void setMobileNumber(
            final String mobileNumber
    ) {
        this.mobileNumberView.setMobileNumber(mobileNumber);
    }

    public final void showParkingService(
            int serviceType,
            LocalDate startDate,
            LocalDate endDate,
            AppLanguage lang
    ) {
        this.parkingServiceView.setRemark(serviceType, startDate, endDate, lang);
    }

    public final void setParkingServiceClickListener(final OnClickListener listener) {
        this.parkingServiceView.setOnSelectClickListener(listener);
    }

    public final void setVehicleClickListener(final OnClickListener listener) {
        this.vehicleView.setRowClickListener(listener);
    }

    /**
     * Refreshes the header, vehicle row and contactless row together. A null car park leaves the
     * header unchanged and the dim layer as it is, while a null vehicle makes the row show its
     * prompt.
     */
    public final void updateSummary(
            final VehicleProfile vehicle,
            final Carpark carPark
    ) {
        this.header.bind(carPark);
        this.vehicleView.bind(vehicle);
        if (carPark != null) {
            // Once a car park is known, the overlay is removed so the content becomes usable.
            this.dimView.setVisibility(GONE);
        }
        this.updateContactless(vehicle, carPark);
    }

    public final void showServiceOptions(
            final List services,
            final VehicleProfile vehicle,
            final CarPark carPark,
            final Date startDate,
            final Date endDate
    ) {
        this.parkingServiceView.bindSummary(services, vehicle, carPark, startDate, endDate);
    }

    public final void showServiceChoices(
            final List choices,
            final Date selectedDate,
            final AppLanguage lang,
            final Function1 onSelect
    ) {
        this.parkingServiceView.setDateChoices(choices, selectedDate, lang, onSelect);
    }

    /**
     * Disables the row, drops the listener set through setVehicleClickListener and dims the row to
     * half opacity. A later setVehicleClickListener call would attach a listener again.
     */
    public final void disableVehicle() {
        this.vehicleView.setEnabled(false);
        this.vehicleView.setOnClickListener(null);
        this.vehicleView.setAlpha(0.5f);
    }

    public final void hideHeaderAction() {
        this.header.hideAction();
    }

    /**
     * GONE takes both pickup texts and their margins out of the column.
     */
    public final void hidePickupInfo() {
        this.pickupTitleView.setVisibility(View.GONE);
        this.pickupDescriptionView.setVisibility(View.GONE);
    }
}
