/*
 * Two-line title block for a car park. A name line and an address line are stacked inside an inner
 * vertical layout, each in a fixed 20dp-high row with auto-sized text that is ellipsized at the
 * end. bindCarPark reads the app language from the global store state at bind time and fills both
 * lines with translated strings. A language change therefore shows only after the next bind.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.AppLanguage;
import app.model.Carpark;
import app.model.I18NString;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.jvm.internal.Intrinsics;

public final class CarParkTitleView extends LinearLayout {
    private TextView nameView;
    private TextView addressView;

    public CarParkTitleView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setOrientation(1);
        initViews();
    }

    private final void initViews() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // 16 is Gravity.CENTER_VERTICAL, which centres the two text rows vertically in the inner
        // layout.
        linearLayout.setGravity(16);
        linearLayout.setOrientation(1);
        AppCompatTextView nameText = new AppCompatTextView(linearLayout.getContext());
        nameView = nameText;
        ResourceHelper helper = ResourceHelper.INSTANCE;

        nameText.setTextColor(helper.getColor(2131100789));
        nameText.setTypeface(helper.getTypeface(2131296257));
        nameText.setMaxLines(3);
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        nameText.setEllipsize(truncateAt);
        // The defaults call turns on uniform auto-sizing. The next call narrows it to sizes from
        // 10 to 12 in steps of 1, with unit 2 (TypedValue.COMPLEX_UNIT_SP).
        nameText.setAutoSizeTextTypeWithDefaults(1);
        nameText.setAutoSizeTextTypeUniformWithConfiguration(10, 12, 1, 2);
        LayoutBuilders builder = LayoutBuilders.INSTANCE;
        // Each row is full width with a fixed height of 20dp converted to pixels, and auto-sizing
        // fits the text to that box.
        linearLayout.addView(nameText, builder.linearParams(-1, helper.dpToPxInt(20)).build());

        AppCompatTextView addressText = new AppCompatTextView(linearLayout.getContext());
        addressView = addressText;
        addressText.setTextColor(helper.getColor(2131100789));
        addressText.setTypeface(helper.getTypeface(2131296263));
        addressText.setEllipsize(truncateAt);
        addressText.setMaxLines(2);
        // No defaults call comes before this one; this configuration call alone turns on uniform
        // auto-sizing between 6sp and 9sp.
        addressText.setAutoSizeTextTypeUniformWithConfiguration(6, 9, 1, 2);
        // Adds 9 pixels between lines on top of the normal spacing, since the multiplier is 1.0.
        addressText.setLineSpacing(9.0f, 1.0f);
        linearLayout.addView(addressText, builder.linearParams(-1, helper.dpToPxInt(20)).build());
        // The inner layout fills the width and wraps its height around the two fixed 20dp rows.
        addView(linearLayout, builder.linearParams(-1, -2).build());
    }

    public final void bindCarPark(Carpark carPark) {
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        // The language comes from the MainApplication singleton's store state on each bind, not
        // from a value passed in.
        AppLanguage language = ((AppStore.State) MainApplication.Companion.getInstance().getAppStore().getState()).getAppLanguage();
        TextView nameTextView = nameView;
        TextView addressTextView = addressView;
        // initViews sets both text views during construction, so these checks pass for any
        // constructed view.
        if (nameTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nameView");
            nameTextView = null;
        }
        TextView textView = nameTextView;
        textView.setText(carPark.getName().translate(language));

        if (addressTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressView");
            addressTextView = null;
        }
        textView = addressTextView;
        I18NString i18NString = carPark.getAddress();
        // The name is read unconditionally, but the address may be null. A missing address sets
        // null text, which leaves the line empty.
        textView.setText(i18NString != null ? i18NString.translate(language) : null);
    }
}
