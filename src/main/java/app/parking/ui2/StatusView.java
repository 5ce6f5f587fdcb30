/*
 * Shows a localized message centered over a drop image, and fades the whole view in or out on
 * request. The text is first set from the language in the global store and is later refreshed
 * through onLanguageChanged. setFadeVisible animates only when the requested state differs from
 * the last one recorded.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.Intrinsics;

import app.language.LanguageAware;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.ui.layout.ViewAnimator;

import app.model.AppLanguage;

public final class StatusView extends RelativeLayout implements LanguageAware {
    private final int fadeDuration;
    private final TextView messageView;
    private boolean shown;

    public StatusView(Context context) {
        this(context, null, 0);
    }

    public StatusView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Intrinsics.checkNotNullParameter(context, "context");
        this.fadeDuration = 250;
        // Starts as shown, so a first setFadeVisible(true) does nothing and only a call with false
        // starts an animation.
        this.shown = true;
        this.messageView = new TextView(getContext());
        ImageView imageView = new ImageView(context);
        this.messageView.setGravity(17);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.messageView.setTypeface(resourceHelper.getTypeface(R.font.nt));
        this.messageView.setTextSize(13.0f);
        this.messageView.setTextColor(resourceHelper.getColor(R.color.white));
        setLanguageText(MainApplication.Companion.getInstance().getStore().getState().getAppLanguage());
        imageView.setImageResource(R.drawable.drop_default);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        // At a font scale of 1.3 or more the image stretches to full width (MATCH_PARENT) instead
        // of wrapping its content.
        final int i3 = context.getResources().getConfiguration().fontScale >= 1.3f ? -1 : -2;
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        addView(imageView, layoutBuilders.relativeParams(i3, -2).centerVertically().centerHorizontally().build());
        // The message is added after the image, so it is drawn over it, and both are centered on
        // both axes.
        addView(this.messageView, layoutBuilders.relativeParams(-2, -2).centerVertically().centerHorizontally().build());
    }

    private final void setLanguageText(AppLanguage appLanguage) {
        this.messageView.setText(ResourceHelper.INSTANCE.getStringFor(appLanguage, R.string.open_gps_info));
    }

    public final void setFadeVisible(boolean z) {
        // Repeated calls with the same value return early, so an animation is never restarted for
        // a state already requested.
        if (this.shown == z) {
            return;
        }
        this.shown = z;
        // the third argument is left to its default value (mask 4)
        if (z) {
            ViewAnimator.fadeIn$default(ViewAnimator.INSTANCE, this, this.fadeDuration, null, 4, null);
        } else {
            ViewAnimator.fadeOut$default(ViewAnimator.INSTANCE, this, this.fadeDuration, null, 4, null);
        }
    }

    @Override
    public void onLanguageChanged(AppLanguage appLanguage) {
        Intrinsics.checkNotNullParameter(appLanguage, "language");
        setLanguageText(appLanguage);
    }
}
