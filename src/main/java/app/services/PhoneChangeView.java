/*
 * Builds a centered popup for changing the phone number, with three panes stacked in one
 * FrameLayout: a code-entry pane with confirm and cancel, a PhoneCodeCardView verification pane,
 * and a status pane with title, image, subtitle and a resend button. showPhoneInput,
 * showVerification and showInputState switch which pane is visible. Clicks and verification-card
 * callbacks are forwarded to an optional PhoneChangeDelegate, and each forward is skipped while no
 * delegate is set. createContentView installs DismissAction as the close callback that cancel and
 * back use, and onContentAttached fills in the localized texts.
 */
package app.services;

import app.booking.PhoneInput;
import app.phoneform.PhoneCodeCardView;
import app.phoneform.PhoneInputListener;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.base.CenterPopup;
import com.pelmero.wilsonparking.widget.Button;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Implements PhoneInputListener so that verifyView, which gets this popup as its delegate in
 * createContentView, reports retry, entered code and cancel back here.
 */
public final class PhoneChangeView extends CenterPopup implements PhoneInputListener {
    private final BaseController controller;
    /**
     * Pixel sizes are converted from dp once: 8, 16, 115 and 48 dp. cornerRadius is the rounded
     * integer pixel value for 8 dp, cast to float, so any fraction is dropped.
     */
    private final int smallSpacing;
    private final int mediumSpacing;
    private final int labelWidth;
    private final int buttonHeight;
    private final float cornerRadius;

    /**
     * The views that later methods read or toggle are created in the constructor, so the show
     * methods and onContentAttached can reach them; createContentView only styles them and places
     * them.
     */
    private final TextView cancelView;
    private final Button confirmButton;
    private final LinearLayout statusLayout;
    private final Button resendButton;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout inputLayout;
    private final TextView codeLabelView;
    private final EditText codeInput;
    private final PhoneCodeCardView verifyView;
    /**
     * Kept as fields and attached in createContentView, confirmClick to confirmButton and
     * resendClick to resendButton.
     */
    private final View.OnClickListener confirmClick;
    private final View.OnClickListener resendClick;
    /**
     * Optional receiver of every user and verification event; when it is null those events are
     * dropped.
     */
    private PhoneChangeDelegate delegate;

    /**
     * onVerifyRequested, onCodeSubmitted and onPhoneCancelled relay the verification card's retry,
     * code and cancel; onPhoneConfirmed and onPhoneChanged follow a confirm tap; onResendRequested
     * follows a resend tap.
     */
    public interface PhoneChangeDelegate {
        void onVerifyRequested(PhoneChangeView phoneChangeView);
        void onCodeSubmitted(PhoneChangeView phoneChangeView, String code);
        void onResendRequested();
        void onPhoneConfirmed(PhoneChangeView phoneChangeView);
        void onPhoneCancelled(PhoneChangeView phoneChangeView);
        void onPhoneChanged(PhoneChangeView phoneChangeView, String phone);
    }

    public PhoneChangeView(Context context, BaseController baseController) {
        super(context);
        this.controller = baseController;
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.smallSpacing = resourceHelper.dpToPxInt(8);
        this.mediumSpacing = resourceHelper.dpToPxInt(16);
        this.labelWidth = resourceHelper.dpToPxInt(115);
        this.buttonHeight = resourceHelper.dpToPxInt(48);
        this.cornerRadius = (float) resourceHelper.dpToPxInt(8);
        this.cancelView = new TextView(context);
        this.confirmButton = new Button(context);
        this.statusLayout = new LinearLayout(context);
        this.resendButton = new Button(context);
        this.titleView = new TextView(context);
        this.subtitleView = new TextView(context);
        this.inputLayout = new LinearLayout(context);
        this.codeLabelView = new TextView(context);
        this.codeInput = new EditText(context);
        this.verifyView = new PhoneCodeCardView(context);

        this.confirmClick = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhoneChangeView.onConfirmClick(PhoneChangeView.this, view);
            }
        };

        this.resendClick = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhoneChangeView.onResendClick(PhoneChangeView.this, view);
            }
        };
    }

    /**
     * The delegate hears onPhoneConfirmed first. submitCode then updates the subtitle and calls
     * onPhoneChanged with the typed text, so that order holds on every confirm tap.
     */
    private static final void onConfirmClick(PhoneChangeView phoneChangeView, View view) {
        PhoneChangeDelegate phoneChangeDelegate = phoneChangeView.delegate;
        if (phoneChangeDelegate != null) {
            phoneChangeDelegate.onPhoneConfirmed(phoneChangeView);
        }
        phoneChangeView.submitCode();
    }

    /**
     * Cancel only runs the close callback, which createContentView sets to DismissAction; the
     * delegate is not told.
     */
    private static final void onCancelClick(PhoneChangeView phoneChangeView, View view) {
        Function0 onClose = phoneChangeView.getOnClose();
        if (onClose != null) {
            onClose.invoke();
        }
    }

    private static final void onResendClick(PhoneChangeView phoneChangeView, View view) {
        PhoneChangeDelegate phoneChangeDelegate = phoneChangeView.delegate;
        if (phoneChangeDelegate != null) {
            phoneChangeDelegate.onResendRequested();
        }
    }

    /**
     * Clears only the code typed into the verification card and leaves pane visibility unchanged.
     */
    public final void resetVerification() {
        this.verifyView.clearCodeInput();
    }

    /**
     * Hides both the entry pane and the verification pane and shows the status pane, with its
     * title, image, subtitle and resend button.
     */
    public final void showInputState() {
        this.inputLayout.setVisibility(8);
        this.verifyView.setVisibility(8);
        this.statusLayout.setVisibility(0);
    }

    /**
     * Switches to the verification pane and primes it with the phone from phoneInput before
     * restarting verification.
     */
    public final void showVerification(PhoneInput phoneInput) {
        // 0 is View.VISIBLE. If verification is already showing, a repeated call returns here, so
        // it neither resets the card's input nor restarts verification.
        if (this.verifyView.getVisibility() == 0) {
            return;
        }
        this.inputLayout.setVisibility(8);
        this.verifyView.setVisibility(0);
        PhoneCodeCardView phoneCodeCardView = this.verifyView;
        phoneCodeCardView.setPhoneNumberString(phoneInput.getPhone());
        phoneCodeCardView.setPhoneInput(phoneInput);
        // The invitation code is cleared, so the card runs a plain phone change with no
        // invitation.
        phoneCodeCardView.setInvitationCode("");
        phoneCodeCardView.restartVerification();
        this.statusLayout.setVisibility(8);
    }

    /**
     * Reads the code field, writes it into the subtitle through a localized format string, then
     * passes the same text to onPhoneChanged.
     */
    private final void submitCode() {
        String string = this.codeInput.getText().toString();
        TextView textView = this.subtitleView;
        // The one-element array becomes the format arguments, so the typed text, for example
        // "1234", fills the format's single placeholder; an empty field gives an empty string.
        String description = String.format(this.controller.getLocalizedString(2131820781), Arrays.copyOf(new Object[]{string}, 1));
        textView.setText(description);
        PhoneChangeDelegate phoneChangeDelegate = this.delegate;
        if (phoneChangeDelegate != null) {
            phoneChangeDelegate.onPhoneChanged(this, string);
        }
    }

    /**
     * A retry from the verification card asks the delegate to request verification again for this
     * popup.
     */
    @Override
    public void onVerifyRetry(PhoneCodeCardView phoneCodeCardView) {
        PhoneChangeDelegate phoneChangeDelegate = this.delegate;
        if (phoneChangeDelegate != null) {
            phoneChangeDelegate.onVerifyRequested(this);
        }
    }

    /**
     * The code typed into the verification card goes straight to the delegate, unchecked.
     */
    @Override
    public void onCodeEntered(PhoneCodeCardView phoneCodeCardView, String str) {
        PhoneChangeDelegate phoneChangeDelegate = this.delegate;
        if (phoneChangeDelegate != null) {
            phoneChangeDelegate.onCodeSubmitted(this, str);
        }
    }

    /**
     * Cancelling inside the verification card is reported as onPhoneCancelled; the popup itself is
     * not closed here.
     */
    @Override
    public void onVerifyCancel(PhoneCodeCardView phoneCodeCardView) {
        PhoneChangeDelegate phoneChangeDelegate = this.delegate;
        if (phoneChangeDelegate != null) {
            phoneChangeDelegate.onPhoneCancelled(this);
        }
    }

    public final PhoneChangeDelegate getDelegate() {
        return this.delegate;
    }

    /**
     * The texts are fetched through controller.getLocalizedString on each attach, not once at
     * construction.
     */
    @Override
    protected void onContentAttached(View view) {
        this.cancelView.setText(this.controller.getLocalizedString(2131820666));
        this.confirmButton.setText(this.controller.getLocalizedString(2131820668));
        this.resendButton.setText(this.controller.getLocalizedString(2131820780));
        this.titleView.setText(this.controller.getLocalizedString(2131820782));
        this.codeLabelView.setText(this.controller.getLocalizedString(2131822256));
        this.codeInput.setHint(this.controller.getLocalizedString(2131822274));
    }

    /**
     * Returns a CardView wrapping one FrameLayout that holds, in order, inputLayout, verifyView
     * and statusLayout. Only inputLayout starts visible, because the other two are set to GONE
     * here.
     */
    @Override
    protected View createContentView(Context context) {
        // This 4 dp rounded background is shared in style by the confirm and resend buttons;
        // resend gets its own copy below.
        GradientDrawable gradientDrawable = new GradientDrawable();
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        gradientDrawable.setCornerRadius((float) resourceHelper.dpToPxInt(4));
        gradientDrawable.setColor(resourceHelper.getColor(2131099853));
        // Closing through getOnClose, whether from cancel or from back on the entry pane,
        // dispatches CloseMap.
        setOnClose(DismissAction.INSTANCE);
        CardView cardView = new CardView(context);
        cardView.setPreventCornerOverlap(false);
        cardView.setRadius(this.cornerRadius);
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout linearLayout = this.inputLayout;
        linearLayout.setOrientation(1);
        // The header image and its title are stacked in one FrameLayout, so the title sits
        // centered on top of the image.
        FrameLayout frameLayout2 = new FrameLayout(context);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        float f = this.cornerRadius;
        // Only the top corners are rounded to fit the card
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(f, f, 0.0f, 0.0f));
        simpleDraweeView.setActualImageResource(2131231304, context);
        // Fixes the image's width-to-height ratio, so its height follows the available width.
        simpleDraweeView.setAspectRatio(1.4678899f);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        frameLayout2.addView(simpleDraweeView, layoutBuilders.linearParams(-1, -2).getParams());
        TextView textView = new TextView(context);
        int i = this.mediumSpacing;
        textView.setPadding(i, 0, i, 0);
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setTextColor(resourceHelper.getColor(2131100789));
        textView.setText(2131822255);
        textView.setTextSize(24.0f);
        textView.setTypeface(resourceHelper.getTypeface(2131296257));
        frameLayout2.addView(textView, layoutBuilders.frameParamsWithGravity(-2, -2, 17).getParams());
        linearLayout.addView(frameLayout2);
        // Body of the entry pane, padded 8 dp left and right and 16 dp top and bottom.
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        int i2 = this.smallSpacing;
        int i3 = this.mediumSpacing;
        linearLayout2.setPadding(i2, i3, i2, i3);
        // A horizontal row: a fixed-width column on the left and a stretching column for the code
        // field on the right.
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(0);
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setOrientation(1);
        TextView textView2 = new TextView(context);
        textView2.setTextColor(resourceHelper.getColor(2131100764));
        textView2.setTextSize(12.0f);
        textView2.setTypeface(resourceHelper.getTypeface(2131296265));
        textView2.setText(2131822261);
        linearLayout4.addView(textView2, layoutBuilders.linearParams(-1, -2).getParams());
        EditText editText = new EditText(context);
        editText.setTextSize(18.0f);
        editText.setMaxLines(1);
        editText.setTypeface(resourceHelper.getTypeface(2131296265));
        editText.setTextColor(resourceHelper.getColor(2131100763));
        // Not focusable, so this field cannot be edited and only shows its fixed text beside the
        // code input.
        editText.setFocusable(false);
        editText.setText(2131822260);
        linearLayout4.addView(editText, layoutBuilders.linearParams(-1, -2).getParams());
        // The left column is held at labelWidth, 115 dp, whatever the text length.
        linearLayout3.addView(linearLayout4, layoutBuilders.linearParams(this.labelWidth, -2).getParams());
        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setOrientation(1);
        TextView textView3 = this.codeLabelView;
        textView3.setTextColor(resourceHelper.getColor(2131100764));
        textView3.setTextSize(12.0f);
        textView3.setTypeface(resourceHelper.getTypeface(2131296265));
        linearLayout5.addView(textView3, layoutBuilders.linearParams(-1, -2).getParams());
        EditText editText2 = this.codeInput;
        // Input is capped at 8 characters, and input type 2, InputType.TYPE_CLASS_NUMBER, asks for
        // a numeric keyboard.
        editText2.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(8)});
        editText2.setInputType(2);
        editText2.setMaxLines(1);
        editText2.setTextSize(18.0f);
        editText2.setTypeface(resourceHelper.getTypeface(2131296263));
        editText2.setTextColor(resourceHelper.getColor(2131100763));
        linearLayout5.addView(editText2, layoutBuilders.linearParams(-1, -2).getParams());
        // Zero width with weight 1 gives this column all of the row's width that is left after the
        // 115 dp column.
        linearLayout3.addView(linearLayout5, layoutBuilders.linearParams(0, -2).withWeight(1).getParams());
        linearLayout2.addView(linearLayout3, layoutBuilders.linearParams(-1, -2).getParams());
        Button button = this.confirmButton;
        button.setBackground(gradientDrawable);
        button.setTypeface(resourceHelper.getTypeface(2131296263));
        button.setTextSize(20.0f);
        int i4 = this.mediumSpacing;
        button.setLabelPadding(i4, 0, i4, 0);
        // The confirm button gets a 34 dp progress bar; setInProgress later switches it through
        // setLoading.
        button.attachProgressBar(new ProgressBar(context), resourceHelper.dpToPxInt(34), resourceHelper.dpToPxInt(34), 0);
        button.setAllCaps(false);
        button.setTextColor(resourceHelper.getColor(2131100789));
        button.setOnClickListener(this.confirmClick);
        // The button is buttonHeight (48 dp) tall, with 16 dp of margin above and below.
        linearLayout2.addView(button, layoutBuilders.linearParams(-1, this.buttonHeight).withMargins(0, this.mediumSpacing, 0, this.mediumSpacing).getParams());
        TextView textView4 = this.cancelView;
        textView4.setGravity(17);
        textView4.setTextColor(resourceHelper.getColor(2131100764));
        textView4.setTextSize(13.0f);
        textView4.setTypeface(resourceHelper.getTypeface(2131296263));
        // The cancel text works as a button through onCancelClick.
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhoneChangeView.onCancelClick(PhoneChangeView.this, view);
            }
        });
        linearLayout2.addView(textView4, layoutBuilders.linearParams(-1, this.buttonHeight).getParams());
        linearLayout.addView(linearLayout2);
        // The entry pane is 320 dp wide; the status pane below uses the same width.
        frameLayout.addView(linearLayout, layoutBuilders.frameParams(resourceHelper.dpToPxInt(320), -2).getParams());
        PhoneCodeCardView phoneCodeCardView = this.verifyView;
        // setupViews runs before the delegate is set and before the card is added. The card starts
        // GONE and is configured for the ChangeMobile request type.
        phoneCodeCardView.setupViews();
        phoneCodeCardView.setDelegate(this);
        phoneCodeCardView.setVisibility(8);
        phoneCodeCardView.setRequestType(PhoneCodeCardView.RequestType.ChangeMobile);
        frameLayout.addView(phoneCodeCardView);
        // The status pane starts GONE, so the first thing the user sees is the entry pane.
        LinearLayout linearLayout6 = this.statusLayout;
        linearLayout6.setOrientation(1);
        linearLayout6.setVisibility(8);
        LinearLayout linearLayout7 = new LinearLayout(context);
        linearLayout7.setGravity(17);
        linearLayout7.setOrientation(1);
        linearLayout7.setBackgroundColor(resourceHelper.getColor(2131100352));
        TextView textView5 = this.titleView;
        textView5.setGravity(17);
        textView5.setTextColor(resourceHelper.getColor(2131100789));
        textView5.setTypeface(resourceHelper.getTypeface(2131296263));
        textView5.setTextSize((float) resourceHelper.dpToPxInt(7));
        linearLayout7.addView(textView5, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(14), 0, resourceHelper.dpToPxInt(14)).getParams());
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(2131231106);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        linearLayout7.addView(imageView, layoutBuilders.linearParams(resourceHelper.dpToPxInt(62), resourceHelper.dpToPxInt(121)).withMargins(0, resourceHelper.dpToPxInt(14), 0, resourceHelper.dpToPxInt(28)).getParams());
        linearLayout6.addView(linearLayout7, layoutBuilders.linearParams(-1, -2).getParams());
        LinearLayout linearLayout8 = new LinearLayout(context);
        linearLayout8.setOrientation(1);
        linearLayout8.setPadding(resourceHelper.dpToPxInt(8), 0, resourceHelper.dpToPxInt(8), 0);
        TextView textView6 = this.subtitleView;
        textView6.setGravity(17);
        textView6.setTextColor(resourceHelper.getColor(2131100764));
        textView6.setTypeface(resourceHelper.getTypeface(2131296263));
        textView6.setTextSize((float) resourceHelper.dpToPxInt(6));
        linearLayout8.addView(textView6, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(10), 0, 0).getParams());
        Button button2 = this.resendButton;
        // newDrawable makes a separate Drawable object from the same constant state, so the two
        // buttons do not share one instance with its single set of bounds and callback.
        button2.setBackground(gradientDrawable.getConstantState().newDrawable());
        button2.setTypeface(resourceHelper.getTypeface(2131296257));
        button2.setTextSize((float) resourceHelper.dpToPxInt(6));
        button2.setLabelPadding(0, resourceHelper.dpToPxInt(10), 0, resourceHelper.dpToPxInt(12));
        button2.setAllCaps(false);
        button2.setTextColor(resourceHelper.getColor(2131100789));
        button2.setOnClickListener(this.resendClick);
        linearLayout8.addView(button2, layoutBuilders.linearParams(-1, -2).withMargins(0, resourceHelper.dpToPxInt(20), 0, resourceHelper.dpToPxInt(20)).getParams());
        linearLayout6.addView(linearLayout8);
        // The status pane is the last child, so when it is visible FrameLayout draws it above the
        // other panes.
        frameLayout.addView(linearLayout6, layoutBuilders.frameParams(resourceHelper.dpToPxInt(320), -2).getParams());
        cardView.addView(frameLayout, layoutBuilders.viewParams(-2, -2).getParams());
        return cardView;
    }

    @Override
    protected void onContentDetached(View view) {
    }

    public final void setDelegate(PhoneChangeDelegate phoneChangeDelegate) {
        this.delegate = phoneChangeDelegate;
    }

    /**
     * Puts the confirm button into or out of its loading state; pane visibility is not touched.
     */
    public final void setInProgress(boolean z) {
        this.confirmButton.setLoading(z);
    }

    /**
     * Shows only the entry pane, the same state the popup starts in.
     */
    public final void showPhoneInput() {
        this.inputLayout.setVisibility(0);
        this.verifyView.setVisibility(8);
        this.statusLayout.setVisibility(8);
    }

    /**
     * Returns false when the popup is hidden, so the caller can handle back itself. Otherwise it
     * returns true even while the status pane is showing, and in that case the press is consumed
     * and nothing else happens.
     */
    public final boolean handleBack() {
        if (!isVisible()) {
            return false;
        }
        // From the verification step back dispatches a store action; from the input step it closes the popup
        if (this.verifyView.getVisibility() == 0) {
            MainApplication.Companion.getInstance().getStore().getDispatch().invoke(new AppStore.Action.OpenMap());
        } else if (this.inputLayout.getVisibility() == 0) {
            Function0 onClose = getOnClose();
            if (onClose != null) {
                onClose.invoke();
            }
        }
        return true;
    }
}
