/*
 * Shows a payment error screen for an order: a header, an error image, the order's status label
 * and two buttons. The status travels as its label in the controller's argument bundle.
 * Companion.newInstance writes it and createView reads it back, showing statuses that are not
 * final as Cancelled. Each button pops this controller and then dispatches a tab selection to the
 * app container. The first opens the bookings entry of the profile page, the second the car parks
 * service tab. handleBack reports every back press as handled without leaving.
 */
package app.payment.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.carpark.map.IdGenerator;
import app.model.OrderStatus;
import app.model.ServiceType2;
import app.parking.ui2.HeaderBar;
import app.request.AppStore;
import app.services.ProfileMenuItem;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.widget.Button;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookingStatusFragment extends BaseController {
    public static final Companion Companion;
    public static final int $stable;
    private ImageView statusImage;
    /**
     * Both listeners are built once in the constructor so createView attaches the same objects
     * each time it builds the view. Each captures this controller so it can pop it.
     */
    private final View.OnClickListener onBookingsClickListener;
    private final View.OnClickListener onCarParksClickListener;

    static {
        Companion = new Companion(null);
        $stable = 8;
    }

    /**
     * args must carry the "status" string that createView reads; Companion.newInstance builds such
     * a bundle.
     */
    public BookingStatusFragment(Bundle args) {
        super(args);
        Intrinsics.checkNotNullParameter(args, "args");
        onBookingsClickListener = view -> onBookingsClicked(this, view);
        onCarParksClickListener = view -> onCarParksClicked(this, view);
    }

    /**
     * Pops this screen, then asks the app store to open the BOOKINGS entry of the profile page.
     */
    private static void onBookingsClicked(BookingStatusFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.popCurrentController();
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectMyPageTab(ProfileMenuItem.BOOKINGS));
    }

    /**
     * Same order as onBookingsClicked: pop first, then select the CarParks service tab.
     */
    private static void onCarParksClicked(BookingStatusFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.popCurrentController();
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectTab(ServiceType2.CarParks));
    }

    @Override
    public boolean handleBack() {
        return true;
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A missing argument passes null to fromLabel, whose result for it is decided there.
        OrderStatus status = OrderStatus.Companion.fromLabel(getArgs().getString("status"));
        // Example: newInstance(OrderStatus.Submitted) stores Submitted's label and fromLabel
        // returns Submitted. This branch then replaces it, so the text below shows Cancelled's
        // localized label.
        if (status == OrderStatus.Unknown || status == OrderStatus.Created || status == OrderStatus.Submitted) {
            status = OrderStatus.Cancelled;
        }
        // Vertical column on white holding every element top to bottom: header, image, label,
        // bookings button, car parks button.
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(1);
        view.setBackgroundColor(-1);
        HeaderBar header = new HeaderBar(context);
        header.setTitleColor(-16777216);
        // The header title is the cancelled tab string whatever the status is; only the label
        // below varies.
        header.setTitle(R.string.dashboard_cancelled_tab);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        view.addView(header, layoutBuilders.linearParams(-1, -2).getParams());
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.img_payment_error);
        this.statusImage = imageView;
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        // 127 dp square, with 65 dp above and 28 dp below.
        view.addView(imageView, layoutBuilders.linearParams(resourceHelper.dpToPxInt(127), resourceHelper.dpToPxInt(127)).gravity(1).withMargins(0, resourceHelper.dpToPxInt(65), 0, resourceHelper.dpToPxInt(28)).getParams());
        TextView textView = new TextView(context);
        textView.setText(status.getLocalizedLabel(context));
        textView.setTextColor(resourceHelper.getColor(R.color.textPrimary));
        textView.setTextSize(20.0f);
        textView.setTypeface(resourceHelper.getTypeface(R.font.sf_semi_bold));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        view.addView(textView, layoutBuilders.linearParams(-1, -2).withMargins(0, 0, 0, resourceHelper.dpToPxInt(15)).getParams());
        // Both buttons are built the same way, with a 4 dp rounded theme100 background and white
        // 18-size text. They differ only in label and listener, and each gets a fresh id from
        // IdGenerator.
        Button button = new Button(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(resourceHelper.dpToPxInt(4));
        drawable.setColor(resourceHelper.getColor(R.color.theme100));
        button.setBackground(drawable);
        String string5 = button.getResources().getString(R.string.booking_alert_back_to_bookings);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
        button.setText(string5);
        button.setTypeface(resourceHelper.getTypeface(R.font.sf_regular));
        button.setTextSize(18.0f);
        button.setLabelPadding(resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(12), resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(12));
        button.setAllCaps(false);
        button.setTextColor(-1);
        button.setId(IdGenerator.nextId());
        button.setOnClickListener(onBookingsClickListener);
        view.addView(button, layoutBuilders.linearParams(-1, -2).withMargins(resourceHelper.dpToPxInt(16), 0, resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(15)).getParams());
        Button button2 = new Button(context);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setCornerRadius(resourceHelper.dpToPxInt(4));
        drawable2.setColor(resourceHelper.getColor(R.color.theme100));
        button2.setBackground(drawable2);
        String string2 = button2.getResources().getString(R.string.booking_alert_browse_car_parks);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        button2.setText(string2);
        button2.setTypeface(resourceHelper.getTypeface(R.font.sf_regular));
        button2.setTextSize(18.0f);
        button2.setLabelPadding(resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(12), resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(12));
        button2.setAllCaps(false);
        button2.setTextColor(-1);
        button2.setId(IdGenerator.nextId());
        button2.setOnClickListener(onCarParksClickListener);
        view.addView(button2, layoutBuilders.linearParams(-1, -2).withMargins(resourceHelper.dpToPxInt(16), 0, resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(15)).getParams());
        // The column is wrapped in a scroll view so content taller than the screen can still be
        // reached; the scroll view is what the controller shows.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(-1);
        scrollView.addView(view, layoutBuilders.linearParams(-1, -2).getParams());
        return scrollView;
    }

    /** Companion.newInstance for Kotlin callers (the nested class Companion hides the field there). */
    public static BookingStatusFragment newInstance(OrderStatus status) {
        return Companion.newInstance(status);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the status by its label under "status", the key createView reads. A null status
         * fails the not-null check before any bundle is built.
         */
        public final BookingStatusFragment newInstance(OrderStatus status) {
            Intrinsics.checkNotNullParameter(status, "status");
            Bundle bundle = new Bundle();
            bundle.putString("status", status.getLabel());
            return new BookingStatusFragment(bundle);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
