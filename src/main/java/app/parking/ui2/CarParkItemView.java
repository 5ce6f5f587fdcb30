/*
 * Fixed-layout list row built in code: an icon at the left, an action line and a time line across
 * the top, a car park name of up to two lines below them, and a 1dp divider along the bottom. Each
 * child is placed with RelativeLayout params from LayoutBuilders and sized in dp through
 * ResourceHelper. The getters hand these children to a view holder, which is how an adapter
 * reaches them to fill in data.
 */
package app.parking.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CarParkItemView extends RelativeLayout {

    /**
     * The constructor replaces these first instances with the views it actually adds; bottomLine
     * is the exception, being final and added as is.
     */
    private TextView carParkAction = new TextView(getContext());
    private TextView carParkName = new TextView(getContext());
    private TextView time = new TextView(getContext());
    private ImageView icon = new ImageView(getContext());
    private final View bottomLine = new View(getContext());

    public CarParkItemView(Context context) {
        this(context, null, 0);
    }

    public CarParkItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");

        setBackgroundColor(-1);
        // Full width, with a height that wraps its content and the minimum height below as the
        // floor.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        ResourceHelper r = ResourceHelper.INSTANCE;
        setMinimumHeight(r.dpToPxInt(58));

        ImageView imageView = new ImageView(context);
        this.icon = imageView;
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        addView(imageView,layoutBuilders.relativeParams(r.dpToPxInt(42),r.dpToPxInt(42)).centerVertical().margins(r.dpToPxInt(14), 0, 0, 0).build());
        TextView textView = new TextView(context);
        textView.setTypeface(r.getTypeface(2131296257));
        textView.setTextSize(17.0f);
        textView.setTextColor(r.getColor(2131099690));
        textView.setText("Car park entry");
        this.carParkAction = textView;
        // The text column starts 67dp in: the 14dp margin plus the 42dp icon plus an 11dp gap.
        addView(textView,layoutBuilders.relativeParams(-2,r.dpToPxInt(20)).margins(r.dpToPxInt(67),r.dpToPxInt(8),0,0).build());
        TextView textView2 = new TextView(context);
        textView2.setTypeface(r.getTypeface(2131296263));
        textView2.setTextSize(16.0f);
        textView2.setTextColor(r.getColor(2131099690));
        textView2.setText("World Trade Centre");
        textView2.setMaxLines(2);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        this.carParkName = textView2;
        // The name starts 28dp down, under the 8dp margin and 20dp height of the action line, and
        // fills the width to the parent's right edge.
        addView(textView2,layoutBuilders.relativeParams(-1,-2).margins(r.dpToPxInt(67),r.dpToPxInt(28),0,r.dpToPxInt(11)).build());
        TextView textView3 = new TextView(context);
        textView3.setTypeface(r.getTypeface(2131296263));
        textView3.setTextSize(17.0f);
        textView3.setTextColor(r.getColor(2131099690));
        textView3.setText("11/12/18 4:04:24");
        this.time = textView3;
        // The time shares the action line's top margin and height but is pinned to the right with
        // a 14dp margin.
        addView(textView3,layoutBuilders.relativeParams(-2,r.dpToPxInt(20)).alignParentRight().margins(0,r.dpToPxInt(8),r.dpToPxInt(14),0).build());
        View view = this.bottomLine;
        view.setBackgroundColor(r.getColor(2131099757));
        addView(view,layoutBuilders.relativeParams(-1,r.dpToPxInt(1)).alignParentBottom().build());

    }

    public final View getMBottomLine() {
        return this.bottomLine;
    }

    public final ImageView getMIvIcon() {
        return this.icon;
    }

    public final TextView getMTime() {
        return this.time;
    }

    public final TextView getMTvCarparkAction() {
        return this.carParkAction;
    }

    public final TextView getMTvCarparkName() {
        return this.carParkName;
    }

    /**
     * These setters only swap the reference held here; no view is added to or removed from the
     * layout, and holders already created keep the views they copied.
     */
    public final void setMIvIcon(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.icon = imageView;
    }

    public final void setMTime(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.time = textView;
    }

    public final void setMTvCarparkAction(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.carParkAction = textView;
    }

    public final void setMTvCarparkName(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.carParkName = textView;
    }


}
