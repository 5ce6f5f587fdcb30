/*
 * Builds a tappable row with a title, a single-line value, a divider and an end arrow. showValue
 * takes a car type group id and looks up that group in the app config held by the auth store. It
 * shows the group's name in the app language in a highlight colour. With no id, it shows a
 * placeholder text in the title's colour.
 */
package app.carpark.list3;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;
import app.model.I18NString;
import app.model.CarTypeGroup;

import kotlin.jvm.internal.Intrinsics;

import app.request.AppStore;
import app.request.AppStore2;

import app.booking.AppConfig;

import app.carpark.map.IdGenerator;

public final class BookingSummaryView2 extends RelativeLayout {
    /**
     * Field initializers run after the super constructor returns, so getContext() already has the
     * context here.
     */
    private final TextView valueText = new TextView(getContext());

    public BookingSummaryView2(Context context) {
        // The one-argument constructor passes no attributes and a default style of 0 to the full
        // constructor.
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public BookingSummaryView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TextView titleText = new TextView(context);
        titleText.setText(2131820939);
        ResourceHelper helper = ResourceHelper.INSTANCE;
        titleText.setTextColor(helper.getColor(2131100764));
        titleText.setTextSize(12.0F);
        titleText.setTypeface(helper.getTypeface(2131296265));
        titleText.setId(IdGenerator.nextId());
        titleText.setAllCaps(true);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        this.addView(titleText, layouts.relativeParams(-1, -2).margins(0, 0, 0, helper.dpToPxInt(6)).alignParentTop().build());
        TextView value = this.valueText;
        value.setText(2131821660);
        value.setTextColor(helper.getColor(2131100764));
        value.setTextSize(18.0F);
        value.setTypeface(helper.getTypeface(2131296265));
        value.setId(IdGenerator.nextId());
        // Keeps the value on one line and cuts long names with an ellipsis at the end.
        value.setMaxLines(1);
        value.setEllipsize(TextUtils.TruncateAt.END);
        // Sits below the title, with 16dp kept free at the end, where the arrow is drawn.
        this.addView(value, layouts.relativeParams(-1, -2).margins(0, 0, helper.dpToPxInt(16), helper.dpToPxInt(8)).below(titleText.getId()).build());
        View divider = new View(context);
        divider.setBackgroundColor(helper.getColor(2131100764));
        // A 1dp divider line placed directly below the value.
        this.addView(divider, layouts.relativeParams(-1, helper.dpToPxInt(1)).below(value.getId()).margins(0, 0, 0, helper.dpToPxInt(1)).build());
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(2131231005);
        // The arrow is centred vertically and pinned to the end edge, over the rows above.
        this.addView(arrow, layouts.relativeParams(-2, -2).centerVertical().alignParentEnd().build());
    }

    /**
     * With a non-null id, the name still stays null if the config is not loaded, the id matches no
     * group, or the group has no name. The value then shows blank text in the highlight colour.
     */
    public final void showValue(String carTypeGroupId) {
        MainApplication.Companion companion = MainApplication.Companion;
        AppLanguage language = ((AppStore.State) companion.requireContainer().getSettingsStore().getState()).getAppLanguage();
        if (carTypeGroupId != null) {
            AppConfig config = (AppConfig) ((AppStore2.State) companion.requireContainer().getAuthStore().getState()).getAppConfig().getData();
            CarTypeGroup group;
            if (config != null) {
                group = config.findCarTypeGroupById(carTypeGroupId);
            } else {
                group = null;
            }

            String name = null;
            if (group != null) {
                I18NString groupName = group.getGroupName();
                if (groupName != null) {
                    name = groupName.translate(language);
                }
            }

            this.valueText.setText(name);
            this.valueText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100283));
            return;
        }

        // With no id, the placeholder text and the title's colour are restored, undoing any
        // earlier highlighted value.
        this.valueText.setText(this.getResources().getString(2131821660));
        this.valueText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100764));
    }

    public final void setClickListener(View.OnClickListener listener) {
        // The whole row receives clicks, including the title, value, divider and arrow.
        this.setOnClickListener(listener);
    }
}
