/*
 * Builds a horizontal header for a car park card in code, with a name-and-address section on the
 * left and an available-bay count plus caption on the right. The views are created in the
 * constructor and kept in fields. bind then fills in the name and address in the app's current
 * language, followed by the count text derived from the bay.
 */
package com.pelmero.wilsonparking.widget.infowindow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.Intrinsics;

import app.model.AppLanguage;
import app.model.Bay;
import app.model.Carpark;
import app.model.I18NString;

import app.request.AppStore;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class CarParkHeaderView extends LinearLayout {
    private LinearLayout countSection;
    private TextView bayCountView;
    private TextView carParkNameView;
    private TextView carParkAddressView;
    private LinearLayout nameSection;
    /**
     * 8dp converted to pixels and used as the left and right padding.
     */
    private final int margin;

    public CarParkHeaderView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        ResourceHelper resources = ResourceHelper.INSTANCE;
        this.margin = resources.dpToPxInt(8);
        setOrientation(0);
        // The top padding is 4dp and the bottom padding is 16dp.
        setPadding(this.margin, resources.dpToPxInt(4), this.margin, resources.dpToPxInt(16));
        LinearLayout linearLayoutCreateCarParkNameSection = createCarParkNameSection(context);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        // A zero width with weights 7 and 3 gives the name section 70% and the count section 30%
        // of the width left after padding.
        addView(linearLayoutCreateCarParkNameSection, builders.linearParams(0, -2).weight(7).build());
        addView(createBayCountSection(context), builders.linearParams(0, -2).weight(3).build());
    }

    /**
     * Picks the text in this order: no bay gives "-", and a non-empty guest display string is
     * shown as it is. Otherwise the available count is shown, with anything above 99 shown as
     * "99+", so 150 gives "99+" and 99 gives "99".
     */
    private final void updateBayCount(Bay bay) {
        String display;
        if (bay == null) {
            display = "-";
        } else {
            CharSequence guestAvailableDisplay = bay.getGuestAvailableDisplay();
            if (guestAvailableDisplay != null && guestAvailableDisplay.length() != 0) {
                display = bay.getGuestAvailableDisplay();
            } else if (bay.getAvailableCount() > 99) {
                display = "99+";
            } else {
                display = String.valueOf(bay.getAvailableCount());
            }
        }
        TextView textView = this.bayCountView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBayCountView");
            textView = null;
        }
        textView.setText(display);
    }

    /**
     * Reads the language from the application's app store on each call, so a language change
     * appears only after the next bind. A null address clears the address text.
     */
    private final void updateCarPark(Carpark carPark) {
        AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
        TextView textView = this.carParkNameView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkNameView");
            textView = null;
        }
        textView.setText(carPark.getName().translate(language));
        TextView textView2 = this.carParkAddressView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarParkAddressView");
            textView2 = null;
        }
        I18NString address = carPark.getAddress();
        textView2.setText(address != null ? address.translate(language) : null);
    }

    /**
     * Places the 16sp bold count above a caption of up to two lines, both centred horizontally.
     * They sit in an inner column that fills the section and centres its content vertically.
     */
    private final LinearLayout createBayCountSection(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        this.countSection = linearLayout;
        linearLayout.setOrientation(1);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(16);
        linearLayout2.setOrientation(1);
        TextView textView = new TextView(context);
        this.bayCountView = textView;
        textView.setTextSize(16.0f);
        textView.setGravity(1);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        textView.setTextColor(resources.getColor(R.color.white));
        textView.setTypeface(resources.getTypeface(R.font.o__lato_bold));
        textView.setMaxLines(1);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        linearLayout2.addView(textView, builders.linearParams(-1, -2).build());
        TextView textView2 = new TextView(context);
        textView2.setTextSize(9.0f);
        textView2.setGravity(1);
        textView2.setTextColor(resources.getColor(R.color.white));
        textView2.setTypeface(resources.getTypeface(R.font.o__lato_regular));
        textView2.setText(R.string.build_header_bay_count_label);
        textView2.setMaxLines(2);
        linearLayout2.addView(textView2, builders.linearParams(-1, -2).build());
        linearLayout.addView(linearLayout2, builders.linearParams(-1, -1).build());
        return linearLayout;
    }

    /**
     * Places the name above the address, each limited to two lines and cut with an ellipsis at the
     * end. They sit in an inner column of fixed 42dp height that is centred vertically.
     */
    private final LinearLayout createCarParkNameSection(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        this.nameSection = linearLayout;
        linearLayout.setOrientation(1);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(16);
        linearLayout2.setOrientation(1);
        TextView textView = new TextView(context);
        this.carParkNameView = textView;
        textView.setTextSize(12.0f);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        textView.setTextColor(resources.getColor(R.color.white));
        textView.setTypeface(resources.getTypeface(R.font.o__lato_regular));
        textView.setMaxLines(2);
        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
        textView.setEllipsize(ellipsize);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        linearLayout2.addView(textView, builders.linearParams(-1, -2).build());
        TextView textView2 = new TextView(context);
        this.carParkAddressView = textView2;
        textView2.setTextSize(9.0f);
        textView2.setTextColor(resources.getColor(R.color.white));
        textView2.setTypeface(resources.getTypeface(R.font.o__lato_bold));
        textView2.setEllipsize(ellipsize);
        textView2.setMaxLines(2);
        linearLayout2.addView(textView2, builders.linearParams(-1, -2).build());
        linearLayout.addView(linearLayout2, builders.linearParams(-1, resources.dpToPxInt(42)).build());
        return linearLayout;
    }

    /**
     * The car park must not be null, but the bay may be null, in which case the count shows "-".
     */
    public final void bind(Carpark carPark, Bay bay) {
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        updateCarPark(carPark);
        updateBayCount(bay);
    }
}
