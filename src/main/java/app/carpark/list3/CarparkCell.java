/*
 * Builds one list row for a car park: name, address and opening-times labels stacked on the left,
 * an action button pinned to the right, a divider underneath and a thin colour strip at the left
 * edge. The constructor creates and lays out every child view once, and bind then fills them for a
 * given car park, region, zone and selection flag. bind hides the opening-times label when there
 * are none and tints the strip from the region. It then puts the button into one of three looks
 * (selected, choosable or full). When the button has its listener attached, a tap hands the bound
 * car park to the delegate set through setDelegate.
 */
package app.carpark.list3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import app.carpark.map.IdGenerator;
import app.model.AppLanguage;
import app.model.Bay;
import app.model.CarPark;
import app.model.Carpark;
import app.model.CarparkOpeningTime;
import app.model.I18NString;
import app.model.Region;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.collections.CollectionsKt;

public final class CarparkCell extends RelativeLayout {
    /**
     * Car park from the latest bind. It is what a tap reports to the delegate, so it stays null
     * until bind is first called.
     */
    private Carpark carpark;

    private final TextView nameView;

    private final TextView addressView;

    private final TextView capacityView;

    private final Button actionButton;

    /**
     * Receives button taps. While it is null, onActionClick does nothing.
     */
    private SummaryUpdateListener delegate;

    private final View colorBar;

    /**
     * One listener made once, so enableButton and showPendingButton can reattach it and
     * disableButton can detach it without creating a new one on each bind.
     */
    private final OnClickListener clickListener;

    public CarparkCell(Context context) {
        super(context);
        TextView titleLabel = new TextView(context);
        titleLabel.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.textPrimary));
        titleLabel.setTextSize(18);
        titleLabel.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.heebo_regular));
        // Each child gets a generated id because the RelativeLayout rules below (leftOf, below,
        // alignTop, alignBottom) refer to siblings by id.
        titleLabel.setId(IdGenerator.nextId());
        this.nameView = titleLabel;
        TextView appNameLabel = new TextView(context);
        appNameLabel.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.textPrimary));
        appNameLabel.setTextSize(13);
        appNameLabel.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.heebo_regular));
        appNameLabel.setId(IdGenerator.nextId());
        this.addressView = appNameLabel;
        TextView appCapacityTextView = new TextView(context);
        appCapacityTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.textPrimary));
        appCapacityTextView.setTextSize(13);
        appCapacityTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.heebo_regular));
        appCapacityTextView.setId(IdGenerator.nextId());
        this.capacityView = appCapacityTextView;
        Button button = new Button(context);
        // Outlined rounded border with 5dp corners and a 1dp stroke in the same blue as the text.
        // enableButton rebuilds this same look when a recycled cell returns to the choosable
        // state.
        GradientDrawable borderShape = new GradientDrawable();
        borderShape.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(5));
        borderShape.setStroke(ResourceHelper.INSTANCE.dpToPxInt(1), ResourceHelper.INSTANCE.getColor(R.color.imperialBlue));
        String string = button.getResources().getString(R.string.btn_choose);
        button.setText(string);
        button.setBackground(borderShape);
        button.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.heebo_medium));
        button.setTextSize(14);
        button.setLabelPadding(
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(6),
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(6)
        );
        button.setAllCaps(false);
        button.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.imperialBlue));
        button.setId(IdGenerator.nextId());
        this.actionButton = button;
        this.colorBar = new View(context);
        // Goes through the static onActionClick, so the delegate and car park are read at tap time
        // rather than captured when the cell is built.
        this.clickListener = view -> onActionClick(this, view);
        setBackgroundColor(-1);
        setId(IdGenerator.nextId());
        // The 29dp left margin leaves room for the colour strip, which sits at 15dp. leftOf keeps
        // long names from running under the button.
        addView(
                this.nameView,
                LayoutBuilders.INSTANCE.relativeParams(-1, -2)
                        .margins(
                                ResourceHelper.INSTANCE.dpToPxInt(29),
                                ResourceHelper.INSTANCE.dpToPxInt(14),
                                ResourceHelper.INSTANCE.dpToPxInt(10),
                                ResourceHelper.INSTANCE.dpToPxInt(2)
                        )
                        .alignParentTop()
                        .alignParentLeft()
                        .leftOf(this.actionButton.getId())
                        .build()
        );
        addView(
                this.addressView,
                LayoutBuilders.INSTANCE.relativeParams(-1, -2)
                        .margins(
                                ResourceHelper.INSTANCE.dpToPxInt(29),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(10),
                                ResourceHelper.INSTANCE.dpToPxInt(2)
                        )
                        .below(this.nameView.getId())
                        .leftOf(this.actionButton.getId())
                        .build()
        );
        addView(
                this.capacityView,
                LayoutBuilders.INSTANCE.relativeParams(-1, -2)
                        .margins(
                                ResourceHelper.INSTANCE.dpToPxInt(29),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(10),
                                ResourceHelper.INSTANCE.dpToPxInt(13)
                        )
                        .below(this.addressView.getId())
                        .leftOf(this.actionButton.getId())
                        .build()
        );
        // Vertically centred against the right edge. The three text rows end at its left edge
        // because of their leftOf rules.
        addView(
                this.actionButton,
                LayoutBuilders.INSTANCE.relativeParams(-2, -2)
                        .margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(14), 0)
                        .centerVertical()
                        .alignParentRight()
                        .build()
        );
        View divider = new View(context);
        divider.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.lightGrey));
        // 1dp line under the opening-times label, indented to line up with the text rows.
        addView(
                divider,
                LayoutBuilders.INSTANCE.relativeParams(-1, ResourceHelper.INSTANCE.dpToPxInt(1))
                        .margins(ResourceHelper.INSTANCE.dpToPxInt(29), 0, ResourceHelper.INSTANCE.dpToPxInt(9), 0)
                        .below(this.capacityView.getId())
                        .build()
        );
        // Region colour strip spanning from the name row down to the opening times row
        addView(
                this.colorBar,
                LayoutBuilders.INSTANCE.relativeParams(ResourceHelper.INSTANCE.dpToPxInt(3), 0)
                        .margins(
                                ResourceHelper.INSTANCE.dpToPxInt(15),
                                ResourceHelper.INSTANCE.dpToPxInt(-9),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(-9)
                        )
                        .alignTop(this.nameView.getId())
                        .alignBottom(this.capacityView.getId())
                        .build()
        );
    }

    /**
     * Forwards the tap with the cell and the car park from its last bind. The tapped view itself
     * is not used.
     */
    private static void onActionClick(CarparkCell cell, View view) {
        SummaryUpdateListener sul = cell.delegate;
        if (sul != null) {
            sul.onSummaryUpdated(cell, cell.carpark);
        }
    }

    /**
     * Full state: disabled, black outline and text, and the btn_full label.
     */
    private void disableButton() {
        this.actionButton.setEnabled(false);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(5));
        background.setStroke(ResourceHelper.INSTANCE.dpToPxInt(1), Color.BLACK);

        String string = this.actionButton.getResources().getString(R.string.btn_full);
        this.actionButton.setText(string);

        this.actionButton.setBackground(background);
        this.actionButton.setTextColor(Color.BLACK);

        // Removing the listener means a tap in this state cannot reach the delegate.
        this.actionButton.setOnClickListener(null);
    }

    /**
     * Choosable state: restores the outlined blue look from the constructor and the btn_choose
     * label, and reattaches the shared listener. A recycled cell may arrive here from either other
     * state, so every property is set again.
     */
    private void enableButton() {
        this.actionButton.setEnabled(true);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(5));
        background.setStroke(ResourceHelper.INSTANCE.dpToPxInt(1), ResourceHelper.INSTANCE.getColor(R.color.imperialBlue));

        String string = this.actionButton.getResources().getString(R.string.btn_choose);
        this.actionButton.setText(string);

        this.actionButton.setBackground(background);
        this.actionButton.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.imperialBlue));

        this.actionButton.setOnClickListener(this.clickListener);
    }

    /**
     * Selection wins over availability, so a selected car park shows the selected button even when
     * it is not bookable. For example, with isSelected false, one bookable service and a null
     * zone, the result is the full state, because a missing zone counts as not bookable.
     */
    private void updateButtonState(Carpark carpark, Bay zone, boolean isSelected) {
        // Bookable when some service allows booking and the zone is not full for monthly parking
        boolean isBookable =
                carpark.getServices() != null &&
                        carpark.getServices().stream().anyMatch((v) -> ((CarPark) v).isBookable()) &&
                        zone != null && !zone.isMonthlyIsFull();

        if (isSelected) {
            this.showPendingButton();
        } else if (isBookable) {
            this.enableButton();
        } else {
            this.disableButton();
        }
    }

    /**
     * Selected state: filled blue background, white text and the btn_selected label. It stays
     * enabled with the listener attached, so a second tap reports the same car park again.
     */
    private void showPendingButton() {
        this.actionButton.setEnabled(true);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(5));
        background.setColor(ResourceHelper.INSTANCE.getColor(R.color.imperialBlue));

        String string = this.actionButton.getResources().getString(R.string.btn_selected);
        this.actionButton.setText(string);

        this.actionButton.setBackground(background);
        this.actionButton.setTextColor(Color.WHITE);

        this.actionButton.setOnClickListener(this.clickListener);
    }

    /**
     * Runs each time a recycled cell is rebound, so every view is reset here instead of relying on
     * earlier state. The language is read from the app store on each call. The name is
     * dereferenced directly, while a null address just clears the address label.
     */
    public final void bind(Carpark carpark, Region region, Bay zone, boolean isSelected) {
        AppLanguage lang = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
        this.carpark = carpark;
        TextView nameView = this.nameView;
        nameView.setText(carpark.getName().translate(lang));
        TextView addressView = this.addressView;
        I18NString i18n = carpark.getAddress();
        addressView.setText(i18n != null ? i18n.translate(lang) : null);
        // Reuses the existing layout params. A height of 0 collapses the label when there are no
        // opening times, and -2 (wrap content) restores it for the next car park bound into this
        // cell.
        ViewGroup.LayoutParams layoutParams = this.capacityView.getLayoutParams();
        if (carpark.getOpeningTime().isEmpty()) {
            layoutParams.height = 0;
            this.capacityView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = -2;
            this.capacityView.setLayoutParams(layoutParams);

            TextView capacityView = this.capacityView;
            Resources resources = this.getResources();
            // The formatted opening-time lines are joined one per line, with no prefix or suffix.
            // The -1 limit means no cap, so the "..." truncation marker is never added.
            String enDesc = CollectionsKt.joinToString(
                    CarparkOpeningTime.parser.formatOpeningTimes(carpark.getOpeningTime(), resources), "\n", "", "", -1, "...", null
            );
            capacityView.setText(enDesc);
        }
        if (region != null) {
            // The tint string is parsed as a colour, and Color.parseColor throws
            // IllegalArgumentException on a value it cannot read. With no region, the background
            // is cleared so a recycled cell does not keep an old tint.
            this.colorBar.setBackgroundColor(Color.parseColor(region.getTintcolor()));
        } else {
            this.colorBar.setBackground(null);
        }
        // Runs after this.carpark is stored, so a tap in the new button state reports the car park
        // just bound.
        this.updateButtonState(carpark, zone, isSelected);
    }

    /**
     * CarparkListView registers itself here when it creates each cell.
     */
    public final void setDelegate(SummaryUpdateListener delegate) {
        this.delegate = delegate;
    }

}
