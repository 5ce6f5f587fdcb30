/*
 * Builds a vertical card for one monthly booking: a row pairing carpark name with status, then
 * district, a record row, unit price, total amount, a one-line red warning, a divider and a bottom
 * bar with two buttons. The constructor creates every child once. bind fills the children from a
 * MonthlyBookingRecord and keeps that record, so the two button handlers can pass it to the
 * BookingCardListener. Call setDelegate before bind, because bind is where the delegate is handed
 * on to the record row.
 */
package app.parking.ui2;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import app.model.MonthlyBookingRecord;
import app.model.VehicleProfile;
import app.model.AppLanguage;
import app.popup.DetailRowView;
import app.request.AppStore;
import app.request.PromotionStore;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookingCardView extends LinearLayout {
    public static final int DEFAULT_SPACING = 8;
    private final int smallSpacing;
    private final int mediumSpacing;
    private final int hairline;
    private final int rowHeight;
    /**
     * Twice rowHeight. It is both the cancel button's width and the end margin that keeps the
     * confirm button and the vertical divider clear of it; if rowHeight is 112 px, this is 224 px.
     */
    private final int wideWidth;
    private final DetailRowView carparkNameRow;
    private final CouponStatusView statusRow;
    private final DetailRowView districtRow;
    private final RecordView actionRow;
    private final DetailRowView priceRow;
    private final DetailRowView totalRow;
    private final TextView headerText;
    private TextView warningText;
    /**
     * Record from the last bind call. It stays null until then, and both click handlers require it
     * once a delegate is present.
     */
    private MonthlyBookingRecord booking;
    /**
     * May be null, in which case the two buttons do nothing when clicked.
     */
    private BookingCardListener delegate;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public BookingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed to the superclass; it only reaches the child rows created
        // below.
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");

        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.smallSpacing = resourceHelper.dpToPxInt(8);
        this.mediumSpacing = resourceHelper.dpToPxInt(16);
        this.hairline = resourceHelper.dpToPxInt(1);
        this.rowHeight = resourceHelper.dpToPxInt(56);
        this.wideWidth = this.rowHeight * 2;
        // Resolves the theme's borderless ripple for both buttons. If the theme lacks it,
        // getResourceId falls back to the primary selectable color.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Intrinsics.checkNotNullExpressionValue(ta, "obtainStyledAttributes(...)");

        int selectable = ta.getResourceId(0, R.color.selectable_background_color_primary);
        // The TypedArray goes back to the shared pool once its single value has been read, so it
        // must not be touched after this.
        ta.recycle();

        DetailRowView carparkName = new DetailRowView(context, attrs, defStyleAttr, R.style.TextView_Body1__PrimaryColor);
        carparkName.setTopSpacing(5);
        this.carparkNameRow = carparkName;
        this.statusRow = new CouponStatusView(context, attrs, defStyleAttr);
        DetailRowView districtRow = new DetailRowView(context, attrs, defStyleAttr, R.style.TextView_Body1__PrimaryColor);
        this.districtRow = districtRow;
        this.actionRow = new RecordView(context, attrs, defStyleAttr);
        int actionHeight = this.rowHeight;
        DetailRowView priceRow = new DetailRowView(context, attrs, defStyleAttr, R.style.TextView_Body1__PrimaryColor);
        this.priceRow = priceRow;
        int actionWidth = this.wideWidth;
        DetailRowView totalRow = new DetailRowView(context, attrs, defStyleAttr, R.style.TextView_Body1__PrimaryColor);
        this.totalRow = totalRow;
        this.headerText = new TextView(context);
        // 1 is vertical, so the rows below stack in the order they are added.
        this.setOrientation(1);
        LinearLayout nroLayout = new LinearLayout(context, attrs);
        nroLayout.setOrientation(0);
        LayoutBuilders view = LayoutBuilders.INSTANCE;
        // Width 0 with weight 1 for both name and status makes them split the row evenly; the
        // status also gets the small spacing as a leading gap.
        ViewGroup.LayoutParams carparkParams = view.linearParams(0, -2).weight(1).build();
        nroLayout.addView(carparkName, carparkParams);
        ViewGroup.LayoutParams statusParams =
                view.linearParams(0, -2).margins(this.smallSpacing, 0, 0, 0).weight(1).build();
        nroLayout.addView(this.statusRow, statusParams);
        ViewGroup.LayoutParams nroParams =
                view.linearParams(-1, -2).margins(this.mediumSpacing, this.mediumSpacing, this.mediumSpacing, this.mediumSpacing).build();
        this.addView(nroLayout, nroParams);
        ViewGroup.LayoutParams districtParams =
                view.linearParams(-1, -2).margins(this.mediumSpacing, 0, this.mediumSpacing, this.mediumSpacing).build();
        this.addView(districtRow, districtParams);
        ViewGroup.LayoutParams actionParams =
                view.linearParams(-1, -2).margins(this.mediumSpacing, 0, this.mediumSpacing, this.mediumSpacing).build();
        this.addView(this.actionRow, actionParams);
        ViewGroup.LayoutParams priceParams =
                view.linearParams(-1, -2).margins(this.mediumSpacing, 0, this.mediumSpacing, this.mediumSpacing).build();
        this.addView(priceRow, priceParams);
        ViewGroup.LayoutParams totalParams =
                view.linearParams(-1, -2).margins(this.mediumSpacing, 0, this.mediumSpacing, this.smallSpacing).build();
        this.addView(totalRow, totalParams);
        TextView warningText = new TextView(context);
        warningText.setPadding(this.mediumSpacing, 0, this.smallSpacing, this.smallSpacing);
        warningText.setTypeface(resourceHelper.getTypeface(R.font.notosans_medium));
        warningText.setTextSize(16.0F);
        warningText.setTextColor(resourceHelper.getColor(R.color.red));
        warningText.setText(R.string.parking_lot_selection_how_to_cancel);
        // One line cut with an ellipsis. bind shows it only when a cancellation is scheduled.
        warningText.setMaxLines(1);
        warningText.setEllipsize(TextUtils.TruncateAt.END);
        this.warningText = warningText;
        this.addView(warningText, view.linearParams(-1, -2).build());
        View divider = new View(context);
        divider.setBackgroundResource(R.color.line_divide);
        ViewGroup.LayoutParams dividerParams =
                view.linearParams(-1, this.hairline).margins(this.hairline, this.smallSpacing, this.hairline, 0).build();
        this.addView(divider, dividerParams);
        // Bottom bar one rowHeight tall. Confirm fills the width up to wideWidth from the end,
        // cancel sits in that end strip, and a vertical hairline marks the boundary between them.
        ViewGroup actionLayout = new FrameLayout(context);
        TextView confirmButton = new TextView(context);
        confirmButton.setBackgroundResource(selectable);
        confirmButton.setPadding(this.mediumSpacing, 0, this.mediumSpacing, 0);
        // 17 centers the label both horizontally and vertically.
        confirmButton.setGravity(17);
        confirmButton.setTypeface(resourceHelper.getTypeface(R.font.notosans_bold));
        confirmButton.setTextSize(18.0F);
        confirmButton.setTextColor(resourceHelper.getColor(R.color.red));
        confirmButton.setText(R.string.confirm);
        confirmButton.setMaxLines(2);
        confirmButton.setEllipsize(TextUtils.TruncateAt.END);
        // Confirm reports the bound record through onDetailClick.
        confirmButton.setOnClickListener((v) -> BookingCardView.onTitleClick(this, v));
        ViewGroup.LayoutParams confirmParams =
                view.frameParams(-1, -1).margins(0, 0, actionWidth, 0).build();
        actionLayout.addView(confirmButton, confirmParams);
        TextView cancelButton = new TextView(context);
        cancelButton.setBackgroundResource(selectable);
        cancelButton.setPadding(this.mediumSpacing, 0, this.mediumSpacing, 0);
        cancelButton.setGravity(17);
        cancelButton.setTypeface(resourceHelper.getTypeface(R.font.notosans_bold));
        cancelButton.setTextSize(18.0F);
        cancelButton.setTextColor(resourceHelper.getColor(R.color.red));
        cancelButton.setText(R.string.cancel);
        cancelButton.setMaxLines(1);
        // Cancel reports the bound record through onActionClick.
        cancelButton.setOnClickListener((v) -> BookingCardView.onActionClick(this, v));
        ViewGroup.LayoutParams cancelParams =
                view.frameParams(actionWidth, actionHeight).gravity(8388613).build();
        actionLayout.addView(cancelButton, cancelParams);
        View actionDivider = new View(context);
        actionDivider.setBackgroundResource(R.color.line_divide);
        ViewGroup.LayoutParams actionDividerParams =
                view.frameParams(this.hairline, -1).margins(0, this.smallSpacing, actionWidth, this.smallSpacing).gravity(8388613).build();
        actionLayout.addView(actionDivider, actionDividerParams);
        ViewGroup.LayoutParams actionLayoutParams =
                view.frameParams(-1, actionHeight).build();
        this.addView(actionLayout, actionLayoutParams);
        // Only the labels are set here; the values come from bind.
        carparkName.setTitle(R.string.coupon_detail_carpark_code_label);
        this.statusRow.setTitle(R.string.coupon_detail_coupon_status_label);
        districtRow.setTitle(R.string.district);
        priceRow.setTitle(R.string.unit_price);
        totalRow.setTitle(R.string.monthly_booking_amount);
    }

    public final void bind(
            MonthlyBookingRecord booking, boolean hasScheduledCancel, boolean isCancelRequested) {
        Intrinsics.checkNotNullParameter(booking, "booking");
        // The language is read from the global store state at bind time, so a language change
        // shows only after the card is bound again.
        PromotionStore app = MainApplication.Companion.getInstance();
        AppLanguage lang = ((AppStore.State) app.getStore().getState()).getAppLanguage();
        this.booking = booking;
        VehicleProfile profile = booking.getMyCar();
        this.carparkNameRow.setText(booking.getCarparkName().translate(lang));
        this.statusRow.setStatus(booking.getStatus());
        this.districtRow.setText(profile.getDistrict());
        this.priceRow.setText(profile.getUnitPrice());
        this.totalRow.setText(booking.getAmountText(lang));
        // GONE removes the warning from the layout entirely, so the card is shorter when no
        // cancellation is scheduled.
        this.warningText.setVisibility(hasScheduledCancel ? View.VISIBLE : View.GONE);
        // The record row gets whatever delegate is set at this moment. A later setDelegate does
        // not reach it until the next bind.
        this.actionRow.setDelegate(this.delegate);
        this.actionRow.setRecord(booking);
    }

    public final BookingCardListener getDelegate() {
        return this.delegate;
    }

    public final void setDelegate(BookingCardListener bookingCardListener) {
        this.delegate = bookingCardListener;
    }

    private static final void onTitleClick(BookingCardView this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The delegate is read at click time, so setDelegate takes effect on these buttons at
        // once. With a delegate present, checkNotNull throws if bind has not yet stored a booking.
        BookingCardListener delegate = this$0.delegate;
        if (delegate != null) {
            MonthlyBookingRecord booking = this$0.booking;
            Intrinsics.checkNotNull(booking);
            delegate.onDetailClick(booking);
        }

    }

    private static final void onActionClick(BookingCardView this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        BookingCardListener delegate = this$0.delegate;
        if (delegate != null) {
            MonthlyBookingRecord booking = this$0.booking;
            Intrinsics.checkNotNull(booking);
            delegate.onActionClick(booking);
        }

    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Callbacks that carry the bound record. In this class the buttons call onDetailClick and
     * onActionClick, and the whole listener is passed on to the record row.
     */
    public interface BookingCardListener {
        void onDetailClick(MonthlyBookingRecord booking);

        void onCardClick(MonthlyBookingRecord booking);

        void onActionClick(MonthlyBookingRecord booking);

        /** The record row's get-help link (RecordView). */
        void onGetHelpClicked(MonthlyBookingRecord booking);
    }
}
