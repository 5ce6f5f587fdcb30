package app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * A titled card (CouponStatusView, PaymentStatusView): a title on top and, below it, the content
 * that the subclass builds in createLayout, spaced from the title by setTopSpacingDp. The content
 * is built once, when the card is first attached, so that createLayout can use the fields the
 * subclass sets in its constructor.
 */
public abstract class BaseCardView extends LinearLayout {
    private final TextView titleView;
    private LinearLayout contentView;
    private int topSpacingPx;

    public BaseCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setOrientation(VERTICAL);
        this.titleView = new TextView(context);
        addView(titleView, LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).build());
    }

    /** Builds the content shown under the title. */
    public abstract LinearLayout createLayout(Context context);

    public final TextView getTitleView() {
        return titleView;
    }

    /** Space between the title and the content, in dp. */
    public final void setTopSpacingDp(int dp) {
        topSpacingPx = ResourceHelper.dpToPxInt(dp);
        if (contentView != null) {
            ((LayoutParams) contentView.getLayoutParams()).topMargin = topSpacingPx;
            contentView.requestLayout();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (contentView == null) {
            contentView = createLayout(getContext());
            addView(contentView, LayoutBuilders.linearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).margins(0, topSpacingPx, 0, 0).build());
        }
    }
}
