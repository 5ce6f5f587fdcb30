package app.phoneform;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.booking.PhoneInput;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.base.CenterPopup;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The sign-up popup of SignUpFragment, in two steps that follow the store's login state: the phone
 * form (PhoneFormCard, while signing up), which asks for a code itself and stores the phone
 * (SubmitLoginPhone), then the code card (PhoneCodeCardView) for that number (setPhoneInput, while
 * verifying it), with a loading indicator over it while an entered code is checked. What the user
 * does on the code card goes to the delegate; a tap on the dim background asks it to hide the
 * keyboard.
 */
public final class VerificationPopup extends CenterPopup implements PhoneInputListener {
    private final BaseController controller;
    private PopupDelegate delegate;
    private PhoneFormCard phoneForm;
    private PhoneCodeCardView codeCard;
    private ProgressBar loadingView;
    private PhoneInput phoneInput;

    public VerificationPopup(Context context, BaseController controller) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(controller, "controller");
        this.controller = controller;
        setOnBackgroundClick(() -> {
            if (delegate != null) {
                delegate.onHideKeyboard(this);
            }
            return Unit.INSTANCE;
        });
        show();
    }

    public final PopupDelegate getDelegate() {
        return delegate;
    }

    public final void setDelegate(PopupDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Back on sign-up: on the code card it goes back to the phone form, as the card's cancel does
     * (true: back is taken); on the phone form sign-in is given up (CancelBooking) and back leaves.
     */
    public final boolean isShowingPopup() {
        if (!isVisible()) {
            return false;
        }
        if (codeCard != null && codeCard.getVisibility() == View.VISIBLE) {
            onVerifyCancel(codeCard);
            return true;
        }
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.CancelBooking());
        return false;
    }

    /** The sign-up step: the phone form, in place of the code card. */
    public final void showPhoneForm() {
        if (phoneForm != null) {
            phoneForm.setVisibility(View.VISIBLE);
            codeCard.setVisibility(View.GONE);
        }
        hideLoading();
    }

    /** The number the code was sent to; shown on the code card, whose code input starts over. */
    public final void setPhoneInput(PhoneInput phoneInput) {
        Intrinsics.checkNotNullParameter(phoneInput, "phoneInput");
        this.phoneInput = phoneInput;
        if (codeCard != null) {
            phoneForm.setVisibility(View.GONE);
            codeCard.setVisibility(View.VISIBLE);
            codeCard.setPhoneInput(phoneInput);
            codeCard.setPhoneNumberString(phoneInput.getPhone());
            codeCard.restartVerification();
        }
    }

    public final PhoneInput getPhoneInput() {
        return phoneInput;
    }

    public final void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView(Context context) {
        FrameLayout container = new FrameLayout(context);
        PhoneFormCard form = new PhoneFormCard(context);
        form.buildLayout();
        form.refreshTexts();
        this.phoneForm = form;
        container.addView(form, LayoutBuilders.INSTANCE.frameParams(-2, -2).build());
        PhoneCodeCardView card = new PhoneCodeCardView(context);
        card.setRequestType(PhoneCodeCardView.RequestType.Login);
        card.setupViews();
        card.setDelegate(this);
        card.setVisibility(View.GONE);
        if (phoneInput != null) {
            card.setPhoneInput(phoneInput);
            card.setPhoneNumberString(phoneInput.getPhone());
        }
        this.codeCard = card;
        container.addView(card, LayoutBuilders.INSTANCE.frameParams(-1, -2).build());
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        this.loadingView = progressBar;
        container.addView(progressBar, LayoutBuilders.INSTANCE.frameParamsWithGravity(-2, -2, 17).build());
        return container;
    }

    @Override
    protected void onContentAttached(View view) {
    }

    @Override
    protected void onContentDetached(View view) {
    }

    @Override
    public void onVerifyRetry(PhoneCodeCardView phoneCodeCardView) {
        if (delegate != null) {
            delegate.onRequestCode(this);
        }
    }

    @Override
    public void onCodeEntered(PhoneCodeCardView phoneCodeCardView, String code) {
        showLoading();
        if (delegate != null) {
            delegate.onCodeEntered(this, code);
        }
    }

    @Override
    public void onVerifyCancel(PhoneCodeCardView phoneCodeCardView) {
        if (delegate != null) {
            delegate.onCancel(this);
        }
    }
}
