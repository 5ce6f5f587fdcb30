/*
 * The constructor only creates the child views; setupViews puts them in a padded vertical column,
 * wires the three buttons to the delegate and sets the title from requestType. It must run once
 * before the card shows anything, since it adds the same child views to a new column each time.
 * restartVerification and the cancel button share resendTimer, and at most one countdown is kept
 * in it at a time. phoneInput and invitationCode are only stored here for the delegate to read
 * back.
 */
package app.phoneform;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.booking.PhoneInput;

import com.pelmero.wilsonparking.R;

/**
 * The card where the user types the verification code that was sent to a phone number. It shows
 * the number, takes the code, and reports to its delegate: a confirmed code, a request for a new
 * code (allowed again once the resend countdown has run out) or a cancel. setupViews builds it
 * once; restartVerification clears the code and starts the countdown for a new code.
 */
public final class PhoneCodeCardView extends CardView {
    /** What the code is for; it picks the card's title. */
    public enum RequestType {
        Login,
        ChangeMobile
    }

    /**
     * The length filter stops typing after 6 digits, but confirm does not check the length, so a
     * shorter or empty code still reaches onCodeEntered.
     */
    private static final int CODE_LENGTH = 6;
    /**
     * 60 000 ms, so resend becomes enabled again 60 s after restartVerification. The timer ticks
     * every 1000 ms, but onTick does nothing.
     */
    private static final long RESEND_WAIT_MILLIS = 60_000L;

    private final TextView titleView;
    private final TextView phoneView;
    private final EditText codeInput;
    private final Button confirmButton;
    private final Button resendButton;
    private final Button cancelButton;
    /**
     * May be null. Each button checks it first, so with no delegate a tap does nothing, except
     * that cancel still stops the countdown.
     */
    private PhoneInputListener delegate;
    private RequestType requestType = RequestType.Login;
    /**
     * Never null, because the setter turns null into "".
     */
    private String phoneNumberString = "";
    private PhoneInput phoneInput;
    private String invitationCode = "";
    /**
     * Null whenever no countdown is running; stopResendTimer cancels the timer and clears the
     * field.
     */
    private CountDownTimer resendTimer;

    public PhoneCodeCardView(Context context) {
        super(context);
        this.titleView = new TextView(context);
        this.phoneView = new TextView(context);
        this.codeInput = new EditText(context);
        this.confirmButton = new Button(context);
        this.resendButton = new Button(context);
        this.cancelButton = new Button(context);
    }

    public void setupViews() {
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Turns 16 dp into pixels by screen density. For example, density 2.0 gives 32 px; the
        // cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(18f);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        phoneView.setGravity(Gravity.CENTER_HORIZONTAL);
        codeInput.setHint(R.string.authPhoneVerificationPlaceholder);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        codeInput.setMaxLines(1);
        confirmButton.setText(R.string.btnConfirm);
        resendButton.setText(R.string.phone_code_resend);
        cancelButton.setText(R.string.cancel);
        confirmButton.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onCodeEntered(this, codeInput.getText().toString());
            }
        });
        resendButton.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onVerifyRetry(this);
            }
        });
        // The timer is stopped before the delegate hears of the cancel, so a countdown left
        // running cannot enable resend afterwards.
        cancelButton.setOnClickListener(v -> {
            stopResendTimer();
            if (delegate != null) {
                delegate.onVerifyCancel(this);
            }
        });
        column.addView(titleView);
        column.addView(phoneView);
        column.addView(codeInput);
        column.addView(confirmButton);
        column.addView(resendButton);
        column.addView(cancelButton);
        addView(column);
        updateTitle();
    }

    /** Clears the code, keeps the number, and waits before a new code may be asked for. */
    public void restartVerification() {
        clearCodeInput();
        phoneView.setText(phoneNumberString);
        // Cancelling the old countdown first means every restart waits the full 60 s, and two
        // timers never both enable the button.
        stopResendTimer();
        resendButton.setEnabled(false);
        resendTimer = new CountDownTimer(RESEND_WAIT_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // This is the only place resend is enabled again. Before the first
                // restartVerification the button keeps its default enabled state.
                resendButton.setEnabled(true);
            }
        }.start();
    }

    public void clearCodeInput() {
        codeInput.setText("");
    }

    private void stopResendTimer() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    private void updateTitle() {
        // ChangeMobile gets the change-number title; Login gets the SMS title.
        titleView.setText(requestType == RequestType.ChangeMobile ? R.string.phone_change_title : R.string.svc_sms_title);
    }

    public void setDelegate(PhoneInputListener delegate) {
        this.delegate = delegate;
    }

    public PhoneInputListener getDelegate() {
        return delegate;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
        updateTitle();
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setPhoneNumberString(String phoneNumberString) {
        this.phoneNumberString = phoneNumberString == null ? "" : phoneNumberString;
        phoneView.setText(this.phoneNumberString);
    }

    public void setPhoneInput(PhoneInput phoneInput) {
        this.phoneInput = phoneInput;
    }

    public PhoneInput getPhoneInput() {
        return phoneInput;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }
}
