/*
 * Vertical list of details for one monthly booking record's temporary car, plus a help button.
 * setRecord stores the record and rebuilds the children from scratch. The two detail rows are kept
 * and re-added on each rebuild, while the help button is created anew each time. Help clicks go to
 * the delegate read at click time, so the delegate can be set before or after the record.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;

import app.coupon.analytics.FeatureFlags;
import app.model.AppLanguage;
import app.parking.ui2.BookingCardView.BookingCardListener;
import app.model.MonthlyBookingRecord;
import app.model.VehicleProfile;
import app.popup.DetailRowView;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RecordView extends LinearLayout {

    private BookingCardListener delegate;
    private MonthlyBookingRecord record;
    private DetailRowView primaryRow;
    private DetailRowView secondaryRow;

    public RecordView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both rows are built once and reused by every rebuild.
        this.primaryRow = new DetailRowView(context, attributeSet, defStyleAttr, 2131886813);
        this.secondaryRow = new DetailRowView(context, attributeSet, defStyleAttr, 2131886813);
        // Only the first row gets a title; the second shows the period alone.
        this.primaryRow.setTitle(2131820651);
        setOrientation(1);
    }

    private void rebuildViews() {

        // Clears earlier children so a rebuild never duplicates them. A null record, or a record
        // without a temporary car, leaves the view empty.
        removeAllViews();
        MonthlyBookingRecord it = this.record;
        if (it != null) {
            VehicleProfile vehicleProfile = it.getTemporaryCar();
            if (vehicleProfile != null) {
                this.primaryRow.setText(vehicleProfile.getVehicleNumber());
                addView(this.primaryRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());

                AppLanguage lang = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
                String period = it.formatTemporaryPeriod(lang);

                // The period row is added only when a period string can be formed for the current
                // language.
                if (period != null) {
                    this.secondaryRow.setText(period);
                    addView(secondaryRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
                }


                FeatureFlags flags = FeatureFlags.INSTANCE;
                boolean shouldVisible = flags.getConfig()
                                            .isGetHelpEnabled();

                TextView getHelpButton = new TextView(getContext());
                // The button is always added; the flag only switches it between visible (0) and
                // gone (8).
                getHelpButton.setVisibility(shouldVisible ? 0 : 8);

                GradientDrawable g = new GradientDrawable();
                ResourceHelper res = ResourceHelper.INSTANCE;
                g.setCornerRadius(res.dpToPxInt(4));
                g.setColor(res.getColor(2131100352));
                getHelpButton.setBackground(g);
                int p1x = res.dpToPxInt(8);
                int p2x = res.dpToPxInt(36);
                // 36dp of padding on the left and right, 8dp on the top and bottom.
                getHelpButton.setPadding(p2x, p1x, p2x, p1x);
                getHelpButton.setGravity(17);
                Typeface t = res.getTypeface(2131296262);
                getHelpButton.setTypeface(t);
                getHelpButton.setTextSize(14f);
                getHelpButton.setTextColor(res.getColor(2131100789));
                getHelpButton.setText(2131820647);
                getHelpButton.setMaxLines(1);

                // Captures the record of this rebuild. setRecord always rebuilds, so the captured
                // record matches the current one.
                getHelpButton.setOnClickListener(v -> {
                    RecordView.this.onDelegateClick(this, it, v);
                });

                addView(getHelpButton, LayoutBuilders.INSTANCE.frameParams(-2, -2).gravity(8388613).build());
            }
        }
    }

    private static
    void onDelegateClick(RecordView this$0, MonthlyBookingRecord record, View clicked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(record, "$record");
        BookingCardListener bookingCardListener = this$0.delegate;
        // With no delegate set, the click is ignored.
        if (bookingCardListener != null) {
            bookingCardListener.onGetHelpClicked(record);
        }
    }

    public final BookingCardListener getDelegate() {
        return this.delegate;
    }

    public final MonthlyBookingRecord getRecord() {
        return record;
    }

    public final void setDelegate(BookingCardListener bookingCardListener) {
        this.delegate = bookingCardListener;
    }

    public final void setRecord(MonthlyBookingRecord monthlyBookingRecord) {
        // Passing null clears the view.
        record = monthlyBookingRecord;
        rebuildViews();
    }
}
