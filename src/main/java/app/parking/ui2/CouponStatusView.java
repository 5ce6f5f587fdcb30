/*
 * Shows one booking status in a card: an icon and a text label side by side under the title.
 * setStatus is the only entry point. It stores the value, sets the label from the status's own
 * getLabel, and then picks the icon and text colour. Until setStatus is called, getStatus returns
 * Unknown and the label is empty.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.model.BookingStatus2;
import app.ui.base.BaseCardView;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Card that shows a booking status as an icon and a coloured label under the base card's title.
 * The icon and label are built in the constructor and placed by createLayout.
 */
public final class CouponStatusView extends BaseCardView {

    private final TextView statusText;
    private final SimpleDraweeView icon;
    private
    BookingStatus2 status;

    public final void setTitle(String str) {
        getTitleView().setText(str);
    }

    public final void setTitle(int i) {
        getTitleView().setText(i);
    }

    public CouponStatusView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Starts as Unknown. Nothing is drawn for it until setStatus binds a value.
        status = BookingStatus2.Unknown;

        Intrinsics.checkNotNullParameter(context, "context");
        // Built with the card's attribute set, so XML attributes given to the card also reach this
        // label.
        TextView statusView = new TextView(context, attributeSet);
        ResourceHelper rh = ResourceHelper.INSTANCE;
        statusView.setTypeface(rh.getTypeface(2131296265));
        statusView.setTextSize(16.0f);
        this.statusText = statusView;

        // The title uses the same font resource as the status label, at a smaller size.
        TextView titleView = getTitleView();
        titleView.setTypeface(rh.getTypeface(2131296265));
        titleView.setTextSize(14.0f);
        titleView.setTextColor(rh.getColor(2131100764));

        this.icon = new SimpleDraweeView(context, attributeSet, defStyleAttr);
        setTopSpacingDp(8);
    }

    /**
     * The status resolves its own label text, which needs a context.
     */
    private final void bindStatusText(BookingStatus2 status) {
        TextView textView = this.statusText;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        textView.setText(status.getLabel(context));
    }

    private void bindStatusIcon(BookingStatus2 bookingStatus2) {
        // CREATED, PENDING and WAITING share one icon and colour. Any status not listed here,
        // Unknown included, clears the icon with resource 0 and uses the same colour as CANCELLED.
        switch (bookingStatus2) {
            case ACCEPTED:
                this.icon.setActualImageResource(2131231157);
                this.statusText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100341));
                return;
            case FAILED:
                this.icon.setActualImageResource(2131231153);
                this.statusText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100337));
                return;
            case TERMINATED:
                this.icon.setActualImageResource(2131231156);
                this.statusText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100340));
                return;
            case CREATED:
            case PENDING:
            case WAITING:
                this.icon.setActualImageResource(2131231154);
                this.statusText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100338));
                return;
            case RENEWED_OR_CHANGED:
                this.icon.setActualImageResource(2131231155);
                this.statusText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100339));
                return;
            case CANCELLED:
                this.icon.setActualImageResource(2131231151);
                this.statusText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100335));
                return;
            case EXPIRED:
                this.icon.setActualImageResource(2131231152);
                this.statusText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100336));
                return;
            default:
                this.icon.setActualImageResource(0);
                this.statusText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100335));
                return;
        }
    }

    @Override
    public LinearLayout createLayout(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        // Horizontal row: a 25dp square icon with a 10dp gap after it, then the label centred
        // vertically (gravity 16).
        linearLayout.setOrientation(0);
        linearLayout.addView(this.icon, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(25), ResourceHelper.INSTANCE.dpToPxInt(25)).margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(10), 0).build());
        linearLayout.addView(this.statusText, LayoutBuilders.INSTANCE.linearParams(-2, -2).gravity(16).build());
        return linearLayout;
    }

    public final BookingStatus2 getStatus() {
        return this.status;
    }

    public final void setStatus(BookingStatus2 bookingStatus2) {
        // The text is bound before the icon. Both use the same value, since the field was just
        // set.
        Intrinsics.checkNotNullParameter(bookingStatus2, "value");
        this.status = bookingStatus2;
        bindStatusText(bookingStatus2);
        bindStatusIcon(status);
    }
}
