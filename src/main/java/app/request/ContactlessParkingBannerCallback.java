/*
 * Handles the reply to the contactless-parking-banner request and reports it to a two-argument
 * callback, with the error first and the banner list second and the other left null. A successful
 * reply is first checked for a server error, then its banner array is turned into
 * ContactlessParkingBanner objects. Transport errors are sorted into session expiry, unknown host
 * or the converted error. On an auth failure for the same user who sent the request, a ClearSearch
 * action goes to the store. No other action is dispatched, since results go only to the callback,
 * which may be null.
 */
package app.request;

import android.util.Log;

import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.error.UnknownHost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.model.ContactlessParkingBanner;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;

import io.ralridex.ralridex.Error;
import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class ContactlessParkingBannerCallback extends ApiCallback {
    final Function2 $callback;
    /**
     * Id of the user logged in when the request was sent; null when nobody was, which disables the
     * session handling.
     */
    final String $currentUserId;
    /**
     * Session handling runs only when this equals true; null counts as off.
     */
    final Boolean $checkSession$inlined;
    final RalridexContainer $ralridex;
    final PromotionStore $store;
    final String $route;

    public ContactlessParkingBannerCallback(String str, Boolean bool, String str2, RalridexContainer ralridexContainer, PromotionStore promotionStore, Function2 boolCallback) {
        this.$route = str;
        this.$checkSession$inlined = bool;
        this.$currentUserId = str2;
        this.$ralridex = ralridexContainer;
        this.$store = promotionStore;
        this.$callback = boolCallback;
    }

    @Override
    public void onSuccess(@NotNull JSONObject result) {
        Function2 boolCallback2;
        Function2 boolCallback3;
        Intrinsics.checkNotNullParameter(result, "result");
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$route + " <== " + result);
        // A reply can succeed at transport level and still carry an error. fromResponse returns
        // null when there is none, and any error it finds ends the handling here.
        ServerError serverError = ServerError.factory.fromResponse(result);
        if (serverError != null) {
            // The session is marked expired only when the session check is on and the current user is still
            // the one who sent the request. A late reply for a previous user leaves the new user's
            // state alone.
            if ((serverError instanceof Unauthorized) && Intrinsics.areEqual(this.$checkSession$inlined, true)) {
                String str = this.$currentUserId;
                if (str != null) {
                    User f = this.$ralridex.getCurrentUser();
                    if (Intrinsics.areEqual(str, f != null ? f.getId() : null)) {
                        PromotionStore store = this.$store;
                        if (store != null) {
                            store.dispatch(new AppStore.Action.ClearSearch());
                        }
                    }
                }
            }
            // Even an Unauthorized error is passed on as itself, not replaced by SessionExpired as
            // in onError.
            Function2 boolCallback4 = this.$callback;
            if (boolCallback4 != null) {
                boolCallback4.invoke(serverError, null);
                return;
            }
            return;
        }
        try {
            JSONArray jSONArray = result.getJSONArray("contactless_parking_banner");
            // until excludes the end, so an array of 3 gives indices 0, 1 and 2. An empty array
            // gives an empty list, which is still passed to the callback rather than null.
            Iterable range = RangesKt.until(0, jSONArray.length());
            ArrayList jsonObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (iterator.hasNext()) {
                jsonObjects.add(jSONArray.getJSONObject(((IntIterator) iterator).nextInt()));
            }
            Collection banners = new ArrayList(CollectionsKt.collectionSizeOrDefault(jsonObjects, 10));
            for (Object object : jsonObjects) {
                banners.add(ContactlessParkingBanner.Companion.fromJson((JSONObject) object));
            }
            List list = CollectionsKt.toList(banners);
            boolCallback2 = this.$callback;
            if (boolCallback2 == null) {
                return;
            }
            boolCallback2.invoke(null, list);
        } catch (Exception e) {
            // Any exception here, such as a missing banner key, a non-object element or a failure
            // in fromJson, is logged and reported as RalridexError.notFound().
            Log.e("ClientAppAction", e.toString());
            boolCallback3 = this.$callback;
            if (boolCallback3 != null) {
                boolCallback3.invoke(RalridexError.notFound(), null);
            }
        }
    }

    @Override
    public void onError(@NotNull Error error) {
        Function2 boolCallback3;
        Intrinsics.checkNotNullParameter(error, "error");
        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.$route + " <== " + error);
        RalridexError create2 = RalridexError.errorFactory.fromRalridexError(error);
        // The converted error's code ordinal must be one of the auth error codes and the session
        // check must be on. An auth code for a different user falls through to the checks below.
        if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), create2.getCodeOrdinal()) && Intrinsics.areEqual(this.$checkSession$inlined, true)) {
            String str = this.$currentUserId;
            if (str != null) {
                User f = this.$ralridex.getCurrentUser();
                if (Intrinsics.areEqual(str, f != null ? f.getId() : null)) {
                    PromotionStore store = this.$store;
                    if (store != null) {
                        store.dispatch(new AppStore.Action.ClearSearch());
                    }
                    SessionExpired sessionExpired = new SessionExpired();
                    Function2 boolCallback4 = this.$callback;
                    if (boolCallback4 != null) {
                        boolCallback4.invoke(sessionExpired, null);
                        return;
                    }
                    return;
                }
            }
        }
        // Host-resolution failures are recognised only by the text UnknownHostException in the
        // detail message, compared case-sensitively.
        String b = error.getDetailMessage();
        Intrinsics.checkNotNullExpressionValue(b, "getDetailMessage(...)");
        if (StringsKt.contains(b, "UnknownHostException", false)) {
            UnknownHost unknownHost = new UnknownHost();
            Function2 boolCallback5 = this.$callback;
            if (boolCallback5 != null) {
                boolCallback5.invoke(unknownHost, null);
                return;
            }
            return;
        }
        // Any other failure reaches the callback as the converted error.
        boolCallback3 = this.$callback;
        if (boolCallback3 != null) {
            boolCallback3.invoke(create2, null);
        }
    }
}
