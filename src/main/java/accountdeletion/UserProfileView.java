/*
 * Builds a vertical account-profile form in code: a tappable round avatar, a prefix row that opens
 * profile editing, text fields, an e-mail verification status with a resend hint, a hidden
 * password section, two opt-in switches and a hidden account-deletion button. Callers load data
 * with setProfile, which fills the fields and switches while profileLoaded is false and then sets
 * it true. After that, getProfile writes the widgets' current values back into the same
 * UserProfile object before returning it. User actions go out through nullable callbacks and
 * delegates that the host sets, and setMode chooses whether verification status is shown.
 */
package accountdeletion;

import com.pelmero.wilsonparking.R;
import app.parking.ui2.LabeledEditText;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.net.URL;

import app.model.Title;
import app.model.UserProfile;

import app.phoneform.ImagePickerDelegate;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import com.facebook.drawee.drawable.ScalingUtils;

import com.facebook.drawee.generic.RoundingParams;

import kotlin.jvm.functions.Function0;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.imagepipeline.common.ResizeOptions;

public final class UserProfileView extends LinearLayout {
    /**
     * Side of the avatar in pixels, taken from 100 dp; setProfileImage also uses it as the square
     * decode size.
     */
    private final int avatarSize;
    private final SimpleDraweeView avatarImage;
    /**
     * Assigned inside createPasswordSection, not at declaration; togglePasswordVisibility relies
     * on it being set there.
     */
    private LabeledEditText passwordField;
    private Function0 sendEmailCallback;
    private Function0 requestAccountDeletionCallback;
    private final LabeledEditText emailField;
    /**
     * Right padding of the e-mail input, 120 dp in pixels, which leaves room for the status text
     * overlaid at the end of the same frame.
     */
    private final int editPadding;
    /**
     * Only 0 or 1, enforced by setMode; it starts at 0, so the constructor's updateAccountStatus
     * call hides the status.
     */
    private int mode;
    private final int marginStart;
    private final LabeledEditText nameField;
    /**
     * True while the password is shown unmasked; starts false because the field is masked when it
     * is created.
     */
    private boolean passwordVisible;
    private final LabeledEditText phoneField;
    /**
     * Held apart from profile and copied into it only by getProfile; the constructor defaults it
     * to Title.Mr.
     */
    private Title prefix;
    private final LabeledEditText prefixField;
    /**
     * While false, getProfile returns the stored profile without reading the widgets back into it.
     */
    private boolean profileLoaded;
    private UserProfile profile;
    private UserProfileDelegate userProfileDelegate;
    private ImagePickerDelegate chooseImageDelegate;

    private final LabeledEditText extraField;
    private final View passwordSection;
    private TextView statusText;
    private TextView sendEmailText;
    private ViewGroup firstSwitchLayout;
    private SwitchCompat firstSwitch;
    private ViewGroup secondSwitchLayout;
    private SwitchCompat secondSwitch;
    private View deleteAccountPanel;

    public interface UserProfileDelegate {
        void onPasswordChanged(UserProfileView view, String str);

        void onEditProfileRequested(UserProfileView view);
    }

    /**
     * Each static handler below is wired up by a lambda in the constructor or in
     * createPasswordSection, and does nothing while its callback or delegate is still null.
     */
    public static final void onDeleteAccountClicked(UserProfileView UserProfileView, View view) {
        Function0 function0 = UserProfileView.requestAccountDeletionCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public static final void onChooseImageClicked(UserProfileView UserProfileView, View it) {
        ImagePickerDelegate imagePickerDelegate = UserProfileView.chooseImageDelegate;
        if (imagePickerDelegate != null) {
            imagePickerDelegate.showPhotoPicker();
        }
    }

    /**
     * getProfile runs first, so when a profile is loaded every field is copied into it before the
     * switch value is stored.
     */
    public static final void onSecondSwitchChanged(UserProfileView UserProfileView, CompoundButton compoundButton, boolean z) {
        UserProfileView.getProfile().setReceivePromotional(z);
    }

    public static final void onFirstSwitchChanged(UserProfileView UserProfileView, CompoundButton compoundButton, boolean z) {
        UserProfileView.getProfile().setReceiveSMS(z);
    }

    public static final void onSendEmailTextClicked(UserProfileView UserProfileView, View view) {
        Function0 function0 = UserProfileView.sendEmailCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public static final void onEditProfileClicked(UserProfileView UserProfileView, View it) {
        UserProfileDelegate userProfileDelegate = UserProfileView.userProfileDelegate;
        if (userProfileDelegate != null) {
            userProfileDelegate.onEditProfileRequested(UserProfileView);
        }
    }

    /**
     * Wired to the prefix field's inner EditText; it asks the delegate for profile editing, the
     * same as onEditProfileClicked.
     */
    public static final void onPasswordFieldClicked(UserProfileView UserProfileView, View view) {
        UserProfileDelegate userProfileDelegate = UserProfileView.userProfileDelegate;
        if (userProfileDelegate != null) {
            userProfileDelegate.onEditProfileRequested(UserProfileView);
        }
    }

    /**
     * Builds the password block: a masked field with an eye toggle overlaid at its lower end, then
     * an info line below it.
     */
    private final LinearLayout createPasswordSection(Context context) {
        this.passwordField = new LabeledEditText(context, R.string.password_edit_hint, R.string.password_edit_placeholder, false, 8, null);
        // The original transform is captured before masking, so the eye toggle can restore it for
        // plain display.
        TransformationMethod defaultTransform = this.passwordField.getEditText().getTransformationMethod();
        PasswordTransformationMethod passwordTransform = PasswordTransformationMethod.getInstance();
        this.passwordField.getEditText().setTransformationMethod(passwordTransform);
        // After each change the full current text goes to the delegate, if one is set.
        this.passwordField.getEditText().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                UserProfileDelegate userProfileDelegate = UserProfileView.this.getUserProfileDelegate();
                if (userProfileDelegate != null) {
                    userProfileDelegate.onPasswordChanged(UserProfileView.this, String.valueOf(editable));
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        ImageView showButton = new ImageView(context);
        showButton.setImageResource(R.drawable.eye_icon);
        // The lambda passes both captured transforms, so the toggle needs no extra fields to know
        // what to switch between.
        showButton.setOnClickListener((v) -> {
            togglePasswordVisibility(UserProfileView.this, passwordTransform, defaultTransform, v);
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout passwordFieldLayout = new FrameLayout(context);
        passwordFieldLayout.addView(this.passwordField, LayoutBuilders.INSTANCE.frameParams(-1, -2).build());
        // A 30×16 dp icon with 10 dp end and 16 dp bottom margins; 8388693 is Gravity.BOTTOM|END,
        // which pins it to the lower end of the field.
        passwordFieldLayout.addView(showButton, LayoutBuilders.INSTANCE.frameParams(ResourceHelper.INSTANCE.dpToPxInt(30), ResourceHelper.INSTANCE.dpToPxInt(16)).margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(16)).gravity(8388693).build());
        layout.addView(passwordFieldLayout, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        TextView passwordInfo = new TextView(context);
        passwordInfo.setTextSize(14.0f);
        passwordInfo.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.cement_light_grey));
        passwordInfo.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.ubuntu_medium));
        passwordInfo.setText(R.string.password_edit_info);
        layout.addView(passwordInfo, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        return layout;
    }

    // Switches the password field between masked and plain text, keeping the cursor position
    private static final void togglePasswordVisibility(UserProfileView profileView, PasswordTransformationMethod passwordTransform, TransformationMethod defaultTransform, View it) {
        // passwordVisible true means the default transform is active, so this branch masks again;
        // the other branch reveals.
        if (profileView.passwordVisible) {
            profileView.passwordVisible = false;
            EditText editText = profileView.passwordField.getEditText();
            int selection = editText.getSelectionEnd();
            editText.setTransformationMethod(passwordTransform);
            editText.setSelection(selection);
            return;
        }
        profileView.passwordVisible = true;
        EditText editText2 = profileView.passwordField.getEditText();
        int selection2 = editText2.getSelectionEnd();
        editText2.setTransformationMethod(defaultTransform);
        editText2.setSelection(selection2);
    }

    /**
     * Sets the status text, whether the e-mail input can be edited, and the resend hint from mode
     * and the profile's verification flag.
     */
    private final void updateAccountStatus() {
        if (this.mode == 1) {
            // getProfile also copies the widgets into the profile here when a profile is loaded.
            if (getProfile().isEmailVerified()) {
                TextView statusView = this.statusText;
                statusView.setVisibility(0);
                statusView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.cement_ocean_green));
                statusView.setText(R.string.account_status_verified);
                // A verified address locks the e-mail input, which is phoneField's EditText, and
                // hides the resend hint.
                this.phoneField.getEditText().setEnabled(false);
                this.sendEmailText.setVisibility(8);
                return;
            }
            TextView statusView2 = this.statusText;
            statusView2.setVisibility(0);
            statusView2.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.cement_red));
            statusView2.setText(R.string.account_status_unverified);
            this.phoneField.getEditText().setEnabled(true);
            this.sendEmailText.setVisibility(0);
            return;
        }
        TextView statusView3 = this.statusText;
        // In mode 0 the status uses INVISIBLE (4), so it keeps its space; the hint uses GONE (8)
        // and collapses.
        statusView3.setVisibility(4);
        this.phoneField.getEditText().setEnabled(true);
        this.sendEmailText.setVisibility(8);
    }

    public final ImagePickerDelegate getChooseImageDelegate() {
        return this.chooseImageDelegate;
    }

    public final Function0 getOnRequestAccountDeletion() {
        return this.requestAccountDeletionCallback;
    }

    public final Function0 getOnSendEmailClicked() {
        return this.sendEmailCallback;
    }

    /**
     * Returns the same mutable UserProfile on every call. Once loaded, it first overwrites prefix,
     * names, e-mail, address and both opt-ins from the widgets, so UI edits are picked up each
     * time.
     */
    public final UserProfile getProfile() {
        if (!this.profileLoaded) {
            return this.profile;
        }
        this.profile.setPrefix(this.prefix);
        UserProfile userProfile = this.profile;
        userProfile.setFirstName(this.nameField.getEditText().getText().toString());
        // emailField supplies the last name and phoneField the e-mail, matching how setProfile
        // fills them.
        userProfile.setLastName(this.emailField.getEditText().getText().toString());
        userProfile.setEmail(this.phoneField.getEditText().getText().toString());
        userProfile.setAddress(this.extraField.getEditText().getText().toString());
        userProfile.setReceiveSMS(this.firstSwitch.isChecked());
        userProfile.setReceivePromotional(this.secondSwitch.isChecked());
        return this.profile;
    }

    public final boolean getProfileInitialized() {
        return this.profileLoaded;
    }

    public final UserProfileDelegate getUserProfileDelegate() {
        return this.userProfileDelegate;
    }

    /**
     * Sets only texts from resources, so it can be called repeatedly; the switch titles repeat
     * what the constructor set.
     */
    public final void applyFieldLabels() {
        this.prefixField.setLabel(R.string.edituser_field_prefix);
        this.nameField.setLabel(R.string.edituser_field_first_name);
        this.nameField.setHint(R.string.signin_ph_firstname);
        this.emailField.setLabel(R.string.edituser_field_last_name);
        this.emailField.setHint(R.string.signin_ph_lastname);
        this.phoneField.setLabel(R.string.edituser_field_email);
        this.phoneField.setHint(R.string.signin_ph_email);
        this.extraField.setLabel(R.string.edituser_field_address);
        this.extraField.setHint(R.string.signin_ph_address);
        this.firstSwitch.setText(R.string.svc_sms_title);
        this.secondSwitch.setText(R.string.svc_user_can_be_contacted_by_insurance);
    }

    // Only modes 0 and 1 are accepted; mode 1 shows the e-mail verification status
    public final void setMode(int mode) {
        // For example, setMode(2) throws IllegalArgumentException and leaves the current mode
        // unchanged.
        if (mode == 0 || mode == 1) {
            this.mode = mode;
            updateAccountStatus();
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The panel starts GONE, and nothing in this class hides it again.
     */
    public final void showDeleteAccountPanel() {
        this.deleteAccountPanel.setVisibility(0);
    }

    public final void setChooseImageDelegate(ImagePickerDelegate imagePickerDelegate) {
        this.chooseImageDelegate = imagePickerDelegate;
    }

    public final void setOnRequestAccountDeletion(Function0 function0) {
        this.requestAccountDeletionCallback = function0;
    }

    public final void setOnSendEmailClicked(Function0 function0) {
        this.sendEmailCallback = function0;
    }

    /**
     * value must be non-null, since its display name is read with the view's context; the profile
     * itself changes only when getProfile copies prefix in.
     */
    public final void setPrefix(Title value) {
        this.prefix = value;
        EditText editText = this.prefixField.getEditText();
        Context context = getContext();
        editText.setText(value.getDisplayName(context));
    }

    /**
     * Keeps the passed object itself. The flag is false during filling because setChecked fires
     * the switch listeners, which call getProfile; with the flag false, that call does not copy
     * half-filled fields into the new profile.
     */
    public final void setProfile(UserProfile value) {
        this.profile = value;
        this.profileLoaded = false;
        setPrefix(value.getPrefix());
        this.nameField.getEditText().setText(this.profile.getFirstName());
        this.emailField.getEditText().setText(this.profile.getLastName());
        this.phoneField.getEditText().setText(this.profile.getEmail());
        this.extraField.getEditText().setText(this.profile.getAddress());
        // The password section is hidden again on every load.
        this.passwordSection.setVisibility(8);
        SwitchCompat switchCompat = this.firstSwitch;
        Boolean receiveSMS = this.profile.getReceiveSMS();
        // A null opt-in value shows as unchecked.
        switchCompat.setChecked(receiveSMS != null ? receiveSMS.booleanValue() : false);
        SwitchCompat switchCompat2 = this.secondSwitch;
        Boolean receivePromotional = this.profile.getReceivePromotional();
        switchCompat2.setChecked(receivePromotional != null ? receivePromotional.booleanValue() : false);
        updateAccountStatus();
        URL imageUrl = this.profile.getImageUrl();
        // setProfileImage is called only when the profile has an image URL.
        if (imageUrl != null) {
            setProfileImage(Uri.parse(imageUrl.toString()));
        }
        this.profileLoaded = true;
    }

    /**
     * Null clears the current image; otherwise the image is loaded through Fresco as a circle.
     */
    public final void setProfileImage(Uri uri) {
        if (uri == null) {
            this.avatarImage.setImageURI((String) null);
            return;
        }
        SimpleDraweeView imageView = this.avatarImage;
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = (com.facebook.drawee.generic.GenericDraweeHierarchy) imageView.getHierarchy();
        RoundingParams imageOptions = new RoundingParams();
        imageOptions.setRoundAsCircle(true);
        hierarchy.setRoundingParams(imageOptions);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Handing over the old controller lets Fresco reuse it instead of building a fresh one.
        controllerBuilder.setOldController(this.avatarImage.getController());
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // The image is decoded to a square of avatarSize pixels, the same size as the view.
        requestBuilder.setResizeOptions(ResizeOptions.forSquareSize(this.avatarSize));
        controllerBuilder.setImageRequest(requestBuilder.build());
        imageView.setController(controllerBuilder.build());
    }

    /**
     * Lets the host turn the write-back in getProfile on or off directly.
     */
    public final void setProfileInitialized(boolean z) {
        this.profileLoaded = z;
    }

    public final void setUserProfileDelegate(UserProfileDelegate userProfileDelegate) {
        this.userProfileDelegate = userProfileDelegate;
    }

    /**
     * Builds the whole form top to bottom: avatar, prefix row, name row, e-mail row with status,
     * resend hint, password section, address field, two switch rows and the deletion panel.
     */
    public UserProfileView(Context context) {
        super(context);
        this.avatarSize = ResourceHelper.INSTANCE.dpToPxInt(100);
        this.marginStart = ResourceHelper.INSTANCE.getDimensionPixels(R.dimen.layout_horizontal_margin);
        this.editPadding = ResourceHelper.INSTANCE.dpToPxInt(120);
        this.prefix = Title.Mr;
        this.profile = UserProfile.factory.empty();
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // FOCUS_BEFORE_DESCENDANTS: the view takes focus before its input fields
        setDescendantFocusability(131072);
        FrameLayout prefixParent = new FrameLayout(context);
        LinearLayout namesLayout = new LinearLayout(context);
        // Created first because it also assigns passwordField.
        this.passwordSection = createPasswordSection(context);
        this.avatarImage = new SimpleDraweeView(context);
        this.prefixField = new LabeledEditText(context, 0, 0, false, 14, null);
        this.nameField = new LabeledEditText(context, 0, 0, false, 14, null);
        this.emailField = new LabeledEditText(context, 0, 0, false, 14, null);
        this.phoneField = new LabeledEditText(context, 0, 0, false, 14, null);
        this.extraField = new LabeledEditText(context, 0, 0, true, 6, null);
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = (com.facebook.drawee.generic.GenericDraweeHierarchy) this.avatarImage.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        hierarchy.setPlaceholderImage(R.drawable.avatar);
        PressFeedback.INSTANCE.attachPressFeedback(this.avatarImage);
        this.avatarImage.setOnClickListener((v) -> {
            onChooseImageClicked(UserProfileView.this, v);
        });
        // The prefix input cannot take focus, so a tap goes to the click listener instead of
        // opening text editing.
        this.prefixField.getEditText().setFocusable(false);
        this.prefixField.setOnClickListener((v) -> {
            onEditProfileClicked(UserProfileView.this, v);
        });
        this.prefixField.getEditText().setOnClickListener((v) -> {
            onPasswordFieldClicked(UserProfileView.this, v);
        });
        // Despite the local name, this is phoneField's EditText, which holds the e-mail.
        EditText extraEdit = this.phoneField.getEditText();
        extraEdit.setPadding(0, 0, this.editPadding, 0);
        // e-mail address input
        extraEdit.setInputType(32);
        extraEdit.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.cement_mid_grey));
        ImageView prefixNextImage = new ImageView(context);
        prefixNextImage.setImageResource(R.drawable.next_icon);
        // -1 is opaque white as an ARGB int.
        setBackgroundColor(-1);
        prefixParent.addView(this.prefixField, LayoutBuilders.INSTANCE.frameParams(-1, -2).build());
        // A 7×15 dp arrow with a 15 dp end margin; 8388629 is Gravity.CENTER_VERTICAL|END.
        prefixParent.addView(prefixNextImage, LayoutBuilders.INSTANCE.frameParams(ResourceHelper.INSTANCE.dpToPxInt(7), ResourceHelper.INSTANCE.dpToPxInt(15)).margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(15), 0).gravity(8388629).build());
        // Equal weights split the row between the two name fields, with 5 dp on each side of the
        // gap (10 dp in total).
        namesLayout.addView(this.nameField, LayoutBuilders.INSTANCE.linearParams(0, -1).weight(1).margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(5), 0).build());
        namesLayout.addView(this.emailField, LayoutBuilders.INSTANCE.linearParams(0, -2).weight(1).margins(ResourceHelper.INSTANCE.dpToPxInt(5), 0, 0, 0).build());
        addView(this.avatarImage, LayoutBuilders.INSTANCE.linearParams(this.avatarSize, this.avatarSize).margins(0, ResourceHelper.INSTANCE.dpToPxInt(26), 0, 0).gravity(1).build());
        addView(prefixParent, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(this.marginStart, ResourceHelper.INSTANCE.dpToPxInt(16), this.marginStart, 0).build());
        addView(namesLayout, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(this.marginStart, ResourceHelper.INSTANCE.dpToPxInt(20), this.marginStart, 0).build());
        FrameLayout phoneFieldLayout = new FrameLayout(context);
        phoneFieldLayout.addView(this.phoneField, LayoutBuilders.INSTANCE.frameParams(-1, -2).build());
        // The status text is overlaid at the end of the e-mail row; editPadding keeps the input
        // text from running under it.
        TextView textView = new TextView(context);
        textView.setPadding(this.marginStart, 0, this.marginStart, 0);
        textView.setTextSize(16.0f);
        textView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.ubuntu_medium));
        textView.setMaxLines(1);
        phoneFieldLayout.addView(textView, LayoutBuilders.INSTANCE.frameParams(-2, -2).gravity(8388629).build());
        // statusText and sendEmailText must be set before updateAccountStatus runs at the end of
        // the constructor, which reads both.
        this.statusText = textView;
        addView(phoneFieldLayout, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(this.marginStart, ResourceHelper.INSTANCE.dpToPxInt(20), this.marginStart, 0).build());
        TextView textView2 = new TextView(context);
        textView2.setGravity(16);
        textView2.setTextSize(14.0f);
        textView2.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.cement_yellow_dark));
        textView2.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.ubuntu_medium));
        textView2.setText(R.string.account_unverified_info);
        textView2.setMaxLines(2);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setOnClickListener((v) -> {
            onSendEmailTextClicked(UserProfileView.this, v);
        });
        this.sendEmailText = textView2;
        addView(this.sendEmailText, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(this.marginStart, 0, this.marginStart, 0).build());
        addView(this.passwordSection, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(this.marginStart, ResourceHelper.INSTANCE.dpToPxInt(16), this.marginStart, 0).build());
        addView(this.extraField, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(this.marginStart, ResourceHelper.INSTANCE.dpToPxInt(16), this.marginStart, 0).build());
        this.firstSwitchLayout = new LinearLayout(context);
        // The first switch row starts GONE and nothing here shows it, while the second row stays
        // visible.
        this.firstSwitchLayout.setVisibility(8);
        // SwitchTheme is applied to the context before the switches are built, and AppTheme is set
        // again after the deletion panel.
        context.setTheme(R.style.SwitchTheme);
        this.firstSwitch = new SwitchCompat(context);
        this.firstSwitch.setText(R.string.svc_sms_title);
        this.firstSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            onFirstSwitchChanged(UserProfileView.this, compoundButton, b);
        });
        this.firstSwitchLayout.addView(this.firstSwitch, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(this.marginStart, this.marginStart, this.marginStart, this.marginStart).gravity(16).build());
        addView(this.firstSwitchLayout, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        this.secondSwitchLayout = new LinearLayout(context);
        SwitchCompat it = new SwitchCompat(context);
        SwitchCompat secondSwitch = it;
        secondSwitch.setText(R.string.svc_user_can_be_contacted_by_insurance);
        this.secondSwitch = secondSwitch;
        this.secondSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            onSecondSwitchChanged(UserProfileView.this, compoundButton, b);
        });
        this.secondSwitchLayout.addView(this.secondSwitch, LayoutBuilders.INSTANCE.linearParams(-1, -2).margins(this.marginStart, this.marginStart, this.marginStart, this.marginStart).gravity(16).build());
        addView(this.secondSwitchLayout, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        // Stays hidden until showDeleteAccountPanel is called.
        this.deleteAccountPanel = new LinearLayout(context);
        this.deleteAccountPanel.setVisibility(8);
        this.deleteAccountPanel.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.cement_very_light_grey_2));
        TextView textView3 = new TextView(context);
        textView3.setGravity(17);
        textView3.setTextSize(14.0f);
        textView3.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.cement_red));
        textView3.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.ubuntu_medium));
        textView3.setText(R.string.ESC_btn_delete_account);
        textView3.setOnClickListener((v) -> {
            onDeleteAccountClicked(UserProfileView.this, v);
        });
        ((ViewGroup) this.deleteAccountPanel).addView(textView3, LayoutBuilders.INSTANCE.frameParams(-1, -1).gravity(17).build());
        // The height 160 is passed as is, and 17 is Gravity.CENTER.
        addView(this.deleteAccountPanel, LayoutBuilders.INSTANCE.linearParams(-1, 160).gravity(17).build());
        context.setTheme(R.style.AppTheme);
        // Runs with mode 0, so the status is INVISIBLE and the hint GONE until setMode(1).
        updateAccountStatus();
    }
}
