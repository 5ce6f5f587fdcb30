/*
 * Handles the pickup-location reply by turning the pickup_locations array into PickupLocation
 * objects and putting a SELF_DELIVERY entry in front. The outcome is reported both as a
 * PickupLocationsResult action on dispatchStore and through an optional one-argument callback that
 * gets the error or null. A server error in the reply is passed on as is, and an auth failure for
 * a sender who is still logged in becomes SessionExpired. A detail message naming
 * UnknownHostException becomes UnknownHost, and anything else becomes the converted error.
 * ClearSearch goes to store only on auth failures for that same user. The result answers the
 * PickupLocationsRequested that fetchPickupLocations dispatches before sending.
 */
package app.request;

import com.pelmero.wilsonparking.error.DeserializeFail;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.SessionExpired;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.error.Unauthorized;
import com.pelmero.wilsonparking.error.UnknownHost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.api.ApiCallback;
import app.model.PickupLocation;
import app.model.AppLanguage;
import app.model.I18NString;
import app.ui.layout.AppLog;
import app.ui.layout.DeviceTokenHelper;
import app.ui.layout.ResourceHelper;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.ralridex.ralridex.Error;
import io.ralridex.ralridex.User;
import io.ralridex.ralridex.RalridexContainer;

import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class PickupLocationsCallback extends ApiCallback {

    /**
     * May be null; every path checks it before calling.
     */
    public final Function1 callback;
    public final Boolean checkSession;
    /**
     * Id of the user logged in at send time; null disables the session handling, because the user
     * match then never runs.
     */
    public final String currentUserId;
    /**
     * Receives every PickupLocationsResult and is used without a null check; store, by contrast,
     * gets only ClearSearch and may be null.
     */
    public final PromotionStore dispatchStore;
    public final RalridexContainer ralridex;
    public final PromotionStore store;
    public final String route;

    public PickupLocationsCallback(
            final String route,
            final Boolean checkSession,
            final String currentUserId,
            final RalridexContainer ralridex,
            final PromotionStore store,
            final PromotionStore dispatch,
            final Function1 callback
    ) {
        this.route = route;
        this.checkSession = checkSession;
        this.currentUserId = currentUserId;
        this.ralridex = ralridex;
        this.store = store;
        this.dispatchStore = dispatch;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NotNull JSONObject result) {
        Intrinsics.checkNotNullParameter(result, "result");
        {
            AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.route + " <== " + result);
            final ServerError serverError = ServerError.factory.fromResponse(result);
            if (serverError != null) {
                // The session is marked expired only when the session check is on and the user who sent the
                // request is still logged in.
                if (serverError instanceof Unauthorized && Intrinsics.areEqual(this.checkSession, Boolean.TRUE)) {
                    final String currentUserId = this.currentUserId;
                    if (currentUserId != null) {
                        final User currentUser = this.ralridex.getCurrentUser();
                        if (Intrinsics.areEqual(currentUserId, (currentUser != null) ? currentUser.getId() : null)) {
                            final PromotionStore store = this.store;
                            if (store != null) {
                                store.dispatch(new AppStore.Action.ClearSearch());
                            }
                        }
                    }
                }
                // An Unauthorized reply is still passed on as the server error itself, after the
                // optional ClearSearch.
                this.dispatchStore.dispatch(new AppStore2.Action.PickupLocationsResult(serverError, null));
                final Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(serverError);
                }
            } else {
                try {
                    final JSONArray jsonArray = result.getJSONArray("pickup_locations");
                    final Collection collection = new ArrayList(
                            CollectionsKt.collectionSizeOrDefault(new IntRange(0, jsonArray.length() - 1), 10));
                    final IntIterator iterator = (new IntRange(0, jsonArray
                            .length() - 1)).iterator();
                    while (iterator.hasNext()) {
                        final Object item = jsonArray.getJSONObject(iterator.nextInt());
                        collection.add(item);
                    }
                    final Collection collection2 = new ArrayList(
                            CollectionsKt.collectionSizeOrDefault(collection, 10));
                    final Iterator<JSONObject> iterator2 = collection.iterator();
                    while (iterator2.hasNext()) {
                        final JSONObject jsonObject = iterator2.next();
                        collection2.add(PickupLocation.Companion.fromJson(jsonObject));
                    }
                    // A mutable copy is needed so the extra delivery entry can be inserted in
                    // front.
                    final List mutableList = CollectionsKt.toMutableList(collection2);
                    final ResourceHelper instance = ResourceHelper.INSTANCE;
                    String deliveryInEn;
                    // The same string resource is looked up once per language. A null lookup falls
                    // back to the literal Delivery, so the entry always has a label in both
                    // English and TradChinese.
                    if ((deliveryInEn = instance.getStringFor(AppLanguage.English, 2131821653)) == null) {

                        deliveryInEn = "Delivery";
                    }
                    final ResourceHelper instance2 = ResourceHelper.INSTANCE;
                    String deliveryInZh;
                    if ((deliveryInZh = instance2.getStringFor(AppLanguage.TradChinese, 2131821653)) == null) {

                        deliveryInZh = "Delivery";
                    }
                    // The first and third texts both carry the delivery label, the second is empty
                    // in both languages, and the id is the fixed SELF_DELIVERY.
                    final PickupLocation element = new PickupLocation("SELF_DELIVERY", new I18NString(MapsKt.mapOf(TuplesKt.to(AppLanguage.English, deliveryInEn), TuplesKt.to(AppLanguage.TradChinese, deliveryInZh))), new I18NString(MapsKt.mapOf(TuplesKt.to(AppLanguage.English, ""), TuplesKt.to(AppLanguage.TradChinese, ""))), new I18NString(MapsKt.mapOf(TuplesKt.to(AppLanguage.English, deliveryInEn), TuplesKt.to(AppLanguage.TradChinese, deliveryInZh))));
                    // Index 0 puts the delivery entry first: a reply with 2 locations dispatches a
                    // list of 3, and an empty array dispatches a list holding only SELF_DELIVERY.
                    mutableList.add(0, element);
                    // The list is copied again with toList before dispatch. The callback gets only
                    // null, so the list is reachable only through the store.
                    this.dispatchStore.dispatch(new AppStore2.Action.PickupLocationsResult(null, CollectionsKt.toList((Iterable<?>) mutableList)));
                    final Function1 callback2 = this.callback;
                    if (callback2 != null) {
                        callback2.invoke(null);
                    }

                }
                catch (JSONException ex) {
                    // Only JSONException is caught, and it is not logged here; the store and the
                    // callback get separate DeserializeFail instances. Any other exception in the
                    // parsing block leaves onSuccess with no result dispatched.
                    this.dispatchStore.dispatch(new AppStore2.Action.PickupLocationsResult(new DeserializeFail(), null));
                    final Function1 callback3 = this.callback;
                    if (callback3 != null) {
                        final DeserializeFail err = new DeserializeFail();
                        callback3.invoke(err);
                    }
                }
            }
        }
    }

    @Override
    public void onError(@NotNull Error error) {
        Intrinsics.checkNotNullParameter(error, "error");

        AppLog.INSTANCE.logDebug(DeviceTokenHelper.INSTANCE.getTAG(), this.route + " <== " + error);
        RalridexError err = RalridexError.errorFactory.fromRalridexError(error);
        // The session branch needs an auth error code, checkSession equal to true and the sender
        // still logged in. If any of these fails, the error falls through to the host check below,
        // even when its code is an auth code.
        if (ArraysKt.contains(DeviceTokenHelper.INSTANCE.getAUTH_ERROR_CODES(), err.getCodeOrdinal()) && Intrinsics.areEqual(this.checkSession, Boolean.TRUE)) {
            String string2 = currentUserId;
            if (string2 != null) {
                User ralridex = this.ralridex.getCurrentUser();
                if (Intrinsics.areEqual(string2, (ralridex != null ? ralridex.getId() : null))) {
                    final PromotionStore store = this.store;
                    if (store != null) {
                        store.dispatch(new AppStore.Action.ClearSearch());
                    }

                    // The same SessionExpired instance goes to the store and the callback, and the
                    // return skips the host check.
                    SessionExpired err2 = new SessionExpired();
                    this.dispatchStore.dispatch(new AppStore2.Action.PickupLocationsResult(err2, null));
                    Function1 callback = this.callback;
                    if (callback != null) {
                        callback.invoke(err2);
                    }
                    return;
                }
            }
        }

        String details = error.getDetailMessage();
        Intrinsics.checkNotNullExpressionValue(details, "getDetailMessage(...)");
        // Recognised only by the case-sensitive text UnknownHostException in the detail message;
        // the converted error is then dropped in favour of UnknownHost.
        if (StringsKt.contains(details, "UnknownHostException", false)) {
            UnknownHost err2 = new UnknownHost();
            this.dispatchStore.dispatch(new AppStore2.Action.PickupLocationsResult(err2, null));
            Function1 callback2 = this.callback;
            if (callback2 != null) {
                callback2.invoke(err2);
            }
        } else {
            this.dispatchStore.dispatch(new AppStore2.Action.PickupLocationsResult(err, null));
            Function1 callback2 = this.callback;
            if (callback2 != null) {
                callback2.invoke(err);
            }
        }
    }

}
