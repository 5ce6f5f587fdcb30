/*
 * Builds a teal bar with a white title and a hidden subtitle stacked on the start side, and a
 * padded white action text at the end. Before bind, the title shows the fixed selected-car-park
 * heading centered vertically and the action reads select. bind with a car park swaps in the
 * translated name and address, relabels the action edit, shows the subtitle and pins the title to
 * the top so both lines stack. The listener setter and hideAction only touch the action view.
 */
package app.carpark.list3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import app.carpark.map.IdGenerator;
import app.model.AppLanguage;
import app.model.I18NString;
import app.model.Carpark;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class BookingFlowHeader extends RelativeLayout {
    private final TextView actionView;
    private final TextView subtitleView;
    private final TextView titleView = new TextView(getContext());

    public BookingFlowHeader(Context context) {
        this(context, null, 0);
    }

    public BookingFlowHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.subtitleView = new TextView(getContext());
        this.actionView = new TextView(getContext());

        titleView.setText(R.string.header_selected_carpark);
        // -1 is the ARGB int for opaque white, used by all three texts.
        titleView.setTextColor(-1);
        titleView.setTextSize(20f);
        titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_black));
        titleView.setId(IdGenerator.nextId());

        subtitleView.setTextColor(-1);
        subtitleView.setTextSize(14f);
        subtitleView.setId(IdGenerator.nextId());

        actionView.setText(R.string.select);
        actionView.setTextColor(-1);
        actionView.setTextSize(14f);
        actionView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_bold));
        actionView.setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(16),
                ResourceHelper.INSTANCE.dpToPxInt(8),
                ResourceHelper.INSTANCE.dpToPxInt(16),
                ResourceHelper.INSTANCE.dpToPxInt(8)
        );
        actionView.setId(IdGenerator.nextId());

        setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.teal));
        // Only the start side is padded; the action view carries its own 16dp horizontal padding
        // at the end.
        setPadding(ResourceHelper.INSTANCE.dpToPxInt(16), 0, 0, 0);

        addView(titleView, LayoutBuilders.INSTANCE.relativeParams(-2, -2).alignParentStart().centerVertical().build());
        addView(subtitleView, LayoutBuilders.INSTANCE.relativeParams(-2, -2).below(titleView.getId()).build());

        subtitleView.setVisibility(View.GONE);

        addView(actionView, LayoutBuilders.INSTANCE.relativeParams(-2, -2).alignParentEnd().centerVertical().margins(0, ResourceHelper.INSTANCE.dpToPxInt(8), 0, ResourceHelper.INSTANCE.dpToPxInt(8)).build());
    }

    public final void bind(Carpark carPark) {
        // Reads the current app language from the application store on every call, so a language
        // change shows up at the next bind.
        AppLanguage language = ((AppStore.State) MainApplication.Companion.getInstance().getAppStore().getState()).getAppLanguage();

        // A null car park leaves every view as it was, including texts from an earlier bind.
        if (carPark != null) {
            this.titleView.setText(carPark.getName().translate(language));
            I18NString address = carPark.getAddress();
            // A car park without an address sets the subtitle text to null, yet the subtitle is
            // still made visible below.
            this.subtitleView.setText(address != null ? address.translate(language) : null);
            this.actionView.setText(getResources().getString(R.string.edit));

            this.subtitleView.setVisibility(View.VISIBLE);

            // The new params drop centerVertical, so the title sits at the top with the subtitle
            // under it.
            this.titleView.setLayoutParams(LayoutBuilders.INSTANCE.relativeParams(-2, -2).alignParentStart().build());
        }
    }

    public final void setActionClickListener(final OnClickListener listener) {
        this.actionView.setOnClickListener(listener);
    }

    public final void hideAction() {
        // INVISIBLE keeps the action's space in the layout, unlike GONE.
        this.actionView.setVisibility(View.INVISIBLE);
    }
}
