/*
 * Shows the user's profile on a rounded card with an orange gradient, positioning every view by
 * margins and id rules in one RelativeLayout. setProfile stores the profile and calls
 * refreshViews, which fills texts, loads the avatar through Fresco, applies the store's current
 * language and then shows either the profile details or the name-and-action prompt pair.
 * applyLanguage, which onLanguageChanged also calls, sets the button and prompt texts and the
 * details button's visibility. Clicks go to an optional ProfileCardListener: the top button and
 * the action button both call onAction, and the details button calls onDetails.
 */
package app.services;

import app.parking.ui2.PhoneFormatter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelmero.wilsonparking.MainApplication;

import app.language.LanguageAware;

import app.model.AppLanguage;
import app.model.Title;
import app.model.UserProfile;

import app.request.AppStore;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.imagepipeline.common.ResizeOptions;

public final class ProfileCardView extends CardView implements LanguageAware {
    private final int idLabelColor;
    private final int titleColor;
    private final int subtitleColor;
    private final int labelColor;
    private final int badgeColor;
    private final int avatarSize;
    private final int avatarMargin;
    /**
     * The 8 dp radius is used both for the card corners and for the gradient background, so the
     * two match.
     */
    private final float cornerRadius;
    private TextView idView;
    private TextView roleView;
    /**
     * Despite its name, emailView is a PhoneFormatter and shows the phone number, while phoneView
     * shows the email (see refreshViews).
     */
    private PhoneFormatter emailView;
    private TextView phoneView;
    private TextView topButton;
    private TextView detailsButton;
    private TextView nameView;
    private TextView actionView;
    private SimpleDraweeView avatarImage;
    /**
     * 84 dp in pixels, used both as the avatar's layout size and as the decode size of its image
     * request.
     */
    private final int avatarSide;
    /**
     * A null profile is treated like an incomplete one: the prompt pair shows and the details stay
     * hidden.
     */
    private UserProfile profile;
    /**
     * When no listener is set, clicks on the three buttons are ignored.
     */
    private ProfileCardListener delegate;

    public ProfileCardView(Context context) {
        super(context);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.cornerRadius = (float) resourceHelper.dpToPxInt(8);
        this.idLabelColor = 2;
        this.titleColor = 3;
        this.subtitleColor = 4;
        this.labelColor = 5;
        this.badgeColor = 6;
        this.avatarSize = 7;
        this.avatarMargin = 8;
        this.avatarSide = resourceHelper.dpToPxInt(84);
        this.nameView = new TextView(context);
        this.actionView = new TextView(context);
        // Corner overlap prevention is off, and the card and its background use the same radius.
        setPreventCornerOverlap(false);
        setRadius(this.cornerRadius);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(this.cornerRadius);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Two parsed colors are blended diagonally from top-left to bottom-right.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setColors(new int[]{Color.parseColor("#F99745"), Color.parseColor("#F56A35")});
        TextView textView = new TextView(context);
        textView.setTextSize(16.0f);
        // -1 is Color.WHITE; every text on the card is white.
        textView.setTextColor(-1);
        textView.setTypeface(resourceHelper.getTypeface(2131296263));
        // Ids 2 to 8 are set so the RelativeLayout rules below (below, leftOf, rightOf,
        // alignBottom) can refer to these views by number.
        textView.setId(2);
        this.idView = textView;
        TextView textView2 = new TextView(context);
        textView2.setTextSize(24.0f);
        textView2.setTextColor(-1);
        textView2.setTypeface(resourceHelper.getTypeface(2131296263));
        textView2.setId(3);
        this.roleView = textView2;
        PhoneFormatter phoneFormatter = new PhoneFormatter(context);
        phoneFormatter.setTextSize(13.0f);
        phoneFormatter.setTextColor(-1);
        phoneFormatter.setTypeface(resourceHelper.getTypeface(2131296263));
        phoneFormatter.setId(4);
        this.emailView = phoneFormatter;
        TextView textView3 = new TextView(context);
        textView3.setTextSize(13.0f);
        textView3.setTextColor(-1);
        textView3.setTypeface(resourceHelper.getTypeface(2131296263));
        textView3.setId(5);
        this.phoneView = textView3;
        TextView textView4 = new TextView(context);
        textView4.setTextSize(11.0f);
        textView4.setTextColor(-1);
        textView4.setTypeface(resourceHelper.getTypeface(2131296263));
        textView4.setId(6);
        // The top, details and action buttons share the same background drawable resource and the
        // same 10/4/10/6 dp padding.
        textView4.setBackground(resourceHelper.getDrawable(2131230877));
        textView4.setPadding(resourceHelper.dpToPxInt(10), resourceHelper.dpToPxInt(4), resourceHelper.dpToPxInt(10), resourceHelper.dpToPxInt(6));
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileCardView.onTopClick(ProfileCardView.this, view);
            }
        });
        PressFeedback pressFeedback = PressFeedback.INSTANCE;
        // Every tappable text gets the same press feedback helper.
        pressFeedback.attachPressFeedback(textView4);
        this.topButton = textView4;
        TextView textView5 = new TextView(context);
        textView5.setTextSize(11.0f);
        textView5.setTextColor(-1);
        textView5.setTypeface(resourceHelper.getTypeface(2131296263));
        textView5.setId(7);
        textView5.setBackground(resourceHelper.getDrawable(2131230877));
        textView5.setPadding(resourceHelper.dpToPxInt(10), resourceHelper.dpToPxInt(4), resourceHelper.dpToPxInt(10), resourceHelper.dpToPxInt(6));
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileCardView.onDetailsClick(ProfileCardView.this, view);
            }
        });
        pressFeedback.attachPressFeedback(textView5);
        this.detailsButton = textView5;
        this.avatarImage = new SimpleDraweeView(context);
        this.avatarImage.setId(8);
        TextView textView6 = this.nameView;
        textView6.setTextSize(22.0f);
        textView6.setTextColor(-1);
        textView6.setTypeface(resourceHelper.getTypeface(2131296263));
        TextView textView7 = this.actionView;
        textView7.setTextSize(11.0f);
        textView7.setTextColor(-1);
        textView7.setTypeface(resourceHelper.getTypeface(2131296263));
        textView7.setBackground(resourceHelper.getDrawable(2131230877));
        textView7.setPadding(resourceHelper.dpToPxInt(10), resourceHelper.dpToPxInt(4), resourceHelper.dpToPxInt(10), resourceHelper.dpToPxInt(6));
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileCardView.onBottomClick(ProfileCardView.this, view);
            }
        });
        pressFeedback.attachPressFeedback(textView7);
        textView7.setGravity(17);
        relativeLayout.setBackground(gradientDrawable);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // The first text sits 74 dp from the top. The next three stack below ids 2, 3 and 4 in
        // turn, and the role text also ends left of the avatar (id 8) so it does not overlap it.
        relativeLayout.addView(textView, layoutBuilders.relativeParams(-2, -2).withMargins(resourceHelper.dpToPxInt(21), resourceHelper.dpToPxInt(74), 0, 0).getParams());
        relativeLayout.addView(textView2, layoutBuilders.relativeParams(-2, -2).below(2).withMargins(resourceHelper.dpToPxInt(21), 0, 0, 0).leftOf(8).getParams());
        relativeLayout.addView(phoneFormatter, layoutBuilders.relativeParams(-2, -2).below(3).withMargins(resourceHelper.dpToPxInt(21), resourceHelper.dpToPxInt(12), 0, 0).getParams());
        relativeLayout.addView(textView3, layoutBuilders.relativeParams(-2, -2).withMargins(resourceHelper.dpToPxInt(20), 0, 0, 0).below(4).getParams());
        // The avatar is pinned to the right edge, 21 dp from the top and 23 dp from the right.
        relativeLayout.addView(avatarImage, layoutBuilders.relativeParams(avatarSide, avatarSide).alignParentRight().withMargins(0, resourceHelper.dpToPxInt(21), resourceHelper.dpToPxInt(23), 0).getParams());
        relativeLayout.addView(textView4, layoutBuilders.relativeParams(-2, -2).below(5).withMargins(resourceHelper.dpToPxInt(21), resourceHelper.dpToPxInt(11), 0, resourceHelper.dpToPxInt(21)).getParams());
        // The details button sits right of the top button (id 6) and shares its bottom edge.
        relativeLayout.addView(textView5, layoutBuilders.relativeParams(-2, -2).rightOf(6).alignBottom(6).withMargins(resourceHelper.dpToPxInt(5), 0, 0, resourceHelper.dpToPxInt(21)).getParams());
        // nameView and actionView are placed only by top margins, 60 dp and 113 dp, over the same
        // area as the detail views; refreshViews shows one group or the other.
        relativeLayout.addView(textView6, layoutBuilders.relativeParams(resourceHelper.dpToPxInt(266), resourceHelper.dpToPxInt(29)).withMargins(resourceHelper.dpToPxInt(21), resourceHelper.dpToPxInt(60), 0, 0).getParams());
        relativeLayout.addView(textView7, layoutBuilders.relativeParams(resourceHelper.dpToPxInt(113), resourceHelper.dpToPxInt(35)).withMargins(resourceHelper.dpToPxInt(21), resourceHelper.dpToPxInt(113), 0, resourceHelper.dpToPxInt(67)).getParams());
        addView(relativeLayout, layoutBuilders.frameParams(-1, -2).getParams());
    }

    @Override
    public void onLanguageChanged(AppLanguage appLanguage) {
        applyLanguage(appLanguage);

    }

    /**
     * Sets button and prompt texts for the given language. detailsButton shows only with the
     * profile details while the email is unverified. 4 is INVISIBLE, so the button keeps its space.
     */
    private final void applyLanguage(AppLanguage language) {

        TextView textView = this.topButton;
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setText(resourceHelper.getStringFor(language, 2131822349));
        TextView textView2 = this.detailsButton;
        textView2.setText(resourceHelper.getStringFor(language, 2131822352));
        UserProfile userProfile = this.profile;
        textView2.setVisibility(userProfile == null || !userProfile.isProfileUpdated() || userProfile.isRequireUpdate() || userProfile.isEmailVerified() ? 4 : 0);
        this.nameView.setText(resourceHelper.getStringFor(language, 2131822351));
        this.actionView.setText(resourceHelper.getStringFor(language, 2131822350));
    }

    /**
     * Copies the stored profile into the views, reloads the avatar, reapplies the language, and
     * then chooses which view group is visible.
     */
    private final void refreshViews() {
        TextView idView = this.idView;
        Title prefix;
        String displayName;
        // Without a profile or a prefix, idView's text is set to null, which TextView shows as
        // empty.
        if (this.profile != null && (prefix = this.profile.getPrefix()) != null) {
            Context context = getContext();
            displayName = prefix.getDisplayName(context);
        } else {
            displayName = null;
        }
        idView.setText(displayName);
        TextView roleView = this.roleView;
        UserProfile userProfile = this.profile;
        // First and last name are joined with one space; for example "Ann" and "Lee" give "Ann
        // Lee".
        String string = (userProfile != null ? userProfile.getFirstName() : null) + " " + (userProfile != null ? userProfile.getLastName() : null);
        roleView.setText(string);
        this.emailView.setText(this.profile != null ? this.profile.getPhoneNumber() : null);
        this.phoneView.setText(this.profile != null ? this.profile.getEmail() : null);
        // roundAsCircle crops the avatar to a circle.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5.0f);
        roundingParams.setRoundAsCircle(true);
        this.avatarImage.getHierarchy().setRoundingParams(roundingParams);
        SimpleDraweeView avatarImage = this.avatarImage;
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it instead of building a new one on every
        // refresh.
        controllerBuilder.setOldController(this.avatarImage.getController());
        ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(String.valueOf(this.profile != null ? this.profile.getImageUrl() : null)));
        // The image is decoded at about avatarSide pixels square, matching the 84 dp view.
        imageRequest.setResizeOptions(ResizeOptions.forSquareSize(this.avatarSide));
        controllerBuilder.setImageRequest(imageRequest.build());
        avatarImage.setController(controllerBuilder.build());
        MainApplication.Companion companion = MainApplication.Companion;
        // The language is read from the app store's current state, so setProfile alone brings the
        // texts and detailsButton visibility up to date.
        applyLanguage(((AppStore.State) companion.getInstance().getStore().getState()).getAppLanguage());
        UserProfile userProfile2 = this.profile;
        // Profile details are shown only for an updated profile that needs no further update; otherwise the create-profile prompt is shown
        if (userProfile2 == null || !userProfile2.isProfileUpdated() || userProfile2.isRequireUpdate()) {
            // 4 is View.INVISIBLE: the detail views keep their space, so the RelativeLayout
            // positions do not shift; the method then returns early.
            this.idView.setVisibility(4);
            this.roleView.setVisibility(4);
            this.emailView.setVisibility(4);
            this.phoneView.setVisibility(4);
            this.avatarImage.setVisibility(4);
            this.topButton.setVisibility(4);
            this.detailsButton.setVisibility(4);
            this.nameView.setVisibility(0);
            this.actionView.setVisibility(0);
            return;
        }
        this.idView.setVisibility(0);
        this.roleView.setVisibility(0);
        this.emailView.setVisibility(0);
        this.phoneView.setVisibility(0);
        this.avatarImage.setVisibility(0);
        this.topButton.setVisibility(0);
        TextView textView2 = this.detailsButton;
        UserProfile userProfile3 = this.profile;
        // In this branch the profile is non-null, updated and needs no update, so this gives the
        // same result as applyLanguage: hidden once the email is verified, visible otherwise.
        textView2.setVisibility(userProfile3 != null && userProfile3.isEmailVerified() ? 4 : 0);
        this.nameView.setVisibility(4);
        this.actionView.setVisibility(4);
    }

    /**
     * The top button and the action button both lead to onAction, so the listener cannot tell
     * which was tapped.
     */
    public static void onTopClick(ProfileCardView profileCardView, View view) {
        ProfileCardListener listener = profileCardView.delegate;
        if (listener != null) {
            listener.onAction();
        }
    }

    public static void onBottomClick(ProfileCardView profileCardView, View view) {
        ProfileCardListener listener = profileCardView.delegate;
        if (listener != null) {
            listener.onAction();
        }
    }

    public static void onDetailsClick(ProfileCardView profileCardView, View view) {
        ProfileCardListener listener = profileCardView.delegate;
        if (listener != null) {
            listener.onDetails();
        }
    }

    public final ProfileCardListener getDelegate() {
        return this.delegate;
    }

    public final UserProfile getProfile() {
        return this.profile;
    }

    public final void setDelegate(ProfileCardListener listener) {
        this.delegate = listener;
    }

    /**
     * Every set triggers a full refresh; passing null switches the card to the prompt pair.
     */
    public final void setProfile(UserProfile userProfile) {
        this.profile = userProfile;
        refreshViews();
    }
}
