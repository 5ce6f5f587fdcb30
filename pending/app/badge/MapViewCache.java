package app.badge;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.google.android.gms.maps.MapView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide cache of map views keyed by id. A reference count lets several holders share one
 * view.
 */
public final class MapViewCache {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_CAPACITY = 8;
    private static final MapViewCache INSTANCE = new MapViewCache();
    /**
     * Entries are updated in place and leave only through releaseUnused().
     */
    private final HashMap<String, RefCountedView> views = new HashMap<>();

    private static final class RefCountedView {
        private final MapView mapView;
        private int refCount;

        public RefCountedView(MapView mapView, int refCount) {
            Intrinsics.checkNotNullParameter(mapView, "mapView");
            this.mapView = mapView;
            this.refCount = refCount;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RefCountedView)) {
                return false;
            }
            RefCountedView refCountedView = (RefCountedView) other;
            return Intrinsics.areEqual(this.mapView, refCountedView.mapView) && this.refCount == refCountedView.refCount;
        }

        public final MapView getMapView() {
            return this.mapView;
        }

        public final int getRefCount() {
            return this.refCount;
        }

        @Override
        public int hashCode() {
            return (this.mapView.hashCode() * 31) + Integer.hashCode(this.refCount);
        }

        public final void setRefCount(int refCount) {
            this.refCount = refCount;
        }

        @Override
        public String toString() {
            return "Item(mapView=" + this.mapView + ", ref=" + this.refCount + ")";
        }
    }

    public static final MapViewCache getInstance() {
        return INSTANCE;
    }

    /**
     * Destroys and removes every view whose count is exactly zero. Removal goes through the
     * iterator to avoid a ConcurrentModificationException. A count pushed below zero by extra
     * release() calls does not match.
     */
    public final void releaseUnused() {
        Iterator<Map.Entry<String, RefCountedView>> it = this.views.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, RefCountedView> next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            Map.Entry<String, RefCountedView> entry = next;
            if (entry.getValue().getRefCount() == 0) {
                entry.getValue().getMapView().destroy();
                it.remove();
            }
        }
    }

    /**
     * An existing view for id is reused and its count raised. callback runs only for a newly
     * created view, after it is stored, so an acquire of the same id from inside the callback
     * returns this view and counts it again.
     */
    public final MapView acquire(String id, Context context, Function1<? super MapView, Unit> callback) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(context, "context");
        RefCountedView refCountedView = this.views.get(id);
        if (refCountedView != null) {
            refCountedView.setRefCount(refCountedView.getRefCount() + 1);
            return refCountedView.getMapView();
        }
        MapView mapFragmentView = new MapView(context);
        this.views.put(id, new RefCountedView(mapFragmentView, 1));
        if (callback != null) {
            callback.invoke(mapFragmentView);
        }
        return mapFragmentView;
    }

    /**
     * Only lowers the count; the view stays alive until releaseUnused(). Unknown ids are ignored.
     */
    public final void release(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        RefCountedView refCountedView = this.views.get(id);
        if (refCountedView != null) {
            refCountedView.setRefCount(refCountedView.getRefCount() - 1);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final MapViewCache getInstance() {
            return MapViewCache.getInstance();
        }
    }
}
