/*
 * Builds a thank-you confirmation screen: a header bar, a green panel with a centred checkmark, a
 * message line and an extra content column fill the space above a fixed-height confirm button.
 * setup stores the subtitle, fills the texts for the store's current language and routes confirm
 * taps to the caller's listener. Texts are filled again whenever onLanguageChanged is called,
 * reusing the stored subtitle.
 */
package app.payment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import app.core.MainThreadRunner;
import app.language.LanguageAware;
import app.model.AppLanguage;
import app.parking.ui2.HeaderBar;
import app.request.CarParkChoice;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.Unit;

public final class NoticeView extends LinearLayout implements LanguageAware {
    private final Button confirmButton;
    private final LinearLayout contentLayout;
    private final TextView messageView;
    /**
     * Inserted into the thank-you message; it is null only before setup runs, and applyLanguage
     * then shows "--" in its place.
     */
    private String subtitle;
    private final HeaderBar toolbar;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public NoticeView(Context context) {
        this(context, null, 0);
    }

    public NoticeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Context context2 = getContext();
        this.toolbar = new HeaderBar(context2);
        this.messageView = new TextView(getContext());
        this.confirmButton = new Button(getContext());
        this.contentLayout = new LinearLayout(getContext());
        // Orientation 1 is vertical, and -1 is opaque white.
        setOrientation(1);
        setBackgroundColor(-1);
        // Everything except the confirm button goes into this inner column, so that the column
        // alone can take the leftover height.
        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout frameLayout = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        linearLayout.setOrientation(1);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        frameLayout.setBackgroundColor(resourceHelper.getColor(R.color.washed_green));
        imageView.setImageResource(R.drawable.img_checkmark);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        this.messageView.setTextSize(20.0f);
        this.messageView.setTextColor(resourceHelper.getColor(R.color.charcoal_v1));
        this.messageView.setTypeface(resourceHelper.getTypeface(2131296265));
        // Gravity 17 centres the message both ways.
        this.messageView.setGravity(17);
        this.confirmButton.setBackgroundResource(R.drawable.bkg_greenrounded);
        this.confirmButton.setTypeface(resourceHelper.getTypeface(R.font.nunito_sans_semibold));
        this.confirmButton.setTextSize(18.0f);
        this.confirmButton.setTextColor(-1);
        this.confirmButton.setAllCaps(false);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        linearLayout.addView(this.toolbar, layoutBuilders.linearParams(-1, -2).build());
        frameLayout.addView(imageView, layoutBuilders.frameParams(-2, -2).gravity(17).build());
        linearLayout.addView(frameLayout, layoutBuilders.linearParams(-1, resourceHelper.dpToPxInt(286)).build());
        linearLayout.addView(this.messageView, layoutBuilders.linearParams(-1, -2).margins(resourceHelper.dpToPxInt(32), resourceHelper.dpToPxInt(32), resourceHelper.dpToPxInt(32), 0).build());
        this.contentLayout.setOrientation(1);
        linearLayout.addView(this.contentLayout, layoutBuilders.linearParams(-1, -2).margins(resourceHelper.dpToPxInt(30), resourceHelper.dpToPxInt(32), resourceHelper.dpToPxInt(30), 0).build());
        // Height 0 with weight 1 gives the inner column all the height left after the 44dp button,
        // which keeps the button pinned to the bottom edge.
        addView(linearLayout, layoutBuilders.linearParams(-1, 0).weight(1).build());
        addView(this.confirmButton, layoutBuilders.linearParams(-1, resourceHelper.dpToPxInt(44)).margins(resourceHelper.dpToPxInt(19), 0, resourceHelper.dpToPxInt(18), resourceHelper.dpToPxInt(10)).build());
    }

    /**
     * Until this runs, the confirm button has no click listener, so call it before the view is
     * shown.
     */
    public final void setup(String subtitle, CarParkChoice choice, final OnConfirmListener delegate) {
        if (subtitle == null) {
            subtitle = "--";
        }
        this.subtitle = subtitle;
        // The language is read from the app-wide store, so the first render matches the current
        // setting without waiting for a language change.
        applyLanguage(MainApplication.Companion.getContainer().getStore().getState().getAppLanguage());
        // Each call replaces the previous listener, and taps go straight to the delegate passed to
        // the latest setup.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.onConfirm();
            }
        });
    }

    private final void applyLanguage(final AppLanguage language) {
        this.toolbar.setTitle(2131820577);
        // The text updates are posted through the main-thread runner, so they may land after this
        // method returns. The block returns Unit because the runner takes a Kotlin function.
        MainThreadRunner.INSTANCE.postToMainThread(() -> {
            // The subtitle is read when the posted block runs, not when it is posted, so a setup
            // call made in between wins.
            this.messageView.setText(ResourceHelper.INSTANCE.getStringFor(language, R.string.payment_thankyou_before, this.subtitle != null ? this.subtitle : "--"));
            this.confirmButton.setText(ResourceHelper.INSTANCE.getStringFor(language, R.string.base_done));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onLanguageChanged(AppLanguage language) {
        applyLanguage(language);
    }
}
