/*
 * Builds and drives a centered popup that asks the user to sign in or, once signed in, to accept
 * the terms before continuing. createContentView assembles the whole view tree in code, stores the
 * checkbox, buttons, status text and agreement container in fields, and only then calls
 * bindListeners. updateLoginState later toggles which of those views are shown. Each close path in
 * this class goes through the popup's onClose handler, which bindListeners sets to DismissAction.
 * The terms link resolves its page lazily through a RalridexContainer and pushes a WebPageFragment
 * on the owning controller.
 */
package app.login;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.base.CenterPopup;

import io.ralridex.ralridex.RalridexContainer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.model.AuthState;
import app.model.EmptyResponse;

import app.carpark.map.HomeFragment;
import app.carpark.map.WebPageFragment;

import app.ui.layout.DeviceTokenHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.parking.ui2.CheckTextView;

/**
 * Extends CenterPopup, from which getOnClose, setOnClose and isVisible are used; the content is
 * built in code in createContentView rather than inflated.
 */
public final class LoginAgreementView extends CenterPopup {
    /**
     * Used to push new screens and fetch localized strings; the left and right buttons navigate
     * only when it is a HomeFragment.
     */
    private final BaseController controller;
    /**
     * Vertical outer layout returned by createContentView, which adds the header area and then the
     * card to it, in that order.
     */
    private final LinearLayout container;
    private final Lazy ralridexLazy;
    private boolean loggedIn;
    /**
     * Created in the constructor so bindListeners can read its checked state; createContentView
     * places it in the agreement row.
     */
    private CheckTextView agreementCheckBox;
    /**
     * Null until createContentView runs, so updateLoginState must not be called before the content
     * view exists.
     */
    private View agreementContainer;
    private Button leftButton;
    private Button rightButton;
    private Button continueButton;
    /**
     * Replaced by a new TextView in createContentView; bindListeners runs after that, so the close
     * listener lands on the view actually shown.
     */
    private TextView statusText;

    public LoginAgreementView(Context context, BaseController controller) {
        super(context);
        this.controller = controller;
        LinearLayout layout = new LinearLayout(context);
        // Orientation 1 is LinearLayout.VERTICAL.
        layout.setOrientation(1);
        this.container = layout;
        // LazyKt.lazy defaults to synchronized initialization, so RalridexLazy runs at most once,
        // when the terms page is first opened.
        this.ralridexLazy = LazyKt.lazy(new RalridexLazy(context));
        CheckTextView checkBox = new CheckTextView(context);
        ResourceHelper res = ResourceHelper.INSTANCE;
        // The 17 dp icon matches the 17 x 17 dp slot the checkbox gets in createContentView.
        checkBox.setCheckIcon(2131230957, res.dpToPxInt(17), res.dpToPxInt(17));
        this.agreementCheckBox = checkBox;
        this.leftButton = new Button(context);
        this.rightButton = new Button(context);
        this.continueButton = new Button(context);
        this.statusText = new TextView(context);
    }

    /**
     * Called once at the end of createContentView, after every field points at the view that was
     * laid out.
     */
    private final void bindListeners() {
        this.statusText.setOnClickListener((v) -> {
            onCloseClick(this, v);
        });
        this.leftButton.setOnClickListener((v) -> {
            onLeftClick(this, v);
        });
        this.rightButton.setOnClickListener((v) -> {
            onRightClick(this, v);
        });
        // Seeds the enabled state before any check change is reported to the callback below.
        this.continueButton.setEnabled(this.agreementCheckBox.isChecked());
        this.continueButton.setOnClickListener((v) -> {
            onContinueClick(this, v);
        });
        // Continue is only enabled while the agreement box is checked.
        this.agreementCheckBox.setOnCheckChanged(new Function2<CheckTextView, Boolean, Unit>() {
            // Reaches the private field through the static accessor getContinueButton.
            public final void onCheckChanged(CheckTextView checkView, boolean checked) {
                getContinueButton(LoginAgreementView.this).setEnabled(checked);
            }

            @Override
            public Unit invoke(CheckTextView checkView, Boolean checked) {
                onCheckChanged(checkView, checked);
                return Unit.INSTANCE;
            }
        });
        // From here on, each close path below runs DismissAction for as long as it remains the
        // onClose handler.
        this.setOnClose(DismissAction.INSTANCE);
    }

    /**
     * Tapping the status text only closes; onClose may be null, so it is checked before use.
     */
    private static final void onCloseClick(LoginAgreementView self, View it) {
        Function0 onClose = self.getOnClose();
        if (onClose != null) {
            onClose.invoke();
        }

    }

    /**
     * Closes first, then asks a HomeFragment owner to navigate with an empty response; with any
     * other controller type only the close happens.
     */
    private static final void onLeftClick(LoginAgreementView self, View it) {
        Function0 onClose = self.getOnClose();
        if (onClose != null) {
            onClose.invoke();
        }

        BaseController owner = self.controller;
        if (owner instanceof HomeFragment) {
            ((HomeFragment) owner).requestNavigation(new EmptyResponse());
        }

    }

    /**
     * Does the same as onLeftClick: close, then a navigation request when the owner is a
     * HomeFragment.
     */
    private static final void onRightClick(LoginAgreementView self, View it) {
        Function0 onClose = self.getOnClose();
        if (onClose != null) {
            onClose.invoke();
        }

        BaseController owner = self.controller;
        if (owner instanceof HomeFragment) {
            ((HomeFragment) owner).requestNavigation(new EmptyResponse());
        }

    }

    /**
     * Pushes ContinueAction onto the controller before closing, so the push runs ahead of
     * DismissAction. The button is shown only when logged in and enabled only while the box is
     * checked.
     */
    private static final void onContinueClick(LoginAgreementView self, View it) {
        self.controller.pushController(new ContinueAction());
        Function0 onClose = self.getOnClose();
        if (onClose != null) {
            onClose.invoke();
        }

    }

    /**
     * The terms URL is a static asset name resolved through the Ralridex instance and then opened
     * in a WebPageFragment.
     */
    private final void showTermsDialog() {
        DeviceTokenHelper helper = DeviceTokenHelper.INSTANCE;
        // The first call here triggers the lazy lookup.
        RalridexContainer ralridex = this.getRalridex();
        String assetName = this.getResources().getString(2131820873);
        String url = helper.getStaticAssetUrl(ralridex, assetName);
        String title = this.getResources().getString(2131820874);
        // Opens the resolved URL under the terms title as a new screen on the owning controller.
        this.controller.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.Factory, url, title, false, 4, null));
    }

    /**
     * RalridexLazy always returns a RalridexContainer, so the cast holds.
     */
    private final RalridexContainer getRalridex() {
        Object value = this.ralridexLazy.getValue();
        return (RalridexContainer) value;
    }

    /**
     * Switches between two layouts: LoggedIn shows the agreement box and Continue, and any other
     * state shows the left and right buttons. A null state throws NullPointerException at the
     * switch.
     */
    public final void updateLoginState(AuthState logined) {
        switch (logined) {
            case LoggedIn:
                this.loggedIn = true;
                this.statusText.setText(this.controller.getLocalizedString(2131820851));
                // 0 and 8 are View.VISIBLE and View.GONE; GONE also frees the view's layout space.
                this.continueButton.setVisibility(0);
                this.rightButton.setVisibility(8);
                this.leftButton.setVisibility(8);
                this.agreementContainer.setVisibility(0);
                break;
            // Covers every AuthState other than LoggedIn.
            default:
                this.loggedIn = false;
                this.statusText.setText(this.controller.getLocalizedString(2131820942));
                this.continueButton.setVisibility(8);
                this.rightButton.setVisibility(0);
                this.leftButton.setVisibility(0);
                this.agreementContainer.setVisibility(8);
                break;
        }

    }

    @Override
    protected void onContentAttached(View view) {
    }

    @Override
    protected View createContentView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        ResourceHelper res = ResourceHelper.INSTANCE;
        root.setBackgroundColor(res.getColor(2131099894));
        SimpleDraweeView background = new SimpleDraweeView(context);
        background.setActualImageResource(2131230838);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        // -1 by -1 is match-parent both ways, so the image covers the whole header.
        root.addView(background, layouts.relativeParams(-1, -1).buildRelative());
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(1);
        card.setBackgroundResource(2131230823);
        View cardTitle = new View(context);
        cardTitle.setBackgroundColor(res.getColor(2131099790));
        // A 1 dp full-width strip across the top of the card.
        card.addView(cardTitle, layouts.viewParams(-1, res.dpToPxInt(1)).build());
        LinearLayout cardRow1 = new LinearLayout(context);
        // Gravity 16 is CENTER_VERTICAL, lining the icon up with its text.
        cardRow1.setGravity(16);
        ImageView img1 = new ImageView(context);
        img1.setImageResource(2131230964);
        cardRow1.addView(img1, layouts.linearParams(res.dpToPxInt(52), res.dpToPxInt(52)).margins(res.dpToPxInt(20), 0, 0, 0).build());
        TextView text1 = new TextView(context);
        text1.setTypeface(res.getTypeface(2131296265));
        text1.setTextSize(13.0F);
        text1.setTextColor(res.getColor(2131099789));
        text1.setText(2131820944);
        cardRow1.addView(text1, layouts.linearParams(-2, -2).margins(res.dpToPxInt(12), 0, 0, 0).build());
        // 30 dp top margin and 20 dp right margin for the first row.
        card.addView(cardRow1, layouts.linearParams(-1, -2).margins(0, res.dpToPxInt(30), res.dpToPxInt(20), 0).build());
        LinearLayout cardRow2 = new LinearLayout(context);
        cardRow2.setGravity(16);
        ImageView img2 = new ImageView(context);
        img2.setImageResource(2131230965);
        cardRow2.addView(img2, layouts.linearParams(res.dpToPxInt(52), res.dpToPxInt(52)).margins(res.dpToPxInt(20), 0, 0, 0).build());
        TextView text2 = new TextView(context);
        text2.setTypeface(res.getTypeface(2131296265));
        text2.setTextSize(13.0F);
        text2.setTextColor(res.getColor(2131099789));
        text2.setText(2131820945);
        cardRow2.addView(text2, layouts.linearParams(-2, -2).margins(res.dpToPxInt(12), 0, res.dpToPxInt(20), 0).build());
        card.addView(cardRow2, layouts.linearParams(-1, -2).margins(0, res.dpToPxInt(12), 0, 0).build());
        LinearLayout signRow = new LinearLayout(context);
        signRow.setOrientation(1);
        // Gravity 80 is BOTTOM, pushing the sign-in area down inside its weighted space.
        signRow.setGravity(80);
        LinearLayout agreementBox = new LinearLayout(context);
        // Kept so updateLoginState can show or hide the checkbox row and Continue together.
        this.agreementContainer = agreementBox;
        agreementBox.setOrientation(1);
        agreementBox.setGravity(16);
        LinearLayout agreementRow = new LinearLayout(context);
        agreementRow.setOrientation(0);
        agreementRow.setGravity(16);
        agreementRow.addView(this.agreementCheckBox, layouts.linearParams(res.dpToPxInt(17), res.dpToPxInt(17)).build());
        TextView agreementText = new TextView(context);
        String prefix = context.getString(2131820871);
        String linkText = context.getString(2131820872);
        // Only the appended " " + link text is colored and clickable.
        SpannableStringBuilder ss = new SpannableStringBuilder().append(prefix);
        int start = ss.length();
        ss.append(" ").append(linkText);
        int end = ss.length();
        final ClickableSpan onTermsClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LoginAgreementView.onTermsLinkClick(LoginAgreementView.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the underline that ClickableSpan's default drawing adds.
                ds.setUnderlineText(false);
            }
        };
        // Without a LinkMovementMethod, taps on the ClickableSpan are not delivered to onClick.
        agreementText.setMovementMethod(new LinkMovementMethod());
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
        // covered by the span.
        ss.setSpan(new ForegroundColorSpan(res.getColor(2131099773)), start, end, 33);
        ss.setSpan(onTermsClick, start, end, 33);
        agreementText.setText(ss);
        agreementText.setTypeface(res.getTypeface(2131296265));
        agreementRow.addView(agreementText, layouts.linearParams(-2, -2).margins(res.dpToPxInt(6), 0, 0, 0).build());
        agreementBox.addView(agreementRow, layouts.linearParams(-1, -2).margins(0, 0, 0, res.dpToPxInt(25)).build());
        Button continueBtn = this.continueButton;
        continueBtn.setBackgroundResource(2131230955);
        continueBtn.setTextSize(16.0F);
        continueBtn.setTypeface(res.getTypeface(2131296265));
        // -1 as a color int is opaque white.
        continueBtn.setTextColor(-1);
        continueBtn.setText(2131820815);
        continueBtn.setAllCaps(false);
        // 40 dp padding left and right, none top and bottom.
        continueBtn.setPadding(res.dpToPxInt(40), 0, res.dpToPxInt(40), 0);
        agreementBox.addView(continueBtn);
        signRow.addView(agreementBox, layouts.linearParams(-1, -2).build());
        LinearLayout botRow = new LinearLayout(context);
        botRow.setOrientation(0);
        Button leftBtn = this.leftButton;
        leftBtn.setBackgroundResource(2131230955);
        leftBtn.setTextSize(16.0F);
        leftBtn.setTypeface(res.getTypeface(2131296265));
        leftBtn.setTextColor(-1);
        leftBtn.setText(2131820941);
        leftBtn.setAllCaps(false);
        botRow.addView(leftBtn, layouts.linearParams(res.dpToPxInt(128), -2).build());
        View space = new Space(context);
        // A weight-1 spacer takes the leftover width, pushing the two 128 dp buttons to opposite
        // edges.
        botRow.addView(space, layouts.linearParams(1, 1).weight(1).build());
        Button rightBtn = this.rightButton;
        rightBtn.setBackgroundResource(2131230955);
        rightBtn.setTextSize(16.0F);
        rightBtn.setTypeface(res.getTypeface(2131296265));
        rightBtn.setTextColor(-1);
        rightBtn.setText(2131820852);
        rightBtn.setAllCaps(false);
        botRow.addView(rightBtn, layouts.linearParams(res.dpToPxInt(128), -2).build());
        signRow.addView(botRow, layouts.linearParams(-1, -2).build());
        // Weight 1 lets the sign-in area take the card's remaining height.
        card.addView(signRow, layouts.linearParams(-1, -2).margins(res.dpToPxInt(22), res.dpToPxInt(29), res.dpToPxInt(22), 0).weight(1).build());
        TextView status = new TextView(context);
        status.setTextSize(13.0F);
        status.setTypeface(res.getTypeface(2131296265));
        status.setTextColor(res.getColor(2131099783));
        // Starts with the same text that the logged-out branch of updateLoginState sets.
        status.setText(2131820942);
        status.setAllCaps(false);
        // Replaces the TextView made in the constructor.
        this.statusText = status;
        // Gravity 17 is CENTER, placing the status text mid-card.
        card.addView(status, layouts.linearParams(-2, -2).gravity(17).margins(0, res.dpToPxInt(20), 0, res.dpToPxInt(24)).build());
        this.container.addView(root, layouts.linearParams(res.dpToPxInt(306), res.dpToPxInt(190)).build());
        this.container.addView(card, layouts.linearParams(res.dpToPxInt(306), -2).build());
        // Must come after all fields are reassigned above, or the close listener would bind to the
        // discarded status view.
        this.bindListeners();
        return this.container;
    }

    @Override
    protected void onContentDetached(View view) {
    }

    /**
     * Consumes the back press, after closing, only while the popup is visible; otherwise returns
     * false so the caller can handle it.
     */
    public final boolean onBackPressed() {
        boolean handled;
        if (this.isVisible()) {
            Function0 onClose = this.getOnClose();
            if (onClose != null) {
                onClose.invoke();
            }

            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Static accessors let the anonymous check callback and ClickableSpan reach private members.
     */
    public static final Button getContinueButton(LoginAgreementView view) {
        return view.continueButton;
    }

    public static final void onTermsLinkClick(LoginAgreementView view) {
        view.showTermsDialog();
    }
}
