/*
 * Tracks which coupon IDs have already been recorded for a given string key, so callers can count
 * coupons that are new since the last save. obtain builds one shared instance backed by
 * CouponBadgeStore, using double-checked locking. saveCoupons writes the ID set through the
 * storage and then pushes a signal on a static subject. Observers of getUpdates can re-query
 * counts when they receive that signal.
 */
package app.model;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CouponRepository {
    /**
     * Volatile so the unlocked read in obtain sees a fully constructed instance published by
     * another thread.
     */
    private static volatile CouponRepository instance;
    /**
     * Static, so every repository instance shares one stream. A PublishSubject replays nothing: a
     * subscriber only hears saves made after it subscribed.
     */
    private static final PublishSubject updateSubject;
    private static final Observable updatesObservable;
    private final CouponStorage storage;

    public static final Companion Companion = new Companion(null);
    public static final int MAX_SIZE = 8;

    public CouponRepository(CouponStorage storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
    }

    public static final Observable getUpdates() {
        return updatesObservable;
    }

    public static final CouponRepository getInstance() {
        return instance;
    }

    public static final void setInstance(CouponRepository couponRepository) {
        instance = couponRepository;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final Observable getUpdates() {
            return CouponRepository.getUpdates();
        }

        /**
         * The first null check skips locking once the instance exists. The second check inside the
         * lock stops two racing threads from both creating one.
         */
        public final CouponRepository obtain(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            CouponRepository couponRepository = CouponRepository.getInstance();
            if (couponRepository == null) {
                synchronized (this) {
                    CouponRepository couponRepository2 = CouponRepository.getInstance();
                    if (couponRepository2 == null) {
                        couponRepository2 = new CouponRepository(new CouponBadgeStore(context));
                        CouponRepository.setInstance(couponRepository2);
                    }
                    couponRepository = couponRepository2;
                }
            }
            return couponRepository;
        }
    }

    /**
     * A null key is a silent no-op with no update signal. The list is collapsed to a set, so
     * duplicates and order are lost. Subscribers are notified only after the storage call returns.
     */
    public final void saveCoupons(String str, List currentCouponIDs) {
        Intrinsics.checkNotNullParameter(currentCouponIDs, "currentCouponIDs");
        if (str == null) {
            return;
        }
        this.storage.saveCouponIds(str, CollectionsKt.toSet((Iterable) currentCouponIDs));
        this.updateSubject.onNext(Unit.INSTANCE);
    }

    // Counts coupons not yet seen, capped at 10
    public final int countNewCoupons(String str, List currentCouponIDs) {
        Intrinsics.checkNotNullParameter(currentCouponIDs, "currentCouponIDs");
        if (str == null) {
            return 0;
        }
        Set<String> loadedIds = this.storage.loadCouponIds(str);
        int count = 0;
        for (String couponId : (List<String>) currentCouponIDs) {
            // Only IDs absent from the stored set add to the count, and a duplicate ID in the list
            // counts each time. For example, current [a, b, c] with stored {a} gives 2.
            if (!loadedIds.contains(couponId) && (count = count + 1) >= 10) {
                return 10;
            }
        }
        return count;
    }

    static {
        PublishSubject create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        updateSubject = create;
        // hide returns an Observable that cannot be cast back to the subject, so outside callers
        // cannot emit updates themselves.
        Observable hide = create.hide();
        Intrinsics.checkNotNullExpressionValue(hide, "hide(...)");
        updatesObservable = hide;
    }
}
