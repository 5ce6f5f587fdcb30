/*
 * Builds and fills a map info card for a single car park. The top of the card shows a static
 * header. The bottom shows the private car/van and max-park prices, lists of EV-related services,
 * and a strip of booking and direction buttons. The build methods create each view once and keep
 * it in a field. bind then reads app state, feature flags and the car park to set texts,
 * visibility and click handlers on those same views. bind therefore needs createCardTopContent and
 * createInfoContent to have run first, and needs the static-info flag to give the same answer both
 * times. Booking and service clicks go to optional callbacks, while the direction button opens a
 * directions link itself.
 */
package com.pelmero.wilsonparking.widget.infowindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import app.booking.AppConfig;
import app.carpark2.CarparkEvCharging;
import app.coupon.analytics.FeatureFlags;
import app.model.AppLanguage;
import app.model.Bay;
import app.model.Carpark;
import app.model.CarPark;
import app.model.EvBayStatus;
import app.model.ServiceType;
import app.request.AppStore;
import app.request.AppStore2;
import unnamed.CarParkStaticInfoView;
import app.ui.layout.AppLog;
import app.ui.layout.CarparkPriceCalculator;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

/**
 * Subclass of BaseCarParkInfoView that overrides the two card-building hooks and bind. bind reads
 * the view fields below through a check that throws an uninitialized-property exception if the
 * build step has not yet assigned them.
 */
public final class CarParkInfoView extends BaseCarParkInfoView {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private static final String TAG = CarParkInfoView.class.getSimpleName();
    /**
     * Only one of these two header fields is ever assigned, chosen by the static-info feature flag
     * in createCardTopContent. bind reads whichever field the flag selects at bind time.
     */
    private CarParkHeaderView legacyCarParkStaticInfo;
    private CarParkStaticInfoView carParkStaticInfo;
    private LinearLayout priceInfoLayout;
    /**
     * Pixel sizes converted from dp in the constructor. dividerSize is the gap between strip parts
     * and reaches the divider drawables through getDividerSize. buttonWidth and buttonHeight size
     * each booking button, and buttonHeight also becomes the direction button's height when no
     * booking button shows.
     */
    private final int dividerSize;
    private final int buttonHeight;
    private final int buttonWidth;
    private final int paddingSmall;
    private final int paddingVertical;

    /**
     * Column holding the two booking buttons; bind hides it when neither button ends up visible.
     */
    private LinearLayout bookingButtonsView;
    private View monthlyBookingView;
    private View monthlyBookingText;
    private View letsChargeBookingView;
    private View letsChargeBookingText;

    /**
     * Direction button, its text label and a spacer beside its icon. bind shows the label and
     * spacer only when both booking buttons are hidden.
     */
    private View directionView;
    private View directionText;
    private View directionIconRightPaddingPlaceholder;

    /**
     * Label and value views of the two price rows. bind rewrites all four on every call and blanks
     * them when no price is found.
     */
    private TextView privateCarVanTextView;
    private TextView privateCarVanRateView;
    private TextView maxParkTextView;
    private TextView maxParkPriceView;

    /**
     * Containers for the two service lists that bind clears and rebuilds on every call.
     */
    private LinearLayout thePointEvDynamicInfo;
    private LinearLayout evCarParkDynamicInfo;

    /**
     * Optional click callbacks set by the owner; a null callback makes the matching click do
     * nothing. The monthly and letsCharge callbacks receive the Carpark, while onThePointEVClicked
     * receives the single CarPark service whose button was tapped.
     */
    private Function1 onBookMonthlyClicked;
    private Function1 onBookLetsChargeClicked;
    private Function1 onThePointEVClicked;

    /**
     * Creates the EV service container and stores it in evCarParkDynamicInfo so bind can refill
     * it. Vertical orientation stacks one block per service type. Its size comes from the params
     * passed when createDetailsLayout adds it.
     */
    private final LinearLayout createEvCarParkDynamicInfo(Context context) {
        LinearLayout layout = new LinearLayout(context);
        evCarParkDynamicInfo = layout;
        layout.setOrientation(1);
        LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .build();
        return layout;
    }

    /**
     * Creates the thePointEv service container and stores it in thePointEvDynamicInfo so bind can
     * refill it. Vertical orientation stacks one row per service.
     */
    private final LinearLayout createThePointEvDynamicInfo(Context context) {
        LinearLayout layout = new LinearLayout(context);
        thePointEvDynamicInfo = layout;
        layout.setOrientation(1);
        LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .build();
        return layout;
    }

    @Override
    public LinearLayout createInfoContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.createInfoContent(context);
        LinearLayout mCardBottom = getMCardBottom();
        // Top padding uses the base edge padding; the sides stay 0 because the rows inside apply
        // their own keyline padding.
        mCardBottom.setPadding(0, getPaddingEdge(), 0, 0);
        LinearLayout detailsLayout = createDetailsLayout(context);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        mCardBottom.addView((View) detailsLayout, layoutBuilders.linearParams(-1, -2)
                .build());
        mCardBottom.addView((View) createLabelView(context), layoutBuilders.linearParams(-1, -2)
                .build());
        mCardBottom.addView((View) createBookingButtons(context), layoutBuilders.linearParams(-1, -2)
                .build());
        return getMCardBottom();
    }

    @Override
    public LinearLayout createCardTopContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.createCardTopContent(context);
        if (FeatureFlags.INSTANCE.getConfig().isCarParkStaticInfoEnabled()) {
            this.carParkStaticInfo = new CarParkStaticInfoView(context);
            ViewGroup cardTopContent = getMCardTopContent();
            CarParkStaticInfoView carParkStaticInfo = this.carParkStaticInfo;
            if (carParkStaticInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarParkStaticInfo");
                carParkStaticInfo = null;
            }
            cardTopContent.addView((View) carParkStaticInfo, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                    .build());
        } else {
            this.legacyCarParkStaticInfo = new CarParkHeaderView(context);
            ViewGroup cardTopContent = getMCardTopContent();
            CarParkHeaderView legacyCarParkStaticInfo = this.legacyCarParkStaticInfo;
            if (legacyCarParkStaticInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLegacyCarParkStaticInfo");
                legacyCarParkStaticInfo = null;
            }
            cardTopContent.addView((View) legacyCarParkStaticInfo, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                    .build());
        }

        return getMCardTopContent();
    }

    /**
     * Returns the suffix shown after the hourly rate. HOURLY and HALF_HOURLY each get a string
     * resource; every flat-rate type gets "", which leaves the rate without a suffix. An enum
     * value not listed here throws NoWhenBranchMatchedException.
     */
    private final String getChargingIntervalText(CarparkPriceCalculator.CarparkServiceType serviceType) {
        switch (serviceType) {
            case HOURLY:
                String string = getContext().getString(2131820711);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            case HALF_HOURLY:
                String string2 = getContext().getString(2131820710);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                return string2;
            case DAY_PARK:
            case NIGHT_PARK:
            case XII_HOURS_PARK:
            case XXIV_HOURS_PARK:
            case DAILY_PARK:
            case MAX_PARK:
                // The empty string matters in bind: indexOf finds "" at index 0, so the shrink
                // span there covers zero characters.
                return "";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds two horizontal rows, private car/van and max park. Each row has a one-line label at
     * wrap width, then a value view that fills the rest of the row. All four views are kept in
     * fields so bind can update them in place. Both values start as "-" until bind replaces them.
     */
    private final LinearLayout createPriceInfoLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        priceInfoLayout = layout;
        layout.setOrientation(1);
        LinearLayout privateCarVanRow = new LinearLayout(context);
        privateCarVanRow.setOrientation(0);
        // Keyline padding on both sides lines these rows up with the service rows bind adds later.
        privateCarVanRow.setPadding(getPaddingKeyline(), 0, getPaddingKeyline(), 0);
        TextView privateCarVanText = new TextView(context);
        privateCarVanTextView = privateCarVanText;
        privateCarVanText.setText(2131821525);
        privateCarVanText.setTextColor(ResourceHelper.INSTANCE.getColor(2131099918));
        privateCarVanText.setTextSize(12.0f);
        privateCarVanText.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        privateCarVanText.setMaxLines(1);
        privateCarVanText.setEllipsize(TextUtils.TruncateAt.END);
        privateCarVanRow.addView((View) privateCarVanText, LayoutBuilders.INSTANCE.linearParams(-2, -2)
                .gravity(16)
                .build());
        TextView privateCarVanRate = new TextView(context);
        privateCarVanRateView = privateCarVanRate;
        privateCarVanRate.setText("-");
        privateCarVanRate.setTextColor(ResourceHelper.INSTANCE.getColor(2131099918));
        privateCarVanRate.setTextSize(12.0f);
        // END gravity pushes the value text to the row's trailing edge, so the values of both rows
        // align in one column.
        privateCarVanRate.setGravity(8388613);
        privateCarVanRate.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296273));
        privateCarVanRate.setMaxLines(1);
        privateCarVanRow.addView((View) privateCarVanRate, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .gravity(16)
                .build());
        layout.addView((View) privateCarVanRow, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .build());
        LinearLayout maxParkRow = new LinearLayout(context);
        maxParkRow.setOrientation(0);
        maxParkRow.setPadding(getPaddingKeyline(), 0, getPaddingKeyline(), 0);
        TextView maxParkText = new TextView(context);
        maxParkTextView = maxParkText;
        maxParkText.setText(2131821521);
        maxParkText.setTextColor(ResourceHelper.INSTANCE.getColor(2131099918));
        maxParkText.setTextSize(12.0f);
        maxParkText.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        maxParkText.setMaxLines(1);
        maxParkRow.addView((View) maxParkText, LayoutBuilders.INSTANCE.linearParams(-2, -2)
                .gravity(16)
                .build());
        TextView maxParkPrice = new TextView(context);
        maxParkPriceView = maxParkPrice;
        maxParkPrice.setText("-");
        maxParkPrice.setTextColor(ResourceHelper.INSTANCE.getColor(2131099918));
        maxParkPrice.setTextSize(12.0f);
        maxParkPrice.setGravity(8388613);
        maxParkPrice.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296273));
        maxParkPrice.setMaxLines(1);
        maxParkRow.addView((View) maxParkPrice, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .gravity(16)
                .build());
        layout.addView((View) maxParkRow, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .build());
        return layout;
    }

    /**
     * Stacks the price rows above a container that holds the thePointEv list and then the EV list.
     * SHOW_DIVIDER_MIDDLE (2) draws the drawable only between children, inset by the keyline
     * padding. With these two children, exactly one divider separates prices from services.
     */
    private final LinearLayout createDetailsLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        LinearLayout priceInfo = createPriceInfoLayout(context);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        layout.addView((View) priceInfo, layoutBuilders.linearParams(-1, -2)
                .build());
        LinearLayout dynamicInfoLayout = new LinearLayout(context);
        dynamicInfoLayout.setOrientation(1);
        dynamicInfoLayout.addView((View) createThePointEvDynamicInfo(context), layoutBuilders.linearParams(-1, -2)
                .build());
        dynamicInfoLayout.addView((View) createEvCarParkDynamicInfo(context), layoutBuilders.linearParams(-1, -2)
                .build());
        // Added without params, so a vertical LinearLayout's defaults apply: match-parent width
        // and wrap-content height.
        layout.addView((View) dynamicInfoLayout);
        layout.setDividerPadding(getPaddingKeyline());
        layout.setShowDividers(2);
        layout.setDividerDrawable(ResourceHelper.INSTANCE.getDrawable(2131230859));
        return layout;
    }

    @Override
    public void bind(Carpark carPark, Bay bay, boolean pinSizeChanged) {
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        super.bind(carPark, bay, pinSizeChanged);
        // The language read from AppStore drives every translated name below. The EV bay status is
        // looked up by carpark id in AppStore2 and may be null; only the new header receives it.
        AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
        EvBayStatus evBayStatus = (EvBayStatus) ((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).getEvBayStatuses().get(carPark.getCarparkId());
        // Must give the same answer as in createCardTopContent, since only the header chosen there
        // exists.
        if (FeatureFlags.INSTANCE.getConfig().isCarParkStaticInfoEnabled()) {
            CarParkStaticInfoView carParkStaticInfo = this.carParkStaticInfo;
            if (carParkStaticInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarParkStaticInfo");
                carParkStaticInfo = null;
            }
            carParkStaticInfo.bindCarPark(carPark, bay, evBayStatus);
        } else {
            CarParkHeaderView legacyCarParkStaticInfo = this.legacyCarParkStaticInfo;
            if (legacyCarParkStaticInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLegacyCarParkStaticInfo");
                legacyCarParkStaticInfo = null;
            }
            legacyCarParkStaticInfo.bind(carPark, bay);
        }
        // A null bay counts as full, so without bay data the monthly button stays hidden. Example:
        // isMonthlyBooking true and bay null gives monthlyIsFull true, so visibility is 8.
        boolean
                monthlyIsFull = bay != null ? bay.isMonthlyIsFull() : true;
        View monthlyBookingView = this.monthlyBookingView;
        if (monthlyBookingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMonthlyBookingView");
            monthlyBookingView = null;
        }
        // 8 is View.GONE and 0 is View.VISIBLE, as in every setVisibility call in this method.
        monthlyBookingView.setVisibility((!carPark.isMonthlyBooking() || monthlyIsFull) ? 8 : 0);
        if (carPark.isMonthlyBooking() && !monthlyIsFull) {
            View monthlyBookingView2 = this.monthlyBookingView;
            if (monthlyBookingView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMonthlyBookingView");
                monthlyBookingView2 = null;
            }
            // The lambda captures this carPark, so each bind that shows the button installs a
            // listener for the car park just bound.
            monthlyBookingView2.setOnClickListener((v) -> CarParkInfoView.onMonthlyBookingClick(this, carPark, v));
        }
        View letsChargeBookingView = this.letsChargeBookingView;
        if (letsChargeBookingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLetsChargeBookingView");
            letsChargeBookingView = null;
        }
        CarparkEvCharging evCharging = carPark.getEvCharging();
        // Shown only when the car park has EV charging data, that data is bookable, and the EV
        // charging flag is on. A null getEvCharging() hides the button.
        letsChargeBookingView.setVisibility((evCharging == null || !evCharging.isBookable()) || !FeatureFlags.INSTANCE.getConfig()
                .isEvChargingEnabled() ? 8 : 0);
        CarparkEvCharging evCharging2 = carPark.getEvCharging();
        // This test leaves out the feature flag. With the flag off, the listener is still set, but
        // the button is GONE and gets no taps.
        if (evCharging2 != null && evCharging2.isBookable()) {
            View letsChargeBookingView2 = this.letsChargeBookingView;
            if (letsChargeBookingView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLetsChargeBookingView");
                letsChargeBookingView2 = null;
            }
            letsChargeBookingView2.setOnClickListener((v) -> CarParkInfoView.onLetsChargeBookingClick(this, carPark, v));
        }
        // Reads back the visibilities just set: true when either booking button ended up VISIBLE.
        boolean hasMonthlyOrEv = false;
        View monthlyBookingView3 = this.monthlyBookingView;
        if (monthlyBookingView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMonthlyBookingView");
            monthlyBookingView3 = null;
        }
        if (monthlyBookingView3.getVisibility() == 0) {
            hasMonthlyOrEv = true;
        } else {
            View letsChargeBookingView3 = this.letsChargeBookingView;
            if (letsChargeBookingView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLetsChargeBookingView");
                letsChargeBookingView3 = null;
            }
            hasMonthlyOrEv = letsChargeBookingView3.getVisibility() == 0;
        }
        // Without any booking button, only the direction button remains with the button height
        if (!hasMonthlyOrEv) {
            // Hiding the column lets the weight-1 direction view take the whole strip width, and
            // its height is fixed at buttonHeight (23 dp).
            View bookingButtonsView = this.bookingButtonsView;
            if (bookingButtonsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookingButtonsView");
                bookingButtonsView = null;
            }
            bookingButtonsView.setVisibility(8);
            View directionView = this.directionView;
            if (directionView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDirectionView");
                directionView = null;
            }
            directionView.setLayoutParams(LayoutBuilders.INSTANCE.linearParams(0, this.buttonHeight)
                    .weight(1)
                    .build());
        } else {
            // With at least one booking button, the direction view matches the strip's inner
            // height, which the column sets. One visible button gives 23 dp; two give 23 + 5 + 23
            // = 51 dp, because the 5 dp divider appears only between visible buttons.
            View bookingButtonsView2 = this.bookingButtonsView;
            if (bookingButtonsView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookingButtonsView");
                bookingButtonsView2 = null;
            }
            bookingButtonsView2.setVisibility(0);
            View directionView2 = this.directionView;
            if (directionView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDirectionView");
                directionView2 = null;
            }
            directionView2.setLayoutParams(LayoutBuilders.INSTANCE.linearParams(0, -1)
                    .weight(1)
                    .build());
        }
        // The label and the placeholder follow the same rule: shown only when neither booking
        // button is VISIBLE. Example: monthly GONE and letsCharge VISIBLE make the pair (8, 0).
        // Its second value is 0, so the label is GONE and the button shows its icon alone.
        View directionText = this.directionText;
        if (directionText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDirectionText");
            directionText = null;
        }
        View monthlyBookingView4 = this.monthlyBookingView;
        if (monthlyBookingView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMonthlyBookingView");
            monthlyBookingView4 = null;
        }
        Integer monthlyVisibility = monthlyBookingView4.getVisibility();
        View letsChargeBookingView4 = this.letsChargeBookingView;
        if (letsChargeBookingView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLetsChargeBookingView");
            letsChargeBookingView4 = null;
        }
        Integer letsChargeVisibility = letsChargeBookingView4.getVisibility();
        Pair visibilities = new Pair(monthlyVisibility, letsChargeVisibility);
        directionText.setVisibility(((Number) visibilities.getFirst()).intValue() != 0 && ((Number) visibilities.getSecond()).intValue() != 0 ? 0 : 8);
        // When the placeholder is visible, its weight pushes the icon to the start edge, leaving
        // the middle to the centred label layered above it. When the placeholder is GONE, the
        // centre gravity puts the icon in the middle.
        View directionIconRightPaddingPlaceholder = this.directionIconRightPaddingPlaceholder;
        if (directionIconRightPaddingPlaceholder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDirectionIconRightPaddingPlaceholder");
            directionIconRightPaddingPlaceholder = null;
        }
        View monthlyBookingView5 = this.monthlyBookingView;
        if (monthlyBookingView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMonthlyBookingView");
            monthlyBookingView5 = null;
        }
        Integer monthlyVisibility2 = monthlyBookingView5.getVisibility();
        View letsChargeBookingView5 = this.letsChargeBookingView;
        if (letsChargeBookingView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLetsChargeBookingView");
            letsChargeBookingView5 = null;
        }
        Integer letsChargeVisibility2 = letsChargeBookingView5.getVisibility();
        Pair visibilities2 = new Pair(monthlyVisibility2, letsChargeVisibility2);
        directionIconRightPaddingPlaceholder.setVisibility(((Number) visibilities2.getFirst()).intValue() != 0 && ((Number) visibilities2.getSecond()).intValue() != 0 ? 0 : 8);
        View directionView3 = this.directionView;
        if (directionView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDirectionView");
            directionView3 = null;
        }
        // Set on every bind, so a tap always uses the latest car park's coordinates.
        directionView3.setOnClickListener((v) -> CarParkInfoView.onDirectionClick(carPark, this, v));
        List carTypes = null;
        // Car types stay null when no config value is loaded, and the calculator then receives
        // null.
        AppConfig appConfig = (AppConfig) ((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).getConfigState().getValue();
        if (appConfig != null) {
            carTypes = appConfig.getCartypes();
        }
        CarparkPriceCalculator calculator = CarparkPriceCalculator.INSTANCE;
        // Both lookups take the current time, so the prices shown depend on when bind runs. A null
        // result blanks its row below.
        CarparkPriceCalculator.HourlyPrice hourlyPrice = calculator.findHourlyPrice(carPark, carTypes, new Date());
        CarparkPriceCalculator.MaxParkPrice maxParkPrice = calculator.findMaxPark(carPark, carTypes, new Date());
        TextView maxParkPriceView = this.maxParkPriceView;
        if (maxParkPriceView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMaxParkPriceView");
            maxParkPriceView = null;
        }
        maxParkPriceView.setText("");
        // Hourly row: the label is the matched car type's name in the current language. The value
        // is the price followed by the interval suffix.
        if (hourlyPrice != null) {
            TextView privateCarVanTextView = this.privateCarVanTextView;
            if (privateCarVanTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPrivateCarVanTextView");
                privateCarVanTextView = null;
            }
            privateCarVanTextView.setText(hourlyPrice.getCarType().getName()
                    .translate(language));
            String chargingIntervalText = getChargingIntervalText(hourlyPrice.getServiceType());
            String string = getResources().getString(2131821524);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The template takes two arguments, the price and the suffix. Arrays.copyOf hands the
            // two-element array to format as its varargs.
            String format = String.format(string, Arrays.copyOf(new Object[]{hourlyPrice.getPrice(), chargingIntervalText}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            SpannableString rateCharging = new SpannableString(format);
            // Locates the suffix in the formatted text. Example: if the result were "$20/hr" with
            // suffix "/hr", beginIndex is 3 and the span covers 3 to 6. With an empty suffix,
            // beginIndex is 0 and the span is empty.
            int beginIndex = StringsKt.indexOf((CharSequence) rateCharging, chargingIntervalText, 0, false);
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            // Debug log of the suffix, the full text and the span bounds.
            AppLog.INSTANCE.logDebug(TAG, chargingIntervalText + ", " + rateCharging + ", " + beginIndex + ", " + (chargingIntervalText.length() + beginIndex));
            // Shrink the charging interval suffix of the rate
            rateCharging.setSpan(new RelativeSizeSpan(0.75f), beginIndex, chargingIntervalText.length() + beginIndex, 17);
            TextView privateCarVanRateView = this.privateCarVanRateView;
            if (privateCarVanRateView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPrivateCarVanRateView");
                privateCarVanRateView = null;
            }
            // SPANNABLE keeps the size span attached to the text inside the TextView.
            privateCarVanRateView.setText((CharSequence) rateCharging, TextView.BufferType.SPANNABLE);
        } else {
            TextView privateCarVanTextView = this.privateCarVanTextView;
            if (privateCarVanTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPrivateCarVanTextView");
                privateCarVanTextView = null;
            }
            // With no hourly price, label and value are both blanked instead of keeping "-" or an
            // earlier car park's values.
            privateCarVanTextView.setText("");
            TextView privateCarVanRateView = this.privateCarVanRateView;
            if (privateCarVanRateView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPrivateCarVanRateView");
                privateCarVanRateView = null;
            }
            privateCarVanRateView.setText("");
        }
        if (maxParkPrice != null) {
            // A null translation of the display name becomes "".
            String displayText = maxParkPrice.getDisplayName()
                    .translate(language);
            if (displayText == null) {
                displayText = "";
            }
            // The English name decides whether the phrase is present, so the test works whatever
            // language is displayed. The replacement then targets the displayed text. English
            // replaces "Online Booking"; every other language replaces the Chinese phrase, and
            // both use the same resource string.
            String text = maxParkPrice.getDisplayName()
                    .translate(AppLanguage.English);
            if (text == null) {
                text = "";
            }
            // Case-sensitive match, since ignoreCase is false.
            if (StringsKt.contains((CharSequence) text, (CharSequence) "Online Booking", false)) {
                String string2 = getResources().getString(2131820698);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                displayText = language == AppLanguage.English ? StringsKt.replace(displayText, "Online Booking", string2, false) : StringsKt.replace(displayText, "網上預約", string2, false);
            }
            TextView maxParkTextView = this.maxParkTextView;
            if (maxParkTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMaxParkTextView");
                maxParkTextView = null;
            }
            maxParkTextView.setText(displayText);
            TextView maxParkPriceView2 = this.maxParkPriceView;
            if (maxParkPriceView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMaxParkPriceView");
                maxParkPriceView2 = null;
            }
            String string3 = getResources().getString(2131821524);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            // Same template as the hourly rate but with an empty second argument, so the max-park
            // price has no suffix and no span.
            String format2 = String.format(string3, Arrays.copyOf(new Object[]{maxParkPrice.getPrice(), ""}, 2));
            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
            maxParkPriceView2.setText(format2);
        } else {
            TextView maxParkTextView = this.maxParkTextView;
            if (maxParkTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMaxParkTextView");
                maxParkTextView = null;
            }
            maxParkTextView.setText("");
            TextView maxParkPriceView2 = this.maxParkPriceView;
            if (maxParkPriceView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMaxParkPriceView");
                maxParkPriceView2 = null;
            }
            maxParkPriceView2.setText("");
        }
        View thePointEvDynamicInfo = this.thePointEvDynamicInfo;
        if (thePointEvDynamicInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mThePointEvDynamicInfo");
            thePointEvDynamicInfo = null;
        }
        // The thePointEv list shows only when the car park is flagged and the feature flag is on.
        // Its rows are rebuilt below even while it is hidden.
        thePointEvDynamicInfo.setVisibility((carPark.isThePointEvCharging() && FeatureFlags.INSTANCE.getConfig()
                .isThePointEvEnabled()) ? 0 : 8);
        ViewGroup thePointEvContainer = this.thePointEvDynamicInfo;
        if (thePointEvContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mThePointEvDynamicInfo");
            thePointEvContainer = null;
        }
        // Clearing first keeps repeated binds from stacking rows from earlier car parks.
        thePointEvContainer.removeAllViews();
        // Keeps services whose type category is ThePointEV, in their original order. A null
        // services list leaves the container empty.
        if (carPark.getServices() != null) {
            Iterable services = (Iterable) carPark.getServices();
            ArrayList thePointEvServices = new ArrayList<>();
            for (Object item : services) {
                if (((CarPark) item).getType().getCategory() == ServiceType.Category.ThePointEV) {
                    thePointEvServices.add(item);
                }
            }
            for (CarPark service : (ArrayList<CarPark>) thePointEvServices) {
                // One row per service: its translated name, then a weight-1 spacer that pushes
                // anything after it to the end, then an optional bordered redirect button.
                LinearLayout root = new LinearLayout(getContext());
                root.setOrientation(1);
                root.setPadding(getPaddingKeyline(), 0, getPaddingKeyline(), 0);
                LinearLayout serviceInfoLayout = new LinearLayout(root.getContext());
                serviceInfoLayout.setOrientation(0);
                serviceInfoLayout.setPadding(0, 0, 0, 0);
                TextView nameView = new TextView(serviceInfoLayout.getContext());
                nameView.setText(service.getName()
                        .translate(language));
                nameView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099918));
                nameView.setTextSize(12.0f);
                nameView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
                nameView.setMaxLines(1);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                serviceInfoLayout.addView((View) nameView, LayoutBuilders.INSTANCE.linearParams(-2, -2)
                        .gravity(16)
                        .build());
                serviceInfoLayout.addView((View) new View(serviceInfoLayout.getContext()), LayoutBuilders.INSTANCE.linearParams(0, 0)
                        .weight(1)
                        .build());
                // Text rule example: a translation "BOOK NOW" is lowercased with Locale.ROOT to
                // "book now", then capitalize makes it "Book now". A null translation gives "".
                // Locale.ROOT keeps the lowercasing independent of the device locale.
                if (service.isShouldShowCustomRedirectUrl()) {
                    TextView redirectView = new TextView(serviceInfoLayout.getContext());
                    String translate = service.getCustomRedirectUrlText().translate(language);
                    String redirectText;
                    if (translate != null) {
                        String lowerCase = translate.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                        redirectText = StringsKt.capitalize(lowerCase);
                        if (redirectText == null) {
                            redirectText = "";
                        }
                    } else {
                        redirectText = "";
                    }
                    redirectView.setText(redirectText);
                    redirectView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099918));
                    redirectView.setTextSize(10.0f);
                    redirectView.setGravity(8388613);
                    redirectView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296273));
                    redirectView.setPadding(ResourceHelper.INSTANCE.dpToPxInt(8), ResourceHelper.INSTANCE.dpToPxInt(2), ResourceHelper.INSTANCE.dpToPxInt(8), ResourceHelper.INSTANCE.dpToPxInt(2));
                    // Background drawn in code: fill colour, a 1 dp stroke and 3 dp rounded
                    // corners.
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(ResourceHelper.INSTANCE.getColor(2131100789));
                    shape.setStroke(ResourceHelper.INSTANCE.dpToPxInt(1), ResourceHelper.INSTANCE.getColor(2131099919));
                    shape.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(3));
                    redirectView.setBackground(shape);
                    // Passes this row's own CarPark service, not the car park, to
                    // onThePointEVClicked.
                    redirectView.setOnClickListener((v) -> CarParkInfoView.onThePointEvServiceClick(this, service, v));
                    serviceInfoLayout.addView((View) redirectView, LayoutBuilders.INSTANCE.linearParams(-2, -2)
                            .margins(ResourceHelper.INSTANCE.dpToPxInt(8), 0, 0, 0)
                            .gravity(16)
                            .build());
                }
                root.addView((View) serviceInfoLayout);
                ViewGroup thePointEvContainer2 = this.thePointEvDynamicInfo;
                if (thePointEvContainer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mThePointEvDynamicInfo");
                    thePointEvContainer2 = null;
                }
                thePointEvContainer2.addView((View) root);
            }
        }
        View evCarParkDynamicInfo = this.evCarParkDynamicInfo;
        if (evCarParkDynamicInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEvCarParkDynamicInfo");
            evCarParkDynamicInfo = null;
        }
        // The EV list shows when the car park has EV charging and the EV flag is on. Like the list
        // above, it is cleared and rebuilt on every bind.
        evCarParkDynamicInfo.setVisibility((carPark.isEvCharging() && FeatureFlags.INSTANCE.getConfig()
                .isEvChargingEnabled()) ? 0 : 8);
        ViewGroup evContainer = this.evCarParkDynamicInfo;
        if (evContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEvCarParkDynamicInfo");
            evContainer = null;
        }
        evContainer.removeAllViews();
        if (carPark.getServices() != null) {
            Iterable services = (Iterable) carPark.getServices();
            ArrayList evServices = new ArrayList<>();
            // Keeps only services in the EVChargingFee category, in their original order.
            for (Object item : services) {
                if (((CarPark) item).getType().getCategory() == ServiceType.Category.EVChargingFee) {
                    evServices.add(item);
                }
            }
            // Group the charging services by their service type id, keeping their order
            Map servicesByType = new LinkedHashMap<>();
            // Example: services with type ids A, B, A produce A → [first, third] and B → [second].
            // LinkedHashMap keeps A before B because A was seen first.
            for (Object item : evServices) {
                String typeId = ((CarPark) item).getType().getId();
                Object group = servicesByType.get(typeId);
                if (group == null) {
                    group = new ArrayList<>();
                    servicesByType.put(typeId, group);
                }
                ((List) group).add(item);
            }
            for (Map.Entry entry : (Set<Map.Entry>) servicesByType.entrySet()) {
                List groupServices = (List) entry.getValue();
                // Each type group gets its own vertical block with keyline side padding, added to
                // evCarParkDynamicInfo as one child.
                LinearLayout root2 = new LinearLayout(getContext());
                root2.setOrientation(1);
                root2.setPadding(getPaddingKeyline(), 0, getPaddingKeyline(), 0);
                for (CarPark service : (List<CarPark>) groupServices) {
                    // unitText is the part of the monthly rate text that is drawn smaller.
                    String unitText = root2.getContext()
                            .getResources()
                            .getString(2131821390);
                    Intrinsics.checkNotNullExpressionValue(unitText, "getString(...)");
                    String monthlyRateText;
                    // Only a positive monthly fee is formatted with the one-argument template; a
                    // zero or negative fee shows "-".
                    if (service.getMonthlyFee().signum() > 0) {
                        String monthlyRate = root2.getContext()
                                .getResources()
                                .getString(2131821389);
                        Intrinsics.checkNotNullExpressionValue(monthlyRate, "getString(...)");
                        monthlyRateText = String.format(monthlyRate, Arrays.copyOf(new Object[]{service.getMonthlyFee()}, 1));
                        Intrinsics.checkNotNullExpressionValue(monthlyRateText, "format(...)");
                    } else {
                        monthlyRateText = "-";
                    }
                    SpannableString rateCharging2 = new SpannableString(monthlyRateText);
                    // beginIndex2 is -1 whenever the text lacks unitText, which the guard below
                    // relies on.
                    int beginIndex2 = StringsKt.indexOf((CharSequence) rateCharging2, unitText, 0, false);
                    Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
                    AppLog.INSTANCE.logDebug(TAG, unitText + ", " + rateCharging2 + ", " + beginIndex2 + ", " + (unitText.length() + beginIndex2));
                    // "-" carries no unit text to shrink
                    if (beginIndex2 >= 0) {
                        rateCharging2.setSpan(new RelativeSizeSpan(0.75f), beginIndex2, unitText.length() + beginIndex2, 17);
                    }
                    LinearLayout serviceInfoLayout = new LinearLayout(root2.getContext());
                    serviceInfoLayout.setOrientation(0);
                    serviceInfoLayout.setPadding(0, 0, 0, 0);
                    TextView nameView = new TextView(serviceInfoLayout.getContext());
                    String charging = service.getName()
                            .translate(language);
                    if (charging == null) {
                        charging = "";
                    }
                    if (service.getType().getCategory() == ServiceType.Category.EVChargingFee) {
                        // Shortens medium-charging names through the companion; for example,
                        // English "7kW/22kW Medium Charging" becomes "Medium EV".
                        charging = Companion.replaceMediumChargingText(Companion, charging, language);
                    }
                    nameView.setText(charging);
                    nameView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099918));
                    nameView.setTextSize(12.0f);
                    nameView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
                    nameView.setMaxLines(1);
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    serviceInfoLayout.addView((View) nameView, LayoutBuilders.INSTANCE.linearParams(-2, -2)
                            .gravity(16)
                            .build());
                    // The rate view fills the rest of the row and aligns to the end, matching the
                    // price rows built in createPriceInfoLayout.
                    TextView rateView = new TextView(serviceInfoLayout.getContext());
                    rateView.setText((CharSequence) rateCharging2);
                    rateView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099918));
                    rateView.setTextSize(12.0f);
                    rateView.setGravity(8388613);
                    rateView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296273));
                    rateView.setMaxLines(1);
                    serviceInfoLayout.addView((View) rateView, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                            .gravity(16)
                            .build());
                    root2.addView((View) serviceInfoLayout);
                }
                ViewGroup evContainer2 = this.evCarParkDynamicInfo;
                if (evContainer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mEvCarParkDynamicInfo");
                    evContainer2 = null;
                }
                evContainer2.addView((View) root2);
            }
        }
    }

    /**
     * Monthly button handler: hands the car park captured at bind time to onBookMonthlyClicked, or
     * does nothing when no callback is set.
     */
    private static final void onMonthlyBookingClick(CarParkInfoView this$0, Carpark $carPark, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($carPark, "$carPark");
        Function1 callback = this$0.onBookMonthlyClicked;
        if (callback != null) {
            callback.invoke($carPark);
        }
    }

    /**
     * letsCharge button handler: hands the captured car park to onBookLetsChargeClicked, or does
     * nothing when no callback is set.
     */
    private static final void onLetsChargeBookingClick(CarParkInfoView this$0, Carpark $carPark, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($carPark, "$carPark");
        Function1 callback = this$0.onBookLetsChargeClicked;
        if (callback != null) {
            callback.invoke($carPark);
        }
    }

    /**
     * Opens a map directions link with the car park's latitude and longitude as the destination.
     * For example, latitude 22.3 and longitude 114.2 give destination=22.3,114.2. The VIEW intent
     * starts from the view's context; if no installed app handles it, startActivity throws
     * ActivityNotFoundException.
     */
    private static final void onDirectionClick(Carpark $carPark, CarParkInfoView this$0, View it) {
        Intrinsics.checkNotNullParameter($carPark, "$carPark");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String googleMapsUri = "https://www.google.com/maps/dir/?api=1&destination=" + $carPark.getLatitude() + "," + $carPark.getLongitude();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(googleMapsUri));
        this$0.getContext().startActivity(intent);
    }

    /**
     * Forwards the service whose redirect button was tapped, or does nothing when no callback is
     * set.
     */
    private static final void onThePointEvServiceClick(CarParkInfoView this$0, CarPark $service, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($service, "$service");
        Function1 callback = this$0.onThePointEVClicked;
        if (callback != null) {
            callback.invoke($service);
        }
    }

    /**
     * Builds the bottom strip. A wrap-width column holds the monthly and letsCharge buttons on the
     * left, and a weight-1 direction button fills the rest. Each booking button is a 17 dp icon
     * box followed by a one-line label. The views are stored in fields that bind later shows,
     * hides and resizes.
     */
    private final LinearLayout createBookingButtons(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(this.paddingSmall, this.paddingVertical, this.paddingSmall, this.paddingVertical);
        layout.setGravity(16);
        layout.setOrientation(0);
        LinearLayout buttonsLayout = new LinearLayout(context);
        bookingButtonsView = buttonsLayout;
        buttonsLayout.setOrientation(1);
        buttonsLayout.setGravity(16);
        LinearLayout monthlyButton = new LinearLayout(context);
        monthlyBookingView = monthlyButton;
        monthlyButton.setGravity(17);
        monthlyButton.setOrientation(0);
        monthlyButton.setBackgroundResource(2131230862);
        monthlyButton.setPadding(getPaddingEdgeDense(), 0, getPaddingEdgeDense(), 0);
        LinearLayout monthlyIconLayout = new LinearLayout(context);
        monthlyIconLayout.setGravity(17);
        ImageView monthlyIcon = new ImageView(context);
        monthlyIcon.setImageResource(2131231054);
        monthlyIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        monthlyIconLayout.addView((View) monthlyIcon, LayoutBuilders.INSTANCE.linearParams(-2, -1)
                .build());
        // The 17 dp square holds the icon, which CENTER_INSIDE scales down only when it is larger
        // than the box.
        monthlyButton.addView((View) monthlyIconLayout, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(17), ResourceHelper.INSTANCE.dpToPxInt(17))
                .build());
        TextView monthlyText = new TextView(context);
        monthlyBookingText = monthlyText;
        monthlyText.setGravity(17);
        monthlyText.setTextSize(11.0f);
        monthlyText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100789));
        monthlyText.setPadding(ResourceHelper.INSTANCE.dpToPxInt(8), 0, 0, 0);
        monthlyText.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        monthlyText.setText(2131820707);
        monthlyText.setMaxLines(1);
        monthlyText.setEllipsize(TextUtils.TruncateAt.END);
        monthlyButton.addView((View) monthlyText, LayoutBuilders.INSTANCE.frameParams(-2, -1)
                .build());
        // Fixed size of buttonWidth by buttonHeight, 127 by 23 dp as set in the constructor.
        buttonsLayout.addView((View) monthlyButton, LayoutBuilders.INSTANCE.linearParams(this.buttonWidth, this.buttonHeight)
                .build());
        LinearLayout letsChargeButton = new LinearLayout(context);
        letsChargeBookingView = letsChargeButton;
        letsChargeButton.setGravity(17);
        letsChargeButton.setOrientation(0);
        letsChargeButton.setBackgroundResource(2131230863);
        letsChargeButton.setPadding(getPaddingEdgeDense(), 0, getPaddingEdgeDense(), 0);
        LinearLayout letsChargeIconLayout = new LinearLayout(context);
        letsChargeIconLayout.setGravity(17);
        ImageView letsChargeIcon = new ImageView(context);
        letsChargeIcon.setImageResource(2131231048);
        letsChargeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        letsChargeIconLayout.addView((View) letsChargeIcon, LayoutBuilders.INSTANCE.linearParams(-2, -1)
                .build());
        letsChargeButton.addView((View) letsChargeIconLayout, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(17), ResourceHelper.INSTANCE.dpToPxInt(17))
                .build());
        TextView letsChargeText = new TextView(context);
        letsChargeBookingText = letsChargeText;
        letsChargeText.setGravity(17);
        letsChargeText.setTextSize(11.0f);
        letsChargeText.setTextColor(ResourceHelper.INSTANCE.getColor(2131100789));
        letsChargeText.setPadding(ResourceHelper.INSTANCE.dpToPxInt(6), 0, 0, 0);
        letsChargeText.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        letsChargeText.setText(2131820705);
        letsChargeText.setMaxLines(1);
        letsChargeText.setEllipsize(TextUtils.TruncateAt.END);
        letsChargeButton.addView((View) letsChargeText, LayoutBuilders.INSTANCE.frameParams(-2, -1)
                .build());
        buttonsLayout.addView((View) letsChargeButton, LayoutBuilders.INSTANCE.linearParams(this.buttonWidth, this.buttonHeight)
                .build());
        // LinearLayout sizes a vertical divider from the drawable's intrinsic height. The override
        // makes that dividerSize, so the two buttons sit 5 dp apart. No divider is drawn when
        // either button is GONE.
        buttonsLayout.setShowDividers(2);
        buttonsLayout.setDividerDrawable(new ColorDrawable(ResourceHelper.INSTANCE.getColor(17170445)) {
            @Override
            public int getIntrinsicHeight() {
                return CarParkInfoView.getDividerSize(CarParkInfoView.this);
            }
        });
        layout.addView((View) buttonsLayout, LayoutBuilders.INSTANCE.linearParams(-2, -2)
                .build());
        FrameLayout directionLayout = new FrameLayout(context);
        // Keeps the direction button at least 30 dp wide whatever width the booking column takes.
        directionLayout.setMinimumWidth(ResourceHelper.INSTANCE.dpToPxInt(30));
        directionView = directionLayout;
        // This replaces the gravity set earlier on the strip, so the strip ends up with START
        // gravity.
        layout.setGravity(8388611);
        directionLayout.setBackgroundResource(2131230865);
        directionLayout.setPadding(getPaddingEdgeDense(), 0, getPaddingEdgeDense(), 0);
        LinearLayout directionIconLayout = new LinearLayout(context);
        directionIconLayout.setOrientation(0);
        directionIconLayout.setGravity(17);
        ImageView directionIcon = new ImageView(context);
        directionIcon.setImageResource(2131231200);
        directionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        directionIconLayout.addView((View) directionIcon, LayoutBuilders.INSTANCE.linearParams(-2, -2)
                .build());
        // Weight-1 spacer after the icon. bind toggles it so the icon sits at the start beside the
        // label, or alone in the centre.
        View placeholder = new View(context);
        directionIconRightPaddingPlaceholder = placeholder;
        directionIconLayout.addView(placeholder, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .weight(1)
                .build());
        directionLayout.addView((View) directionIconLayout, LayoutBuilders.INSTANCE.frameParams(-1, -1)
                .build());
        // The label is layered over the icon row, both match-parent in the FrameLayout, and
        // centred. bind shows it only when no booking button is visible.
        TextView directionTextView = new TextView(context);
        directionText = directionTextView;
        directionTextView.setGravity(17);
        directionTextView.setTextSize(12.0f);
        directionTextView.setTextColor(ResourceHelper.INSTANCE.getColor(2131100352));
        directionTextView.setPadding(ResourceHelper.INSTANCE.dpToPxInt(10), 0, ResourceHelper.INSTANCE.dpToPxInt(10), 0);
        directionTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296263));
        directionTextView.setText(2131820700);
        directionTextView.setMaxLines(1);
        directionTextView.setEllipsize(TextUtils.TruncateAt.END);
        directionLayout.addView((View) directionTextView, LayoutBuilders.INSTANCE.frameParams(-1, -1)
                .build());
        layout.addView((View) directionLayout, LayoutBuilders.INSTANCE.linearParams(0, -1)
                .weight(1)
                .build());
        layout.setShowDividers(2);
        // Horizontal counterpart: the width override puts dividerSize between the column and the
        // direction button. When the column is GONE, the direction button is the first visible
        // child and gets no divider.
        layout.setDividerDrawable(new ColorDrawable(ResourceHelper.INSTANCE.getColor(17170445)) {
            @Override
            public int getIntrinsicWidth() {
                return CarParkInfoView.getDividerSize(CarParkInfoView.this);
            }
        });
        return layout;
    }

    public final Function1 getOnBookMonthlyClicked() {
        return onBookMonthlyClicked;
    }

    /**
     * The handlers read this field at click time, so a callback set or cleared after bind still
     * takes effect; null disables the action.
     */
    public final void setOnBookMonthlyClicked(Function1 callback) {
        onBookMonthlyClicked = callback;
    }

    public final Function1 getOnBookLetsChargeClicked() {
        return onBookLetsChargeClicked;
    }

    /**
     * Read at click time like the monthly callback; null makes the letsCharge button do nothing.
     */
    public final void setOnBookLetsChargeClicked(Function1 callback) {
        onBookLetsChargeClicked = callback;
    }

    public final Function1 getOnThePointEVClicked() {
        return onThePointEVClicked;
    }

    /**
     * Read when a redirect button is tapped; null makes those buttons do nothing.
     */
    public final void setOnThePointEVClicked(Function1 callback) {
        onThePointEVClicked = callback;
    }

    /**
     * Dp sizes are converted before init runs, so any view building reached from init sees real
     * pixel sizes instead of 0. The sizes are 23 dp button height, 127 dp width, 11 dp side
     * padding, 13 dp vertical padding and 5 dp gaps.
     */
    public CarParkInfoView(Context context) {
        super(context);
        this.buttonHeight = ResourceHelper.INSTANCE.dpToPxInt(23);
        this.paddingSmall = ResourceHelper.INSTANCE.dpToPxInt(11);
        this.paddingVertical = ResourceHelper.INSTANCE.dpToPxInt(13);
        this.dividerSize = ResourceHelper.INSTANCE.dpToPxInt(5);
        this.buttonWidth = ResourceHelper.INSTANCE.dpToPxInt(127);
        init(context, null, 0);
    }

    /**
     * Static accessor the anonymous divider drawables use to read dividerSize from the enclosing
     * view.
     */
    public static final int getDividerSize(CarParkInfoView view) {
        return view.dividerSize;
    }

    /**
     * Holds the medium-charging name helper that bind applies to EV service names.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Static entry point bind calls with the Companion instance; it forwards to the
         * per-language replacement below.
         */
        public static final String replaceMediumChargingText(Companion companion, String text, AppLanguage appLanguage) {
            return companion.replaceMediumChargingForLocale(text, appLanguage);
        }

        // Collapses the kW prefixes of medium charging names into one short label
        private final String replaceMediumChargingForLocale(String text, AppLanguage appLanguage) {
            // English takes two passes. First, any run of "<digits>kW" prefixes, joined by slashes
            // or spaces, followed by "Medium Charging" becomes "Medium EV". So "7kW/22kW Medium
            // Charging" becomes "Medium EV", and so does a bare "Medium Charging", since the
            // prefix run may be empty. Second, at least one prefix followed by "Medium" becomes
            // "Medium EV": "22kW Medium" becomes "Medium EV". Text already reduced has no prefix
            // left and is untouched.
            if (appLanguage == AppLanguage.English) {
                String stageTwo = new Regex("(?:\\d+kW[/\\s]*)*Medium\\s*Charging").replace(text, "Medium EV");
                return new Regex("(?:\\d+kW[/\\s]*)+Medium").replace(stageTwo, "Medium EV");
            }
            // Every language other than English uses the Chinese patterns in the same two passes.
            // "7kW 中速充電" becomes "中速充電" in the first pass, and "22kW 中速" becomes "中速充電" in the
            // second.
            String stageTwo2 = new Regex("(?:\\d+kW[/\\s]*)*中速充電").replace(text, "中速充電");
            return new Regex("(?:\\d+kW[/\\s]*)+中速").replace(stageTwo2, "中速充電");
        }
    }
}
