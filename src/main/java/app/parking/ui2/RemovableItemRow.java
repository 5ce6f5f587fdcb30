/*
 * Builds a list row with a single-line name that ends in an ellipsis, a 1dp divider at the bottom,
 * and a cross image vertically centred at the right edge. The name's 48dp end margin keeps its
 * text clear of the cross. getMIvCross and getMTvName hand both views to the adapter's
 * ItemViewHolder.
 */
package app.parking.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemovableItemRow extends RelativeLayout {
    public static final Companion Companion = new Companion(null);
    public static final int CROSS_PADDING = 8;
    /**
     * Start inset in dp shared by the name and the divider; Companion.getNameStartMargin exposes
     * it.
     */
    public static final int NAME_START_MARGIN = 19;
    private final ImageView crossView;
    private final TextView nameView;

    public RemovableItemRow(Context context) {
        super(context);
        this.nameView = new TextView(context);
        this.crossView = new ImageView(context);
        setupViews();
    }

    private final void setupViews() {
        // 19 is Gravity.CENTER_VERTICAL | Gravity.LEFT.
        this.nameView.setGravity(19);
        this.nameView.setTextSize(18.0f);
        ResourceHelper res = ResourceHelper.INSTANCE;
        this.nameView.setTextColor(res.getColor(2131100752));
        this.nameView.setTypeface(res.getTypeface(2131296265));
        this.nameView.setSingleLine();
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        addView(this.nameView, layouts.relativeParams(-1, res.dpToPxInt(41)).withMargins(res.dpToPxInt(NAME_START_MARGIN), 0, res.dpToPxInt(48), 0).getParams());
        View splitter = new View(getContext());
        splitter.setBackgroundColor(res.getColor(2131100751));
        addView(splitter, layouts.relativeParams(-1, res.dpToPxInt(1)).withMargins(res.dpToPxInt(NAME_START_MARGIN), 0, 0, 0).alignParentBottom().getParams());
        this.crossView.setImageResource(2131231095);
        // -2 is WRAP_CONTENT; the cross's 24dp right margin falls inside the name's 48dp end
        // margin.
        addView(this.crossView, layouts.relativeParams(-2, -2).alignParentRight().centerVerticalOnly().withMargins(0, 0, res.dpToPxInt(24), 0).getParams());
    }

    public final ImageView getMIvCross() {
        return this.crossView;
    }

    public final TextView getMTvName() {
        return this.nameView;
    }

    public static final class Companion {
        /**
         * Only delegates to the private constructor; the static Companion field holds the instance
         * used.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final int getNameStartMargin() {
            return RemovableItemRow.NAME_START_MARGIN;
        }
    }
}
