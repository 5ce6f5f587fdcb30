/*
 * Builds one row of an announcement inbox: a square icon on the left and, taking the rest of the
 * width, a column with a rounded card above a relative timestamp. The card holds the title, the
 * description and two text buttons. All child views are created as fields and arranged once by
 * initViews in the constructor. bind then fills the texts for one Announcement, translated into
 * the app language read from the PromotionStore's settings state, and hides both buttons. The
 * button click handlers read back whatever message was last set by bind or setMessage.
 */
package app.announcement;

import app.ui.text.TextViewHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.announcement2.Announcement;
import app.announcement2.InboxMessage;
import app.model.AppLanguage;
import app.request.PromotionStore;
import app.ui.layout.DateTimeHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

final public class ChargeMessageView extends LinearLayout {
    private Announcement message;
    private InboxMessage.MessageActionListener delegate;
    /**
     * Field initializers run after the LinearLayout super constructor, so getContext() already
     * returns the constructor's context when these views are created.
     */
    private final TextView titleView = new TextView(getContext());
    private final TextView bodyView = new TextView(getContext());
    private final TextView timeView = new TextView(getContext());
    private final TextView primaryButton = new TextView(getContext());
    private final TextView secondaryButton = new TextView(getContext());
    private final ImageView icon = new ImageView(getContext());

    public ChargeMessageView(Context context) {
        this(context, null, 0);
    }

    /**
     * By the time initViews runs, super has finished and every field view exists, so initViews can
     * style and attach them in any order.
     */
    public ChargeMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        final CardView cardView = new CardView(getContext());
        CardView cardView2 = cardView;
        TextView textView = this.titleView;
        final TextView textView2 = this.bodyView;

        ImageView imageView2 = this.icon;
        imageView2.setImageResource(2131231196);
        LinearLayout rootLayout2 = rootLayout;

        TextView textView3 = this.titleView;
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView3.setTextColor(resourceHelper.getColor(2131099911));
        textView3.setTypeface(resourceHelper.getTypeface(2131296257));
        textView3.setTextSize(14.0f);

        TextView textView4 = this.bodyView;
        textView4.setTextColor(resourceHelper.getColor(2131099909));
        textView4.setTypeface(resourceHelper.getTypeface(2131296262));
        textView4.setTextSize(14.0f);

        TextView textView5 = this.timeView;
        textView5.setTextColor(resourceHelper.getColor(2131099910));
        textView5.setTypeface(resourceHelper.getTypeface(2131296262));
        textView5.setTextSize(14.0f);

        TextView textView6 = this.primaryButton;
        textView6.setTypeface(resourceHelper.getTypeface(2131296262));
        textView6.setTextSize(14.0f);
        textView6.setTextColor(resourceHelper.getColor(2131100344));
        // The button labels are set only here; bind changes visibility but never the labels.
        textView6.setText(2131821952);
        final ChargeMessageView self = this;
        // The lambda captures this view as self and forwards to a static handler, which reads the
        // current message at click time rather than when the listener is attached.
        textView6.setOnClickListener(v -> onPrimaryClick(self, v));

        TextView textView7 = this.secondaryButton;
        textView7.setTypeface(resourceHelper.getTypeface(2131296262));
        textView7.setTextSize(14.0f);
        textView7.setTextColor(resourceHelper.getColor(2131100344));
        textView7.setText(2131821947);
        textView7.setGravity(8388627);
        TextViewHelper.setUnderline((TextView) textView7, true);
        textView7.setOnClickListener(v -> onSecondaryClick(self, v));

        // The card's corner radius and zero elevation are fixed here; the white background and
        // inner padding live on the column below, which the card clips to its rounded shape.
        cardView.setPreventCornerOverlap(false);
        cardView.setRadius((float) resourceHelper.dpToPxInt(21));
        cardView.setElevation(0.0f);
        LinearLayout linearLayout = new LinearLayout(cardView2.getContext());
        LinearLayout linearLayout2 = linearLayout;
        linearLayout2.setBackgroundColor(-1);
        linearLayout2.setPadding(resourceHelper.dpToPxInt(19), resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(19), resourceHelper.dpToPxInt(15));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout3 = linearLayout2;

        LayoutBuilders bulider = LayoutBuilders.INSTANCE;

        // Column order is title, body, primary button, secondary button; the bottom margins
        // separate title from body and body from the buttons, and the top margin on the secondary
        // button separates it from the primary.
        linearLayout3.addView(textView, bulider.linearParams(-1, -2).margins(0, 0, 0, resourceHelper.dpToPxInt(5)).build());
        linearLayout3.addView(textView2, bulider.linearParams(-1, -2).margins(0, 0, 0, resourceHelper.dpToPxInt(14)).build());
        linearLayout3.addView(this.primaryButton, bulider.linearParams(-1, -2).build());
        linearLayout3.addView(this.secondaryButton, bulider.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(5), 0, 0).build());
        cardView2.addView(linearLayout3, bulider.viewParams(-1, -2).build());

        (rootLayout2).addView(cardView2, bulider.linearParams(-1, -2).build());
        (rootLayout2).addView(this.timeView, bulider.linearParams(-1, -2).margins(resourceHelper.dpToPxInt(9), resourceHelper.dpToPxInt(8), 0, 0).build());
        // No orientation is set on this view, so it keeps LinearLayout's default horizontal
        // orientation and the icon sits left of the column added next.
        addView(this.icon, bulider.linearParams(resourceHelper.dpToPxInt(42), resourceHelper.dpToPxInt(42)).margins(0, resourceHelper.dpToPxInt(18), 0, 0).build());
        // Weight 1 lets the text column take all width left over beside the icon; both children
        // get the same top margin, so icon and card start level.
        addView(rootLayout, bulider.linearParams(-2, -2).weight(1).margins(resourceHelper.dpToPxInt(9), resourceHelper.dpToPxInt(18), 0, 0).build());
    }

    // Only reads the current message; no action is taken.
    private static final void onPrimaryClick(ChargeMessageView owner, View view) {
        Announcement it = owner.message;
    }

    // Only reads the current message; no action is taken.
    private static final void onSecondaryClick(ChargeMessageView owner, View view) {
        Announcement it = owner.message;
    }

    /**
     * promotionStore must be non-null because its settings state supplies the language; the title
     * and description are each translated into that language before display.
     */
    public final void bind(Announcement message, PromotionStore promotionStore) {
        this.message = message;
        AppLanguage language = promotionStore.getSettingsStore().getState().getAppLanguage();
        this.titleView.setText(message.getTitle().translate(language));
        this.bodyView.setText(message.getDescription().translate(language));
        // createdAt is converted to epoch milliseconds, and DateTimeHelper turns that into a
        // relative span text.
        this.timeView.setText(DateTimeHelper.INSTANCE.getRelativeTimeSpan(message.getCreatedAt().toDateTime().getMillis()));
        // Both buttons are hidden on every bind, so their click handlers can only fire if other
        // code makes them visible again.
        this.secondaryButton.setVisibility(GONE);
        this.primaryButton.setVisibility(GONE);
        // Resetting the icon undoes any change made through getMIcon, so a reused row always
        // starts with the default image.
        this.icon.setImageResource(2131231196);
    }

    public final void setDelegate(InboxMessage.MessageActionListener messageActionListener) {
        this.delegate = messageActionListener;
    }

    /**
     * Returns the live ImageView, so callers can change the icon; such a change lasts only until
     * the next bind.
     */
    public final ImageView getMIcon() {
        return this.icon;
    }

    public final Announcement getMessage() {
        return this.message;
    }

    /**
     * Replaces only the stored message; the displayed texts keep showing whatever the last bind
     * set.
     */
    public final void setMessage(Announcement announcement) {
        this.message = announcement;
    }
}
