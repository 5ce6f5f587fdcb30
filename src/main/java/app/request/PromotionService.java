/*
 * Sends two named lambda calls through a RalridexContainer and turns their replies into store
 * actions or caller callbacks. fetchBanners sends "campaign-banner:fetch" with an empty JSON
 * argument. FetchBannersCallback parses the reply's "campaign_banners" array into CampaignBanner
 * objects and dispatches BannersLoaded to the auth store. On failure it goes through
 * ErrorForwarder, which notifies the optional callback and then dispatches FetchBannersFailed.
 * redirectToPromotion serialises the url and language, and RedirectPromotionCallback gives its
 * two-argument callback either a redirect URL or an error. Both callbacks capture the user id at
 * call time and clear search state on an auth failure only if that same user is still current.
 */
package app.request;

import app.booking.PromotionRedirectInput;
import app.booking.PromotionRedirectOutput;

import app.model.AppLanguage;
import app.model.CampaignBanner;

import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;

import kotlin.collections.ArraysKt;

import com.pelmero.wilsonparking.error.DeserializeFail;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.error.UnknownHost;

import io.ralridex.ralridex.RalridexContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ralridex lambda calls for campaign banners and promotion redirects.
 */
public final class PromotionService {

    /**
     * The single shared instance; the constructor is private, so callers go through this field.
     */
    public static final PromotionService INSTANCE = new PromotionService();

    /**
     * Tag for the result logs written by both callback classes.
     */
    private static final String TAG = PromotionService.class.getSimpleName();

    private PromotionService() {
        // Prevent accidental instantiation
    }

    /**
     * The banners reach the store asynchronously through FetchBannersCallback rather than being
     * returned. callback is not null-checked here; ErrorForwarder tests it before use, so null
     * means failures only reach the store.
     */
    public final void fetchBanners(PromotionStore store, RalridexContainer container, Function1 callback) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(container, "container");
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), "campaign-banner:fetch ==> " + null);
        io.ralridex.ralridex.User currentUser = container.getCurrentUser();
        // The user id is read now so that, when the reply arrives, the callback can tell whether
        // the requesting user is still signed in. The same store is passed twice: once to clear
        // search state on auth failure and once to receive banner actions. true enables the
        // session-expiry branch.
        app.api.ApiCallback requestCallback = new FetchBannersCallback(
                "campaign-banner:fetch",
                true,
                currentUser != null ? currentUser.getId() : null,
                container,
                store,
                store,
                callback
        );
        // The lambda takes a one-element argument array; for this call it holds an empty object.
        container.callLambda("campaign-banner:fetch", new JSONObject[] { new JSONObject() }, requestCallback);
    }

    /**
     * cb receives (redirectUrl, null) on success or (null, error) on failure, and is only ever
     * invoked from RedirectPromotionCallback.
     */
    public final void redirectToPromotion(PromotionStore store, RalridexContainer ralridex,
                                          String url, AppLanguage lang, Function2 cb) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(ralridex, "ralridex");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(cb, "cb");
        AppLog.INSTANCE.logDebug(TAG, "redirect:promotion args- " + url + ' ' + lang);
        PromotionRedirectInput.Companion companion = PromotionRedirectInput.companion;
        // toJson's result may be null; the call below falls back to an empty object in that case.
        JSONObject json = companion.toJson(new PromotionRedirectInput(url, lang));
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), "redirect:promotion ==> " + json);
        io.ralridex.ralridex.User currentUser = ralridex.getCurrentUser();
        app.api.ApiCallback requestCallback = new RedirectPromotionCallback(
                "redirect:promotion",
                true,
                currentUser != null ? currentUser.getId() : null,
                ralridex,
                store,
                cb
        );
        ralridex.callLambda("redirect:promotion", new JSONObject[] { json != null ? json : new JSONObject() }, requestCallback);
    }

    /**
     * Reports a failed banner fetch in two places: the caller's optional callback and the auth
     * store.
     */
    static final class ErrorForwarder extends Lambda implements Function1 {
        final Function1 $callback;
        final PromotionStore $store;

        ErrorForwarder(Function1 callback, PromotionStore promotionStore) {
            super(1);
            this.$callback = callback;
            this.$store = promotionStore;
        }

        
        /**
         * The callback runs first, then FetchBannersFailed is dispatched; the return value is
         * whatever the auth store's dispatch function returns.
         */
        public final Object handleError(final ServerError iE) {
            Intrinsics.checkNotNullParameter(iE, "iE");
            Function1 callback = this.$callback;
            if (callback != null) {
                callback.invoke(iE);
            }
            return this.$store.getAuthStore().getDispatch().invoke(new AppStore2.Action.FetchBannersFailed());
        }

        @Override
        public Object invoke(Object obj) {
            // The cast means any argument that is not a ServerError throws ClassCastException.
            return handleError((ServerError) obj);
        }
    }

    /**
     * Fields are captured at request time and read when the container replies; $store and
     * $this_fetchBanners hold the same instance when built by fetchBanners.
     */
    public static final class FetchBannersCallback extends app.api.ApiCallback {
        final Function1 $callback;
        final Boolean $checkSession;
        final RalridexContainer $container;
        final PromotionStore $store;
        final PromotionStore $this_fetchBanners;
        final String $tag;
        final String $userId;

        public FetchBannersCallback(String tag, Boolean checkSession, String userId, RalridexContainer container,
                                    PromotionStore store, PromotionStore fetchStore, Function1 callback) {
            this.$tag = tag;
            this.$checkSession = checkSession;
            this.$userId = userId;
            this.$container = container;
            this.$store = store;
            this.$this_fetchBanners = fetchStore;
            this.$callback = callback;
        }

        /**
         * Failures are checked in this order: session expiry, then unknown host, then the wrapped
         * Ralridex error.
         */
        @Override
        public void onError(io.ralridex.ralridex.Error error) {
            Intrinsics.checkNotNullParameter(error, "error");
            AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$tag + " <== " + error);
            // Wraps the container error once; the wrapped value is forwarded unchanged in the
            // generic case at the end.
            final RalridexError ralridexError = RalridexError.errorFactory.fromRalridexError(error);
            // The session branch needs three things: the error code ordinal is in
            // AUTH_ERROR_CODES, checkSession is true, and the captured user id equals the current
            // user's id. If the user signed out or switched accounts meanwhile, control falls
            // through and the wrapped error is reported instead of SessionExpired.
            if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), ralridexError.getCodeOrdinal()) && Intrinsics.areEqual((Object) this.$checkSession, (Object) true)) {
                String userId = this.$userId;
                if (userId != null) {
                    io.ralridex.ralridex.User currentUser = this.$container.getCurrentUser();
                    if (Intrinsics.areEqual(userId, currentUser != null ? currentUser.getId() : null)) {
                        if (this.$store != null) {
                            // ClearSearch is an AppStore action, so PromotionStore.dispatch routes
                            // it to the settings store, not the auth store.
                            this.$store.dispatch(new AppStore.Action.ClearSearch());
                        }
                        ServerError sE = new SessionExpired();
                        AppLog.INSTANCE.logDebug(PromotionService.TAG, "RAW LAMBDA RESULT: " + null);
                        // An auth failure for the still-current user is reported as SessionExpired
                        // and stops here.
                        new ErrorForwarder(this.$callback, this.$this_fetchBanners).invoke(sE);
                        return;
                    }
                }
            }
            String detailMessage = error.getDetailMessage();
            Intrinsics.checkNotNullExpressionValue(detailMessage, "getDetailMessage(...)");
            // Case-sensitive substring match on the detail message (ignoreCase is false) maps a
            // host lookup failure to UnknownHost.
            if (StringsKt.contains(detailMessage, "UnknownHostException", false)) {
                ServerError sE2 = new UnknownHost();
                AppLog.INSTANCE.logDebug(PromotionService.TAG, "RAW LAMBDA RESULT: " + null);
                new ErrorForwarder(this.$callback, this.$this_fetchBanners).invoke(sE2);
                return;
            }
            AppLog.INSTANCE.logDebug(PromotionService.TAG, "RAW LAMBDA RESULT: " + null);
            new ErrorForwarder(this.$callback, this.$this_fetchBanners).invoke(ralridexError);
        }

        @Override
        public void onSuccess(JSONObject result) {
            Intrinsics.checkNotNullParameter(result, "result");
            AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$tag + " <== " + result);
            // A non-null value means the reply body itself describes an error, even though the
            // call arrived here as a success.
            ServerError sE = ServerError.factory.fromResponse(result);
            // In a successful reply, an Unauthorized for the same user clears search state. Unlike
            // onError, the error is still forwarded as is rather than replaced with
            // SessionExpired.
            if (sE instanceof Unauthorized && Intrinsics.areEqual((Object) this.$checkSession, (Object) true)) {
                String userId = this.$userId;
                if (userId != null) {
                    io.ralridex.ralridex.User currentUser = this.$container.getCurrentUser();
                    if (Intrinsics.areEqual(userId, currentUser != null ? currentUser.getId() : null) && this.$store != null) {
                        this.$store.dispatch(new AppStore.Action.ClearSearch());
                    }
                }
            }
            final ErrorForwarder errorForwarder = new ErrorForwarder(this.$callback, this.$this_fetchBanners);
            AppLog.INSTANCE.logDebug(PromotionService.TAG, "RAW LAMBDA RESULT: " + result);
            if (sE != null) {
                errorForwarder.invoke(sE);
                return;
            }
            try {
                // getJSONArray throws if the key is missing or not an array; the catch below turns
                // that into DeserializeFail.
                JSONArray jsonArray = result.getJSONArray("campaign_banners");
                AppLog.INSTANCE.logDebug(PromotionService.TAG, "Received " + jsonArray.length() + " campaign banners from Ralridex");
                // Visits indices 0 up to length minus one; a three-element array yields 0, 1, 2.
                // getJSONObject throws if an element is not an object.
                IntIterator it = RangesKt.until(0, jsonArray.length()).iterator();
                ArrayList jsonObjects = new ArrayList();
                while (it.hasNext()) {
                    jsonObjects.add(jsonArray.getJSONObject(it.nextInt()));
                }
                ArrayList banners = new ArrayList();
                Iterator objectIterator = jsonObjects.iterator();
                while (objectIterator.hasNext()) {
                    JSONObject item = (JSONObject) objectIterator.next();
                    AppLog.INSTANCE.logDebug(PromotionService.TAG, "Processing banner JSON: " + item.toString(2));
                    CampaignBanner.Companion companion = CampaignBanner.Companion;
                    Intrinsics.checkNotNull(item);
                    // Each element is parsed in array order, so the banner list keeps the server's
                    // order.
                    CampaignBanner campaignBanner = companion.fromJson(item);
                    banners.add(campaignBanner);
                }
                List bannerList = banners;
                PromotionStore dispatcher2 = this.$this_fetchBanners;
                // The whole list is dispatched in one action; an empty array yields BannersLoaded
                // with an empty list.
                dispatcher2.getAuthStore().getDispatch().invoke(new AppStore2.Action.BannersLoaded(
                        bannerList));
            } catch (Exception e) {
                AppLog.INSTANCE.logDebug(PromotionService.TAG, e.toString());
                errorForwarder.invoke(new DeserializeFail());
            }
        }
    }

    /**
     * Classifies failures like FetchBannersCallback but dispatches no banner actions; every
     * outcome goes only to the Function2, which is null-checked before each call.
     */
    public static final class RedirectPromotionCallback extends app.api.ApiCallback {
        final Function2 $callback;
        final Boolean $checkSession;
        final RalridexContainer $container;
        final PromotionStore $store;
        final String $tag;
        final String $userId;

        public RedirectPromotionCallback(String tag, Boolean checkSession, String userId, RalridexContainer container,
                                         PromotionStore store, Function2 callback) {
            this.$tag = tag;
            this.$checkSession = checkSession;
            this.$userId = userId;
            this.$container = container;
            this.$store = store;
            this.$callback = callback;
        }

        @Override
        public void onError(io.ralridex.ralridex.Error error) {
            Intrinsics.checkNotNullParameter(error, "error");
            AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$tag + " <== " + error);
            RalridexError sE = RalridexError.errorFactory.fromRalridexError(error);
            if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), sE.getCodeOrdinal()) && Intrinsics.areEqual((Object) this.$checkSession, (Object) true)) {
                String userId = this.$userId;
                if (userId != null) {
                    io.ralridex.ralridex.User currentUser = this.$container.getCurrentUser();
                    if (Intrinsics.areEqual(userId, currentUser != null ? currentUser.getId() : null)) {
                        if (this.$store != null) {
                            this.$store.dispatch(new AppStore.Action.ClearSearch());
                        }
                        ServerError sE2 = new SessionExpired();
                        AppLog.INSTANCE.logDebug(PromotionService.TAG, "redirect:promotion - " + null);
                        if (this.$callback != null) {
                            // An auth failure for the still-current user reaches the caller as
                            // (null, SessionExpired).
                            this.$callback.invoke(null, sE2);
                            return;
                        }
                        return;
                    }
                }
            }
            String detailMessage = error.getDetailMessage();
            Intrinsics.checkNotNullExpressionValue(detailMessage, "getDetailMessage(...)");
            // Same case-sensitive detail-message check as the banner callback, reported as (null,
            // UnknownHost).
            if (StringsKt.contains(detailMessage, "UnknownHostException", false)) {
                ServerError sE3 = new UnknownHost();
                AppLog.INSTANCE.logDebug(PromotionService.TAG, "redirect:promotion - " + null);
                if (this.$callback != null) {
                    this.$callback.invoke(null, sE3);
                    return;
                }
                return;
            }
            AppLog.INSTANCE.logDebug(PromotionService.TAG, "redirect:promotion - " + null);
            if (this.$callback != null) {
                // Any other failure hands the wrapped container error to the callback.
                this.$callback.invoke(null, sE);
            }
        }

        @Override
        public void onSuccess(JSONObject result) {
            // The try covers the whole body, so a JSON error from toString or fromJson leaves
            // through rethrow rather than reaching the callback.
            try {
                Intrinsics.checkNotNullParameter(result, "result");
                AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$tag + " <== " + result);
                ServerError sE = ServerError.factory.fromResponse(result);
                if (sE instanceof Unauthorized && Intrinsics.areEqual((Object) this.$checkSession, (Object) true)) {
                    String userId = this.$userId;
                    if (userId != null) {
                        io.ralridex.ralridex.User currentUser = this.$container.getCurrentUser();
                        if (Intrinsics.areEqual(userId, currentUser != null ? currentUser.getId() : null) && this.$store != null) {
                            this.$store.dispatch(new AppStore.Action.ClearSearch());
                        }
                    }
                }
                AppLog.INSTANCE.logDebug(PromotionService.TAG, "redirect:promotion - " + result.toString(4));
                if (sE != null) {
                    // An error described in the reply body is passed on as is, with no redirect
                    // URL.
                    if (this.$callback != null) {
                        this.$callback.invoke(null, sE);
                        return;
                    }
                    return;
                }
                PromotionRedirectOutput.Companion companion = PromotionRedirectOutput.Companion;
                // Parsed only after the error check, so fromJson sees only replies without a
                // reported error.
                PromotionRedirectOutput output = companion.fromJson(result);
                if (this.$callback != null) {
                    String redirectUrl = output.getRedirectUrl();
                    this.$callback.invoke(redirectUrl, null);
                }
            } catch (Throwable thrown) {
                // rethrow never returns normally; writing throw here lets the compiler treat the
                // path as ending. The original throwable propagates unchanged.
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions such as JSONException without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so this throws the very object it was given.
            throw (T) thrown;
        }
    }
}
