/*
 * Builds a screen for a parking session: a toolbar, a header with the carpark name and address,
 * and a scrolling panel with the plate, entry and current times, and the fee. At the bottom sits
 * either a pay/confirm button or a status panel. The constructor builds the whole view tree in
 * code with a loading overlay on top. bindParkingStatus fills the texts, then picks a state:
 * monthly, carpark offline, in-app payment not allowed, or payable. Only after that choice is the
 * overlay hidden. The pay and confirm listeners are stored and only applied during a bind. A
 * global layout listener scrolls the panel to the bottom when most of the window is covered.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.widget.Button;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import app.core.CurrencyFormatter;
import app.core.DateUtils2;
import app.model.AppLanguage;
import app.model.ParkingInfo;
import app.model.ParkingStatus;
import app.request.AppStore;
import app.language.LanguageAware;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import org.joda.time.base.AbstractInstant;

/**
 * Implementing LanguageAware lets a language change rebind the last data through
 * onLanguageChanged.
 */
public final class ParkingStatusView extends RelativeLayout implements LanguageAware {
    /**
     * The last data passed to bindParkingStatus. It stays null until the first bind, and while it
     * is null language changes are ignored.
     */
    private ParkingStatus parkingStatus;
    /**
     * Stored only; it reaches the button at the next bindParkingStatus, so setting it after a bind
     * has no effect until the view is rebound.
     */
    private OnClickListener payClickListener;
    private OnClickListener confirmClickListener;
    private final TextView nameText;
    private final TextView addressText;
    private final TextView plateText;
    private final TextView entryTime;
    private final TextView exitTime;
    private final TextView amountText;
    private final TextView durationText;
    private final TextView expiryText;
    private final Button payButton;
    private final ImageView statusIcon;
    private final int generatedId;
    private final ImageView backButton;
    private final ScrollView scrollView;
    /**
     * A single Runnable instance is reused for every scroll request posted to the scroll view.
     */
    private final Runnable scrollToBottomTask;
    private final TextView noticeText;
    private final ImageView statusImage;
    private final View statusBackground;
    private final FrameLayout statusContainer;
    private final TextView statusTitle;
    private final TextView statusMessage;
    private final LinearLayout statusPanel;
    /**
     * Visible from construction and added as the last child, so it covers the screen until a bind
     * hides it.
     */
    private final LoadingView loadingOverlay;
    private HeaderBar toolbar;

    public ParkingStatusView(Context context) {
        this(context, null, 0);
    }

    public ParkingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        nameText = new TextView(getContext());
        addressText = new TextView(getContext());
        plateText = new TextView(getContext());
        entryTime = new TextView(getContext());
        exitTime = new TextView(getContext());
        amountText = new TextView(getContext());
        durationText = new TextView(getContext());
        expiryText = new TextView(getContext());
        Context payContext = getContext();
        payButton = new Button(payContext);
        statusIcon = new ImageView(getContext());
        generatedId = View.generateViewId();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(2131231161);
        // backButton must be assigned before createToolbar runs below, because the toolbar adds it
        // on its left side.
        backButton = imageView;
        scrollView = new ScrollView(getContext());
        scrollToBottomTask = () -> scrollToBottom(this);
        noticeText = new TextView(getContext());
        statusImage = new ImageView(getContext());
        statusBackground = new View(getContext());
        statusContainer = new FrameLayout(getContext());
        statusTitle = new TextView(getContext());
        statusMessage = new TextView(getContext());
        statusPanel = new LinearLayout(getContext());
        Context ctx = getContext();
        LoadingView loadingView = new LoadingView(ctx);
        loadingView.setVisibility(VISIBLE);
        loadingOverlay = loadingView;
        LinearLayout ll = new LinearLayout(context);
        toolbar = createToolbar(context);
        LinearLayout ll2 = new LinearLayout(context);
        LoadingView lateralRootView = loadingOverlay;
        LinearLayout parent = new LinearLayout(context);
        // This local refers to the same ScrollView as the field.
        ViewGroup scrollView = this.scrollView;
        setBackgroundColor(Color.WHITE);
        ll.setOrientation(LinearLayout.VERTICAL);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(20.0F);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        nameText.setTypeface(resources.getTypeface(2131296265));
        addressText.setTextColor(Color.WHITE);
        addressText.setTextSize(14.0F);
        addressText.setTypeface(resources.getTypeface(2131296262));
        ll2.setBackgroundColor(resources.getColor(2131100357));
        ll2.setOrientation(LinearLayout.VERTICAL);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        LayoutBuilders.LinearParamsBuilder parentParams1 = layoutBuilders.linearParams(-1, resources.dpToPxInt(24));
        ImageView iconView = statusIcon;
        ViewGroup.LayoutParams parentParams11 = parentParams1.withMargins(resources.dpToPxInt(16), 0, 0, 0).getParams();

        ll2.addView(nameText, parentParams11);

        LayoutBuilders.LinearParamsBuilder weightValue0 = layoutBuilders.linearParams(-1, resources.dpToPxInt(17));
        int leftMargin = resources.dpToPxInt(16);
        TextView durationView = this.durationText;
        ll2.addView(addressText, weightValue0.withMargins(leftMargin, resources.dpToPxInt(8), 0, resources.dpToPxInt(16)).getParams());

        ViewGroup parent2 = new LinearLayout(context);
        ViewGroup parent3 = new RelativeLayout(context);
        ViewGroup parent4 = new RelativeLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundColor(Color.WHITE);

        TextView titleLabel1 = new TextView(context);
        titleLabel1.setTextColor(resources.getColor(2131100359));
        titleLabel1.setTextSize(14.0F);
        titleLabel1.setTypeface(resources.getTypeface(2131296265));
        titleLabel1.setText(2131822047);
        // parent3 is a RelativeLayout, so its children stack by fixed top margins. The labels sit
        // at 18dp and 106dp, the plate at 41dp, the entry time at 131dp, the notice at 220dp and
        // the amount at 238dp.
        parent3.addView(titleLabel1, layoutBuilders.relativeParams(-1, resources.dpToPxInt(17)).margins(0, resources.dpToPxInt(18), 0, 0).build());

        plateText.setTextColor(resources.getColor(2131100363));
        plateText.setTextSize(20.0F);
        plateText.setTypeface(resources.getTypeface(2131296265));
        parent3.addView(plateText, layoutBuilders.relativeParams(-1, -2).margins(0, resources.dpToPxInt(41), 0, 0).build());

        TextView titleLabel2 = new TextView(context);
        titleLabel2.setTextColor(resources.getColor(2131100359));
        titleLabel2.setTextSize(14.0F);
        titleLabel2.setTypeface(resources.getTypeface(2131296265));
        titleLabel2.setText(2131822028);
        parent3.addView(titleLabel2, layoutBuilders.relativeParams(-1, resources.dpToPxInt(17)).margins(0, resources.dpToPxInt(106), 0, 0).build());

        TextView titleLabel3 = new TextView(context);
        titleLabel3.setTextColor(resources.getColor(2131100359));
        titleLabel3.setTextSize(14.0F);
        titleLabel3.setTypeface(resources.getTypeface(2131296265));
        titleLabel3.setText(2131822026);
        // The second column reuses the 106dp and 131dp offsets so its label and exit time line up
        // with the entry label and time.
        parent4.addView(titleLabel3, layoutBuilders.relativeParams(-1, resources.dpToPxInt(17)).margins(0, resources.dpToPxInt(106), 0, 0).build());

        entryTime.setTextColor(Color.BLACK);
        entryTime.setTextSize(24.0F);
        entryTime.setTypeface(resources.getTypeface(2131296265));
        parent3.addView(entryTime, layoutBuilders.relativeParams(-1, -2).margins(0, resources.dpToPxInt(131), 0, 0).build());

        exitTime.setTextColor(Color.BLACK);
        exitTime.setTextSize(24.0F);
        exitTime.setTypeface(resources.getTypeface(2131296265));
        parent4.addView(exitTime, layoutBuilders.relativeParams(resources.dpToPxInt(142), -2).margins(0, resources.dpToPxInt(131), 0, 0).build());

        noticeText.setTextColor(resources.getColor(2131100359));
        noticeText.setTextSize(14.0F);
        noticeText.setTypeface(resources.getTypeface(2131296265));
        noticeText.setText(2131822040);
        parent3.addView(noticeText, layoutBuilders.relativeParams(-1, resources.dpToPxInt(17)).margins(0, resources.dpToPxInt(220), 0, 0).build());

        amountText.setTextColor(resources.getColor(2131100363));
        amountText.setTextSize(32.0F);
        amountText.setTypeface(resources.getTypeface(2131296263));
        parent3.addView(amountText, layoutBuilders.relativeParams(-1, -2).margins(0, resources.dpToPxInt(238), 0, 0).build());

        // The two columns share the row width by weight 181 to 177, so the left column gets about
        // 181/358 of the width after margins.
        parent2.addView(parent3, layoutBuilders.linearParams(0, -2).withMargins(resources.dpToPxInt(17), 0, 0, 0).withWeight(181).getParams());
        parent2.addView(parent4, layoutBuilders.linearParams(0, -2).withMargins(resources.dpToPxInt(17), 0, 0, 0).withWeight(177).getParams());
        parent.addView(parent2, layoutBuilders.linearParams(-1, -2).withMargins(0, 0, 0, resources.dpToPxInt(40)).getParams());

        durationView.setTextColor(resources.getColor(2131100363));
        durationView.setTextSize(14.0F);
        durationView.setTypeface(resources.getTypeface(2131296263));
        // The duration and expiry lines stay hidden until a bind finds a positive number of free
        // minutes.
        durationView.setVisibility(GONE /* 0x00000008 */);

        expiryText.setTextColor(resources.getColor(2131100363));
        expiryText.setTextSize(14.0F);
        expiryText.setTypeface(resources.getTypeface(2131296263));
        expiryText.setVisibility(GONE /* 0x00000008 */);

        parent.addView(durationView, layoutBuilders.linearParams(-1, -2).withMargins(resources.dpToPxInt(17), 0, 0, 0).getParams());
        parent.addView(expiryText, layoutBuilders.linearParams(-1, -2).withMargins(resources.dpToPxInt(17), 0, 0, 0).getParams());

        View lateralRootView2 = new View(context);
        lateralRootView2.setBackgroundColor(resources.getColor(2131100358));

        iconView.setImageResource(2131231119);
        iconView.setVisibility(INVISIBLE/* 0x00000004 */);

        scrollView.addView(parent, -1, -2);

        ll.addView(toolbar);
        ll.addView(ll2, layoutBuilders.linearParams(-1, -2).getParams());
        ll.addView(scrollView, layoutBuilders.linearParams(-1, -2).getParams());

        payButton.setBackgroundResource(2131230818);
        payButton.setTextColor(Color.WHITE);
        payButton.setTextSize(18.0F);
        payButton.setTypeface(resources.getTypeface(2131296263));
        payButton.setAllCaps(false);
        // The main column is added before the pay button, so the button draws over the bottom of
        // the scrolling content.
        addView(ll, layoutBuilders.relativeParams(-1, -1).build());
        addView(payButton, layoutBuilders.relativeParams(-1, resources.dpToPxInt(44)).alignParentBottom().margins(resources.dpToPxInt(19), resources.dpToPxInt(11), resources.dpToPxInt(19), resources.dpToPxInt(15)).build());

        LinearLayout statusText = new LinearLayout(context);
        statusPanel.setBackgroundColor(Color.WHITE);
        statusImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        statusImage.setAdjustViewBounds(true);
        statusText.setOrientation(LinearLayout.VERTICAL);
        statusTitle.setTextSize(20.0F);
        statusTitle.setTypeface(resources.getTypeface(2131296265));
        statusTitle.setTextColor(resources.getColor(2131100352));
        statusMessage.setTextSize(14.0F);
        statusMessage.setTypeface(resources.getTypeface(2131296265));
        statusMessage.setTextColor(resources.getColor(2131100355));
        statusContainer.addView(statusBackground, layoutBuilders.frameParams(-1, -1).create());
        statusContainer.addView(statusImage, layoutBuilders.frameParams(-2, -2).withGravity(49).withMargins(resources.dpToPxInt(10), resources.dpToPxInt(30), resources.dpToPxInt(10), 0).create());
        statusText.addView(statusTitle, layoutBuilders.linearParams(-1, -2).withMargins(0, resources.dpToPxInt(25), resources.dpToPxInt(32), resources.dpToPxInt(3)).getParams());
        statusText.addView(statusMessage, layoutBuilders.linearParams(-1, -2).withMargins(0, 0, resources.dpToPxInt(32), 0).getParams());
        // The image area and the text area split the panel 120 to 250.
        statusPanel.addView(statusContainer, layoutBuilders.linearParams(0, -1).withWeight(120).getParams());
        statusPanel.addView(statusText, layoutBuilders.linearParams(0, -1).withWeight(250).getParams());
        // The status panel occupies the same bottom strip as the pay button. Each bind branch
        // shows one of them and hides the other, except the monthly branch, which only hides the
        // panel.
        addView(statusPanel, layoutBuilders.relativeParams(-1, resources.dpToPxInt(172)).alignParentBottom().build());

        // This runs after every layout pass, so the keyboard check repeats whenever the window's
        // visible area changes.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardVisible(this));

        // Added last so the overlay is on top of every other child.
        addView(lateralRootView, layoutBuilders.relativeParams(-1, -1).build());
    }

    private static final void checkKeyboardVisible(ParkingStatusView this$0) {
        Rect r = new Rect();
        // r will be populated with the area of the window that is still visible.
        this$0.getRootView().getWindowVisibleDisplayFrame(r);
        // The root view's getRootView returns the root itself. heightDiff is the root height minus
        // the visible frame height: with a 2000px root and a 1200px visible frame it is 800, which
        // is above 2000/4 = 500, so a scroll is posted.
        int heightDiff = this$0.getRootView().getRootView().getHeight() - (r.bottom - r.top);
        if (heightDiff > this$0.getRootView().getRootView().getHeight() / 4) { // more than 25% of the screen is covered, probably by the keyboard
            // Posting defers the scroll until the current layout pass finishes, so fullScroll sees
            // the shrunken size.
            this$0.scrollView.post(this$0.scrollToBottomTask);
        }
    }

    private static final void scrollToBottom(ParkingStatusView this$0) {
        // FOCUS_DOWN scrolls to the end of the content.
        this$0.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private final HeaderBar createToolbar(Context ctx) {
        // The background and the line use the same colour, so the toolbar's divider line blends
        // in. The right spacer keeps the title centred against the back button on the left.
        HeaderBar toolbar = new HeaderBar(ctx);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        toolbar.setBackgroundColor(resources.getColor(2131100281));
        toolbar.setLineColor(resources.getColor(2131100281));
        toolbar.addLeftView(backButton, null, resources.dpToPxInt(9));
        toolbar.addRightSpacer();
        toolbar.setTitle(2131822046);
        toolbar.setTitleColor(Color.WHITE);
        return toolbar;
    }

    @Override
    public void onLanguageChanged(AppLanguage lang) {
        if (parkingStatus != null) {
            // Passing the stored object back in makes bindParkingStatus store it again, with no
            // other state change.
            ParkingStatus tmp = parkingStatus;
            bindParkingStatus(lang, tmp);
        }
    }

    public final void bindParkingStatus(AppLanguage lang, ParkingStatus data) {
        // The data is stored first, so the monthly check below and later language changes use this
        // object.
        parkingStatus = data;
        // Each text is looked up null-safely, and a missing vehicle, parking info, time or carpark
        // sets null and clears the view.
        plateText.setText(data.getVehicle() != null ? data.getVehicle().getRegistrationMark() : null);
        ParkingInfo parkingInfo = data.getVehicle() != null ? data.getVehicle().getParkingInfo() : null;
        AbstractInstant entryInstant = parkingInfo != null ? parkingInfo.getEntryTime() : null;
        Date entryDate = entryInstant != null ? entryInstant.toDate() : null;
        entryTime.setText(entryDate != null ? DateUtils2.DateUtilsCompanion.formatDateTime$default(DateUtils2.companion, entryDate, lang, null, false, 12, null) : null);
        AbstractInstant currentInstant = parkingInfo != null ? parkingInfo.getCurrentTime() : null;
        Date currentDate = currentInstant != null ? currentInstant.toDate() : null;
        exitTime.setText(currentDate != null ? DateUtils2.DateUtilsCompanion.formatDateTime$default(DateUtils2.companion, currentDate, lang, null, false, 12, null) : null);
        // This is the default pay label. Later branches may replace it.
        payButton.setText(String.valueOf(ResourceHelper.INSTANCE.getStringFor(lang, 2131822039)));
        amountText.setText(parkingInfo != null && parkingInfo.getParkingFee() != null ? CurrencyFormatter.instance.formatString(parkingInfo.getParkingFee().getValue(), true) : null);
        nameText.setText(data.getCarpark() != null && data.getCarpark().getName() != null ? data.getCarpark().getName().translate(lang) : null);
        addressText.setText(data.getCarpark() != null && data.getCarpark().getAddress() != null ? data.getCarpark().getAddress().translate(lang) : null);
        payButton.setOnClickListener(payClickListener != null ? payClickListener : null);
        // Monthly parking hides the fee texts with INVISIBLE, which keeps their space. It turns
        // the button into a confirm action and returns early, so the online and in-app payment
        // checks are skipped. The button's visibility is left as it was.
        if (parkingStatus.getType() == ParkingStatus.ParkingType.MONTHLY) {
            durationText.setVisibility(INVISIBLE);
            expiryText.setVisibility(INVISIBLE);
            amountText.setVisibility(INVISIBLE);
            noticeText.setVisibility(INVISIBLE);
            payButton.setText(String.valueOf(ResourceHelper.INSTANCE.getStringFor(lang, 2131822025)));
            payButton.setOnClickListener(confirmClickListener != null ? confirmClickListener : null);
            statusPanel.setVisibility(GONE);
            loadingOverlay.setVisibility(GONE);
            return;
        } else {
            Integer freeMinutesInt = parkingInfo != null ? parkingInfo.getFreeMinutes() : null;
            // With a positive free-minute count both lines appear. For example, 90 minutes becomes
            // 1 hour and 30 minutes, and an entry at 10:00 gives an expiry of 11:30. When the
            // count is null or 0, the two lines keep their previous visibility.
            if (freeMinutesInt != null && freeMinutesInt.intValue() > 0) {
                int freeMinutes = freeMinutesInt.intValue();
                durationText.setVisibility(VISIBLE);
                expiryText.setVisibility(VISIBLE);
                // Calendar.getInstance starts at the current time. Without an entry date, the
                // expiry shows that current time and the duration text is not updated.
                Calendar expireAt = Calendar.getInstance();
                Date start = entryDate;
                if (start != null) {
                    expireAt.setTime(start);
                    expireAt.add(Calendar.MINUTE, freeMinutes);
                    durationText.setText(ResourceHelper.INSTANCE.getStringFor(lang, 2131822033, new Object[]{DateUtils2.DateUtilsCompanion.formatDuration$default(DateUtils2.companion, freeMinutes / 60, freeMinutes % 60, lang, false, 8, null)}));
                }
                expiryText.setText(ResourceHelper.INSTANCE.getStringFor(lang, 2131822034, new Object[]{DateUtils2.DateUtilsCompanion.formatTime$default(DateUtils2.companion, expireAt.getTime(), lang, false, 4, null)}));
            }
        }

        // A missing carpark, or an online flag that is false or null, counts as offline. The pay
        // button is replaced by the status panel with a white background and no padding.
        if (data.getCarpark() == null ? Boolean.TRUE : !Boolean.TRUE.equals(data.getCarpark().isOnline())) {
            payButton.setVisibility(GONE);
            statusPanel.setVisibility(VISIBLE);
            statusImage.setImageResource(2131230960);
            statusBackground.setBackgroundColor(Color.WHITE);
            statusContainer.setPadding(0, 0, 0, 0);
            statusTitle.setText(ResourceHelper.INSTANCE.getStringFor(lang, 2131822024));
            statusMessage.setText(ResourceHelper.INSTANCE.getStringFor(lang, 2131822023));
        } else if (!Boolean.TRUE.equals(data.getAllowInappPay())) {
            payButton.setVisibility(GONE);
            statusPanel.setVisibility(VISIBLE);
            statusImage.setImageResource(2131231182);
            statusBackground.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100352));
            statusContainer.setPadding(0, 0, ResourceHelper.INSTANCE.dpToPxInt(20), 0);
            statusTitle.setText(ResourceHelper.INSTANCE.getStringFor(lang, 2131822037));
            statusMessage.setText(ResourceHelper.INSTANCE.getStringFor(lang, 2131822036));
        } else {
            try {
                // A missing fee or value counts as zero. A positive amount keeps the pay label,
                // and zero or less switches the button to the other label.
                BigDecimal amount = parkingInfo != null && parkingInfo.getParkingFee() != null && parkingInfo.getParkingFee().getValue() != null ? new BigDecimal(parkingInfo.getParkingFee().getValue()) : BigDecimal.ZERO;
                if (amount.compareTo(BigDecimal.ZERO) > 0) {
                    payButton.setText(String.valueOf(ResourceHelper.INSTANCE.getStringFor(lang, 2131822039)));
                } else {
                    payButton.setText(String.valueOf(ResourceHelper.INSTANCE.getStringFor(lang, 2131822029)));
                }
                payButton.setVisibility(VISIBLE);
                statusPanel.setVisibility(GONE);
            } catch (Throwable th) {
            }
        }

        // Every non-monthly path reaches this point, so the overlay is hidden after the first
        // complete bind.
        loadingOverlay.setVisibility(GONE);
    }

    public final void bindWithCurrentLanguage(ParkingStatus data) {
        // Uses the language from the app store at the moment of the call.
        AppLanguage lang = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        bindParkingStatus(lang, data);
    }

    public final void setBackClickListener(OnClickListener listener) {
        // Unlike the pay and confirm listeners, this one is applied to the back button
        // immediately.
        backButton.setOnClickListener(listener);
    }

    public final void setOnConfirmClickListener(OnClickListener listener) {
        confirmClickListener = listener;
    }

    /**
     * The listener is stored only; it takes effect at the next bindParkingStatus for non-monthly
     * data.
     */
    public final void setOnPayClicnkListener(OnClickListener listener) {
        payClickListener = listener;
    }
}
