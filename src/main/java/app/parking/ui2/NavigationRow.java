/*
 * Builds a fixed list row with a single-line title that ends in an ellipsis, a 1dp divider along
 * the bottom and an icon vertically centred at the start. The title and divider share one start
 * inset, so they line up past the icon. Callers set the title text through getMTvName.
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

public final class NavigationRow extends RelativeLayout {
    /**
     * Start inset in dp for both the title and the divider; it is converted to pixels at each use.
     */
    private final int textStartMargin = 62;
    private final TextView titleView;

    public NavigationRow(Context context) {
        super(context);
        this.titleView = new TextView(context);
        setupViews();
    }

    private final void setupViews() {
        // 19 is Gravity.CENTER_VERTICAL | Gravity.LEFT.
        this.titleView.setGravity(19);
        this.titleView.setTextSize(14.0f);
        ResourceHelper res = ResourceHelper.INSTANCE;
        this.titleView.setTextColor(res.getColor(2131100750));
        this.titleView.setTypeface(res.getTypeface(2131296265));
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        // -1 is MATCH_PARENT, so the title fills the width past its start inset at a fixed height
        // of 49dp.
        addView(this.titleView, layouts.relativeParams(-1, res.dpToPxInt(49)).withMargins(res.dpToPxInt(this.textStartMargin), 0, 0, 0).getParams());
        View splitter = new View(getContext());
        splitter.setBackgroundColor(res.getColor(2131100749));
        addView(splitter, layouts.relativeParams(-1, res.dpToPxInt(1)).withMargins(res.dpToPxInt(this.textStartMargin), 0, 0, 0).alignParentBottom().getParams());
        ImageView chevronView = new ImageView(getContext());
        chevronView.setImageResource(2131231100);
        // -2 is WRAP_CONTENT; the icon keeps its own size and sits 35dp from the start edge,
        // inside the 62dp title inset.
        addView(chevronView, layouts.relativeParams(-2, -2).alignParentStart().centerVerticalOnly().withMargins(res.dpToPxInt(35), 0, 0, 0).getParams());
    }

    public final TextView getMTvName() {
        return this.titleView;
    }
}
