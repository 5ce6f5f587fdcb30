/*
 * Reads a full profile through UserProfile.factory and checks the mapped fields and form
 * validation. It also checks that toJson carries the editable fields, by copying them back into
 * the original JSON and parsing it again. validate returns a list of UserProfileError values in
 * form order, and the list is empty when the profile passes.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmero.wilsonparking.error.UserProfileError;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The signed-in user's profile as the server returns it, the update it sends back, and the
 * profile form's checks.
 */
public class UserProfileJsonTest {
    /**
     * Every key the profile needs is present; profile_image and invitation_code are JSON null, and
     * language is zh_hant.
     */
    private static final String PROFILE = "{\"id\":\"u1\",\"require_update\":false,\"profile_updated\":true,\"profile_image\":null,"
            + "\"prefix\":\"Mrs\",\"username\":\"chan\",\"phone\":\"+85291234567\",\"firstname\":\"Tai Man\",\"lastname\":\"Chan\","
            + "\"address_1\":\"1 Queen's Road\",\"email\":\"chan@example.com\",\"invitation_code\":null,\"region_id\":2,"
            + "\"district_id\":5,\"language\":\"zh_hant\",\"receive_promotional\":true,\"receive_sms\":false,"
            + "\"notice_agreement\":true,\"privacy_agreement\":true,\"terms_agreement\":true,\"email_verified\":true,"
            + "\"profile_image_url\":\"https://img.test/u1.png\",\"my_referral_code\":\"REF1\"}";

    @Test
    public void profileIsReadAndItsUpdateCarriesTheEditedFields() throws Exception {
        UserProfile profile = UserProfile.factory.fromJson(new JSONObject(PROFILE));

        assertEquals(Title.Mrs, profile.getPrefix());
        assertEquals("u1", profile.getUserId());
        assertEquals("https://img.test/u1.png", profile.getImageUrl().toString());
        assertTrue(profile.isEmailVerified());
        // An empty list means every form check passed.
        assertTrue(profile.validate().isEmpty());

        // Only the listed keys are copied from the update into the original JSON, so this shows
        // that each edited field survives the trip, but not what other keys the update adds or
        // leaves out.
        JSONObject update = profile.toJson();
        JSONObject merged = new JSONObject(PROFILE);
        for (String key : new String[]{"prefix", "firstname", "lastname", "email", "address_1", "region_id", "language", "receive_promotional", "receive_sms"}) {
            merged.put(key, update.get(key));
        }
        // Equality requires the update's values to parse back to the same prefix, names, region,
        // language and flags as the original.
        assertEquals(profile, UserProfile.factory.fromJson(merged));
    }

    @Test
    public void missingNamesAndBadEmailAreReportedInFormOrder() throws Exception {
        UserProfile profile = UserProfile.factory.fromJson(new JSONObject(PROFILE));
        // Two faults are set: an empty first name, and an email with no @.
        profile.setFirstName("");
        profile.setEmail("not-an-email");

        List errors = profile.validate();
        // Exactly two errors are expected, since the last name is still valid, and they follow the
        // form's order: first name before email.
        assertEquals(2, errors.size());
        assertTrue(errors.get(0) instanceof UserProfileError.InvalidFirstName);
        assertTrue(errors.get(1) instanceof UserProfileError.InvalidEmail);
    }
}
