/*
 * Answers the Maps SDK's renderer calls under Robolectric with plain views. Each delegate is a
 * proxy that sends calls to a handler by method name, and any call left unhandled gets null, false
 * or zero. The map and its markers are ordinary views, so a tap on a marker or on the map reaches
 * the app's listeners only through normal view touch handling.
 */
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Binder;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the maps renderer that Google Play services hands the Maps SDK on the phone (the
 * SDK loads it by this name, com.google.android.gms.maps.internal.CreatorImpl, from the Play
 * services module); the real one can't run under Robolectric. The map is a plain background; the
 * camera is a target and a zoom on a Web Mercator plane; markers are the icons the app gives,
 * placed at their positions, and taps on them or on the map go to the app's listeners. Only what
 * the app's map screens call is answered (the SDK's own classes call these through its internal
 * interfaces, whose shortened method names are noted); everything else is left as a no-op.
 */
public final class CreatorImpl extends Binder {
    private static final String CREATOR = "com.google.android.gms.maps.internal.ICreator";

    public CreatorImpl() {
        attachInterface(proxy(zzf.class, (name, args) -> {
            switch (name) {
                case "zze": // the camera update factory
                    return proxy(ICameraUpdateFactoryDelegate.class, CreatorImpl::cameraUpdate);
                case "zzj": // the bitmap descriptor factory
                    return proxy(com.google.android.gms.internal.maps.zzi.class, CreatorImpl::bitmapDescriptor);
                case "zzg": // a MapView's delegate, in the view's context
                    return new MapSurface((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0])).viewDelegate;
                default:
                    return null;
            }
        }), CREATOR);
    }

    /** A camera move: a new target and, when given, a new zoom. */
    private static final class Move {
        final LatLng target;
        final Float zoom;

        Move(LatLng target, Float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    private static Object cameraUpdate(String name, Object[] args) {
        switch (name) {
            case "newLatLng":
                return ObjectWrapper.wrap(new Move((LatLng) args[0], null));
            case "newLatLngZoom":
                return ObjectWrapper.wrap(new Move((LatLng) args[0], (Float) args[1]));
            case "newCameraPosition":
                return ObjectWrapper.wrap(new Move(((CameraPosition) args[0]).target, ((CameraPosition) args[0]).zoom));
            default:
                // Other camera updates, such as zooming in or out, scrolling or fitting bounds,
                // give an empty move here, so the camera stays put; in the public SDK they change
                // it.
                return ObjectWrapper.wrap(new Move(null, null));
        }
    }

    private static Object bitmapDescriptor(String name, Object[] args) {
        switch (name) {
            case "zzg": // fromBitmap
                return ObjectWrapper.wrap(args[0]);
            case "zzk": // fromResource
                return ObjectWrapper.wrap(args[0]);
            default:
                // Any other descriptor, such as the default marker or a hued one, yields no image
                // here, so that marker shows blank, where the public SDK draws its standard pin.
                return ObjectWrapper.wrap(null);
        }
    }

    /** The map: a plain background with the markers on it, and the delegates the SDK talks to. */
    static final class MapSurface extends FrameLayout {
        final IMapViewDelegate viewDelegate;
        final IGoogleMapDelegate mapDelegate;
        private final List<MarkerView> markers = new ArrayList<>();
        private LatLng target = new LatLng(0, 0);
        private float zoom = 10f;
        private float minZoom = 2f;
        private float maxZoom = 21f;
        private zzav markerClick;
        private zzan mapClick;
        private zzt cameraMove;

        MapSurface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xE6));
            mapDelegate = proxy(IGoogleMapDelegate.class, this::map);
            viewDelegate = proxy(IMapViewDelegate.class, (name, args) -> {
                switch (name) {
                    case "getView":
                        return ObjectWrapper.wrap(this);
                    case "getMap":
                        return mapDelegate;
                    case "getMapAsync": // answers once the map is laid out, as the real one does
                        post(() -> call(() -> ((zzat) args[0]).zzb(mapDelegate)));
                        return null;
                    default:
                        return null;
                }
            });
        }

        private Object map(String name, Object[] args) throws Exception {
            switch (name) {
                case "getUiSettings":
                    // Every UI setting is ignored in this stub, and its getters answer false
                    // whatever was set, unlike the public SDK, which keeps the settings.
                    return proxy(IUiSettingsDelegate.class, (n, a) -> null);
                case "getProjection":
                    return proxy(IProjectionDelegate.class, this::projection);
                case "getCameraPosition":
                    // Tilt and bearing are always zero here, even after newCameraPosition gives
                    // others.
                    return new CameraPosition(target, zoom, 0f, 0f);
                case "moveCamera":
                // animateCamera jumps at once, as moveCamera does, and the move listener fires
                // once, where the public SDK animates over time and reports moves along the way.
                case "animateCamera":
                    move((Move) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                    return null;
                case "setMinZoomPreference":
                    minZoom = (Float) args[0];
                    return null;
                case "setMaxZoomPreference":
                    maxZoom = (Float) args[0];
                    return null;
                case "addMarker":
                    return new MarkerView((MarkerOptions) args[0]).delegate;
                case "clear":
                    for (MarkerView marker : new ArrayList<>(markers)) {
                        marker.remove();
                    }
                    return null;
                case "setOnMarkerClickListener":
                    markerClick = (zzav) args[0];
                    return null;
                case "setOnMapClickListener":
                    mapClick = (zzan) args[0];
                    return null;
                case "setOnCameraMoveListener":
                    cameraMove = (zzt) args[0];
                    return null;
                default:
                    return null;
            }
        }

        private Object projection(String name, Object[] args) {
            switch (name) {
                case "toScreenLocation":
                    return ObjectWrapper.wrap(toScreen((LatLng) args[0]));
                case "fromScreenLocation":
                    Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return fromScreen(point.x, point.y);
                default:
                    return null;
            }
        }

        private void move(Move move) throws Exception {
            if (move.target != null) {
                target = move.target;
            }
            if (move.zoom != null) {
                zoom = Math.max(minZoom, Math.min(maxZoom, move.zoom));
            }
            requestLayout();
            if (cameraMove != null) {
                cameraMove.zzb();
            }
        }

        /** Pixels per world width at the current zoom (256 dp tiles). */
        private double worldSize() {
            return 256 * getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        }

        private static double x(LatLng at) {
            return (at.longitude + 180) / 360;
        }

        private static double y(LatLng at) {
            double sin = Math.sin(Math.toRadians(at.latitude));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }

        Point toScreen(LatLng at) {
            double size = worldSize();
            return new Point((int) Math.round(getWidth() / 2.0 + (x(at) - x(target)) * size),
                    (int) Math.round(getHeight() / 2.0 + (y(at) - y(target)) * size));
        }

        LatLng fromScreen(int px, int py) {
            double size = worldSize();
            double wx = x(target) + (px - getWidth() / 2.0) / size;
            double wy = y(target) + (py - getHeight() / 2.0) / size;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
            return new LatLng(latitude, wx * 360 - 180);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (MarkerView marker : markers) {
                Point at = toScreen(marker.position);
                int width = marker.getMeasuredWidth();
                int height = marker.getMeasuredHeight();
                int x = at.x - Math.round(width * marker.anchorU);
                int y = at.y - Math.round(height * marker.anchorV);
                marker.layout(x, y, x + width, y + height);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every finger lift counts as a map tap, even at the end of a drag; unlike the real
            // map there is no panning, pinch zoom or other gesture.
            if (event.getAction() == MotionEvent.ACTION_UP && mapClick != null) {
                call(() -> mapClick.zzb(fromScreen((int) event.getX(), (int) event.getY())));
            }
            return true;
        }

        /** A marker: its icon at its position; a tap on it goes to the marker click listener. */
        final class MarkerView extends ImageView {
            final com.google.android.gms.internal.maps.zzah delegate;
            LatLng position;
            final float anchorU;
            final float anchorV;

            MarkerView(MarkerOptions options) {
                super(MapSurface.this.getContext());
                position = options.getPosition();
                anchorU = options.getAnchorU();
                anchorV = options.getAnchorV();
                setContentDescription(options.getTitle());
                setIcon(options.getIcon() == null ? null : options.getIcon().zza());
                delegate = proxy(com.google.android.gms.internal.maps.zzah.class, (name, args) -> {
                    switch (name) {
                        case "zzj": // getPosition
                            return position;
                        case "zzw": // setPosition
                            position = (LatLng) args[0];
                            MapSurface.this.requestLayout();
                            return null;
                        case "zzt": // setIcon
                            setIcon((IObjectWrapper) args[0]);
                            return null;
                        case "zzo": // remove
                            remove();
                            return null;
                        case "zzm": // getTitle
                            return options.getTitle();
                        default:
                            return null;
                    }
                });
                setOnClickListener(view -> {
                    if (markerClick != null) {
                        // The listener's boolean answer is dropped, so a marker tap never centres
                        // the camera or opens an info window, which the public SDK does when the
                        // listener returns false.
                        call(() -> markerClick.zzb(delegate));
                    }
                });
                markers.add(this);
                addView(this, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }

            private void setIcon(IObjectWrapper icon) {
                Object image = icon == null ? null : ObjectWrapper.unwrap(icon);
                if (image instanceof Bitmap) {
                    setImageBitmap((Bitmap) image);
                } else if (image instanceof Integer) {
                    setImageBitmap(BitmapFactory.decodeResource(getResources(), (Integer) image));
                }
            }

            void remove() {
                markers.remove(this);
                MapSurface.this.removeView(this);
            }
        }
    }

    private interface Answer {
        Object answer(String name, Object[] args) throws Exception;
    }

    private interface Call {
        void run() throws Exception;
    }

    private static void call(Call call) {
        try {
            call.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An object of the SDK's delegate interface whose methods go to the answer by name; a local
     * delegate is its own binder, and compares by identity (Marker.equals asks zzE).
     */
    @SuppressWarnings("unchecked")
    private static <T extends IInterface> T proxy(Class<T> type, Answer answer) {
        InvocationHandler handler = (Object proxy, Method method, Object[] args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                case "zzg":
                    if (method.getReturnType() == int.class && (args == null || args.length == 0)) {
                        return System.identityHashCode(proxy);
                    }
                    break;
                case "toString":
                    return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                case "zzE":
                    if (method.getReturnType() == boolean.class) {
                        return proxy == args[0];
                    }
                    break;
                case "asBinder":
                    return null;
                default:
                    break;
            }
            Object result = answer.answer(method.getName(), args == null ? new Object[0] : args);
            return result != null ? result : zero(method.getReturnType());
        };
        return (T) Proxy.newProxyInstance(CreatorImpl.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        }
        return null;
    }
}
