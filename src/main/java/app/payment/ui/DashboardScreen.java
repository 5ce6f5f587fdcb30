/*
 * Builds the dashboard screen once, in createView, from a snapshot of the two app stores: the
 * booking state and deposit result come from AppStore2, and the chosen payment method comes from
 * AppStore. The sign of the deposit's outstanding amount (payment amount minus amount paid) picks
 * the status icon. It also decides whether the description text and the payments button are
 * visible. Three brand-coloured buttons each close this controller and then dispatch a store
 * action that selects a tab, either the car parks service or a my-page menu entry. Nothing here
 * subscribes to the stores, so later state changes do not update the view once it is built.
 */
package app.payment.ui;

import app.services.ProfileMenuItem;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.widget.Button;

import app.booking.BookingState;
import app.booking.DepositResult;
import app.model.Payment;
import app.model.PaymentChoice;
import app.model.PaymentMethodInfo;
import app.model.ServiceType2;
import app.model.UserProfile;
import app.parking.ui2.HeaderBar;
import app.request.AppStore;
import app.request.AppStore2;
import app.ui.layout.ResourceHelper;

public final class DashboardScreen extends BaseController {
    /**
     * Each listener is created once per screen instance and forwards to a static handler, passing
     * this screen; none of the handlers uses the clicked view.
     */
    private final android.view.View.OnClickListener paymentsListener = v -> openPayments(this, v);
    private final android.view.View.OnClickListener bookingsListener = v -> openBookings(this, v);
    private final android.view.View.OnClickListener carParksListener = v -> openCarParks(this, v);
    /**
     * Holds the status image built by the latest createView call; its drawable is set only there.
     */
    private ImageView statusIcon;

    @Override
    public boolean handleBack() {
        return true;
    }

    @Override
    protected android.view.View createView(android.content.Context context) {
        MainApplication.Companion companion = MainApplication.Companion;
        // Each value comes from a fresh getState call on the store; the booking state is used
        // later to decide whether contactless activation hides the payments button.
        BookingState bookingState = ((AppStore2.State) companion.requireContainer().getAppStore2().getState()).getBookingState();
        UserProfile userProfile = ((AppStore2.State) companion.requireContainer().getAppStore2().getState()).getUserProfile();
        // The deposit state's value may be null when no deposit exists, which leaves depositSignum
        // at 0.
        DepositResult depositResult = (DepositResult) ((AppStore2.State) companion.requireContainer().getAppStore2().getState()).getDepositState().getValue();
        // Sign of the payment amount minus the paid amount; 0 when there is no deposit result
        int depositSignum = 0;
        if (depositResult != null) {
            // Example: a payment amount of 20.00 and a paid value of 15 give 5.00, signum 1; paid
            // 20 gives 0; paid 25 gives -1. Only the sign is kept, so the size of the difference
            // never reaches the UI.
            depositSignum = depositResult
                    .getPayment()
                    .getAmount()
                    .subtract(new java.math.BigDecimal(depositResult.getPaid().getValue()))
                    .signum();
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // -1 is the colour int 0xFFFFFFFF, opaque white; the same value is used for the header
        // title, the button text and the scroll background.
        content.setBackgroundColor(-1);

        HeaderBar header = new HeaderBar(context);
        header.setTitleColor(-1);
        header.setTitle(R.string.main_title_dashboard);
        header.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.brand_primary));
        // -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT, so the header spans the full
        // width at its natural height.
        content.addView(header, app.ui.layout.LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());

        ImageView status = new ImageView(context);
        // A signum of 0 or -1 (settled, overpaid, or no deposit) shows the orange check; only 1,
        // an amount still outstanding, shows the other drawable.
        status.setImageResource(depositSignum <= 0 ? R.drawable.check_circle_orange : R.drawable.checks);
        statusIcon = status;

        content.addView(
                status,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(
                                ResourceHelper.INSTANCE.dpToPxInt(127),
                                ResourceHelper.INSTANCE.dpToPxInt(127))
                        .withGravity(Gravity.CENTER_HORIZONTAL)
                        .withMargins(
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(65),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(28))
                        .getParams());

        TextView label = new TextView(context);
        label.setText(R.string.dashboard_label);
        label.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text_primary));
        label.setTextSize(20f);
        label.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_bold));
        label.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
        content.addView(
                label,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(15))
                        .getParams());

        // The deposit state is read again here to get the payment amount for the description; a
        // null result or a null payment leaves depositAmount null.
        DepositResult depositResult2 = (DepositResult) ((AppStore2.State) companion.requireContainer().getAppStore2().getState()).getDepositState().getValue();
        Payment payment = depositResult2 != null ? depositResult2.getPayment() : null;
        java.math.BigDecimal depositAmount = payment != null ? payment.getAmount() : null;
        PaymentChoice paymentChoice = ((AppStore.State) companion.requireContainer().getAppStore().getState()).getPaymentChoice();
        PaymentMethodInfo paymentMethod = paymentChoice != null ? paymentChoice.getPaymentMethod() : null;
        // Stays null when no payment choice or method is stored; otherwise it is the method's
        // display name, looked up from its string resource.
        String paymentExtra = paymentMethod != null ? context.getString(paymentMethod.getNameResourceId()) : null;

        android.widget.TextView subtitle = new android.widget.TextView(context);
        // The amount is truncated to an int, so 12.75 becomes "12"; with no amount, String.valueOf
        // receives a null Integer and yields the text "null". The signum is passed as "-1", "0" or
        // "1", and paymentExtra may be null.
        subtitle.setText(subtitle.getResources().getString(
                R.string.dashboard_description,
                String.valueOf(depositAmount != null ? Integer.valueOf(depositAmount.intValue()) : null),
                String.valueOf(depositSignum),
                paymentExtra));
        subtitle.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text_disabled));
        subtitle.setTextSize(14f);
        subtitle.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_medium));
        subtitle.setTextAlignment(android.view.View.TEXT_ALIGNMENT_CENTER);
        subtitle.setPadding(
                ResourceHelper.INSTANCE.dpToPxInt(50),
                0,
                ResourceHelper.INSTANCE.dpToPxInt(50),
                0);
        content.addView(
                subtitle,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(15))
                        .getParams());

        Button paymentsButton = new Button(context);
        GradientDrawable bg1 = new GradientDrawable();
        bg1.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        bg1.setColor(ResourceHelper.INSTANCE.getColor(R.color.brand_primary));
        paymentsButton.setBackground(bg1);
        String label1 = paymentsButton.getResources().getString(R.string.dashboard_howto);
        paymentsButton.setText(label1);
        paymentsButton.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_semibold));
        paymentsButton.setTextSize(18f);
        paymentsButton.setLabelPadding(
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(12),
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(12));
        paymentsButton.setAllCaps(false);
        paymentsButton.setTextColor(-1);
        paymentsButton.setId(app.carpark.map.IdGenerator.nextId());
        paymentsButton.setOnClickListener(paymentsListener);
        content.addView(
                paymentsButton,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(15))
                        .getParams());

        // When nothing is outstanding or no deposit exists, the description and the payments
        // button are hidden with INVISIBLE rather than GONE, so they keep their space and the
        // buttons below do not move up.
        if (depositSignum == 0) {
            subtitle.setVisibility(android.view.View.INVISIBLE);
            paymentsButton.setVisibility(android.view.View.INVISIBLE);
        }

        // With an amount still outstanding, activating contactless also hides the payments button
        // but keeps the description; when the sign is -1, both stay visible.
        if (depositSignum > 0 && bookingState.isActivateContactless()) {
            paymentsButton.setVisibility(android.view.View.INVISIBLE);
        }

        // The bookings and car parks buttons below repeat the payments button styling and are
        // never hidden; only their label and listener differ.
        Button bookingsButton = new Button(context);
        GradientDrawable bg2 = new GradientDrawable();
        bg2.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        bg2.setColor(ResourceHelper.INSTANCE.getColor(R.color.brand_primary));
        bookingsButton.setBackground(bg2);
        String label2 = bookingsButton.getResources().getString(R.string.dashboard_bookings);
        bookingsButton.setText(label2);
        bookingsButton.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_semibold));
        bookingsButton.setTextSize(18f);
        bookingsButton.setLabelPadding(
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(12),
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(12));
        bookingsButton.setAllCaps(false);
        bookingsButton.setTextColor(-1);
        bookingsButton.setId(app.carpark.map.IdGenerator.nextId());
        bookingsButton.setOnClickListener(bookingsListener);
        content.addView(
                bookingsButton,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(15))
                        .getParams());

        Button carParksButton = new Button(context);
        GradientDrawable bg3 = new GradientDrawable();
        bg3.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
        bg3.setColor(ResourceHelper.INSTANCE.getColor(R.color.brand_primary));
        carParksButton.setBackground(bg3);
        String label3 = carParksButton.getResources().getString(R.string.dashboard_car_parks);
        carParksButton.setText(label3);
        carParksButton.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.montserrat_semibold));
        carParksButton.setTextSize(18f);
        carParksButton.setLabelPadding(
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(12),
                ResourceHelper.INSTANCE.dpToPxInt(14),
                ResourceHelper.INSTANCE.dpToPxInt(12));
        carParksButton.setAllCaps(false);
        carParksButton.setTextColor(-1);
        carParksButton.setId(app.carpark.map.IdGenerator.nextId());
        carParksButton.setOnClickListener(carParksListener);
        content.addView(
                carParksButton,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .withMargins(
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                0,
                                ResourceHelper.INSTANCE.dpToPxInt(16),
                                ResourceHelper.INSTANCE.dpToPxInt(15))
                        .getParams());

        // The whole column sits in a white ScrollView, so it can scroll when the content is taller
        // than the screen.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(
                content,
                app.ui.layout.LayoutBuilders.INSTANCE
                        .linearParams(-1, -2)
                        .getParams());
        scrollView.setBackgroundColor(-1);
        return scrollView;
    }

    public DashboardScreen() {
        super();
    }

    /**
     * Each handler first pops this controller, then dispatches through the app container; this one
     * selects the CarParks service tab, while the two below select the BOOKINGS and PAYMENTS
     * entries of the my-page menu.
     */
    private static final void openCarParks(DashboardScreen this$0, android.view.View it) {
        this$0.popCurrentController();
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectTab(ServiceType2.CarParks));
    }

    private static final void openBookings(DashboardScreen this$0, android.view.View it) {
        this$0.popCurrentController();
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectMyPageTab(ProfileMenuItem.BOOKINGS));
    }

    private static final void openPayments(DashboardScreen this$0, android.view.View it) {
        this$0.popCurrentController();
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectMyPageTab(ProfileMenuItem.PAYMENTS));
    }
}
