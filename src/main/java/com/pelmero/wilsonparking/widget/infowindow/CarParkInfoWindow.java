/*
 * Builds and fills a map info-window card for one car park: a header chosen by a feature flag, a
 * price section (vehicle rate, max-park price and grouped EV charging fees) and an action row with
 * monthly and EV-charging booking buttons plus a directions button. createCardTopContent and
 * createInfoContent build the view tree and keep the child views in fields. bind then reads
 * app-wide state from the application container and rewrites text, visibility, listeners and EV
 * rows for the given car park, so it needs both create methods to have run first. Booking taps go
 * out through two Function1 callbacks that callers set, while the directions tap starts a view
 * intent directly.
 */
package com.pelmero.wilsonparking.widget.infowindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import app.ui.layout.AppLog;
import app.ui.layout.CarparkPriceCalculator;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;
import app.model.Bay;
import app.model.Carpark;
import app.model.CarPark;
import app.model.EvBayStatus;
import app.model.I18NString;
import app.model.ServiceType;

import app.coupon.analytics.FeatureFlags;

import app.booking.AppConfig;

import app.request.AppStore;
import app.request.AppStore2;

import app.carpark2.CarparkEvCharging;
import app.carpark2.CarparkEvChargingService;
import app.carpark2.ChargeType;

import kotlin.jvm.functions.Function1;

import unnamed.CarParkStaticInfoView;

/**
 * Fields prefixed with m hold views built by the create methods and reused by every bind call, so
 * one window can be rebound to a different car park without rebuilding its layout.
 */
public final class CarParkInfoWindow extends BaseCarParkInfoView {

    /**
     * Shared formatter instance; its constructor is private, so this static field is how the class
     * gets one.
     */
    public static final MediumChargeTextFormatter FORMATTER;
    private static final String TAG;

    /**
     * Both callbacks receive the bound Carpark when the matching booking button is tapped; either
     * may stay null, and then the tap does nothing.
     */
    private Function1 onBookMonthlyClicked;
    private Function1 onBookLetsChargeClicked;

    // State
    private TextView mPrivateCarVanTextView;
    private TextView mPrivateCarVanRateView;
    private LinearLayout mPriceInfoLayout;
    private TextView mMaxParkTextView;
    private TextView mMaxParkPriceView;
    private LinearLayout mEvCarParkDynamicInfo;
    private View mLetsChargeBookingView;
    private View mLetsChargeBookingText;
    private LinearLayout mBookingButtonsView;
    private View mMonthlyBookingView;
    private View mMonthlyBookingText;
    private View mDirectionView;
    private View mDirectionText;
    private View mDirectionIconRightPaddingPlaceholder;
    private CarParkHeaderView mLegacyCarParkStaticInfo;
    private CarParkStaticInfoView mCarParkStaticInfo;

    /**
     * Height of each booking button, and also of the directions button when no booking button is
     * shown; converted from dp to pixels once per instance.
     */
    private final int rowHeight = ResourceHelper.INSTANCE.dpToPxInt(23);

    /**
     * Fixed width of each booking button in the left column.
     */
    private final int rowWidth = ResourceHelper.INSTANCE.dpToPxInt(127);
    private final int horizontalPadding = ResourceHelper.INSTANCE.dpToPxInt(11);
    private final int verticalPadding = ResourceHelper.INSTANCE.dpToPxInt(13);
    /**
     * Size of the transparent divider gaps between the two booking buttons and between the button
     * column and the directions button.
     */
    private final int dividerThickness = ResourceHelper.INSTANCE.dpToPxInt(5);

    public CarParkInfoWindow(Context context) {
        super(context);
        init(context, null, 0);
    }


    /**
     * Maps a price-calculator service type to the unit suffix placed after the hourly price.
     * Flat-priced types get an empty suffix, so their price shows no unit. Any type not listed
     * throws, so a new enum constant needs a case here.
     */
    private String getRateUnitText(CarparkPriceCalculator.CarparkServiceType type) {
        switch (type) {
            case HALF_HOURLY:
                return getContext().getString(R.string.num_per_half_hour);
            case HOURLY:
                return getContext().getString(R.string.num_per_hour);
            case DAY_PARK:
            case NIGHT_PARK:
            case XII_HOURS_PARK:
            case XXIV_HOURS_PARK:
            case DAILY_PARK:
            case MAX_PARK:
                return "";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds the bottom action row: a vertical column of two fixed-size booking buttons, then a
     * directions button that takes the remaining width by weight. The views go into fields because
     * bind later toggles their visibility and replaces the directions button's layout params.
     */
    private LinearLayout createActionRow(Context context) {
        // root LinearLayout
        LinearLayout bookContainer = new LinearLayout(context);
        bookContainer.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        bookContainer.setGravity(Gravity.CENTER_VERTICAL);
        bookContainer.setOrientation(LinearLayout.HORIZONTAL);

        // buttonView
        LinearLayout buttonView = new LinearLayout(context);
        // Kept so bind can hide the whole column when neither booking button applies.
        mBookingButtonsView = buttonView;
        buttonView.setOrientation(LinearLayout.VERTICAL);
        buttonView.setGravity(Gravity.CENTER_VERTICAL);

        // first button
        LinearLayout monthlyButton = new LinearLayout(context);
        mMonthlyBookingView = monthlyButton;
        monthlyButton.setGravity(Gravity.CENTER);
        monthlyButton.setOrientation(LinearLayout.HORIZONTAL);
        monthlyButton.setBackgroundResource(R.drawable.button_booking_monthly);
        monthlyButton.setPadding(getPaddingEdgeDense(), 0, getPaddingEdgeDense(), 0);

        // first button icon container
        LinearLayout iconContainerView = new LinearLayout(context);
        iconContainerView.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.baseline_calendar_outlined_w24dp);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconContainerView.addView(icon, LayoutBuilders.INSTANCE.linearParams(-2, -1).build());
        // The icon is boxed in a 17 dp square so both booking buttons line up the same way.
        monthlyButton.addView(iconContainerView, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(17), ResourceHelper.INSTANCE.dpToPxInt(17)).build());

        // first button text
        TextView localTextView = new TextView(context);
        mMonthlyBookingText = localTextView;
        localTextView.setGravity(Gravity.CENTER);
        localTextView.setTextSize(11.0F);
        localTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.button_booking_monthly_text));
        localTextView.setPadding(ResourceHelper.INSTANCE.dpToPxInt(8), 0, 0, 0);
        localTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.jost_bold));
        localTextView.setText(R.string.booking_action_monthly);
        localTextView.setMaxLines(1);
        localTextView.setEllipsize(TextUtils.TruncateAt.END);
        monthlyButton.addView(localTextView, LayoutBuilders.INSTANCE.frameParams(-2, -1).build());
        buttonView.addView(monthlyButton, LayoutBuilders.INSTANCE.linearParams(rowWidth, rowHeight).build());

        // second button
        LinearLayout letsChargeButton = new LinearLayout(context);
        mLetsChargeBookingView = letsChargeButton;
        letsChargeButton.setGravity(Gravity.CENTER);
        letsChargeButton.setOrientation(LinearLayout.HORIZONTAL);
        letsChargeButton.setBackgroundResource(R.drawable.button_booking_lets_charge);
        letsChargeButton.setPadding(getPaddingEdgeDense(), 0, getPaddingEdgeDense(), 0);

        // second button icon container
        LinearLayout iconContainerView2 = new LinearLayout(context);
        iconContainerView2.setGravity(Gravity.CENTER);
        ImageView icon2 = new ImageView(context);
        icon2.setImageResource(R.drawable.baseline_bolt_outlined_w24dp);
        icon2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconContainerView2.addView(icon2, LayoutBuilders.INSTANCE.linearParams(-2, -1).build());
        letsChargeButton.addView(iconContainerView2, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(17), ResourceHelper.INSTANCE.dpToPxInt(17)).build());

        // second button text
        TextView localTextView2 = new TextView(context);
        mLetsChargeBookingText = localTextView2;
        localTextView2.setGravity(Gravity.CENTER);
        localTextView2.setTextSize(11.0F);
        localTextView2.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.button_booking_monthly_text));
        localTextView2.setPadding(ResourceHelper.INSTANCE.dpToPxInt(6), 0, 0, 0);
        localTextView2.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.jost_bold));
        localTextView2.setText(R.string.booking_actin_lets_charge);
        localTextView2.setMaxLines(1);
        localTextView2.setEllipsize(TextUtils.TruncateAt.END);
        letsChargeButton.addView(localTextView2, LayoutBuilders.INSTANCE.frameParams(-2, -1).build());
        buttonView.addView(letsChargeButton, LayoutBuilders.INSTANCE.linearParams(rowWidth, rowHeight).build());

        buttonView.setShowDividers(2);
        int dividerColor = ResourceHelper.INSTANCE.getColor(android.R.color.transparent);
        // Overriding getIntrinsicHeight gives the invisible divider a height of dividerThickness,
        // so it acts as a vertical gap between the monthly and EV-charging buttons.
        buttonView.setDividerDrawable(new ColorDrawable(dividerColor) {
            @Override
            public int getIntrinsicHeight() {
                return dividerThickness;
            }
        });
        bookContainer.addView(buttonView, LayoutBuilders.INSTANCE.linearParams(-2, -2).build());

        // Third button
        FrameLayout localframeLayout = new FrameLayout(context);
        // The minimum width keeps the directions button tappable when the booking column beside it
        // takes most of the row.
        localframeLayout.setMinimumWidth(ResourceHelper.INSTANCE.dpToPxInt(30));
        mDirectionView = localframeLayout;
        bookContainer.setGravity(8388611);

        // button container
        localframeLayout.setBackgroundResource(R.drawable.circle_button);

        // set padding
        localframeLayout.setPadding(getPaddingEdgeDense(), 0, getPaddingEdgeDense(), 0);

        // container linear layout
        LinearLayout iconRow = new LinearLayout(context);
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        iconRow.setGravity(Gravity.CENTER);

        // icon layout
        ImageView localImageView3 = new ImageView(context);
        localImageView3.setImageResource(R.drawable.third_btn_icon);
        localImageView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconRow.addView(localImageView3, LayoutBuilders.INSTANCE.linearParams(-2, -2).build());
        // The weighted placeholder after the icon takes the free width. bind hides it together
        // with the text when the button becomes icon-only, leaving the icon row's centre gravity
        // to place the icon.
        iconRow.addView(mDirectionIconRightPaddingPlaceholder = new View(context), LayoutBuilders.INSTANCE.linearParams(-1, -2).weight(1).build());
        localframeLayout.addView(iconRow, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());

        // text view
        TextView localTextView4 = new TextView(context);
        mDirectionText = localTextView4;
        localTextView4.setGravity(Gravity.CENTER);
        localTextView4.setTextSize(12.0F);
        localTextView4.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.lavender));
        localTextView4.setPadding(ResourceHelper.INSTANCE.dpToPxInt(10), 0, ResourceHelper.INSTANCE.dpToPxInt(10), 0);
        localTextView4.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.jost_bold));
        localTextView4.setText(R.string.filter_route_directions);
        localTextView4.setMaxLines(1);
        localTextView4.setEllipsize(TextUtils.TruncateAt.END);
        // The text and the icon row both fill the frame, so the label is drawn over the same area
        // as the icon row.
        localframeLayout.addView(localTextView4, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());

        // Zero width plus weight 1 makes the directions button take whatever width the booking
        // column leaves; bind replaces these params on every call.
        bookContainer.addView(localframeLayout, LayoutBuilders.INSTANCE.linearParams(0, -1).weight(1).build());

        bookContainer.setShowDividers(2);
        int dividerColor2 = ResourceHelper.INSTANCE.getColor(android.R.color.transparent);
        // Same transparent-gap technique as the button column, but sized through the intrinsic
        // width because this container lays out horizontally.
        bookContainer.setDividerDrawable(new ColorDrawable(dividerColor2) {
            @Override
            public int getIntrinsicWidth() {
                return dividerThickness;
            }
        });
        return bookContainer;
    }

    /**
     * Builds two label/value rows, vehicle rate and max park, with dash placeholders. bind
     * overwrites all four texts and blanks them when the calculator finds no price.
     */
    private LinearLayout createPriceInfoLayout(Context context) {
        LinearLayout priceInfoLayout = new LinearLayout(context);
        mPriceInfoLayout = priceInfoLayout;
        priceInfoLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout privateCarVanRow = new LinearLayout(context);
        privateCarVanRow.setOrientation(LinearLayout.HORIZONTAL);
        privateCarVanRow.setPadding(getPaddingKeyline(), 0, getPaddingKeyline(), 0);

        TextView privateCarVanText = new TextView(context);
        mPrivateCarVanTextView = privateCarVanText;
        privateCarVanText.setText(R.string.private_car_van);
        privateCarVanText.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black_pearl));
        privateCarVanText.setTextSize(12.0F);
        privateCarVanText.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.jost_bold));
        privateCarVanText.setMaxLines(1);
        privateCarVanText.setEllipsize(TextUtils.TruncateAt.END);
        // The label wraps its content, and the value view added next takes the rest of the row.
        privateCarVanRow.addView(privateCarVanText, LayoutBuilders.INSTANCE.linearParams(-2, -2).gravity(Gravity.CENTER_VERTICAL).build());

        TextView privateCarVanRate = new TextView(context);
        mPrivateCarVanRateView = privateCarVanRate;
        privateCarVanRate.setText("-");
        privateCarVanRate.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black_pearl));
        privateCarVanRate.setTextSize(12.0F);
        privateCarVanRate.setGravity(8388613);
        privateCarVanRate.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.oswald_regular));
        privateCarVanRate.setMaxLines(1);
        privateCarVanRow.addView(privateCarVanRate, LayoutBuilders.INSTANCE.linearParams(-1, -2).gravity(Gravity.CENTER_VERTICAL).build());

        priceInfoLayout.addView(privateCarVanRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());

        LinearLayout maxParkRow = new LinearLayout(context);
        maxParkRow.setOrientation(LinearLayout.HORIZONTAL);
        maxParkRow.setPadding(getPaddingKeyline(), 0, getPaddingKeyline(), 0);

        TextView maxParkText = new TextView(context);
        mMaxParkTextView = maxParkText;
        maxParkText.setText(R.string.max_park);
        maxParkText.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black_pearl));
        maxParkText.setTextSize(12.0F);
        maxParkText.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.jost_bold));
        maxParkText.setMaxLines(1);
        maxParkRow.addView(maxParkText, LayoutBuilders.INSTANCE.linearParams(-2, -2).gravity(Gravity.CENTER_VERTICAL).build());

        TextView maxParkPrice = new TextView(context);
        mMaxParkPriceView = maxParkPrice;
        maxParkPrice.setText("-");
        maxParkPrice.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black_pearl));
        maxParkPrice.setTextSize(12.0F);
        maxParkPrice.setGravity(8388613);
        maxParkPrice.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.oswald_regular));
        maxParkPrice.setMaxLines(1);
        maxParkRow.addView(maxParkPrice, LayoutBuilders.INSTANCE.linearParams(-1, -2).gravity(Gravity.CENTER_VERTICAL).build());

        priceInfoLayout.addView(maxParkRow, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        return priceInfoLayout;
    }

    /**
     * Stacks the fixed price rows above the EV container, separated by a drawable divider inset by
     * the keyline padding.
     */
    private LinearLayout createPriceSection(Context context) {
        LinearLayout priceSection = new LinearLayout(context);
        priceSection.setOrientation(LinearLayout.VERTICAL);

        LinearLayout priceInfo = this.createPriceInfoLayout(context);
        priceSection.addView(priceInfo, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());

        priceSection.addView(this.createEvInfoContainer(context), LayoutBuilders.INSTANCE.linearParams(-1, -2).build());

        priceSection.setDividerPadding(getPaddingKeyline());
        priceSection.setShowDividers(2);
        priceSection.setDividerDrawable(ResourceHelper.INSTANCE.getDrawable(R.drawable.divider_horizontal_quartz));
        return priceSection;
    }

    /**
     * Empty vertical container kept in a field; bind clears it and refills it with one block per
     * EV charging fee type.
     */
    private LinearLayout createEvInfoContainer(Context context) {
        LinearLayout evInfoContainer = new LinearLayout(context);
        mEvCarParkDynamicInfo = evInfoContainer;
        evInfoContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutBuilders.INSTANCE.linearParams(-1, -2).build();
        return evInfoContainer;
    }

    /**
     * Rebinds the whole card for one car park. A null bay counts as monthly full, which hides the
     * monthly button. Language, EV bay status and config are read fresh from the two app stores on
     * each call.
     */
    @Override
    public void bind(Carpark carPark, Bay bay, boolean top) {
        super.bind(carPark, bay, top);

        MainApplication.Companion companion = MainApplication.Companion;
        AppLanguage appLanguage = ((AppStore.State) companion.requireContainer().getAppStore().getState()).getAppLanguage();
        // Looked up by car park id and may be null when the store holds no status for it; the
        // value is passed unchanged to the static info view.
        EvBayStatus evBayStatus = (EvBayStatus) ((AppStore2.State) companion.requireContainer()
                .getAppStore2().getState()).getEvBayStatuses()
                .get(carPark.getCarparkId());

        boolean isMonthlyFull;
        if (bay != null) {
            isMonthlyFull = bay.isMonthlyIsFull();
        } else {
            isMonthlyFull = true;
        }

        // The flag must give the same answer here as in createCardTopContent, because only the
        // header view chosen there was created and the other field stays null.
        if (FeatureFlags.INSTANCE.getConfig().isCarParkStaticInfoEnabled()) {
            this.mCarParkStaticInfo.bindCarPark(carPark, bay, evBayStatus);
        } else {
            this.mLegacyCarParkStaticInfo.bind(carPark, bay);
        }

        CarparkEvCharging ev = carPark.getEvCharging();
        // Sums available quotas per charge type. For example, two FAST_CHARGE services with quotas
        // 2 and 3 give 5. A type with no services stays null rather than 0, and other charge types
        // are ignored.
        if ((ev != null ? ev.getServices() : null) != null) {
            Integer fastChargeAvailable = null;
            Integer mediumChargeAvailable = null;

            for (CarparkEvChargingService service : (List<CarparkEvChargingService>) carPark.getEvCharging().getServices()) {
                ChargeType chargeType = service.getChargeType();
                switch (chargeType) {
                    case FAST_CHARGE:
                        if (fastChargeAvailable == null) {
                            fastChargeAvailable = 0;
                        }

                        fastChargeAvailable = fastChargeAvailable + service.getAvailableQuota();
                        break;
                    case MEDIUM_CHARGE:
                        if (mediumChargeAvailable == null) {
                            mediumChargeAvailable = 0;
                        }

                        mediumChargeAvailable = mediumChargeAvailable + service.getAvailableQuota();
                        break;
                    default:
                        break;
                }
            }
        }

        // The monthly button shows only when the car park offers monthly booking and the bay is
        // not full; its listener is attached only in that case.
        mMonthlyBookingView.setVisibility(carPark.isMonthlyBooking() && !isMonthlyFull ? 0 : 8);
        if (carPark.isMonthlyBooking() && !isMonthlyFull) {
            mMonthlyBookingView.setOnClickListener(view -> {
                if (this.onBookMonthlyClicked != null) {
                    this.onBookMonthlyClicked.invoke(carPark);
                }
            });
        }

        CarparkEvCharging evCharging = carPark.getEvCharging();
        // The EV-charging button depends only on the car park's charging data being present and
        // bookable; a null getEvCharging hides it.
        mLetsChargeBookingView.setVisibility(evCharging != null && evCharging.isBookable() ? 0 : 8);
        CarparkEvCharging evCharging2 = carPark.getEvCharging();
        boolean isCarparkEvChargingBookable = evCharging2 != null && evCharging2.isBookable();

        if (isCarparkEvChargingBookable) {
            mLetsChargeBookingView.setOnClickListener(view -> {
                if (this.onBookLetsChargeClicked != null) {
                    this.onBookLetsChargeClicked.invoke(carPark);
                }
            });
        }

        // The layout switches on whether either booking button is shown. When both are hidden,
        // the whole booking column is GONE. The direction button then shows
        // its text and takes rowHeight. When one is shown, the direction button becomes icon-only
        // and fills the row's height beside the column.
        if (mLetsChargeBookingView.getVisibility() == View.VISIBLE
                || mMonthlyBookingView.getVisibility() == View.VISIBLE) {
            mDirectionText.setVisibility(View.GONE);
            mDirectionIconRightPaddingPlaceholder.setVisibility(View.GONE);
            mBookingButtonsView.setVisibility(View.VISIBLE);

            mDirectionView.setLayoutParams(LayoutBuilders.INSTANCE.linearParams(0, -1)
                    .weight(1)
                    .build());
        } else {
            mDirectionText.setVisibility(View.VISIBLE);
            mDirectionIconRightPaddingPlaceholder.setVisibility(View.VISIBLE);
            mBookingButtonsView.setVisibility(View.GONE);
            mDirectionView.setLayoutParams(LayoutBuilders.INSTANCE.linearParams(0, rowHeight)
                    .weight(1)
                    .build());
        }

        // Builds a map directions URL from the car park's latitude and longitude and opens it with
        // ACTION_VIEW through this view's context.
        mDirectionView.setOnClickListener((view) -> {
            String url = "https://www.google.com/maps/dir/?api=1&destination=" + carPark.getLatitude() + "," + carPark.getLongitude();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.getContext().startActivity(intent);
        });

        // The config may be null, and then carTypes is null; both price lookups receive it either
        // way.
        AppConfig config = (AppConfig) ((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).getConfigState().getValue();

        final List carTypes = config != null ? config.getCartypes() : null;
        // Both prices are resolved against the current time, so rebinding the same car park later
        // can show a different rate.
        CarparkPriceCalculator.HourlyPrice hourlyPrice = CarparkPriceCalculator.INSTANCE.findHourlyPrice(carPark, carTypes, new Date());
        final CarparkPriceCalculator.MaxParkPrice maxParkPrice = CarparkPriceCalculator.INSTANCE.findMaxPark(carPark, carTypes, new Date());

        mMaxParkPriceView.setText("");

        if (hourlyPrice != null) {
            mPrivateCarVanTextView.setText(hourlyPrice.getCarType().getName().translate(appLanguage));
            String rateUnitText = getRateUnitText(hourlyPrice.getServiceType());
            String rateFormat = getResources().getString(R.string.num_dollar_hour);
            // The format gets the price and the unit text, and the unit is then shrunk to 75%
            // size. With HOURLY the unit string is located in the formatted text. With a flat type
            // the unit is empty, indexOf returns 0 and the span covers zero characters.
            String rateAmountText = String.format(rateFormat, hourlyPrice.getPrice(), rateUnitText);
            SpannableString rateSpannable = new SpannableString(rateAmountText);
            int resultIndex = rateSpannable.toString().indexOf(rateUnitText);
            AppLog.INSTANCE.logDebug(TAG, rateUnitText + ", " + rateSpannable + ", " + resultIndex + ", " + (resultIndex + rateUnitText.length()));

            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75F);
            rateSpannable.setSpan(sizeSpan, resultIndex, rateUnitText.length() + resultIndex, 17);

            mPrivateCarVanRateView.setText(rateSpannable, TextView.BufferType.SPANNABLE);
        } else {
            mPrivateCarVanTextView.setText("");
            mPrivateCarVanRateView.setText("");
        }

        // The name in the app language is what gets shown. The English translation is checked only
        // to detect the booking phrase, so detection works whatever the app language.
        if (maxParkPrice != null) {
            String maxParkName = maxParkPrice.getDisplayName().translate(appLanguage);
            if (maxParkName == null) {
                maxParkName = "";
            }
            I18NString displayName = maxParkPrice.getDisplayName();
            String text = displayName.translate(AppLanguage.English);
            if (text == null) {
                text = "";
            }

            if (text.contains("Online Booking")) {
                String bookOnline = getResources().getString(R.string.book_online);
                // In English the phrase is replaced inside the English name; in other languages an
                // escaped phrase in the localized name is replaced with the same book_online
                // string.
                if (appLanguage == AppLanguage.English) {
                    maxParkName = maxParkName.replace("Online Booking", bookOnline);
                } else {
                    maxParkName = maxParkName.replace("\u7db2\u4e0a\u9810\u7d04", bookOnline);
                }
            }

            mMaxParkTextView.setText(maxParkName);

            String priceFormat = getResources().getString(R.string.num_dollar_hour);
            // Uses the hourly-rate format with an empty unit, so the max-park price carries no
            // suffix.
            mMaxParkPriceView.setText(String.format(priceFormat, maxParkPrice.getPrice(), ""));
        } else {
            mMaxParkTextView.setText("");
            mMaxParkPriceView.setText("");
        }

        // Cleared on each bind so rows from a previously bound car park do not accumulate.
        mEvCarParkDynamicInfo.removeAllViews();

        if (carPark.getServices() != null) {
            // Keeps only services whose category is EVChargingFee; other services never reach the
            // EV section.
            List<CarPark> evServices = new ArrayList<>();
            for (CarPark service : (Iterable<CarPark>) carPark.getServices()) {
                if (service.getType().getCategory() == ServiceType.Category.EVChargingFee) {
                    evServices.add(service);
                }
            }

            // group the EV charging fees by service type id, keeping their order
            Map<String, List<CarPark>> servicesByType = new LinkedHashMap<>();
            for (CarPark service : evServices) {
                String typeId = service.getType().getId();
                List<CarPark> group = servicesByType.get(typeId);
                if (group == null) {
                    group = new ArrayList<>();
                    servicesByType.put(typeId, group);
                }
                group.add(service);
            }

            for (Map.Entry<String, List<CarPark>> entry : servicesByType.entrySet()) {
                List<CarPark> list = entry.getValue();

                // One padded vertical block per fee type, with one horizontal row per service
                // inside it.
                LinearLayout linearLayout = new LinearLayout(this.getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(getPaddingKeyline(), 0, getPaddingKeyline(), 0);

                for (CarPark it : list) {
                    String mediumTitle = linearLayout.getContext().getResources().getString(R.string.medium);
                    String mediumPrice;
                    // Only a strictly positive monthly fee is formatted; zero or a negative fee
                    // shows a dash.
                    if (it.getMonthlyFee().signum() > 0) {
                        String priceFormat = linearLayout.getContext().getResources().getString(R.string.month_price);
                        mediumPrice = String.format(priceFormat, it.getMonthlyFee());
                    } else {
                        mediumPrice = "-";
                    }

                    SpannableString evMediumPrice = new SpannableString(mediumPrice);
                    // The medium title is searched for inside the price text and scaled to 75%
                    // only when it is found; an index of -1 skips the span.
                    int index = evMediumPrice.toString().indexOf(mediumTitle);
                    AppLog.INSTANCE.logDebug(TAG, mediumTitle + ", " + evMediumPrice + ", " + index + ", " + (index + mediumTitle.length()));

                    if (index >= 0) {
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75F);
                        evMediumPrice.setSpan(sizeSpan, index, mediumTitle.length() + index, 17);
                    }

                    LinearLayout linearLayout2 = new LinearLayout(linearLayout.getContext());
                    linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout2.setPadding(0, 0, 0, 0);

                    TextView mediumTitleTextView = new TextView(linearLayout2.getContext());
                    String rateTitleText = it.getName().translate(appLanguage);
                    if (rateTitleText == null) {
                        rateTitleText = "";
                    }

                    if (it.getType().getCategory() == ServiceType.Category.EVChargingFee) {
                        // Strips kW power prefixes from the service name and normalises it to the
                        // medium-charge label before display.
                        rateTitleText = FORMATTER.replaceMediumChargeLabel(rateTitleText, appLanguage);
                    }

                    mediumTitleTextView.setText(rateTitleText);
                    mediumTitleTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black_pearl));
                    mediumTitleTextView.setTextSize(12.0F);
                    mediumTitleTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.jost_bold));
                    mediumTitleTextView.setMaxLines(1);
                    mediumTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
                    linearLayout2.addView(mediumTitleTextView, LayoutBuilders.INSTANCE.linearParams(-2, -2).gravity(16).build());

                    TextView mediumPriceTextView = new TextView(linearLayout2.getContext());
                    mediumPriceTextView.setText(evMediumPrice);
                    mediumPriceTextView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black_pearl));
                    mediumPriceTextView.setTextSize(12.0F);
                    mediumPriceTextView.setGravity(8388613);
                    mediumPriceTextView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.oswald_regular));
                    mediumPriceTextView.setMaxLines(1);
                    linearLayout2.addView(mediumPriceTextView, LayoutBuilders.INSTANCE.linearParams(-1, -2).gravity(16).build());

                    linearLayout.addView(linearLayout2);
                }

                this.mEvCarParkDynamicInfo.addView(linearLayout);
            }
        }
    }

    /**
     * Stateless helper that rewrites EV fee names into a short medium-charge label for the current
     * language.
     */
    public static final class MediumChargeTextFormatter {
        private MediumChargeTextFormatter() {
        }

        /**
         * English runs two steps. First, any run of kW prefixes before "Medium Charging" becomes
         * "Medium EV", e.g. "7kW/22kW Medium Charging" gives "Medium EV", and a bare "Medium
         * Charging" also matches. Second, a kW-prefixed "Medium", e.g. "22kW Medium", gives
         * "Medium EV". Text already reading "Medium EV" matches neither pattern.
         */
        private String replaceMediumChargeLabel(String text, AppLanguage language) {
            if (language == AppLanguage.English) {
                String replaced = text.replaceAll("(?:\\d+kW[/\\s]*)*Medium\\s*Charging", "Medium EV");
                return replaced.replaceAll("(?:\\d+kW[/\\s]*)+Medium", "Medium EV");
            }
            // The other language takes the same two steps on escaped characters. The first removes
            // kW prefixes before the full label and keeps the label. The second expands a
            // kW-prefixed shorter label, made of the full label's first two characters, into the
            // full label. Step one has already stripped the prefixes, so step two cannot match its
            // output again.
            String replaced = text.replaceAll("(?:\\d+kW[/\\s]*)*\u4e2d\u901f\u5145\u96fb", "\u4e2d\u901f\u5145\u96fb");
            return replaced.replaceAll("(?:\\d+kW[/\\s]*)+\u4e2d\u901f", "\u4e2d\u901f\u5145\u96fb");
        }
    }

    /**
     * Calls super first so the card-bottom container exists, then appends the price section, the
     * label view and the action row in that order.
     */
    @Override
    public LinearLayout createInfoContent(Context context) {
        super.createInfoContent(context);
        LinearLayout mCardBottom = this.getMCardBottom();
        mCardBottom.setPadding(0, getPaddingEdge(), 0, 0);
        mCardBottom.addView(this.createPriceSection(context), LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        mCardBottom.addView(this.createLabelView(context), LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        mCardBottom.addView(this.createActionRow(context), LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        return this.getMCardBottom();
    }

    public final Function1 getOnBookLetsChargeClicked() {
        return this.onBookLetsChargeClicked;
    }

    public final Function1 getOnBookMonthlyClicked() {
        return this.onBookMonthlyClicked;
    }

    /**
     * Creates only the header view selected by the feature flag; bind uses the same flag to decide
     * which one to fill.
     */
    @Override
    public LinearLayout createCardTopContent(Context context) {
        super.createCardTopContent(context);
        if (FeatureFlags.INSTANCE.getConfig().isCarParkStaticInfoEnabled()) {
            this.mCarParkStaticInfo = new CarParkStaticInfoView(context);
            this.getMCardTopContent().addView(this.mCarParkStaticInfo, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        } else {
            this.mLegacyCarParkStaticInfo = new CarParkHeaderView(context);
            this.getMCardTopContent().addView(this.mLegacyCarParkStaticInfo, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        }
        return this.getMCardTopContent();
    }

    /**
     * The click lambdas read the field at tap time, so a callback replaced after bind still takes
     * effect on the next tap.
     */
    public final void setOnBookLetsChargeClicked(Function1 callback) {
        this.onBookLetsChargeClicked = callback;
    }

    /**
     * Same as the EV-charging callback: the monthly listener reads this field when tapped, not
     * when bind runs.
     */
    public final void setOnBookMonthlyClicked(Function1 callback) {
        this.onBookMonthlyClicked = callback;
    }

    static {
        FORMATTER = new MediumChargeTextFormatter();

        // Tag for the debug logs that record span positions during bind.
        TAG = CarParkInfoWindow.class.getSimpleName();
    }
}
