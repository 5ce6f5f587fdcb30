/*
 * Models the analytics events of the coupon, coupon history and vehicle screens as immutable value
 * classes, and turns each one into an event name and an Android Bundle of string parameters. Each
 * nested subclass holds only the values captured when the event happens, such as the member id, a
 * Coupon, an lpn, a district or a set of filter types. The base methods getEventName and toBundle
 * pick a branch with instanceof and read those values through the subclass getters. Screen-view
 * events share one name from AnalyticsEvent.SCREEN_VIEW and are told apart only by the screen_name
 * parameter that toBundle adds. Neither method keeps state, so they can be called in any order and
 * as often as needed.
 */
package app.coupon.analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import app.model.AppLanguage;
import app.model.Coupon;
import app.model.CouponType;
import app.model.CouponUsedInfo;
import app.model.DiscountFilter;
import app.model.District;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base of every event type below. It has no fields; all the per-type mapping lives in the two
 * public methods. A new subclass needs a branch in both getEventName and toBundle; otherwise both
 * methods reach their final throw for it.
 */
public abstract class AnalyticsEvent2 {
    // Constructor used by the subclasses; the marker is always null.
    public AnalyticsEvent2(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The real no-argument constructor. Being private, it is reached only through the marker
     * constructor above, which every nested class calls with super(null).
     */
    private AnalyticsEvent2() { }

    /**
     * Maps the concrete class to the name the event is logged under. It tests each type with
     * instanceof in turn and returns at the first match. Every nested class is final and extends
     * this class directly, so at most one branch can match, and the order of the checks does not
     * change the result. Button events use fixed strings shaped like btn_click_<page>_<action>,
     * and filter events use filter_apply_<page>_<filter>.
     */
    public final String getEventName() {
        if(this instanceof HomePageCouponClick) {
            return "btn_click_Home_coupon";
        }

        if(this instanceof CarparkMapPageCouponClick) {
            return "btn_click_Map_coupon";
        }

        // Screen views get no name of their own. Each returns the shared SCREEN_VIEW value, and
        // the matching toBundle branch adds a screen_name, here "Coupon Home", which is what
        // separates them in the logged data.
        if(this instanceof CouponPageView) {
            return AnalyticsEvent.SCREEN_VIEW.getValue();
        }

        if(this instanceof CouponPageRedeemButtonClick) {
            return "btn_click_CouponHome_redeem";
        }

        // The two filter events are the only ones with the filter_apply prefix; their parameters
        // carry the chosen district or coupon types instead of a coupon id.
        if(this instanceof CouponPageLocationFilterApplied) {
            return "filter_apply_CouponHome_location";
        }

        if(this instanceof CouponPageCouponTypeFilterApplied) {
            return "filter_apply_CouponHome_couponType";
        }

        if(this instanceof CouponPageHistoryButtonClick) {
            return "btn_click_CouponHome_history";
        }

        if(this instanceof CouponPageBackButtonClick) {
            return "btn_click_CouponHome_back";
        }

        // Shares the screen-view name with CouponPageView; toBundle separates it by adding the
        // coupon id and the screen name "Coupon Detail".
        if(this instanceof CouponDetailPageView) {
            return AnalyticsEvent.SCREEN_VIEW.getValue();
        }

        if(this instanceof CouponDetailPageBackButtonClick) {
            return "btn_click_CouponDetails_back";
        }

        if(this instanceof CouponDetailPageRedeemButtonClick) {
            return "btn_click_CouponDetails_redeem";
        }

        // Screen view of the redemption page; its Bundle carries the coupon id and the screen name
        // "Redemption".
        if(this instanceof CouponRedeemPageView) {
            return AnalyticsEvent.SCREEN_VIEW.getValue();
        }

        if(this instanceof CouponRedeemPageBackButtonClick) {
            return "btn_click_Redemption_back";
        }

        if(this instanceof CouponRedeemPageRedeemButtonClick) {
            return "btn_click_Redemption_redeem";
        }

        if(this instanceof CouponRedeemPageSelectButtonClick) {
            return "btn_click_Redemption_select";
        }

        // The success and failure pages each log the shared screen-view name; toBundle adds the
        // coupon id, the lpn and a distinct screen name to each.
        if(this instanceof CouponRedeemSuccessPageView) {
            return AnalyticsEvent.SCREEN_VIEW.getValue();
        }

        if(this instanceof CouponRedeemSuccessPageMyUsedCouponButtonClick) {
            return "btn_click_RedemptionSuccess_check";
        }

        if(this instanceof CouponRedeemSuccessPageBackToMainButtonClick) {
            return "btn_click_RedemptionSuccess_back";
        }

        if(this instanceof CouponRedeemFailedPageView) {
            return AnalyticsEvent.SCREEN_VIEW.getValue();
        }

        if(this instanceof CouponRedeemFailedPageBackToCouponButtonClick) {
            return "btn_click_RedemptionFail_back";
        }

        // Coupon history screen view; its Bundle has no coupon id because this event holds only a
        // user id.
        if(this instanceof CouponHistoryPageView) {
            return AnalyticsEvent.SCREEN_VIEW.getValue();
        }

        if(this instanceof CouponHistoryPageContactCSButtonClick) {
            return "btn_click_CouponHistory_contactCS";
        }

        if(this instanceof CouponHistoryPageGetSupportButtonClick) {
            return "btn_click_CouponHistory_getSupport";
        }

        if(this instanceof CouponHistoryPageUsedButtonClick) {
            return "btn_click_CouponHistory_used";
        }

        if(this instanceof CouponHistoryPageExpiredButtonClick) {
            return "btn_click_CouponHistory_expired";
        }

        if(this instanceof CouponHistoryPagePendingButtonClick) {
            return "btn_click_CouponHistory_pending";
        }

        if(this instanceof MyProfilePageMyVehiclesButtonClick) {
            return "btn_click_MyProfile_myVehicle";
        }

        // My Vehicles screen view, again under the shared name and told apart by screen_name "My
        // Vehicles".
        if(this instanceof MyVehiclePageView) {
            return AnalyticsEvent.SCREEN_VIEW.getValue();
        }

        if(this instanceof MyVehiclePageAddVehicleButtonClick) {
            return "btn_click_MyVehicles_addVehicle";
        }

        if(this instanceof MyVehiclePageContactCSButtonClick) {
            return "btn_click_MyVehicles_contactCS";
        }

        // The only name here that is not tied to a page button, filter or screen view; its
        // parameters use a coupon id string rather than a Coupon object.
        if(this instanceof CouponNotificationOpen) {
            return "notification_open";
        }

        // Reached only by a subclass that none of the branches above test for. Because the marker
        // constructor is public, that includes any subclass declared outside this class. The
        // exception type matches that of a Kotlin when with no matching branch.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Builds a new Bundle for the event on each call, again dispatching with instanceof, so a
     * caller can change the result without affecting later calls. Every branch puts member_id. The
     * other keys are coupon_id, lpn, screen_name, district, coupon_types, carpark_code and
     * notification_type, depending on the type. Values go in through putString as they are, so a
     * null user id or lpn becomes a null entry. The exception is the two coupon-click branches,
     * which return null instead.
     */
    public final Bundle toBundle() {
        if(this instanceof HomePageCouponClick) {
            // The home and map coupon-click events are the only types whose result can be null.
            // Without a user id no Bundle is built, so a caller must handle a null return for
            // these two types. Every other branch builds a Bundle even when its user id is null.
            if(((HomePageCouponClick) this).getUserId() == null) { return null; }

            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((HomePageCouponClick) this).getUserId());

            return bundle;
        }

        if(this instanceof CarparkMapPageCouponClick) {
            if(((CarparkMapPageCouponClick)this).getUserId() == null) { return null; }

            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CarparkMapPageCouponClick)this).getUserId());

            return bundle;
        }

        // Member id plus the fixed screen_name "Coupon Home". This event type holds no coupon, so
        // no coupon_id is added.
        if(this instanceof CouponPageView) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponPageView)this).getUserId());
            bundle.putString("screen_name", "Coupon Home");

            return bundle;
        }

        if(this instanceof CouponPageRedeemButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponPageRedeemButtonClick)this).getUserId());
            // getCoupon() is dereferenced directly, so this branch needs a non-null coupon. The
            // same holds for every branch below that reads getCoupon().getId().
            bundle.putString("coupon_id", ((CouponPageRedeemButtonClick)this).getCoupon().getId());

            return bundle;
        }

        if(this instanceof CouponPageLocationFilterApplied) {
            // Default for a null district: the filter is then reported as "All". The branch below
            // also produces a non-null string, so the district parameter is never null for this
            // event.
            String districtName = "All";

            if(((CouponPageLocationFilterApplied) this).getDistrict() != null) {
                // The English form of the name is asked for whatever language the app is set to,
                // so the logged value does not depend on the user's language. The result is
                // checked for null on the next line.
                String englishDistrictName = ((CouponPageLocationFilterApplied) this).getDistrict().getName().forLanguage(AppLanguage.English);
                // When there is no English name, the district's provider id is logged instead,
                // converted with String.valueOf. String.valueOf returns a non-null string even for
                // a null object, so districtName stays non-null on both paths.
                districtName = englishDistrictName != null ? englishDistrictName : String.valueOf(((CouponPageLocationFilterApplied) this).getDistrict().getProviderId());
            }

            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponPageLocationFilterApplied)this).getUserId());
            bundle.putString("district", districtName);

            return bundle;
        }

        if(this instanceof CouponPageCouponTypeFilterApplied) {
            // DiscountFilter.discountsFor takes the raw set of selected types held by the event
            // and returns a List of CouponType values to report; a null result is handled on the
            // next line.
            List<CouponType> discounts = DiscountFilter.discountsFor(((CouponPageCouponTypeFilterApplied) this).getTypes());
            // A null list is treated like an empty one, so the join below then gives an empty
            // coupon_types string instead of failing on a null iterator.
            List<CouponType> couponTypes = discounts == null ? CollectionsKt.emptyList() : discounts;
            // Pre-sizes the name list to the number of coupon types. collectionSizeOrDefault falls
            // back to 10 only for an Iterable that is not a Collection, and a List is always a
            // Collection, so the real size is used here.
            List<String> couponTypeNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(couponTypes, 10));
            Iterator<CouponType> it = couponTypes.iterator();
            while(it.hasNext()) {
                CouponType couponType = it.next();
                // Each CouponType is written with its toString, so the logged text follows
                // whatever CouponType.toString returns; changing that output changes the analytics
                // values.
                couponTypeNames.add(couponType.toString());
            }
            // Joins the names with a bare comma, with no spaces, prefix or postfix. A limit of -1
            // means no limit, so the "..." truncation marker never appears, and the null transform
            // leaves each string as it is. For example, names A and B give "A,B", a single name A
            // gives "A", and an empty list gives "".
            String couponTypesString = CollectionsKt.joinToString(new ArrayList<>(couponTypeNames), ",", "", "", -1, "...", null);

            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponPageCouponTypeFilterApplied)this).getUserId());
            bundle.putString("coupon_types", couponTypesString);

            return bundle;
        }

        if(this instanceof CouponPageHistoryButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponPageHistoryButtonClick)this).getUserId());

            return bundle;
        }

        if(this instanceof CouponPageBackButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponPageBackButtonClick)this).getUserId());

            return bundle;
        }

        if(this instanceof CouponDetailPageView) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponDetailPageView)this).getUserId());
            bundle.putString("coupon_id", ((CouponDetailPageView)this).getCoupon().getId());
            // The coupon id and this screen name are what separate this view from the other events
            // that share the SCREEN_VIEW name.
            bundle.putString("screen_name", "Coupon Detail");

            return bundle;
        }

        if(this instanceof CouponDetailPageBackButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponDetailPageBackButtonClick)this).getUserId());
            // Back and redeem taps on the detail page log the same two keys; only the event name
            // from getEventName differs between them.
            bundle.putString("coupon_id", ((CouponDetailPageBackButtonClick)this).getCoupon().getId());

            return bundle;
        }

        if(this instanceof CouponDetailPageRedeemButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponDetailPageRedeemButtonClick)this).getUserId());
            bundle.putString("coupon_id", ((CouponDetailPageRedeemButtonClick)this).getCoupon().getId());

            return bundle;
        }

        if(this instanceof CouponRedeemPageView) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemPageView)this).getUserId());
            bundle.putString("coupon_id", ((CouponRedeemPageView)this).getCoupon().getId());
            bundle.putString("screen_name", "Redemption");

            return bundle;
        }

        if(this instanceof CouponRedeemPageBackButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemPageBackButtonClick)this).getUserId());
            bundle.putString("coupon_id", ((CouponRedeemPageBackButtonClick)this).getCoupon().getId());

            return bundle;
        }

        if(this instanceof CouponRedeemPageRedeemButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemPageRedeemButtonClick)this).getUserId());
            bundle.putString("coupon_id", ((CouponRedeemPageRedeemButtonClick)this).getCoupon().getId());
            // The redeem and select buttons of the redemption page also log the lpn held by the
            // event, put as given, including null.
            bundle.putString("lpn", ((CouponRedeemPageRedeemButtonClick)this).getLpn());

            return bundle;
        }

        if(this instanceof CouponRedeemPageSelectButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemPageSelectButtonClick)this).getUserId());
            bundle.putString("coupon_id", ((CouponRedeemPageSelectButtonClick)this).getCoupon().getId());
            bundle.putString("lpn", ((CouponRedeemPageSelectButtonClick)this).getLpn());

            return bundle;
        }

        if(this instanceof CouponRedeemSuccessPageView) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemSuccessPageView)this).getUserId());
            bundle.putString("coupon_id", ((CouponRedeemSuccessPageView)this).getCoupon().getId());
            // Both result pages log the lpn held by the event next to the coupon id, so the
            // success and failure views carry the same keys and differ only in screen_name.
            bundle.putString("lpn", ((CouponRedeemSuccessPageView)this).getLpn());
            bundle.putString("screen_name", "Redemption success");

            return bundle;
        }

        if(this instanceof CouponRedeemSuccessPageMyUsedCouponButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemSuccessPageMyUsedCouponButtonClick)this).getUserId());
            // The buttons on the result pages log only the member and coupon ids; unlike the page
            // views, they carry no lpn.
            bundle.putString("coupon_id", ((CouponRedeemSuccessPageMyUsedCouponButtonClick)this).getCoupon().getId());

            return bundle;
        }

        if(this instanceof CouponRedeemSuccessPageBackToMainButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemSuccessPageBackToMainButtonClick)this).getUserId());
            bundle.putString("coupon_id", ((CouponRedeemSuccessPageBackToMainButtonClick)this).getCoupon().getId());

            return bundle;
        }

        if(this instanceof CouponRedeemFailedPageView) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemFailedPageView)this).getUserId());
            bundle.putString("coupon_id", ((CouponRedeemFailedPageView)this).getCoupon().getId());
            bundle.putString("lpn", ((CouponRedeemFailedPageView)this).getLpn());
            bundle.putString("screen_name", "Redemption fail");

            return bundle;
        }

        if(this instanceof CouponRedeemFailedPageBackToCouponButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponRedeemFailedPageBackToCouponButtonClick)this).getUserId());
            bundle.putString("coupon_id", ((CouponRedeemFailedPageBackToCouponButtonClick)this).getCoupon().getId());

            return bundle;
        }

        if(this instanceof CouponHistoryPageView) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponHistoryPageView)this).getUserId());
            bundle.putString("screen_name", "Coupon History");

            return bundle;
        }

        if(this instanceof CouponHistoryPageContactCSButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponHistoryPageContactCSButtonClick)this).getUserId());

            return bundle;
        }

        if(this instanceof CouponHistoryPageGetSupportButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponHistoryPageGetSupportButtonClick)this).getUserId());
            bundle.putString("coupon_id", ((CouponHistoryPageGetSupportButtonClick)this).getCoupon().getId());
            // Missing usage info or fields are reported as empty strings
            CouponUsedInfo usedInfo = ((CouponHistoryPageGetSupportButtonClick) this).getCoupon().getUsedInfo();
            // getUsedInfo() can return null; in that case, and also when the registration number
            // itself is null, lpn is logged as an empty string. Unlike the redemption events, this
            // lpn comes from the coupon's used info rather than from a field of the event.
            String registrationNumber = usedInfo == null ? null : usedInfo.getRegistrationNumber();
            if(registrationNumber == null) { registrationNumber = ""; }
            bundle.putString("lpn", registrationNumber);
            // The used info is fetched a second time for the carpark code. Each read is
            // null-checked on its own, so one key can be empty while the other is filled.
            CouponUsedInfo carparkUsedInfo = ((CouponHistoryPageGetSupportButtonClick) this).getCoupon().getUsedInfo();
            String carparkCode = carparkUsedInfo == null ? null : carparkUsedInfo.getCarparkCode();
            if(carparkCode == null) { carparkCode = ""; }
            bundle.putString("carpark_code", carparkCode);

            return bundle;
        }

        if(this instanceof CouponHistoryPageUsedButtonClick) {
            Bundle bundle = new Bundle();
            // The used, expired and pending buttons of the history page log only the member id;
            // which button was pressed shows only in the event name.
            bundle.putString("member_id", ((CouponHistoryPageUsedButtonClick)this).getUserId());

            return bundle;
        }

        if(this instanceof CouponHistoryPageExpiredButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponHistoryPageExpiredButtonClick)this).getUserId());

            return bundle;
        }

        if(this instanceof CouponHistoryPagePendingButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponHistoryPagePendingButtonClick)this).getUserId());

            return bundle;
        }

        if(this instanceof MyProfilePageMyVehiclesButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((MyProfilePageMyVehiclesButtonClick)this).getUserId());

            return bundle;
        }

        if(this instanceof MyVehiclePageView) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((MyVehiclePageView)this).getUserId());
            bundle.putString("screen_name", "My Vehicles");

            return bundle;
        }

        if(this instanceof MyVehiclePageAddVehicleButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((MyVehiclePageAddVehicleButtonClick)this).getUserId());
            // Adding a vehicle logs the lpn the event was built with; that value is put as given,
            // so a null lpn gives a null entry.
            bundle.putString("lpn", ((MyVehiclePageAddVehicleButtonClick)this).getLpn());

            return bundle;
        }

        if(this instanceof MyVehiclePageContactCSButtonClick) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((MyVehiclePageContactCSButtonClick)this).getUserId());

            return bundle;
        }

        if(this instanceof CouponNotificationOpen) {
            Bundle bundle = new Bundle();
            bundle.putString("member_id", ((CouponNotificationOpen)this).getUserId());
            // The coupon id comes from the event's own string field, so this branch needs no
            // Coupon object. A null id is stored as a null entry.
            bundle.putString("coupon_id", ((CouponNotificationOpen)this).getCouponId());
            // The notification type is a fixed value; this event type has no field for any other
            // kind of notification.
            bundle.putString("notification_type", "coupon-distributed");

            return bundle;
        }

        // Same fall-through as in getEventName: a type without a branch here fails at runtime
        // instead of logging an empty Bundle.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Tap on a coupon entry from the home page. Only the user id is captured, and it may be null:
     * equals, hashCode and toBundle all handle a null id, the last by returning null.
     */
    public static final class HomePageCouponClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public HomePageCouponClick(String userId) {
            // super(null) reaches the private base constructor through the marker constructor;
            // every nested class below starts this way.
            super(null);
            this.userId = userId;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof HomePageCouponClick)) { return false; }

            HomePageCouponClick other = (HomePageCouponClick) o;
            // Intrinsics.areEqual compares with equals but treats two nulls as equal, so two
            // clicks with no user id are equal events.
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0, which agrees with equals treating two null ids as equal. For
            // example, id "a" hashes to "a".hashCode(), which is 97.
            return this.userId == null ? 0 : this.userId.hashCode();
        }

        @Override
        public String toString() {
            // The text label is userID while the field is userId; toBundle does not use toString,
            // so the label affects only logs and debugging output.
            return "HomePageCouponClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Same shape as HomePageCouponClick: a nullable user id, a null-safe hashCode, and a null
     * Bundle from toBundle when the id is missing. It differs only in its event name.
     */
    public static final class CarparkMapPageCouponClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CarparkMapPageCouponClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CarparkMapPageCouponClick)) { return false; }

            CarparkMapPageCouponClick other = (CarparkMapPageCouponClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId == null ? 0 : this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CarparkMapPageCouponClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Screen view of the coupon list. Unlike the two click events above, its hashCode calls
     * userId.hashCode() directly, so it expects a non-null id, while equals and toBundle accept
     * null.
     */
    public static final class CouponPageView extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CouponPageView(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponPageView)) { return false; }

            CouponPageView other = (CouponPageView) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            // No null guard here: a null userId makes this call throw, so events that may be put
            // in hash-based collections need a user id.
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponPageView(userID=" + this.userId + ")";
        }
    }

    /**
     * Redeem tap on the coupon list for a given coupon. Both fields take part in equals and
     * hashCode, so two taps by the same user on equal coupons are equal events.
     */
    public static final class CouponPageRedeemButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponPageRedeemButtonClick(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponPageRedeemButtonClick)) { return false; }

            CouponPageRedeemButtonClick other = (CouponPageRedeemButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            // Combines the field hashes as 31 * userHash + couponHash, so the order of the fields
            // matters. Both fields must be non-null for this to return.
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponPageRedeemButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Location filter applied on the coupon list. The district may be null; toBundle logs that as
     * "All", and hashCode counts it as 0.
     */
    public static final class CouponPageLocationFilterApplied extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final District district;
        public final District getDistrict() {
            return this.district;
        }

        public CouponPageLocationFilterApplied(String userID, District district) {
            super(null);
            this.userId = userID;
            this.district = district;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponPageLocationFilterApplied)) { return false; }

            CouponPageLocationFilterApplied other = (CouponPageLocationFilterApplied) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.district, other.district));
        }

        @Override
        public int hashCode() {
            // Only the district is null-guarded here. For example, user "a" with no district gives
            // 31 * 97 + 0 = 3007.
            return (31 * this.userId.hashCode()) + (this.district == null ? 0 : this.district.hashCode());
        }

        @Override
        public String toString() {
            return "CouponPageLocationFilterApplied(userID=" + this.userId + ", district=" + this.district + ")";
        }
    }

    /**
     * Coupon-type filter applied on the coupon list. The set reference is kept as passed in, so
     * later changes a caller makes to that set show up in equals, hashCode and toBundle.
     */
    public static final class CouponPageCouponTypeFilterApplied extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        /**
         * Raw Set, so no element type is checked at compile time; the set is handed straight to
         * DiscountFilter.discountsFor in toBundle.
         */
        private final Set types;
        public final Set getTypes() {
            return this.types;
        }

        public CouponPageCouponTypeFilterApplied(String userID, Set types) {
            super(null);
            this.userId = userID;
            this.types = types;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponPageCouponTypeFilterApplied)) { return false; }

            CouponPageCouponTypeFilterApplied other = (CouponPageCouponTypeFilterApplied) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.types, other.types));
        }

        @Override
        public int hashCode() {
            // Set.hashCode is the sum of the element hashes, so the result does not depend on
            // iteration order; equal user ids and equal sets give equal hashes.
            return (31 * this.userId.hashCode()) + this.types.hashCode();
        }

        @Override
        public String toString() {
            return "CouponPageCouponTypeFilterApplied(userID=" + this.userId + ", types=" + this.types + ")";
        }
    }

    /**
     * Tap on the history button of the coupon list; it carries only the user id, and toBundle logs
     * only member_id for it.
     */
    public static final class CouponPageHistoryButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CouponPageHistoryButtonClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponPageHistoryButtonClick)) { return false; }

            CouponPageHistoryButtonClick other = (CouponPageHistoryButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponPageHistoryButtonClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Tap on the back button of the coupon list; same single-field shape as the history button
     * event, separated from it only by its event name.
     */
    public static final class CouponPageBackButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CouponPageBackButtonClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponPageBackButtonClick)) { return false; }

            CouponPageBackButtonClick other = (CouponPageBackButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponPageBackButtonClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Screen view of one coupon's details. The coupon supplies the coupon_id parameter and takes
     * part in equals and hashCode.
     */
    public static final class CouponDetailPageView extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponDetailPageView(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponDetailPageView)) { return false; }

            CouponDetailPageView other = (CouponDetailPageView) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponDetailPageView(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Back tap on the detail page, carrying the same user and coupon pair as the detail view.
     */
    public static final class CouponDetailPageBackButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponDetailPageBackButtonClick(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponDetailPageBackButtonClick)) { return false; }

            CouponDetailPageBackButtonClick other = (CouponDetailPageBackButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponDetailPageBackButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Redeem tap on the detail page; same fields and parameters as the back tap, with a different
     * event name.
     */
    public static final class CouponDetailPageRedeemButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponDetailPageRedeemButtonClick(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponDetailPageRedeemButtonClick)) { return false; }

            CouponDetailPageRedeemButtonClick other = (CouponDetailPageRedeemButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponDetailPageRedeemButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Screen view of the redemption page for one coupon. It holds no lpn, so its Bundle has only
     * member_id, coupon_id and screen_name.
     */
    public static final class CouponRedeemPageView extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponRedeemPageView(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemPageView)) { return false; }

            CouponRedeemPageView other = (CouponRedeemPageView) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemPageView(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Back tap on the redemption page; it logs the user and coupon but, unlike the redeem and
     * select taps, no lpn.
     */
    public static final class CouponRedeemPageBackButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponRedeemPageBackButtonClick(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemPageBackButtonClick)) { return false; }

            CouponRedeemPageBackButtonClick other = (CouponRedeemPageBackButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemPageBackButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Redeem tap on the redemption page. It carries an lpn along with the coupon, and all three
     * fields are part of equals and hashCode.
     */
    public static final class CouponRedeemPageRedeemButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        private final String lpn;
        public final String getLpn() {
            return this.lpn;
        }

        public CouponRedeemPageRedeemButtonClick(String userID, Coupon coupon, String lpn) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
            this.lpn = lpn;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemPageRedeemButtonClick)) { return false; }

            CouponRedeemPageRedeemButtonClick other = (CouponRedeemPageRedeemButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon) && Intrinsics.areEqual(this.lpn, other.lpn));
        }

        @Override
        public int hashCode() {
            // Three-field hash built as 31 * (31 * userHash + couponHash) + lpnHash. Swapping the
            // order of the fields would change the result, and all three must be non-null.
            return (31 * ((31 * this.userId.hashCode()) + this.coupon.hashCode())) + this.lpn.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemPageRedeemButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ", lpn=" + this.lpn + ")";
        }
    }

    /**
     * Select tap on the redemption page; it has the same three fields and hash scheme as the
     * redeem tap and differs only in its event name.
     */
    public static final class CouponRedeemPageSelectButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        private final String lpn;
        public final String getLpn() {
            return this.lpn;
        }

        public CouponRedeemPageSelectButtonClick(String userID, Coupon coupon, String lpn) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
            this.lpn = lpn;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemPageSelectButtonClick)) { return false; }

            CouponRedeemPageSelectButtonClick other = (CouponRedeemPageSelectButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon) && Intrinsics.areEqual(this.lpn, other.lpn));
        }

        @Override
        public int hashCode() {
            return (31 * ((31 * this.userId.hashCode()) + this.coupon.hashCode())) + this.lpn.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemPageSelectButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ", lpn=" + this.lpn + ")";
        }
    }

    /**
     * Screen view shown after a successful redemption; it keeps the lpn so the Bundle can report
     * which vehicle the coupon was applied to.
     */
    public static final class CouponRedeemSuccessPageView extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        private final String lpn;
        public final String getLpn() {
            return this.lpn;
        }

        public CouponRedeemSuccessPageView(String userID, Coupon coupon, String lpn) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
            this.lpn = lpn;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemSuccessPageView)) { return false; }

            CouponRedeemSuccessPageView other = (CouponRedeemSuccessPageView) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon) && Intrinsics.areEqual(this.lpn, other.lpn));
        }

        @Override
        public int hashCode() {
            return (31 * ((31 * this.userId.hashCode()) + this.coupon.hashCode())) + this.lpn.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemSuccessPageView(userID=" + this.userId + ", coupon=" + this.coupon + ", lpn=" + this.lpn + ")";
        }
    }

    /**
     * Tap on the button that leads from the success page to the used coupons; it logs the user and
     * coupon but no lpn.
     */
    public static final class CouponRedeemSuccessPageMyUsedCouponButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponRedeemSuccessPageMyUsedCouponButtonClick(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemSuccessPageMyUsedCouponButtonClick)) { return false; }

            CouponRedeemSuccessPageMyUsedCouponButtonClick other = (CouponRedeemSuccessPageMyUsedCouponButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemSuccessPageMyUsedCouponButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Tap on the back-to-main button of the success page, with the same two fields as the button
     * above.
     */
    public static final class CouponRedeemSuccessPageBackToMainButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponRedeemSuccessPageBackToMainButtonClick(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemSuccessPageBackToMainButtonClick)) { return false; }

            CouponRedeemSuccessPageBackToMainButtonClick other = (CouponRedeemSuccessPageBackToMainButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemSuccessPageBackToMainButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Screen view shown after a failed redemption; same fields as the success view, separated in
     * the logs by screen_name "Redemption fail".
     */
    public static final class CouponRedeemFailedPageView extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        private final String lpn;
        public final String getLpn() {
            return this.lpn;
        }

        public CouponRedeemFailedPageView(String userID, Coupon coupon, String lpn) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
            this.lpn = lpn;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemFailedPageView)) { return false; }

            CouponRedeemFailedPageView other = (CouponRedeemFailedPageView) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon) && Intrinsics.areEqual(this.lpn, other.lpn));
        }

        @Override
        public int hashCode() {
            return (31 * ((31 * this.userId.hashCode()) + this.coupon.hashCode())) + this.lpn.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemFailedPageView(userID=" + this.userId + ", coupon=" + this.coupon + ", lpn=" + this.lpn + ")";
        }
    }

    /**
     * Tap on the back-to-coupon button of the failure page; it logs the user and coupon only.
     */
    public static final class CouponRedeemFailedPageBackToCouponButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponRedeemFailedPageBackToCouponButtonClick(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponRedeemFailedPageBackToCouponButtonClick)) { return false; }

            CouponRedeemFailedPageBackToCouponButtonClick other = (CouponRedeemFailedPageBackToCouponButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponRedeemFailedPageBackToCouponButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Screen view of the coupon history; it holds only the user id, and its hashCode needs that id
     * to be non-null.
     */
    public static final class CouponHistoryPageView extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CouponHistoryPageView(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponHistoryPageView)) { return false; }

            CouponHistoryPageView other = (CouponHistoryPageView) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponHistoryPageView(userID=" + this.userId + ")";
        }
    }

    /**
     * Contact-CS tap on the history page; it logs only member_id.
     */
    public static final class CouponHistoryPageContactCSButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CouponHistoryPageContactCSButtonClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponHistoryPageContactCSButtonClick)) { return false; }

            CouponHistoryPageContactCSButtonClick other = (CouponHistoryPageContactCSButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponHistoryPageContactCSButtonClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Get-support tap on a coupon in the history. It keeps the whole Coupon because toBundle reads
     * both its id and its used info for the lpn and carpark_code keys.
     */
    public static final class CouponHistoryPageGetSupportButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final Coupon coupon;
        public final Coupon getCoupon() {
            return this.coupon;
        }

        public CouponHistoryPageGetSupportButtonClick(String userID, Coupon coupon) {
            super(null);
            this.userId = userID;
            this.coupon = coupon;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponHistoryPageGetSupportButtonClick)) { return false; }

            CouponHistoryPageGetSupportButtonClick other = (CouponHistoryPageGetSupportButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.coupon, other.coupon));
        }

        @Override
        public int hashCode() {
            return (31 * this.userId.hashCode()) + this.coupon.hashCode();
        }

        @Override
        public String toString() {
            return "CouponHistoryPageGetSupportButtonClick(userID=" + this.userId + ", coupon=" + this.coupon + ")";
        }
    }

    /**
     * Used button on the history page; a single-field event whose meaning lies only in its event
     * name.
     */
    public static final class CouponHistoryPageUsedButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CouponHistoryPageUsedButtonClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponHistoryPageUsedButtonClick)) { return false; }

            CouponHistoryPageUsedButtonClick other = (CouponHistoryPageUsedButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponHistoryPageUsedButtonClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Expired button on the history page; same shape as the used button event.
     */
    public static final class CouponHistoryPageExpiredButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CouponHistoryPageExpiredButtonClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponHistoryPageExpiredButtonClick)) { return false; }

            CouponHistoryPageExpiredButtonClick other = (CouponHistoryPageExpiredButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponHistoryPageExpiredButtonClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Pending button on the history page; same shape as the used and expired button events.
     */
    public static final class CouponHistoryPagePendingButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public CouponHistoryPagePendingButtonClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponHistoryPagePendingButtonClick)) { return false; }

            CouponHistoryPagePendingButtonClick other = (CouponHistoryPagePendingButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponHistoryPagePendingButtonClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Tap on My Vehicles in the profile page; it logs only member_id and has no screen_name
     * because it is a click, not a view.
     */
    public static final class MyProfilePageMyVehiclesButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public MyProfilePageMyVehiclesButtonClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof MyProfilePageMyVehiclesButtonClick)) { return false; }

            MyProfilePageMyVehiclesButtonClick other = (MyProfilePageMyVehiclesButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "MyProfilePageMyVehiclesButtonClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Screen view of My Vehicles, logged under the shared screen-view name with screen_name "My
     * Vehicles".
     */
    public static final class MyVehiclePageView extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public MyVehiclePageView(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof MyVehiclePageView)) { return false; }

            MyVehiclePageView other = (MyVehiclePageView) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "MyVehiclePageView(userID=" + this.userId + ")";
        }
    }

    /**
     * Add-vehicle tap; the only vehicle-page event that carries an lpn.
     */
    public static final class MyVehiclePageAddVehicleButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final String lpn;
        public final String getLpn() {
            return this.lpn;
        }

        public MyVehiclePageAddVehicleButtonClick(String userID, String lpn) {
            super(null);
            this.userId = userID;
            this.lpn = lpn;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof MyVehiclePageAddVehicleButtonClick)) { return false; }

            MyVehiclePageAddVehicleButtonClick other = (MyVehiclePageAddVehicleButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.lpn, other.lpn));
        }

        @Override
        public int hashCode() {
            // For example, user "a" and lpn "b" give 31 * 97 + 98 = 3105; both fields must be
            // non-null.
            return (31 * this.userId.hashCode()) + this.lpn.hashCode();
        }

        @Override
        public String toString() {
            return "MyVehiclePageAddVehicleButtonClick(userID=" + this.userId + ", lpn=" + this.lpn + ")";
        }
    }

    /**
     * Contact-CS tap on the My Vehicles page; it logs only member_id, like the contact event of
     * the history page, but under its own event name.
     */
    public static final class MyVehiclePageContactCSButtonClick extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        public MyVehiclePageContactCSButtonClick(String userID) {
            super(null);
            this.userId = userID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof MyVehiclePageContactCSButtonClick)) { return false; }

            MyVehiclePageContactCSButtonClick other = (MyVehiclePageContactCSButtonClick) o;
            return (Intrinsics.areEqual(this.userId, other.userId));
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "MyVehiclePageContactCSButtonClick(userID=" + this.userId + ")";
        }
    }

    /**
     * Opening of a coupon notification. It holds the coupon id as a plain string, so it can be
     * built before any Coupon object is available.
     */
    public static final class CouponNotificationOpen extends AnalyticsEvent2 {
        private final String userId;
        public final String getUserId() {
            return this.userId;
        }

        private final String couponId;
        public final String getCouponId() {
            return this.couponId;
        }

        public CouponNotificationOpen(String userID, String couponID) {
            super(null);
            this.userId = userID;
            this.couponId = couponID;
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) { return true; }

            if(!(o instanceof CouponNotificationOpen)) { return false; }

            CouponNotificationOpen other = (CouponNotificationOpen) o;
            return (Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.couponId, other.couponId));
        }

        @Override
        public int hashCode() {
            // Same two-field scheme as the other events: 31 * userHash + couponIdHash, with both
            // strings required to be non-null.
            return (31 * this.userId.hashCode()) + this.couponId.hashCode();
        }

        @Override
        public String toString() {
            return "CouponNotificationOpen(userID=" + this.userId + ", couponID=" + this.couponId + ")";
        }
    }
}
