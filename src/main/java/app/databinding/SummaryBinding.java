/*
 * Binds the summary layout's texts, sections and more-info button to typed fields. inflate builds
 * the tree with no parent and passes it to bind. bind looks every view up once and hands them
 * straight to the private constructor, whose final fields the caller then fills and listens on.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout summary: the rewards summary (an empty text, or a header with a count
 * and an amount section) and its more-info button.
 */
public final class SummaryBinding {
    private final LinearLayout rootView;
    public final TextView emptyText;
    public final LinearLayout contentLayout;
    public final TextView headerText;
    public final LinearLayout countSection;
    public final TextView countLabel;
    public final TextView countText;
    public final LinearLayout amountSection;
    public final TextView amountLabel;
    public final TextView amountText;
    public final Button moreInfoButton;

    private SummaryBinding(LinearLayout rootView, TextView emptyText, LinearLayout contentLayout, TextView headerText, LinearLayout countSection, TextView countLabel, TextView countText, LinearLayout amountSection, TextView amountLabel, TextView amountText, Button moreInfoButton) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.headerText = headerText;
        this.countSection = countSection;
        this.countLabel = countLabel;
        this.countText = countText;
        this.amountSection = amountSection;
        this.amountLabel = amountLabel;
        this.amountText = amountText;
        this.moreInfoButton = moreInfoButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SummaryBinding inflate(LayoutInflater inflater) {
        // There is no parent, so the root's layout_ attributes produce no layout params here and
        // this class never attaches the view. The caller adds getRoot to a container itself.
        return bind(inflater.inflate(R.layout.summary, null, false));
    }

    public static SummaryBinding bind(View rootView) {
        // The findViewById results go straight into the constructor, where each generic call's
        // type is inferred from its parameter, so the argument order must match the constructor's.
        // A view of the wrong class throws ClassCastException at that call, and an id absent from
        // the tree passes null.
        return new SummaryBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.empty_text),
                rootView.findViewById(R.id.content_layout),
                rootView.findViewById(R.id.header_text),
                rootView.findViewById(R.id.count_section),
                rootView.findViewById(R.id.count_label),
                rootView.findViewById(R.id.count_text),
                rootView.findViewById(R.id.amount_section),
                rootView.findViewById(R.id.amount_label),
                rootView.findViewById(R.id.amount_text),
                rootView.findViewById(R.id.more_info_button));
    }
}
