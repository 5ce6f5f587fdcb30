package app.badge;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import kotlin.Pair;

/**
 * A map marker drawn by the app: the subclass renders its icon and gives the anchor, this class
 * keeps the position and the Marker on the map, and redraws the icon when the subclass
 * invalidates it.
 */
public abstract class MapMarker {
    private LatLng position = new LatLng(0.0, 0.0);
    private Marker marker;

    /** Anchor of the icon as fractions of its width and height. */
    public abstract Pair<Float, Float> getAnchor();

    public abstract BitmapDescriptor getIcon();

    public final Marker getMarker() {
        return marker;
    }

    public final LatLng getPosition() {
        return position;
    }

    public final void setPosition(LatLng position) {
        this.position = position;
        if (marker != null) {
            marker.setPosition(position);
        }
    }

    /** Puts the marker on the map, in place of one added earlier. */
    public final void addTo(GoogleMap map) {
        remove();
        Pair<Float, Float> anchor = getAnchor();
        marker = map.addMarker(new MarkerOptions()
                .position(position)
                .icon(getIcon())
                .anchor(anchor.getFirst(), anchor.getSecond()));
    }

    public final void remove() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    /** Whether the given map marker is this one's. */
    public final boolean matches(Marker other) {
        return marker != null && marker.equals(other);
    }

    protected final void invalidate() {
        if (marker != null) {
            marker.setIcon(getIcon());
        }
    }
}
