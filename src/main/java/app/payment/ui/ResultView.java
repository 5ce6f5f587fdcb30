/*
 * Builds the payment success screen: a green header bar sits at the top, and a scroll view below
 * it holds a white column with a success image, a title, a body text and a button. The button's
 * click handling comes from outside through setBackToMainClickListneer. onLanguageChanged sets the
 * title text for the given language.
 */
package app.payment.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import app.carpark.map.IdGenerator;
import app.language.LanguageAware;
import app.model.AppLanguage;
import app.parking.ui2.HeaderBar;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class ResultView extends RelativeLayout implements LanguageAware {
    private final Button backButton;
    private final TextView bodyText;
    /**
     * This is the generated id of the header bar, used so the scroll view can be laid out below
     * it.
     */
    private final int contentId;
    private final TextView titleText;

    public ResultView(Context context) {
        super(context);
        this.backButton = new Button(context);
        this.titleText = new TextView(context);
        this.bodyText = new TextView(context);
        // generateViewId returns an id that does not clash with resource ids, so the below rule
        // finds the header bar.
        this.contentId = View.generateViewId();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        HeaderBar headerBar = new HeaderBar(context);
        ImageView imageView = new ImageView(context);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        // The scroll view only wraps its content height, so when the content is shorter than the
        // screen, this green root shows below it.
        setBackgroundColor(resourceHelper.getColor(R.color.green_v1));
        headerBar.setTitleColor(-1);
        // The header title is set from the resource directly, but titleText gets the same string
        // only through applyLanguage, so titleText stays empty until onLanguageChanged runs.
        headerBar.setTitle(R.string.payment_thankyou_title);
        headerBar.setId(this.contentId);
        headerBar.setBackgroundColor(resourceHelper.getColor(R.color.green_v1));
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(-1);
        imageView.setImageResource(R.drawable.img_dialog_success);
        this.titleText.setTextColor(resourceHelper.getColor(R.color.deep_mint));
        this.titleText.setTextSize(24.0f);
        this.titleText.setTypeface(resourceHelper.getTypeface(R.font.nunito_sans_semibold));
        this.titleText.setGravity(17);
        this.bodyText.setTextColor(resourceHelper.getColor(R.color.charcoal_v1));
        this.bodyText.setTextSize(14.0f);
        this.bodyText.setTypeface(resourceHelper.getTypeface(R.font.nunito_sans_regular));
        // 4 is TEXT_ALIGNMENT_CENTER, while the title uses gravity 17, which is CENTER.
        this.bodyText.setTextAlignment(4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(resourceHelper.dpToPxInt(4));
        gradientDrawable.setColor(resourceHelper.getColor(R.color.washed_green));
        this.backButton.setBackground(gradientDrawable);
        Button button = this.backButton;
        // The label is read once from the view's own resources and is not updated by
        // onLanguageChanged.
        String string = button.getResources().getString(R.string.next_button);
        button.setText(string);
        this.backButton.setTypeface(resourceHelper.getTypeface(R.font.nunito_sans_semibold));
        this.backButton.setTextSize(18.0f);
        this.backButton.setLabelPadding(resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(12), resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(12));
        this.backButton.setAllCaps(false);
        this.backButton.setTextColor(-1);
        this.backButton.setId(IdGenerator.nextId());
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // The 127dp square image is centred horizontally (gravity 1), with 34dp above it and 25dp
        // below.
        linearLayout.addView(imageView, layoutBuilders.linearParams(resourceHelper.dpToPxInt(127), resourceHelper.dpToPxInt(127)).gravity(1).margins(0, resourceHelper.dpToPxInt(34), 0, resourceHelper.dpToPxInt(25)).build());
        linearLayout.addView(this.titleText, layoutBuilders.linearParams(-1, -2).margins(resourceHelper.dpToPxInt(16), 0, resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(25)).build());
        linearLayout.addView(this.bodyText, layoutBuilders.linearParams(-1, -2).margins(resourceHelper.dpToPxInt(16), 0, resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(36)).build());
        linearLayout.addView(this.backButton, layoutBuilders.linearParams(-1, -2).margins(resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(36)).build());
        // With -1 and -2, the column fills the scroll view's width and wraps its height, so it
        // scrolls once it is taller than the space left.
        scrollView.addView(linearLayout, -1, -2);
        addView(headerBar, layoutBuilders.relativeParams(-1, -2).build());
        // below(contentId) relies on the header id set earlier in the constructor; without it, the
        // scroll view would overlap the header at the top.
        addView(scrollView, layoutBuilders.relativeParams(-1, -2).below(this.contentId).build());
    }

    private final void applyLanguage(AppLanguage language) {
        this.titleText.setText(ResourceHelper.INSTANCE.getStringFor(language, R.string.payment_thankyou_title));
    }

    /**
     * BackToCarParksFragment passes its back listener here, and a later call replaces the earlier
     * one.
     */
    public final void setBackToMainClickListneer(View.OnClickListener onClickListener) {
        this.backButton.setOnClickListener(onClickListener);
    }

    @Override
    public void onLanguageChanged(AppLanguage language) {
        applyLanguage(language);
    }
}
