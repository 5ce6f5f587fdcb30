/*
 * Holds one user's profile as a mutable record and converts it to and from org.json objects. The
 * nested factory builds instances in one of two ways: blank, through the constructor that applies
 * per-parameter defaults from a bit mask, or by reading a JSON object, where a value of the wrong
 * runtime type becomes null or a flag default. toJson writes a subset of the fields back under the
 * same snake_case keys, and validate checks the name and email fields. equals, hashCode and
 * toString cover the same twenty-three instance fields, so two profiles are equal only when every
 * field matches.
 */
package app.model;

import app.ui.layout.EmailValidator;
import com.pelmero.wilsonparking.error.UserProfileError;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class UserProfile {
    /**
     * userId, imageUrl and myReferralCode are final, so they are fixed at construction; they are
     * also the three trailing constructor arguments that the mask never replaces.
     */
    private final String userId;
    private final URL imageUrl;
    private final String myReferralCode;
    /**
     * Image identifier; fromJson reads it from profile_image and toJson writes it back under that
     * key, separately from imageUrl.
     */
    private String imageId;
    /**
     * Kept non-null: the constructor and setPrefix both reject null, and hashCode and toJson
     * dereference it without a check.
     */
    private Title prefix;
    private String username;
    private String phoneNumber;
    private String firstName;
    private String lastName;
    private String address;
    private String email;
    private String invitationCode;
    /**
     * Boxed so that an absent value is null; fromJson keeps a JSON value here only when org.json
     * holds it as an Integer.
     */
    private Integer regionId;
    private Integer districtId;
    private String language;
    /**
     * Three-state: null when fromJson found no Boolean under the matching key, in which case
     * toJson leaves the key out.
     */
    private Boolean receivePromotional;
    private Boolean receiveSMS;
    private Boolean noticeAgreement;
    private Boolean privacyAgreement;
    private Boolean termsAgreement;
    /**
     * Primitive flags; when unset they default to true, false and false, both in the masked
     * constructor and in fromJson.
     */
    private boolean requireUpdate;
    private boolean profileUpdated;
    private boolean isEmailVerified;

    /**
     * Shared instance through which callers reach empty and fromJson.
     */
    public static final UserProfileFactory factory = new UserProfileFactory((DefaultConstructorMarker)null);
    public static final int MAX_LENGTH = 8;

    /**
     * Stores every argument as given, nulls included; only prefix is checked, and a null prefix
     * throws before any field is assigned.
     */
    public UserProfile(String imageId, Title prefix, String username, String phoneNumber, String firstName, String lastName, String address, String email, String invitationCode, Integer regionId, Integer districtId, String language, Boolean receivePromotional, Boolean receiveSMS, Boolean noticeAgreement, Boolean privacyAgreement, Boolean termsAgreement, boolean requireUpdate, boolean profileUpdated, boolean isEmailVerified, URL imageUrl, String myReferralCode, String userId) {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        this.imageId = imageId;
        this.prefix = prefix;
        this.username = username;
        this.phoneNumber = phoneNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.email = email;
        this.invitationCode = invitationCode;
        this.regionId = regionId;
        this.districtId = districtId;
        this.language = language;
        this.receivePromotional = receivePromotional;
        this.receiveSMS = receiveSMS;
        this.noticeAgreement = noticeAgreement;
        this.privacyAgreement = privacyAgreement;
        this.termsAgreement = termsAgreement;
        this.requireUpdate = requireUpdate;
        this.profileUpdated = profileUpdated;
        this.isEmailVerified = isEmailVerified;
        this.imageUrl = imageUrl;
        this.myReferralCode = myReferralCode;
        this.userId = userId;
    }

    // Uses the default value for every parameter whose bit is set in mask.
    public UserProfile(String imageId, Title prefix, String username, String phoneNumber, String firstName, String lastName, String address, String email, String invitationCode, Integer regionId, Integer districtId, String language, Boolean receivePromotional, Boolean receiveSMS, Boolean noticeAgreement, Boolean privacyAgreement, Boolean termsAgreement, boolean requireUpdate, boolean profileUpdated, boolean isEmailVerified, URL imageUrl, String myReferralCode, String userId, int mask, DefaultConstructorMarker marker) {
        // Bit values 1 through 524288 map, in parameter order, to the first twenty parameters.
        // Strings, Integers and Booleans default to null, prefix to Title.Mr, requireUpdate to
        // true, and profileUpdated and isEmailVerified to false. For example, mask 131074 (2 +
        // 131072) keeps every argument except prefix and requireUpdate, which become Title.Mr and
        // true. The last three parameters have no bit and pass through unchanged, and marker is
        // ignored.
        this((mask & 1) != 0 ? null : imageId, (mask & 2) != 0 ? Title.Mr : prefix, (mask & 4) != 0 ? null : username, (mask & 8) != 0 ? null : phoneNumber, (mask & 16) != 0 ? null : firstName, (mask & 32) != 0 ? null : lastName, (mask & 64) != 0 ? null : address, (mask & 128) != 0 ? null : email, (mask & 256) != 0 ? null : invitationCode, (mask & 512) != 0 ? null : regionId, (mask & 1024) != 0 ? null : districtId, (mask & 2048) != 0 ? null : language, (mask & 4096) != 0 ? null : receivePromotional, (mask & 8192) != 0 ? null : receiveSMS, (mask & 16384) != 0 ? null : noticeAgreement, (mask & 32768) != 0 ? null : privacyAgreement, (mask & 65536) != 0 ? null : termsAgreement, (mask & 131072) != 0 ? true : requireUpdate, (mask & 262144) != 0 ? false : profileUpdated, (mask & 524288) != 0 ? false : isEmailVerified, imageUrl, myReferralCode, userId);
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    /**
     * Null for profiles made by empty, and when fromJson finds no String under id.
     */
    public final String getUserId() {
        return this.userId;
    }

    /**
     * Null when profile_image_url was absent or empty in the parsed JSON.
     */
    public final URL getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Checks the fields in constructor order and returns false at the first difference. prefix is
     * compared by reference and the three primitive flags by value. Every other field goes through
     * Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals. Any field
     * added here must also be added to hashCode so that equal objects still hash alike.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserProfile)) {
            return false;
        } else {
            UserProfile profile = (UserProfile)other;
            if (!Intrinsics.areEqual(this.imageId, profile.imageId)) {
                return false;
            } else if (this.prefix != profile.prefix) {
                return false;
            } else if (!Intrinsics.areEqual(this.username, profile.username)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phoneNumber, profile.phoneNumber)) {
                return false;
            } else if (!Intrinsics.areEqual(this.firstName, profile.firstName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastName, profile.lastName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.address, profile.address)) {
                return false;
            } else if (!Intrinsics.areEqual(this.email, profile.email)) {
                return false;
            } else if (!Intrinsics.areEqual(this.invitationCode, profile.invitationCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.regionId, profile.regionId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.districtId, profile.districtId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.language, profile.language)) {
                return false;
            } else if (!Intrinsics.areEqual(this.receivePromotional, profile.receivePromotional)) {
                return false;
            } else if (!Intrinsics.areEqual(this.receiveSMS, profile.receiveSMS)) {
                return false;
            } else if (!Intrinsics.areEqual(this.noticeAgreement, profile.noticeAgreement)) {
                return false;
            } else if (!Intrinsics.areEqual(this.privacyAgreement, profile.privacyAgreement)) {
                return false;
            } else if (!Intrinsics.areEqual(this.termsAgreement, profile.termsAgreement)) {
                return false;
            } else if (this.requireUpdate != profile.requireUpdate) {
                return false;
            } else if (this.profileUpdated != profile.profileUpdated) {
                return false;
            } else if (this.isEmailVerified != profile.isEmailVerified) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageUrl, profile.imageUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.myReferralCode, profile.myReferralCode)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.userId, profile.userId);
            }
        }
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final Title getPrefix() {
        return this.prefix;
    }

    /**
     * Folds the same twenty-three fields as equals using the multiply-by-31 scheme, with a null
     * field contributing 0, so equal profiles hash alike. The locals result and part take turns as
     * the running total and the current field's hash, and each step computes (total + fieldHash) *
     * 31; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int idHash = 0;
        String stringField = this.imageId;
        int result;
        if (stringField == null) {
            result = 0;
        } else {
            result = stringField.hashCode();
        }

        // With imageId null the total is 0, so a prefix whose hash is h leaves 31 * h here, ready
        // for the username hash to be added.
        result = (result * 31 + this.prefix.hashCode()) * 31;
        stringField = this.username;
        int part;
        if (stringField == null) {
            part = 0;
        } else {
            part = stringField.hashCode();
        }

        part = (result + part) * 31;
        stringField = this.phoneNumber;
        if (stringField == null) {
            result = 0;
        } else {
            result = stringField.hashCode();
        }

        result = (part + result) * 31;
        stringField = this.firstName;
        if (stringField == null) {
            part = 0;
        } else {
            part = stringField.hashCode();
        }

        part = (result + part) * 31;
        stringField = this.lastName;
        if (stringField == null) {
            result = 0;
        } else {
            result = stringField.hashCode();
        }

        result = (part + result) * 31;
        stringField = this.address;
        if (stringField == null) {
            part = 0;
        } else {
            part = stringField.hashCode();
        }

        part = (result + part) * 31;
        stringField = this.email;
        if (stringField == null) {
            result = 0;
        } else {
            result = stringField.hashCode();
        }

        result = (part + result) * 31;
        stringField = this.invitationCode;
        if (stringField == null) {
            part = 0;
        } else {
            part = stringField.hashCode();
        }

        part = (result + part) * 31;
        Integer intField = this.regionId;
        if (intField == null) {
            result = 0;
        } else {
            result = intField.hashCode();
        }

        result = (part + result) * 31;
        intField = this.districtId;
        if (intField == null) {
            part = 0;
        } else {
            part = intField.hashCode();
        }

        part = (result + part) * 31;
        stringField = this.language;
        if (stringField == null) {
            result = 0;
        } else {
            result = stringField.hashCode();
        }

        result = (part + result) * 31;
        Boolean boolField = this.receivePromotional;
        if (boolField == null) {
            part = 0;
        } else {
            part = boolField.hashCode();
        }

        part = (result + part) * 31;
        boolField = this.receiveSMS;
        if (boolField == null) {
            result = 0;
        } else {
            result = boolField.hashCode();
        }

        result = (part + result) * 31;
        boolField = this.noticeAgreement;
        if (boolField == null) {
            part = 0;
        } else {
            part = boolField.hashCode();
        }

        part = (result + part) * 31;
        boolField = this.privacyAgreement;
        if (boolField == null) {
            result = 0;
        } else {
            result = boolField.hashCode();
        }

        result = (part + result) * 31;
        boolField = this.termsAgreement;
        if (boolField == null) {
            part = 0;
        } else {
            part = boolField.hashCode();
        }

        // The three primitive flags enter through Boolean.hashCode, which gives 1231 for true and
        // 1237 for false; each is followed by another multiply by 31.
        result = ((((result + part) * 31 + Boolean.hashCode(this.requireUpdate)) * 31 + Boolean.hashCode(this.profileUpdated)) * 31 + Boolean.hashCode(this.isEmailVerified)) * 31;
        URL url = this.imageUrl;
        if (url == null) {
            part = 0;
        } else {
            part = url.hashCode();
        }

        result = (result + part) * 31;
        stringField = this.myReferralCode;
        if (stringField == null) {
            part = 0;
        } else {
            part = stringField.hashCode();
        }

        // userId is added last with no trailing multiply; idHash keeps its initial 0 when userId
        // is null.
        stringField = this.userId;
        if (stringField != null) {
            idHash = stringField.hashCode();
        }

        return (result + part) * 31 + idHash;
    }

    public final boolean isProfileUpdated() {
        return this.profileUpdated;
    }

    public final Boolean getReceivePromotional() {
        return this.receivePromotional;
    }

    public final Boolean getReceiveSMS() {
        return this.receiveSMS;
    }

    public final boolean isRequireUpdate() {
        return this.requireUpdate;
    }

    public final boolean isEmailVerified() {
        return this.isEmailVerified;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * Accepts any value, null included; an empty or malformed email is reported only when validate
     * runs.
     */
    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Rejects null, as the constructor does, so hashCode and toJson can dereference prefix without
     * a check.
     */
    public final void setPrefix(Title prefix) {
        Intrinsics.checkNotNullParameter(prefix, "<set-?>");
        this.prefix = prefix;
    }

    public final void setReceivePromotional(Boolean receivePromotional) {
        this.receivePromotional = receivePromotional;
    }

    public final void setReceiveSMS(Boolean receiveSMS) {
        this.receiveSMS = receiveSMS;
    }

    /**
     * Prints every field in constructor order, with userId last under the key id.
     */
    @Override
    public String toString() {
        String imageId = this.imageId;
        Title prefix = this.prefix;
        String username = this.username;
        String phoneNumber = this.phoneNumber;
        String firstName = this.firstName;
        String lastName = this.lastName;
        String address = this.address;
        String email = this.email;
        String invitationCode = this.invitationCode;
        Integer regionId = this.regionId;
        Integer districtId = this.districtId;
        String language = this.language;
        Boolean receivePromotional = this.receivePromotional;
        Boolean receiveSMS = this.receiveSMS;
        Boolean noticeAgreement = this.noticeAgreement;
        Boolean privacyAgreement = this.privacyAgreement;
        Boolean termsAgreement = this.termsAgreement;
        boolean requireUpdate = this.requireUpdate;
        boolean profileUpdated = this.profileUpdated;
        boolean isEmailVerified = this.isEmailVerified;
        URL imageUrl = this.imageUrl;
        String myReferralCode = this.myReferralCode;
        String userId = this.userId;
        StringBuilder builder = (new StringBuilder()).append("UserProfile(imageId=").append(imageId).append(", prefix=").append(prefix).append(", username=").append(username).append(", phoneNumber=").append(phoneNumber).append(", firstName=").append(firstName).append(", lastName=").append(lastName).append(", address=");
        builder.append(address).append(", email=").append(email).append(", invitationCode=").append(invitationCode).append(", regionId=").append(regionId).append(", districtId=").append(districtId).append(", language=").append(language).append(", receivePromotional=").append(receivePromotional).append(", receiveSMS=").append(receiveSMS).append(", noticeAgreement=").append(noticeAgreement).append(", privacyAgreement=").append(privacyAgreement).append(", termsAgreement=").append(termsAgreement).append(", requireUpdate=").append(requireUpdate).append(", profileUpdated=").append(profileUpdated).append(", isEmailVerified=").append(isEmailVerified).append(", imageUrl=").append(imageUrl).append(", myReferralCode=").append(myReferralCode).append(", id=").append(userId);
        builder.append(')');
        return builder.toString();
    }

    public final JSONObject toJson() throws JSONException {
        // Writes fourteen keys, using the same names fromJson reads. username, phoneNumber,
        // districtId, the three primitive flags, imageUrl, myReferralCode and userId are not
        // written. prefix goes out as its label. A null field, such as an unset regionId, is left
        // out, because org.json's put removes a key whose value is null.
        JSONObject json = (new JSONObject()).put("prefix", this.prefix.getLabel()).put("firstname", this.firstName).put("lastname", this.lastName).put("email", this.email).put("address_1", this.address).put("region_id", this.regionId).put("language", this.language).put("receive_promotional", this.receivePromotional).put("receive_sms", this.receiveSMS).put("notice_agreement", this.noticeAgreement).put("privacy_agreement", this.privacyAgreement).put("terms_agreement", this.termsAgreement).put("profile_image", this.imageId).put("invitation_code", this.invitationCode);
        Intrinsics.checkNotNullExpressionValue(json, "put(...)");
        return json;
    }

    /**
     * Runs all three checks and collects every failure instead of stopping at the first, so an
     * empty list means the profile passed. For example, a profile with a first name but null
     * lastName and email returns InvalidLastName then InvalidEmail. Names only need a length above
     * zero, so a single space passes.
     */
    public final ArrayList validate() {
        ArrayList errors = new ArrayList();
        CharSequence first = this.firstName;
        if (first == null || first.length() == 0) {
            errors.add(new UserProfileError.InvalidFirstName());
        }

        CharSequence last = this.lastName;
        if (last == null || last.length() == 0) {
            errors.add(new UserProfileError.InvalidLastName());
        }

        CharSequence mail = this.email;
        // Because of the non-short-circuit |, EmailValidator.isValidEmail is called even when
        // email is null or empty; either side being true adds a single InvalidEmail.
        if ((mail == null || mail.length() == 0) | !EmailValidator.isValidEmail(this.email)) {
            errors.add(new UserProfileError.InvalidEmail());
        }

        return errors;
    }

    public static final class UserProfileFactory {
        private UserProfileFactory() {
        }

        public UserProfileFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Mask 1048575 is 2^20 - 1, which sets all twenty default bits, so the nulls and falses
         * passed here are replaced. prefix becomes Title.Mr before the null check runs,
         * requireUpdate becomes true, and the rest stay null or false. imageUrl, myReferralCode
         * and userId have no bit and stay null.
         */
        public final UserProfile empty() {
            return new UserProfile((String)null, (Title)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, (Integer)null, (String)null, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, false, false, false, (URL)null, (String)null, (String)null, 1048575, (DefaultConstructorMarker)null);
        }

        /**
         * Reads each key with json.get and keeps the value only when its runtime type matches. A
         * JSON null (JSONObject.NULL) or a mistyped value therefore becomes null or a flag default
         * instead of an error. org.json's get throws JSONException for a missing key, so every key
         * read this way must be present; only profile_image_url, read with optString, may be
         * absent.
         */
        public UserProfile fromJson(JSONObject json) throws JSONException {
            try {
                Intrinsics.checkNotNullParameter(json, "json");
                Object value = json.get("require_update");
                Boolean requireUpdateValue;
                if (value instanceof Boolean) {
                    requireUpdateValue = (Boolean)value;
                } else {
                    requireUpdateValue = null;
                }

                value = json.get("profile_updated");
                Boolean flag;
                if (value instanceof Boolean) {
                    flag = (Boolean)value;
                } else {
                    flag = null;
                }

                value = json.get("id");
                String id;
                if (value instanceof String) {
                    id = (String)value;
                } else {
                    id = null;
                }

                // profile_image holds the image identifier, while profile_image_url, read later
                // with optString, becomes imageUrl.
                value = json.get("profile_image");
                String imageId;
                if (value instanceof String) {
                    imageId = (String)value;
                } else {
                    imageId = null;
                }

                Title.Companion titles = Title.Companion;
                // Unlike the other keys, prefix is read with getString, which also requires the
                // key to be present, and is then turned into a Title by Title.Companion.fromLabel.
                String prefixLabel = json.getString("prefix");
                Intrinsics.checkNotNullExpressionValue(prefixLabel, "getString(...)");
                Title prefix = titles.fromLabel(prefixLabel);
                value = json.get("username");
                String username;
                if (value instanceof String) {
                    username = (String)value;
                } else {
                    username = null;
                }

                String phone;
                readPhone: {
                    value = json.get("phone");
                    if (value instanceof String) {
                        phone = (String)value;
                        break readPhone;
                    }

                    phone = null;
                }

                value = json.get("firstname");
                String firstName;
                if (value instanceof String) {
                    firstName = (String)value;
                } else {
                    firstName = null;
                }

                value = json.get("lastname");
                String lastName;
                if (value instanceof String) {
                    lastName = (String)value;
                } else {
                    lastName = null;
                }

                value = json.get("address_1");
                String address;
                if (value instanceof String) {
                    address = (String)value;
                } else {
                    address = null;
                }

                value = json.get("email");
                String email;
                if (value instanceof String) {
                    email = (String)value;
                } else {
                    email = null;
                }

                value = json.get("invitation_code");
                String invitationCode;
                if (value instanceof String) {
                    invitationCode = (String)value;
                } else {
                    invitationCode = null;
                }

                // Only an Integer is kept: a number that org.json holds as a Long or Double, or a
                // quoted "5", leaves regionId null. district_id below follows the same rule.
                value = json.get("region_id");
                Integer regionId;
                if (value instanceof Integer) {
                    regionId = (Integer)value;
                } else {
                    regionId = null;
                }

                value = json.get("district_id");
                Integer districtId;
                if (value instanceof Integer) {
                    districtId = (Integer)value;
                } else {
                    districtId = null;
                }

                value = json.get("language");
                String language;
                if (value instanceof String) {
                    language = (String)value;
                } else {
                    language = null;
                }

                // The five opt-in and agreement flags below stay null rather than taking a default
                // when the value is not a Boolean, unlike the three primitive flags resolved
                // afterwards.
                value = json.get("receive_promotional");
                Boolean receivePromotional;
                if (value instanceof Boolean) {
                    receivePromotional = (Boolean)value;
                } else {
                    receivePromotional = null;
                }

                value = json.get("receive_sms");
                Boolean receiveSms;
                if (value instanceof Boolean) {
                    receiveSms = (Boolean)value;
                } else {
                    receiveSms = null;
                }

                value = json.get("notice_agreement");
                Boolean noticeAgreement;
                if (value instanceof Boolean) {
                    noticeAgreement = (Boolean)value;
                } else {
                    noticeAgreement = null;
                }

                value = json.get("privacy_agreement");
                Boolean privacyAgreement;
                if (value instanceof Boolean) {
                    privacyAgreement = (Boolean)value;
                } else {
                    privacyAgreement = null;
                }

                value = json.get("terms_agreement");
                Boolean termsAgreement;
                if (value instanceof Boolean) {
                    termsAgreement = (Boolean)value;
                } else {
                    termsAgreement = null;
                }

                boolean profileUpdated;
                boolean emailVerified;
                boolean requireUpdate;
                // No Boolean under require_update means true, matching the masked constructor's
                // default; profile_updated falls back to false.
                if (requireUpdateValue != null) {
                    requireUpdate = requireUpdateValue;
                } else {
                    requireUpdate = true;
                }

                if (flag != null) {
                    profileUpdated = flag;
                } else {
                    profileUpdated = false;
                }

                readEmailVerified: {
                    // Any non-Boolean email_verified, including JSON null, counts as false.
                    value = json.get("email_verified");
                    if (value instanceof Boolean) {
                        flag = (Boolean)value;
                        if (flag != null) {
                            emailVerified = flag.booleanValue();
                            break readEmailVerified;
                        }
                    }

                    emailVerified = false;
                }

                // optString returns an empty string for a missing key, which maps to a null
                // imageUrl. Any other text goes to new URL, which throws MalformedURLException
                // when there is no recognised protocol, for example a bare "avatar.png".
                String imageUrlString = json.optString("profile_image_url");
                Intrinsics.checkNotNull(imageUrlString);
                URL imageUrl;
                if (imageUrlString.length() == 0) {
                    imageUrl = null;
                } else {
                    imageUrl = new URL(imageUrlString);
                }

                value = json.get("my_referral_code");
                String myReferralCode;
                if (value instanceof String) {
                    myReferralCode = (String)value;
                } else {
                    myReferralCode = null;
                }

                // The arguments follow the full constructor's order, so the phone value lands in
                // phoneNumber and id fills userId, the final parameter.
                return new UserProfile(imageId, prefix, username, phone, firstName, lastName, address, email, invitationCode, regionId, districtId, language, receivePromotional, receiveSms, noticeAgreement, privacyAgreement, termsAgreement, requireUpdate, profileUpdated, emailVerified, imageUrl, myReferralCode, id);
            } catch (Throwable thrown) {
                // Any Throwable, including a JSONException for a missing key, is passed on as the
                // same object rather than wrapped, so callers see its original type.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions such as MalformedURLException without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so this throws the original object with its own
            // type. The RuntimeException return value is never produced; the return type only lets
            // callers write throw sneakyThrow(...).
            throw (T) thrown;
        }
    }
}
