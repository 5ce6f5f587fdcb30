/*
 * Builds a white footer bar with a 1dp divider on top and a row below it: a large formatted total
 * on the start side and a 163dp-wide green rounded action button at the end. The constructor only
 * builds the views and leaves the button hidden. bind then fills in the total, decides whether the
 * button shows, sets its label from the FooterAction and hides the whole footer when there is no
 * car park. setActionClickListener and setDoneButonText both act on that same button, so a label
 * set by setDoneButonText lasts only until the next bind.
 */
package app.carpark.list3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;

import app.carpark.map.IdGenerator;
import app.model.CarPark;
import app.model.OrderQuotation;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class BookingFlowFooter extends LinearLayout {
    private final Button actionButton;
    private final TextView countView = new TextView(getContext());
    private final TextView labelView = new TextView(getContext());

    public BookingFlowFooter(Context context) {
        this(context, null, 0);
    }

    public BookingFlowFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Button button = new Button(getContext());
        this.actionButton = button;

        setOrientation(VERTICAL);

        setBackgroundColor(Color.WHITE);

        final View divider = new View(context);
        divider.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.off_white));
        addView(divider, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.dpToPxInt(1)).getParams());

        // Starts with the format_total string filled with the integer 0, which stays until bind
        // replaces it.
        countView.setText(String.format(countView.getResources().getString(R.string.format_total), 0));
        countView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.dark));
        countView.setTextSize(32f);
        countView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_bold));
        countView.setId(IdGenerator.nextId());

        // configured but not added to the layout
        labelView.setText(R.string.total);
        labelView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.dark));
        labelView.setTextSize(13f);
        labelView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_bold));
        labelView.setId(IdGenerator.nextId());

        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        gd.setColor(ResourceHelper.INSTANCE.getColor(R.color.green));

        button.setBackground(gd);
        button.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_bold));
        button.setTextSize(18.0f);
        button.setLabelPadding(ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(14), ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(14));
        button.setAllCaps(false);

        button.setTextColor(Color.WHITE);
        button.setId(IdGenerator.nextId());
        // Hidden until bind is given a quotation value or a free booking.
        button.setVisibility(View.GONE);

        final RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16));

        // The count is placed to the start of the button by id, so the button's id must already be
        // assigned here; the button itself then takes the end of the row.
        layout.addView(countView, LayoutBuilders.INSTANCE.relativeParams(-1, -2).centerVertical().toStartOf(button.getId()).build());
        layout.addView(button, LayoutBuilders.INSTANCE.relativeParams(ResourceHelper.INSTANCE.dpToPxInt(163), -2).alignParentEnd().centerVertical().build());

        addView(layout, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
    }

    /**
     * Fills the footer from a quotation. A null quotation and a quotation whose getQuotation is
     * null both show the total as "0". For example, a null quotation with isFree true shows "0"
     * with the button visible, while with isFree false the button goes GONE.
     */
    public final void bind(FooterAction type, OrderQuotation quotation, CarPark carPark, boolean isFree) {
        String quoteStr;

        TextView textView = countView;
        String string = getResources().getString(R.string.format_total);
        if (quotation == null || (quoteStr = quotation.getQuotation()) == null) {
            quoteStr = "0";
        }

        // Wraps the single string argument in an Object array for the varargs String.format call.
        String format = String.format(string, Arrays.copyOf(new Object[]{quoteStr}, 1));
        textView.setText(format);

        Button action = this.actionButton;
        // the button is shown only when a quotation exists, unless the booking is free
        String rawQuote = quotation != null ? quotation.getQuotation() : null;
        if (rawQuote == null && !isFree) {
            action.setVisibility(View.GONE);
        } else {
            action.setVisibility(View.VISIBLE);
        }

        action = this.actionButton;
        int i = 0;
        // Maps each FooterAction to its button label; the default branch throws
        // NoWhenBranchMatchedException, which a new enum constant would reach until it gets its
        // own case.
        switch (type) {
            case BOOK: {
                i = R.string.book;
                break;
            }
            case RENEW: {
                i = R.string.renew;
                break;
            }
            case PAY_NOW: {
                i = R.string.pay_now;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        action.setText(i);

        // Hides the whole footer, not just the button, when no car park is given, whatever the
        // quotation says.
        setVisibility(carPark == null ? View.GONE : View.VISIBLE);
    }

    public final void setActionClickListener(final OnClickListener listener) {
        this.actionButton.setOnClickListener(listener);
    }

    /**
     * Replaces the label chosen by bind; the next bind sets it back from the FooterAction.
     */
    public final void setDoneButonText(int resId) {
        Button action = this.actionButton;
        String string = getResources().getString(resId);
        action.setText(string);
    }

    public enum FooterAction {
        BOOK,
        RENEW,
        PAY_NOW;
    }
}
