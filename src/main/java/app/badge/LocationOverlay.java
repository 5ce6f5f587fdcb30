/*
 * Supplies the map marker image for a location overlay by picking one of four cached bitmaps from
 * two flags. LocationOverlay holds the heading and follow flags, and getIcon reads them and asks
 * InstanceHolder for the shared OverlayDrawables, which is kept in a static field and built on
 * first request. OverlayDrawables turns dp values into pixel sizes, loads and positions drawables
 * lazily, and paints them onto a fixed-size transparent canvas, so each bitmap is made at most
 * once per OverlayDrawables instance. Clearing the holder drops that instance, and the next icon
 * request rebuilds every size, drawable and bitmap.
 */
package app.badge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import app.ui.layout.ResourceHelper;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Marker whose image depends only on headingEnabled and followEnabled; the pixel work is shared by
 * all instances through the static cache.
 */
public final class LocationOverlay extends MapMarker {
    public static final int ICON_PADDING = 8;
    /**
     * Shared by every LocationOverlay; null until the first getInstance call and again after
     * InstanceHolder.clear.
     */
    private static OverlayDrawables cachedDrawables;
    public static final InstanceHolder Companion = new InstanceHolder(null);
    /**
     * Both flags start false, so a new marker shows the plain top-icon bitmap until a setter
     * changes them.
     */
    private boolean headingEnabled;
    private boolean followEnabled;

    public static final OverlayDrawables getCachedDrawables() {
        return cachedDrawables;
    }

    public static final void setCachedDrawables(OverlayDrawables overlayDrawables) {
        cachedDrawables = overlayDrawables;
    }

    @Override
    public Pair<Float, Float> getAnchor() {
        // Anchors the image at its horizontal centre and bottom edge. Both main icons end at the
        // canvas bottom (58 dp), so the drawn pin's lower tip sits on the map position.
        return new Pair<>(Float.valueOf(0.5f), Float.valueOf(1.0f));
    }

    @Override
    public BitmapDescriptor getIcon() {
        // Four cases: heading and follow give bottomRightBitmap; heading only gives topLeftBitmap;
        // follow only gives bottomIconBitmap; neither gives topIconBitmap.
        if (this.headingEnabled) {
            return this.followEnabled ? InstanceHolder.getInstance(Companion).getBottomRightBitmap() : InstanceHolder.getInstance(Companion).getTopLeftBitmap();
        }
        return this.followEnabled ? InstanceHolder.getInstance(Companion).getBottomIconBitmap() : InstanceHolder.getInstance(Companion).getTopIconBitmap();
    }

    public final void setHeadingEnabled(boolean enabled) {
        // invalidate runs only on a real change, so setting the same value again does nothing.
        if (this.headingEnabled != enabled) {
            this.headingEnabled = enabled;
            invalidate();
        }
    }

    public final void setFollowEnabled(boolean enabled) {
        // Same change guard as setHeadingEnabled, so repeated calls with an unchanged value skip
        // invalidate.
        if (this.followEnabled != enabled) {
            this.followEnabled = enabled;
            invalidate();
        }
    }

    /**
     * Access point for the static cache; the public constructor only exists so Companion can be
     * built with a null marker.
     */
    public static final class InstanceHolder {
        public InstanceHolder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private InstanceHolder() {
        }

        /**
         * Builds the OverlayDrawables on first use. Construction only computes width and height;
         * every other size, drawable and bitmap waits for its first read.
         */
        private final OverlayDrawables getOrCreate() {
            if (LocationOverlay.getCachedDrawables() == null) {
                LocationOverlay.setCachedDrawables(new OverlayDrawables());
            }
            OverlayDrawables cachedDrawables = LocationOverlay.getCachedDrawables();
            Intrinsics.checkNotNull(cachedDrawables);
            return cachedDrawables;
        }

        /**
         * After this the next getInstance makes a fresh OverlayDrawables, so sizes and bitmaps are
         * recomputed from the current resources on the next use.
         */
        public final void clear() {
            LocationOverlay.setCachedDrawables(null);
        }

        /**
         * Static entry used by getIcon; always returns the current cached instance, creating it if
         * absent.
         */
        public static final OverlayDrawables getInstance(InstanceHolder instanceHolder) {
            return instanceHolder.getOrCreate();
        }
    }

    // Shared marker drawables and bitmaps, each built on first use.
    static final class OverlayDrawables {
        /**
         * Side length of the square tick drawables used as the left and right overlays, 28 dp.
         */
        private final Lazy<Integer> strokeWidth = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf(ResourceHelper.INSTANCE.dpToPxInt(28));
            }
        });
        /**
         * Unlike the Lazy fields, width and height are computed eagerly in the constructor; they
         * only position leftIcon, at 57 dp across and 8 dp down.
         */
        private final int width = ResourceHelper.INSTANCE.dpToPxInt(57);
        private final int height = ResourceHelper.INSTANCE.dpToPxInt(8);
        /**
         * Every bitmap uses this one canvas size, 62 by 58 dp, so all four marker images line up
         * under the same anchor.
         */
        private final Lazy<Integer> canvasWidth = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf(ResourceHelper.INSTANCE.dpToPxInt(62));
            }
        });
        private final Lazy<Integer> canvasHeight = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf(ResourceHelper.INSTANCE.dpToPxInt(58));
            }
        });
        /**
         * Tick drawn with its top-right corner at (width, height). In dp: left 57-28=29, top 8,
         * right 57, bottom 8+28=36, so it overlaps the upper right of the pin.
         */
        private final Lazy<Drawable> leftIcon = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public final Drawable invoke() {
                Drawable drawable = ResourceHelper.INSTANCE.getDrawable(com.pelmero.wilsonparking.R.drawable.ic_location_marker_tick);
                // A missing resource yields null; the bitmap builders skip a null drawable, and
                // the Lazy caches that null, so no reload is tried.
                if (drawable == null) {
                    return null;
                }
                OverlayDrawables overlayDrawables = OverlayDrawables.this;
                int strokeWidth = OverlayDrawables.getStrokeWidth(overlayDrawables);
                drawable.setBounds(OverlayDrawables.getWidth(overlayDrawables) - strokeWidth, OverlayDrawables.getHeight(overlayDrawables), OverlayDrawables.getWidth(overlayDrawables), OverlayDrawables.getHeight(overlayDrawables) + strokeWidth);
                return drawable;
            }
        });
        /**
         * Same tick, pinned to the canvas's top-right corner: left 62-28=34, top 0, right 62,
         * bottom 28 dp.
         */
        private final Lazy<Drawable> rightIcon = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public final Drawable invoke() {
                Drawable drawable = ResourceHelper.INSTANCE.getDrawable(com.pelmero.wilsonparking.R.drawable.ic_location_marker_tick);
                if (drawable == null) {
                    return null;
                }
                OverlayDrawables overlayDrawables = OverlayDrawables.this;
                int strokeWidth = OverlayDrawables.getStrokeWidth(overlayDrawables);
                drawable.setBounds(OverlayDrawables.getCanvasWidth(overlayDrawables) - strokeWidth, 0, OverlayDrawables.getCanvasWidth(overlayDrawables), strokeWidth);
                return drawable;
            }
        });
        /**
         * Width and height of the plain pin, 30 by 40 dp, used only to place topIcon.
         */
        private final Lazy<Integer> iconWidth = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf(ResourceHelper.INSTANCE.dpToPxInt(30));
            }
        });
        private final Lazy<Integer> iconHeight = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf(ResourceHelper.INSTANCE.dpToPxInt(40));
            }
        });
        private final Lazy<Drawable> topIcon = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public final Drawable invoke() {
                Drawable drawable = ResourceHelper.INSTANCE.getDrawable(com.pelmero.wilsonparking.R.drawable.ic_location_marker);
                if (drawable == null) {
                    return null;
                }
                OverlayDrawables overlayDrawables = OverlayDrawables.this;
                // Centred horizontally and resting on the canvas bottom: left (62-30)/2=16, top
                // 58-40=18, right (62+30)/2=46, bottom 58 dp.
                drawable.setBounds((OverlayDrawables.getCanvasWidth(overlayDrawables) - OverlayDrawables.getIconWidth(overlayDrawables)) / 2, OverlayDrawables.getCanvasHeight(overlayDrawables) - OverlayDrawables.getIconHeight(overlayDrawables), (OverlayDrawables.getCanvasWidth(overlayDrawables) + OverlayDrawables.getIconWidth(overlayDrawables)) / 2, OverlayDrawables.getCanvasHeight(overlayDrawables));
                return drawable;
            }
        });
        /**
         * arrowSize is the width and arrowOffset the height of the arrow's bounds, so the arrow is
         * 40 dp wide and 48 dp tall.
         */
        private final Lazy<Integer> arrowSize = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf(ResourceHelper.INSTANCE.dpToPxInt(40));
            }
        });
        private final Lazy<Integer> arrowOffset = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public final Integer invoke() {
                return Integer.valueOf(ResourceHelper.INSTANCE.dpToPxInt(48));
            }
        });
        private final Lazy<Drawable> bottomIcon = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public final Drawable invoke() {
                Drawable drawable = ResourceHelper.INSTANCE.getDrawable(com.pelmero.wilsonparking.R.drawable.ic_location_marker_arrow);
                if (drawable == null) {
                    return null;
                }
                OverlayDrawables overlayDrawables = OverlayDrawables.this;
                // Centred and bottom-aligned like topIcon: left (62-40)/2=11, top 58-48=10, right
                // (62+40)/2=51, bottom 58 dp.
                drawable.setBounds((OverlayDrawables.getCanvasWidth(overlayDrawables) - OverlayDrawables.getArrowSize(overlayDrawables)) / 2, OverlayDrawables.getCanvasHeight(overlayDrawables) - OverlayDrawables.getArrowOffset(overlayDrawables), (OverlayDrawables.getCanvasWidth(overlayDrawables) + OverlayDrawables.getArrowSize(overlayDrawables)) / 2, OverlayDrawables.getCanvasHeight(overlayDrawables));
                return drawable;
            }
        });
        /**
         * A new ARGB_8888 bitmap starts fully transparent, so anything outside the drawn icon
         * stays see-through.
         */
        private final Lazy<BitmapDescriptor> topIconBitmap = LazyKt.lazy(new Function0<BitmapDescriptor>() {
            @Override
            public final BitmapDescriptor invoke() {
                Bitmap bitmap = Bitmap.createBitmap(OverlayDrawables.getCanvasWidth(OverlayDrawables.this), OverlayDrawables.getCanvasHeight(OverlayDrawables.this), Bitmap.Config.ARGB_8888);
                OverlayDrawables overlayDrawables = OverlayDrawables.this;
                Canvas canvas = new Canvas(bitmap);
                Drawable topIcon = OverlayDrawables.getTopIcon(overlayDrawables);
                if (topIcon != null) {
                    topIcon.draw(canvas);
                }
                return BitmapDescriptorFactory.fromBitmap(bitmap);
            }
        });
        /**
         * The pin is drawn before the tick, so the tick ends up on top where their bounds overlap.
         */
        private final Lazy<BitmapDescriptor> topLeftBitmap = LazyKt.lazy(new Function0<BitmapDescriptor>() {
            @Override
            public final BitmapDescriptor invoke() {
                Bitmap bitmap = Bitmap.createBitmap(OverlayDrawables.getCanvasWidth(OverlayDrawables.this), OverlayDrawables.getCanvasHeight(OverlayDrawables.this), Bitmap.Config.ARGB_8888);
                OverlayDrawables overlayDrawables = OverlayDrawables.this;
                Canvas canvas = new Canvas(bitmap);
                Drawable topIcon = OverlayDrawables.getTopIcon(overlayDrawables);
                if (topIcon != null) {
                    topIcon.draw(canvas);
                }
                Drawable leftIcon = OverlayDrawables.getLeftIcon(overlayDrawables);
                if (leftIcon != null) {
                    leftIcon.draw(canvas);
                }
                return BitmapDescriptorFactory.fromBitmap(bitmap);
            }
        });
        /**
         * Arrow-only image, chosen when follow is on and heading is off.
         */
        private final Lazy<BitmapDescriptor> bottomIconBitmap = LazyKt.lazy(new Function0<BitmapDescriptor>() {
            @Override
            public final BitmapDescriptor invoke() {
                Bitmap bitmap = Bitmap.createBitmap(OverlayDrawables.getCanvasWidth(OverlayDrawables.this), OverlayDrawables.getCanvasHeight(OverlayDrawables.this), Bitmap.Config.ARGB_8888);
                OverlayDrawables overlayDrawables = OverlayDrawables.this;
                Canvas canvas = new Canvas(bitmap);
                Drawable bottomIcon = OverlayDrawables.getBottomIcon(overlayDrawables);
                if (bottomIcon != null) {
                    bottomIcon.draw(canvas);
                }
                return BitmapDescriptorFactory.fromBitmap(bitmap);
            }
        });
        /**
         * Arrow first, then the tick in the top-right corner over it; this is the image for both
         * flags on.
         */
        private final Lazy<BitmapDescriptor> bottomRightBitmap = LazyKt.lazy(new Function0<BitmapDescriptor>() {
            @Override
            public final BitmapDescriptor invoke() {
                Bitmap bitmap = Bitmap.createBitmap(OverlayDrawables.getCanvasWidth(OverlayDrawables.this), OverlayDrawables.getCanvasHeight(OverlayDrawables.this), Bitmap.Config.ARGB_8888);
                OverlayDrawables overlayDrawables = OverlayDrawables.this;
                Canvas canvas = new Canvas(bitmap);
                Drawable bottomIcon = OverlayDrawables.getBottomIcon(overlayDrawables);
                if (bottomIcon != null) {
                    bottomIcon.draw(canvas);
                }
                Drawable rightIcon = OverlayDrawables.getRightIcon(overlayDrawables);
                if (rightIcon != null) {
                    rightIcon.draw(canvas);
                }
                return BitmapDescriptorFactory.fromBitmap(bitmap);
            }
        });

        /**
         * Static accessors used by the lazy initializers. Each forwards to a private getter, so
         * calling one may trigger that value's first computation.
         */
        public static final int getWidth(OverlayDrawables overlayDrawables) {
            return overlayDrawables.width;
        }

        public static final int getHeight(OverlayDrawables overlayDrawables) {
            return overlayDrawables.height;
        }

        public static final int getCanvasWidth(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getCanvasWidth();
        }

        public static final int getCanvasHeight(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getCanvasHeight();
        }

        public static final Drawable getLeftIcon(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getLeftIcon();
        }

        public static final Drawable getRightIcon(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getRightIcon();
        }

        public static final int getStrokeWidth(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getStrokeWidth();
        }

        public static final Drawable getTopIcon(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getTopIcon();
        }

        public static final int getArrowOffset(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getArrowOffset();
        }

        public static final int getArrowSize(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getArrowSize();
        }

        public static final Drawable getBottomIcon(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getBottomIcon();
        }

        public static final int getIconHeight(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getIconHeight();
        }

        public static final int getIconWidth(OverlayDrawables overlayDrawables) {
            return overlayDrawables.getIconWidth();
        }

        /**
         * Each private getter unwraps its Lazy, running the initializer on the first read and
         * returning the stored value afterwards.
         */
        private final int getStrokeWidth() {
            return this.strokeWidth.getValue().intValue();
        }

        private final int getCanvasHeight() {
            return this.canvasHeight.getValue().intValue();
        }

        private final int getCanvasWidth() {
            return this.canvasWidth.getValue().intValue();
        }

        private final Drawable getLeftIcon() {
            return this.leftIcon.getValue();
        }

        private final Drawable getRightIcon() {
            return this.rightIcon.getValue();
        }

        private final Drawable getTopIcon() {
            return this.topIcon.getValue();
        }

        private final Drawable getBottomIcon() {
            return this.bottomIcon.getValue();
        }

        private final int getIconHeight() {
            return this.iconHeight.getValue().intValue();
        }

        private final int getIconWidth() {
            return this.iconWidth.getValue().intValue();
        }

        private final int getArrowOffset() {
            return this.arrowOffset.getValue().intValue();
        }

        private final int getArrowSize() {
            return this.arrowSize.getValue().intValue();
        }

        /**
         * checkNotNullExpressionValue throws if the descriptor came back null, so callers of
         * getIcon never receive null from these getters.
         */
        public final BitmapDescriptor getTopLeftBitmap() {
            BitmapDescriptor value = this.topLeftBitmap.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return value;
        }

        public final BitmapDescriptor getBottomRightBitmap() {
            BitmapDescriptor value = this.bottomRightBitmap.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return value;
        }

        public final BitmapDescriptor getTopIconBitmap() {
            BitmapDescriptor value = this.topIconBitmap.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return value;
        }

        public final BitmapDescriptor getBottomIconBitmap() {
            BitmapDescriptor value = this.bottomIconBitmap.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return value;
        }
    }
}
