/*
 * Full-screen controller that lets the user pick one payment-method filter for payment history and
 * then apply it. The constructor restores the preselected PaymentMethod2 from the bundle.
 * createView builds a header with a close arrow, a radio list of IMonthly plus LetsCharge when the
 * feature config is enabled, and a bottom action button. Tapping a radio option only updates
 * selectedFilter. The bottom button passes that value to FilterActions with
 * HistoryType.PaymentHistory and pops the controller, while the close arrow pops without applying
 * anything. Factory.newInstance writes the bundle the constructor reads.
 */
package app.carpark.map;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;

import app.coupon.analytics.FeatureFlags;
import app.model.HistoryType;
import app.model.PaymentMethod2;
import app.request.FilterActions;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentFilterFragment extends BaseController {

    /**
     * Shared factory; the marker-taking constructor is the public route to the private no-argument
     * one.
     */
    public static final Factory FACTORY = new Factory((DefaultConstructorMarker) null);
    public static final int $stable = 8;
    /**
     * Filter applied on confirm; the constructor makes it non-null and onFilterSelected replaces
     * it on each radio tap.
     */
    private PaymentMethod2 selectedFilter;
    /**
     * Button for selectedFilter, remembered while the list is built so it can be checked once all
     * buttons are in the group; stays null when selectedFilter is not among the shown options.
     */
    private RadioButton selectedButton;

    public PaymentFilterFragment(Bundle bundle) {
        super(bundle);
        Intrinsics.checkNotNullParameter(bundle, "args");
        // Linear scan for the enum constant whose name() equals the bundle's filterName; a missing
        // key makes getString return null, which matches no name.
        PaymentMethod2[] values = PaymentMethod2.values();
        PaymentMethod2 paymentMethod2 = null;
        for (PaymentMethod2 candidate : values) {
            if (Intrinsics.areEqual(candidate.name(), bundle.getString("filterName"))) {
                paymentMethod2 = candidate;
                break;
            }
        }
        // Unknown or absent names fall back to IMonthly, so selectedFilter is never null after
        // construction.
        this.selectedFilter = paymentMethod2 == null ? PaymentMethod2.IMonthly : paymentMethod2;
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout root = new LinearLayout(context);
        // -1 is MATCH_PARENT for width and height; orientation 1 on the next line stacks the
        // header, list and bottom bar vertically.
        root.setLayoutParams(LayoutBuilders.INSTANCE.linearParams(-1, -1).build());
        root.setOrientation(1);
        root.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.WPLightGreenGrey));
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.WPWhite));
        SimpleDraweeView close = new SimpleDraweeView(context);
        // Padding on the left and top only moves the arrow icon inward inside its 31dp box.
        close.setPadding(ResourceHelper.INSTANCE.dpToPxInt(15), ResourceHelper.INSTANCE.dpToPxInt(15), 0, 0);
        close.setActualImageResource(R.drawable.ic_arrow_forward_small_green);
        close.setOnClickListener((p0) -> onCloseClicked(this, p0));
        container.addView(close, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(31), ResourceHelper.INSTANCE.dpToPxInt(31)).build());
        TextView title = new TextView(context);
        // Gravity 17 centres the title, and the title is added at full size over the frame, so it
        // is centred across the whole header rather than beside the arrow.
        title.setGravity(17);
        title.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.WPBlack));
        title.setText(R.string.label_payment_history);
        title.setTextSize(17.0f);
        title.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.pingfang_sc_medium));
        container.addView(title, LayoutBuilders.INSTANCE.linearParams(-1, -1).build());
        root.addView(container, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.dpToPxInt(46)).build());
        // IMonthly is always offered; LetsCharge is appended only while the feature config reports
        // enabled, so the list has one or two entries.
        List filters = CollectionsKt.mutableListOf(PaymentMethod2.IMonthly);
        if (FeatureFlags.INSTANCE.getConfig().isEnabled()) {
            filters.add(PaymentMethod2.LetsCharge);
        }
        LinearLayout body = new LinearLayout(context);
        body.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.WPWhite));
        RadioGroup group = new RadioGroup(context);
        // 8388613 is Gravity.END.
        group.setGravity(8388613);
        Iterable filterItems = filters;
        for (Object element : filterItems) {
            PaymentMethod2 it = (PaymentMethod2) element;
            RadioButton button = new RadioButton(context);
            // Gravity 16 centres text vertically; layout direction 1 is right-to-left, which
            // mirrors the row so the radio drawable sits on the opposite side from its default.
            button.setGravity(16);
            button.setLayoutDirection(1);
            RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(context, (AttributeSet) null);
            layout.height = ResourceHelper.INSTANCE.dpToPxInt(50);
            layout.setMargins(ResourceHelper.INSTANCE.dpToPxInt(47), 0, ResourceHelper.INSTANCE.dpToPxInt(15), 0);
            layout.width = -1;
            button.setLayoutParams(layout);
            button.setButtonDrawable(R.drawable.payment_filter_radiobox);
            button.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.WPLightGrey));
            button.setPadding(0, ResourceHelper.INSTANCE.dpToPxInt(5), 0, ResourceHelper.INSTANCE.dpToPxInt(5));
            button.setText(it.getLabel(this));
            button.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            button.setTextSize(14.0f);
            button.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.pingfang_sc_regular));
            // Identity comparison suffices for enum constants; if selectedFilter is not listed,
            // e.g. LetsCharge with the flag off, no button is remembered or checked while
            // selectedFilter keeps its value.
            if (it == this.selectedFilter) {
                this.selectedButton = button;
            }
            // Each listener captures its own constant; a tap only records it, and nothing is
            // applied until the bottom button.
            button.setOnClickListener((p0) -> onFilterSelected(this, it, p0));
            group.addView(button);
            // A 1dp separator follows every option, the last one included.
            View separator = new LinearLayout(context);
            separator.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.WPLightGreenGrey));
            group.addView(separator, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.dpToPxInt(1)).build());
        }
        // Checking happens after the loop, when the remembered button is already a child of the
        // group, so the group shows it as the initial selection.
        RadioButton radioButton = this.selectedButton;
        if (radioButton != null) {
            group.check(radioButton.getId());
        }
        body.addView(group, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        // Height 0 with weight 1 lets the list take whatever space the 46dp header and 82dp bottom
        // bar leave.
        root.addView(body, LayoutBuilders.INSTANCE.linearParams(-1, 0).weight(1).build());
        LinearLayout bottom = new LinearLayout(context);
        bottom.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.WPWhite));
        bottom.setPadding(ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16));
        LinearLayout button2 = new LinearLayout(context);
        GradientDrawable drawable = new GradientDrawable();
        // Rounded-rectangle fill; setCornerRadius takes pixels, so this is 10px, not 10dp.
        drawable.setCornerRadius(10.0f);
        drawable.setColor(ResourceHelper.INSTANCE.getColor(R.color.WPPrimaryBlue));
        button2.setBackground(drawable);
        button2.setGravity(17);
        TextView label = new TextView(context);
        label.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.WPWhite));
        label.setText(R.string.use_tickets);
        label.setTextSize(16.0f);
        label.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.pingfang_sc_regular));
        button2.addView(label, LayoutBuilders.INSTANCE.linearParams(-2, -2).build());
        button2.setOnClickListener((p0) -> onHistoryClicked(this, p0));
        bottom.addView(button2, LayoutBuilders.INSTANCE.linearParams(-1, -1).build());
        root.addView(bottom, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.dpToPxInt(82)).build());
        return root;
    }

    /**
     * Applies the current selection to payment history through FilterActions, then closes this
     * controller.
     */
    private static final void onHistoryClicked(PaymentFilterFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PaymentMethod2 selectedFilter2 = fragment.selectedFilter;
        if (selectedFilter2 != null) {
            FilterActions.INSTANCE.setFilter(MainApplication.Companion.requireContainer(), selectedFilter2, HistoryType.PaymentHistory);
        }
        fragment.popController();
    }

    /**
     * Records the choice only; the radio group itself draws the checked state.
     */
    private static final void onFilterSelected(PaymentFilterFragment fragment, PaymentMethod2 filter, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(filter, "$it");
        fragment.selectedFilter = filter;
    }

    /**
     * Closes without applying the pending selection.
     */
    private static final void onCloseClicked(PaymentFilterFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.popController();
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the constant under filterName, the key whose value the constructor compares
         * against each constant's name().
         */
        public final PaymentFilterFragment newInstance(PaymentMethod2 filterValue) {
            Intrinsics.checkNotNullParameter(filterValue, "filterValue");
            Bundle bundle = new Bundle();
            bundle.putString("filterName", filterValue.toString());
            return new PaymentFilterFragment(bundle);
        }
    }
}
