/*
 * Builds an icon-and-label row entirely in code. Callers adjust it through setColor, setTextSize
 * and setText, and because it is a LanguageAware view it resets its label whenever
 * onLanguageChanged is called.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.AppLanguage;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import app.language.LanguageAware;

import kotlin.jvm.internal.Intrinsics;

/**
 * A view showing an icon next to a label
 */
public final class IconTextView extends LinearLayout implements LanguageAware {
    private final ImageView iconView;
    private final TextView titleView;

    public IconTextView(Context context) {
        this(context, null, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.iconView = new ImageView(context);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        this.iconView.setImageResource(2131230805);
        this.titleView = new TextView(context);
        this.titleView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099675));
        this.titleView.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(6));
        this.titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(4),
                ResourceHelper.INSTANCE.dpToPxInt(2),
                ResourceHelper.INSTANCE.dpToPxInt(4),
                ResourceHelper.INSTANCE.dpToPxInt(2)
        );
        // The icon is fixed at 12 by 21 dp with a 5 dp gap before the label, so only the label's
        // width changes with its text.
        addView(iconView, LayoutBuilders.INSTANCE.linearParams(
                ResourceHelper.INSTANCE.dpToPxInt(12),
                ResourceHelper.INSTANCE.dpToPxInt(21)
        ).margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(5), 0).build());
        addView(titleView, LayoutBuilders.INSTANCE.linearParams(-2, -2).build());
        PressFeedback.INSTANCE.attachPressFeedback(this);
    }

    /**
     * Applies one color to both parts, the label's text color and a color filter over the icon, so
     * the two always read as a single tint.
     */
    public final void setColor(int color) {
        titleView.setTextColor(color);
        iconView.setColorFilter(color);
    }

    /**
     * Passes the value straight to TextView.setTextSize(float), which reads it as scaled pixels.
     */
    public final void setTextSize(float size) {
        titleView.setTextSize(size);
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        titleView.setText(text);
    }

    public final void setText(int resId) {
        titleView.setText(resId);
    }

    /**
     * Sets the label back to one fixed string resource, so any text given through setText is
     * replaced on each language change; callers that need custom text must set it again
     * afterwards.
     */
    @Override
    public void onLanguageChanged(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        titleView.setText(2131820612);
    }
}
