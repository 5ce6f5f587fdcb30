/*
 * Shows a scrollable success screen: a band coloured text_disabled with a white, rounded, elevated
 * card laid over it, then a confirm button spanning the width underneath. The card holds a mascot
 * image, a heading and a description from string resources, and two text views whose content
 * bindData fills from an offline order response. Button clicks go through notifyDelegate to the
 * StatusCardListener given to setDelegate, and they are ignored while none is set. The constructor
 * must create labelView, amountView and spacing before it calls buildCardLayout, because that
 * method adds those same views and uses that spacing.
 */
package app.payment.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import app.model.CreateOfflineOrderResp;
import app.ui.layout.ResourceHelper;

public final class StatusCardView extends ScrollView {
    /**
     * Null until setDelegate is called; it is read at click time, so it can be set or replaced
     * after construction.
     */
    private StatusCardListener delegate;
    /**
     * The label and amount views are created in the constructor but placed inside the card by
     * buildCardLayout, and bindData later sets their text.
     */
    private final TextView labelView;
    private final TextView amountView;
    private final Button actionButton;
    /**
     * Pixel size of the spacing_d dimension, used as the button's label padding on all four sides
     * and as the label's side margins.
     */
    private final int spacing;

    public StatusCardView(Context context) {
        // Passes null attributes and a default style of 0 to the full constructor.
        this(context, null, 0);
    }

    public StatusCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Assigned first because the button padding and buildCardLayout both read it.
        spacing = ResourceHelper.INSTANCE.getDimensionPixels(R.dimen.spacing_d);

        // Until bindData runs, the label and amount views have no text.
        TextView label = new TextView(getContext());
        label.setTextSize(20f);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text_disabled));
        label.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_semibold));
        labelView = label;

        TextView amount = new TextView(getContext());
        amount.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text_primary));
        amount.setTextSize(38f);
        amount.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_semibold));
        amount.setId(app.carpark.map.IdGenerator.nextId());
        amount.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
        amountView = amount;

        Button button = new com.pelmero.wilsonparking.widget.Button(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        bg.setColor(ResourceHelper.INSTANCE.getColor(R.color.brand_primary));
        String confirmText = button.getResources().getString(R.string.status_success_button_confirm);
        button.setText(confirmText);
        button.setBackground(bg);
        button.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_semibold));
        button.setTextSize(18f);
        button.setLabelPadding(spacing, spacing, spacing, spacing);
        button.setAllCaps(false);
        button.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.white));
        button.setId(app.carpark.map.IdGenerator.nextId());
        actionButton = button;

        // -1 is the colour int 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);

        LinearLayout container = new LinearLayout(context);
        // Clipping is turned off here, in the frame and in the card, so content drawn outside a
        // child's bounds, such as the card's elevation shadow, is not cut off.
        container.setClipToPadding(false);
        container.setClipChildren(false);
        container.setOrientation(LinearLayout.VERTICAL);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(-1);
        frameLayout.setClipToPadding(false);
        frameLayout.setClipChildren(false);

        // The coloured band is 184dp tall and added first, so the card added next is drawn above
        // it and, with its 15dp top margin, overlaps the band.
        android.view.View background = new android.view.View(context);
        background.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.text_disabled));
        frameLayout.addView(
                background,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .relativeParams(-1, ResourceHelper.INSTANCE.dpToPxInt(184))
                        .getParams());

        // buildCardLayout adds labelView and amountView, so this call must come after they are
        // assigned; a view can have only one parent, so the method must not be called a second
        // time on the same instance.
        frameLayout.addView(
                buildCardLayout(context),
                app.ui.layout.LayoutBuilders.INSTANCE
                        .relativeParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(35),
                                ResourceHelper.INSTANCE.dpToPxInt(15),
                                ResourceHelper.INSTANCE.dpToPxInt(35),
                                ResourceHelper.INSTANCE.dpToPxInt(15))
                        .getParams());

        container.addView(
                frameLayout,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(23))
                        .getParams());

        // The lambda goes through notifyDelegate, which looks up the delegate on each click
        // instead of capturing it now.
        actionButton.setOnClickListener(v -> notifyDelegate(this, v));

        container.addView(
                actionButton,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(18),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(18),
                                ResourceHelper.INSTANCE.dpToPxInt(23))
                        .getParams());

        // The container is the scroll view's only child, holding the frame with the card and then
        // the action button.
        addView(container, app.ui.layout.LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
    }

    private static final void notifyDelegate(StatusCardView this$0, android.view.View it) {
        // Reports the whole card view, not the clicked button, to the delegate; with no delegate
        // the click has no effect.
        StatusCardListener delegate = this$0.delegate;
        if (delegate != null) {
            delegate.onActionClicked(this$0);
        }
    }

    private final android.view.View buildCardLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setClipChildren(false);
        layout.setClipToPadding(false);
        layout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable bg = new GradientDrawable();
        // The 16dp corners and the 12dp elevation below are converted to whole pixels before use.
        bg.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(16));
        bg.setColor(ResourceHelper.INSTANCE.getColor(R.color.white));
        layout.setBackground(bg);
        ViewCompat.setElevation(
                layout,
                ResourceHelper.INSTANCE.dpToPxInt(12));

        ImageView mascot = new ImageView(context);
        mascot.setImageResource(R.drawable.mascot);
        // The mascot is fixed at 183 by 34 dp and centred, with 24dp above it and 16dp below.
        layout.addView(
                mascot,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(
                                ResourceHelper.INSTANCE.dpToPxInt(183),
                                ResourceHelper.INSTANCE.dpToPxInt(34))
                        .withGravity(Gravity.CENTER_HORIZONTAL)
                        .withMargins(
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(24),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16))
                        .getParams());

        TextView heading = new TextView(context);
        heading.setText(R.string.status_success_label_status);
        heading.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text_primary));
        heading.setTextSize(28f);
        heading.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_semibold));
        heading.setId(app.carpark.map.IdGenerator.nextId());
        heading.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
        layout.addView(
                heading,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16))
                        .getParams());

        TextView subheading = new TextView(context);
        subheading.setText(R.string.status_success_label_description);
        subheading.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text_primary));
        subheading.setTextSize(14f);
        subheading.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_semibold));
        subheading.setId(app.carpark.map.IdGenerator.nextId());
        subheading.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
        subheading.setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(16),
                0,
                ResourceHelper.INSTANCE.dpToPxInt(16),
                0);
        layout.addView(
                subheading,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(
                                0,
                                0,
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(40))
                        .getParams());

        // The label's side margins reuse spacing, so changing spacing_d changes both this inset
        // and the button padding.
        layout.addView(
                labelView,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withGravity(Gravity.CENTER_HORIZONTAL)
                        .withMargins(
                                spacing,
                                0,
                                spacing,
                                ResourceHelper.INSTANCE.dpToPxInt(40))
                        .getParams());

        layout.addView(
                amountView,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(
                                0,
                                0,
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(32))
                        .getParams());

        return layout;
    }

    public void bindData(CreateOfflineOrderResp order) {
        // A null order leaves both texts as they were; otherwise the total's value is inserted
        // into the currency_template string and the label text comes from the order payload.
        if (order != null) {
            amountView.setText(getResources().getString(R.string.currency_template, order.getTotal().getValue()));
            labelView.setText(order.getPayload().getLabel());
        }
    }

    public final void setDelegate(StatusCardListener listener) {
        // Replaces any previous listener; passing null stops clicks from being forwarded.
        delegate = listener;
    }
}
