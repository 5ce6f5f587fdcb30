/*
 * Runs the account's jobs end to end through the app's actions and stores against the server that
 * Device starts: phone log-in, a wrong code and a taken number, a vehicle added and listed, a
 * profile edited and read back, and the inbox with one message marked read. Each test first logs
 * in through the logIn helper, which asks for a code, reads it with Device.smsCode and trades it
 * for a session. Callbacks from the Kotlin actions land in AtomicReferences, and await polls them
 * because the replies come back later. The container and the SDK instance come from the
 * application and are configured again before each test.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.SpannableStringBuilder;
import app.announcement2.AudienceType;
import app.announcement2.InboxMessage;
import app.booking.AuthTokenInput;
import app.booking.PaginationState;
import app.booking.PhoneInput;
import app.booking.PhoneInput2;
import app.coupon.analytics.FeatureFlags;
import app.model.AddVehicleRequest;
import app.model.AppLanguage;
import app.model.UserProfile;
import app.model.VehicleProfile;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.error.UnavailablePhone;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.ui.myPage.VehicleInputListener;
import io.ralridex.ralridex.Config;
import io.ralridex.ralridex.RalridexContainer;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Device;

/**
 * The account's jobs as its screens run them, through the app's actions and stores against the
 * stand-in server. The verification code is read from the server's log, as the user reads the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Application app;
    private RalridexContainer ralridex;
    /**
     * The app's container of stores; the actions write its auth, settings and app stores, and the
     * assertions read them back.
     */
    private PromotionStore store;

    @Before
    public void setUp() throws Exception {
        // Device.startServer runs before each test, so the actions below have a server to answer
        // them.
        Device.startServer();
        app = RuntimeEnvironment.getApplication();
        store = MainApplication.Companion.requireContainer();
        // As MainActivity's start sets up the backend SDK.
        ralridex = RalridexContainer.getInstance(app);
        ralridex.configure(new Config.Builder().setApiKey(FeatureFlags.INSTANCE.getRalridexApiKey())
                .setEndpoint(FeatureFlags.INSTANCE.getRalridexApiEndpoint()).setSessionPersisted(true).build());
    }

    @Test
    public void logInByPhoneReachesSignedInState() {
        AtomicReference<Object[]> result = logIn("+85261230001", null);

        // The auth store is read after logIn returns, so it already holds the log-in's outcome.
        AppStore2.State auth = (AppStore2.State) store.getAuthStore().getState();
        assertNull(result.get()[0]);
        // A new user (the number is not in the seed) is asked for a profile: require_update.
        assertEquals(Boolean.TRUE, result.get()[1]);
        assertTrue(auth.isLoggedIn());
        // The store keeps the SDK's session token as its user id, so the two must match.
        assertEquals(ralridex.getCurrentUser().getSessionToken(), auth.getUserId());
        assertNull(auth.getLoginRequest().getError());
    }

    @Test
    public void wrongCodeAndTakenPhoneEndInTheirErrors() {
        // A wrong code is the Unauthorized that SignUpResultHandler (and the phone change) shows as
        // its own text; a taken number is UnavailablePhone, which SettingsFragment reports.
        AtomicReference<Object[]> wrongCode = logIn("+85261230002", "000000x");
        // With a wrong code the callback's error is an Unauthorized, and the log-in request is no
        // longer marked in progress.
        assertTrue(wrongCode.get()[0] instanceof Unauthorized);
        assertFalse(((AppStore2.State) store.getAuthStore().getState()).getLoginRequest().isInProgress());

        AtomicReference<Throwable> taken = new AtomicReference<>();
        // The callback gets null when the number is free; that case is turned into an
        // AssertionError so the await still ends and the type check below fails.
        AuthAction.INSTANCE.checkPhoneAvailability(store, ralridex, new PhoneInput2("+85291234567"), error -> {
            taken.set(error == null ? new AssertionError("available") : error);
            return Unit.INSTANCE;
        });
        await(() -> taken.get() != null);
        assertTrue(taken.get() instanceof UnavailablePhone);
    }

    @Test
    public void vehicleAddedAndListed() {
        logIn("+85261230003", null);
        // MyVehicleScreen's add cell: a model chosen, the plate typed into the draft, the draft sent.
        store.dispatch(new AppStore.Action.SubmitVehicleProfile(new AddVehicleRequest(null, "1")));
        // The listener writes the typed plate into the draft the app store holds, which is why the
        // draft is read back from the store next.
        new VehicleInputListener().afterTextChanged(new SpannableStringBuilder("EF2468"));
        AddVehicleRequest draft = ((AppStore.State) store.getAppStore().getState()).getAddVehicleProfile();
        assertTrue(draft.isValid());
        AtomicReference<Object[]> added = new AtomicReference<>();
        // The callback gets (error, vehicle); the vehicle returned carries the plate the listener
        // typed.
        VehicleActions.INSTANCE.addVehicle(store, ralridex, draft, (error, vehicle) -> {
            added.set(new Object[]{error, vehicle});
            return Unit.INSTANCE;
        });
        await(() -> added.get() != null);
        assertNull(added.get()[0]);
        assertEquals("EF2468", ((VehicleProfile) added.get()[1]).getPlateNumber());

        AtomicReference<Object> listed = new AtomicReference<>();
        // listCars reports only an error, null on success, and fills the auth store's vehicle list
        // that the checks below read.
        VehicleActions.INSTANCE.listCars(store, ralridex, error -> {
            listed.set(error == null ? "ok" : error);
            return Unit.INSTANCE;
        });
        await(() -> listed.get() != null);
        assertEquals("ok", listed.get());
        AppStore2.State auth = (AppStore2.State) store.getAuthStore().getState();
        // Exactly one vehicle is listed, the one added, with the model id the draft was given.
        assertEquals(1, auth.getVehicles().size());
        assertEquals("EF2468", auth.getVehicles().get(0).getPlateNumber());
        assertEquals("1", auth.getVehicles().get(0).getVehicleTypeId());
    }

    @Test
    public void profileEditIsSaved() {
        logIn("+85261230004", null);
        // Logging in starts a profile load; this waits until it ends with data or with an error,
        // since the edit below starts from that data.
        await(() -> ((AppStore2.State) store.getAuthStore().getState()).getProfileState().getData() != null
                || ((AppStore2.State) store.getAuthStore().getState()).getProfileState().getError() != null);
        assertNull(((AppStore2.State) store.getAuthStore().getState()).getProfileState().getError());
        // ProfileEditFragment: the edited profile, with the picture the settings store holds.
        UserProfile profile = ((AppStore2.State) store.getAuthStore().getState()).getUserProfile();
        profile.setFirstName("Lee");
        profile.setLastName("Siu Ming");
        profile.setEmail("lee4@example.com");
        // validate answers a list of problems, so an empty one means the edited fields pass.
        assertTrue(profile.validate().isEmpty());
        AtomicReference<Object> saved = new AtomicReference<>();
        // The edited profile goes up together with the picture URI the settings store holds; the
        // context is passed only weakly.
        UserProfileService.INSTANCE.updateProfilePhoto(store, ralridex, profile,
                ((AppStore.State) store.getSettingsStore().getState()).getUserProfileImageUri(),
                new WeakReference<Context>(app), error -> {
                    saved.set(error == null ? "ok" : error);
                    return Unit.INSTANCE;
                });
        await(() -> saved.get() != null);
        assertEquals("ok", saved.get());

        // Read back from the server as the profile screen loads it.
        AtomicReference<Object> fetched = new AtomicReference<>();
        // fetchProfile replaces the auth store's profile with the server's copy, so the fields
        // below prove the save reached the server.
        UserProfileService.INSTANCE.fetchProfile(store, ralridex, error -> {
            fetched.set(error == null ? "ok" : error);
            return Unit.INSTANCE;
        });
        await(() -> fetched.get() != null);
        UserProfile stored = ((AppStore2.State) store.getAuthStore().getState()).getUserProfile();
        assertEquals("Lee", stored.getFirstName());
        assertEquals("Siu Ming", stored.getLastName());
        assertEquals("lee4@example.com", stored.getEmail());
        // The phone number was not edited; it is still the one logged in with.
        assertEquals("+85261230004", stored.getPhoneNumber());
    }

    @Test
    public void inboxListsMessagesAndMarksOneRead() {
        logIn("+85291230002", null);
        // Fired without a callback; its result shows only in the settings store's unread count.
        AnnouncementInboxActions.INSTANCE.fetchUnreadCount(store, ralridex);
        AtomicReference<Object> listed = new AtomicReference<>();
        // The messages are asked for sorted by seq descending, starting from a fresh
        // PaginationState.
        AnnouncementInboxActions.INSTANCE.fetchPersonalMessages(store, ralridex, Collections.singletonMap("seq", "desc"),
                new PaginationState(), true, error -> {
                    listed.set(error == null ? "ok" : error);
                    return Unit.INSTANCE;
                });
        // msg2 is unread, so the badge counts at least 1.
        await(() -> listed.get() != null && settings().getInboxUnreadCount() > 0);
        assertEquals("ok", listed.get());
        // Only the personal list is read; it holds the one message, still unread.
        InboxMessage[] messages = settings().getPersonalMessage();
        assertEquals(1, messages.length);
        assertEquals("msg2", messages[0].getId());
        assertFalse(messages[0].isRead());

        // The count is taken before markRead so the wait below ends only when it drops by exactly
        // one.
        int unread = settings().getInboxUnreadCount();
        AnnouncementInboxActions.INSTANCE.markRead(store, ralridex, "msg2", AudienceType.Personal);
        await(() -> settings().getInboxUnreadCount() == unread - 1);
        // markRead also flips the message's own read flag in the settings store.
        assertTrue(settings().getPersonalMessage()[0].isRead());
    }

    private AppStore.State settings() {
        return (AppStore.State) store.getSettingsStore().getState();
    }

    /**
     * PhoneFormCard's request for a code, then SignUpFragment's token log-in with the code sent
     * (or the wrong one given). Answers what the log-in's callback got: {error, require_update}.
     */
    private AtomicReference<Object[]> logIn(String phone, String wrongCode) {
        // The code request carries the language saved for the app.
        PhoneInput input = new PhoneInput(phone, AppLanguage.MANAGER.loadSavedLanguage(app));
        AtomicReference<Object[]> sent = new AtomicReference<>();
        AuthAction.INSTANCE.verifyPhone(store, ralridex, input, error -> {
            sent.set(new Object[]{error});
            return Unit.INSTANCE;
        });
        await(() -> sent.get() != null);
        assertNull(sent.get()[0]);
        // Submitting the phone stores it in the app store; the token below takes its phone from
        // there, so this dispatch has to come first.
        store.dispatch(new AppStore.Action.SubmitLoginPhone(input));

        AppStore.State state = (AppStore.State) store.getStore().getState();
        // A given wrong code replaces the one the server logged for the number, which
        // Device.smsCode reads.
        String code = wrongCode != null ? wrongCode : Device.smsCode(phone);
        AuthTokenInput token = new AuthTokenInput(state.getLoginPhoneInput().getPhone(), code,
                state.getAppLanguage().getLanguageKey(), true, state.getQuickSignUp());
        AtomicReference<Object[]> result = new AtomicReference<>();
        // The callback answers (error, requireUpdate); Kotlin function types return Unit, hence
        // Unit.INSTANCE from each Java lambda.
        AuthAction.INSTANCE.authenticateWithToken(store, ralridex, token, (error, requireUpdate) -> {
            result.set(new Object[]{error, requireUpdate});
            return Unit.INSTANCE;
        });
        await(() -> result.get() != null);
        // A wrong code is expected to fail, so only the right one is checked for no error; callers
        // check the rest.
        if (wrongCode == null) {
            assertNull(result.get()[0]);
        }
        return result;
    }

    /**
     * Waits up to 10000 ms for the condition, through Device.await.
     */
    private static void await(BooleanSupplier done) {
        start.Device.await(10000, done);
    }
}
