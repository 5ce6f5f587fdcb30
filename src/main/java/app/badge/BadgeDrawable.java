/*
 * Renders a map marker badge as a bitmap. getIcon reads the current flags, label and count, picks
 * a background shape, a text color, and either text or a tinted icon, then paints them onto a new
 * canvas the size of the shared Metrics. Metrics is one static instance that InstanceHolder builds
 * on first use. It creates each size and drawable lazily, once, and hands the same objects to
 * every badge until reset. The flag, label and count setters store a value and call invalidate
 * only when it differs. With no flag set and a null count, getIcon skips drawing and returns one
 * cached descriptor.
 */
package app.badge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import app.ui.layout.ResourceHelper;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BadgeDrawable extends MapMarker {

    /**
     * These flags drive getIcon. When several are set, large wins, then muted, inverted, active
     * and selected in that order, for the background, the text color and the icon alike. outlined
     * adds an overlay on top, whatever the others are.
     */
    private boolean active;
    private boolean flagged;
    private boolean inverted;
    private boolean selected;
    private boolean large;
    /**
     * The default "-" never reaches the canvas: getIcon draws text only for a label other than
     * "-", so a new badge with a count still shows an icon. An empty label shows the count
     * instead.
     */
    private String label = "-";
    /**
     * Null means no number. A non-null count forces the drawn path, adds the white disc unless the
     * badge is selected, and is required before any text is drawn.
     */
    private Integer count;
    private Integer overflowCount;
    private boolean muted;
    private boolean outlined;

    /**
     * Single holder through which every getIcon call reaches the shared Metrics.
     */
    public static final InstanceHolder Companion = new InstanceHolder(null);
    public static final int minSize = Metrics.SHADOW_WIDTH;
    /**
     * Static, so all badges share one Metrics. It is null until first requested, and null again
     * after InstanceHolder.reset.
     */
    private static Metrics sharedMetrics;

    /**
     * Anchor as fractions of the icon's width and height: (0.5, 1.0) is the middle of the bottom
     * edge, where every background box in Metrics is placed.
     */
    @Override
    public Pair getAnchor() {
        return new Pair(0.5f, 1.0f);
    }

    /**
     * Paints in a fixed layer order: background, optional white disc, text or icon, then the
     * optional outlined overlay. Later layers cover earlier ones.
     */
    @Override
    public BitmapDescriptor getIcon() {
        // Any of these flags or a non-null count takes the drawn path. outlined alone also counts,
        // because it still needs the overlay drawn over the plain background.
        if (large || selected || outlined || inverted || active || muted || count != null) {
            Drawable background2;
            // Precedence example: with large and muted both set, large is tested first, so the
            // result is the 40 by 51 dp medium shape (or the large ring when inverted too) and the
            // muted shape is never reached.
            if (large) {
                if (inverted) {
                    background2 = InstanceHolder.getInstance(Companion).getLargeRingDrawable();
                } else {
                    background2 = InstanceHolder.getInstance(Companion).getMediumDrawable();
                }
            } else if (muted) {
                background2 = InstanceHolder.getInstance(Companion).getOverlayDrawable();
            } else if (inverted) {
                background2 = InstanceHolder.getInstance(Companion).getMediumRingDrawable();
            } else if (active) {
                background2 = InstanceHolder.getInstance(Companion).getSmallRingDrawable();
            } else if (selected) {
                background2 = InstanceHolder.getInstance(Companion).getLargeDotDrawable();
            } else {
                background2 = InstanceHolder.getInstance(Companion).getPlainDrawable();
            }

            ResourceHelper resources = ResourceHelper.INSTANCE;
            int ringColor;
            // The color ids follow the same precedence as the background, so each shape gets its
            // matching color. For large, the inverted flag picks between two ids here as well.
            if (large) {
                ringColor = inverted ? 2131099735 : 2131099738;
            } else if (muted) {
                ringColor = 2131099732;
            } else if (inverted) {
                ringColor = 2131099735;
            } else if (active) {
                ringColor = 2131099733;
            } else if (selected) {
                ringColor = 2131099736;
            } else {
                ringColor = 2131099737;
            }

            // Resolved once and used only for the text. The icons below carry their own tints, set
            // when Metrics built them.
            int labelColor = resources.getColor(ringColor);
            // One Paint is reused: white for the disc, then recolored and given text settings. The
            // disc must therefore be drawn before the text.
            Paint paints = new Paint();
            paints.setAntiAlias(true);
            // Every variant uses the full Metrics bitmap, 58 dp square, so the anchor fractions
            // point at the same spot whatever shape is drawn.
            Bitmap bitmap = Bitmap.createBitmap(
                    InstanceHolder.getInstance(Companion).getWidth(), InstanceHolder.getInstance(Companion).getHeight(), Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            // Clears every pixel to fully transparent, so only the drawn shapes show on the map.
            canvas.drawARGB(0, 0, 0, 0);
            // Background bounds were fixed when Metrics created the drawable (bottom-centered in
            // the bitmap), so it draws in place without a setBounds call here.
            background2.draw(canvas);

            float centerX = background2.getBounds().centerX();
            // Disc and text center on the background's bounds, then shift up by a negative offset:
            // 5 dp (offsetY) for the large shape and 3 dp (offsetX) for all others.
            float centerY;
            if (large) {
                centerY = background2.getBounds().centerY() + InstanceHolder.getInstance(Companion).getOffsetY();
            } else {
                centerY = background2.getBounds().centerY() + InstanceHolder.getInstance(Companion).getOffsetX();
            }
            // Leaves a 6 dp margin inside the background. For the 40 dp wide large shape that is
            // 40 / 2 - 6 = 14 dp; the halving is integer division on pixels.
            float circleRadius = (background2.getBounds().width() / 2) - resources.dpToPxInt(6);

            // The white disc sits behind any text. A large badge always gets it; otherwise it
            // needs a count and no selection.
            if (large || (!selected && count != null)) {
                paints.setColor(Color.WHITE);
                canvas.drawCircle(centerX, centerY, circleRadius, paints);
            }

            String finalLabel = label;
            // Text needs a count, a non-null label and a label other than "-". If any of these
            // fails, one of the tinted icons below is drawn instead.
            if (count != null && finalLabel != null && !Intrinsics.areEqual(finalLabel, "-")) {
                paints.setColor(labelColor);
                paints.setTextAlign(Paint.Align.CENTER);
                // Short text gets the bigger size. With a label of at most two characters and a
                // count up to 99, large uses 16 dp and others 14 dp; a three-character label or a
                // count of 100 drops this to 13 or 11 dp. Example: an empty label with count 150
                // passes the length test but fails the count test, so "99+" is drawn at 11 dp on a
                // small badge.
                if (large) {
                    paints.setTextSize(
                            (label != null ? label.length() : 0) <= 2 && count <= 99 ? resources.dpToPxInt(16) : resources.dpToPxInt(13)
                    );
                } else {
                    paints.setTextSize(
                            (label != null ? label.length() : 0) <= 2 && count <= 99 ? resources.dpToPxInt(14) : resources.dpToPxInt(11)
                    );
                }
                // A non-empty label is drawn as it is and replaces the number entirely.
                String text = label;
                if (text == null) {
                    text = "";
                }
                // Without a label the count is shown, capped at "99+".
                if (text.length() == 0) {
                    if (count > 99) {
                        text = "99+";
                    } else {
                        text = String.valueOf(count);
                    }
                }
                paints.setTypeface(resources.getTypeface(2131296265));
                // Moves the baseline so the glyph box is centered on centerY. ascent is negative,
                // so with ascent -12 and descent 3 the baseline lands 4.5 px below centerY.
                float textCenterY = centerY - ((paints.descent() + paints.ascent()) / 2);
                canvas.drawText(text, centerX, textCenterY, paints);
            } else if (large && inverted) {
                InstanceHolder.getInstance(Companion).getLargeDrawable().draw(canvas);
            } else if (large) {
                InstanceHolder.getInstance(Companion).getSmallOutlineDrawable().draw(canvas);
            } else if (muted) {
                InstanceHolder.getInstance(Companion).getLargeOutlineDrawable().draw(canvas);
            } else if (inverted) {
                InstanceHolder.getInstance(Companion).getMediumDotDrawable().draw(canvas);
            } else if (active) {
                InstanceHolder.getInstance(Companion).getSmallDotDrawable().draw(canvas);
            } else if (selected) {
                InstanceHolder.getInstance(Companion).getLargeRingBitmap().draw(canvas);
            } else {
                InstanceHolder.getInstance(Companion).getMediumOutlineDrawable().draw(canvas);
            }

            // The overlay is a single shared drawable, so its bounds are set on every call:
            // rectSmall, at the top edge, for large badges, and rectNormal, 10 dp lower, for the
            // rest.
            if (outlined) {
                Drawable overlay = InstanceHolder.getInstance(Companion).getBadgeDrawable();
                Rect bounds = large ? InstanceHolder.getInstance(Companion).getRectSmall() : InstanceHolder.getInstance(Companion).getRectNormal();
                overlay.setBounds(bounds);
                overlay.draw(canvas);
            }

            // Wraps the new bitmap. Nothing here keeps it, so each call with state produces a
            // separate image.
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } else {
            // No state set: reuse the shared default marker.
            return InstanceHolder.getInstance(Companion).getBitmap();
        }
    }

    public final boolean isLarge() {
        return large;
    }

    /**
     * Each setter compares first, so repeated calls with the same value never reach invalidate.
     */
    public final void setLarge(boolean value) {
        if (large != value) {
            large = value;
            invalidate();
        }
    }
    public final void setOutlined(boolean value) {
        if (outlined != value) {
            outlined = value;
            invalidate();
        }
    }
    public final void setMuted(boolean value) {
        if (muted != value) {
            muted = value;
            invalidate();
        }
    }
    public final void setInverted(boolean value) {
        if (inverted != value) {
            inverted = value;
            invalidate();
        }
    }
    public final void setSelected(boolean value) {
        if (selected != value) {
            selected = value;
            invalidate();
        }
    }
    public final void setActive(boolean value) {
        if (active != value) {
            active = value;
            invalidate();
        }
    }

    /**
     * Intrinsics.areEqual uses equals and accepts null on either side. A null label is stored like
     * any other value, and getIcon then draws an icon instead of text.
     */
    public final void setLabel(String value) {
        String current = label;
        if (!Intrinsics.areEqual(current, value)) {
            current = value;
            label = current;
            invalidate();
        }
    }
    public final void setFlagged(boolean value) {
        if (flagged != value) {
            flagged = value;
            invalidate();
        }
    }
    public final void setOverflowCount(Integer value) {
        if (!Intrinsics.areEqual(overflowCount, value)) {
            overflowCount = value;
            invalidate();
        }
    }

    public final Integer getOverflowCount() {
        return overflowCount;
    }

    /**
     * Setting null removes the number. If no flag is set either, getIcon falls back to the cached
     * default marker.
     */
    public final void setCount(Integer value) {
        if (!Intrinsics.areEqual(count, value)) {
            count = value;
            invalidate();
        }
    }

    /**
     * Owns the lazily built static Metrics. getInstance takes the holder as an argument, so
     * callers reach it through the static Companion field.
     */
    public static final class InstanceHolder {
        public static final Metrics getInstance(InstanceHolder holder) {
            return holder.ensureInstance();
        }

        /**
         * Building Metrics converts the fixed dp sizes and computes the rects immediately. The
         * lazy sizes and drawables wait until their first getter call.
         */
        private final Metrics ensureInstance() {
            if (sharedMetrics == null) {
                sharedMetrics = new Metrics();
            }
            Metrics metrics = sharedMetrics;
            Intrinsics.checkNotNull(metrics);
            return metrics;
        }

        /**
         * Drops the shared Metrics, so the next getInstance builds a new one and repeats every
         * size conversion and drawable load. Drawables already handed out are left as they are.
         */
        public final void reset() {
            sharedMetrics = null;
        }

        private InstanceHolder() {
        }

        public InstanceHolder(DefaultConstructorMarker constructor) {
            this();
        }
    }

    /** Sizes and drawables shared by all badges, created lazily. */
    public final static class Metrics {
        /**
         * Each Lazy runs its source on the first getValue and returns the stored result after
         * that, so each size or drawable is built at most once per Metrics.
         */
        private final Lazy width$delegate;
        private final Lazy height$delegate;
        private final Lazy ringSpacing$delegate;
        private final Lazy outerSpacing$delegate;
        private final Lazy innerSpacing$delegate;
        private final Lazy endPadding$delegate;
        private final Lazy iconSpacing$delegate;
        private final Lazy bottomPadding$delegate;
        private final Lazy startPadding$delegate;
        private final Lazy topPadding$delegate;
        /**
         * Fixed dp values converted to whole pixels once, in the constructor. Unlike the Lazy
         * fields, they are ready as soon as Metrics exists.
         */
        private final int badgeSize;
        private final int largeBadgeWidth;
        private final int smallBadgeSize;
        private final int ringWidth;
        private final int smallRingSize;
        private final int smallRingWidth;
        /**
         * Both are negative, so adding one moves a point up: -3 dp and -5 dp.
         */
        private final int offsetX;
        private final int offsetY;
        private final Lazy centerX$delegate;
        private final Lazy centerY$delegate;
        private final Lazy bottomY$delegate;
        private final Lazy badgeDrawable$delegate;
        private final Lazy ringDrawable$delegate;
        /**
         * Squares of side smallBadgeSize, made by createRect near the right edge of the bitmap.
         * The Start variants sit one ring width below the top and the End variants touch it.
         */
        private final Rect rectNormal;
        private final Rect rectSmall;
        private final Rect rectLargeStart;
        private final Rect rectLargeEnd;
        private final Rect rectMediumStart;
        private final Rect rectMediumEnd;
        private final Rect rectSmallStart;
        private final Rect rectSmallEnd;
        private final Lazy largeRingBitmap$delegate;
        private final Lazy smallDotDrawable$delegate;
        private final Lazy mediumDotDrawable$delegate;
        private final Lazy largeOutlineDrawable$delegate;
        private final Lazy mediumOutlineDrawable$delegate;
        private final Lazy smallOutlineDrawable$delegate;
        private final Lazy largeDrawable$delegate;
        private final Lazy plainDrawable$delegate;
        private final Lazy mediumDrawable$delegate;
        private final Lazy largeDotDrawable$delegate;
        private final Lazy smallRingDrawable$delegate;
        private final Lazy mediumRingDrawable$delegate;
        private final Lazy largeRingDrawable$delegate;
        private final Lazy overlayDrawable$delegate;
        private final Lazy backgroundIcon$delegate;
        private final Lazy overlayBackground$delegate;
        private final Lazy bitmapIcon$delegate;
        public static final Companion Companion = new Companion(null);
        /**
         * Also exposed as BadgeDrawable.minSize.
         */
        public static final int SHADOW_WIDTH = 8;
        private static final String TAG = BadgeDrawable.class.getSimpleName();

        /**
         * The rect lines call getWidth, which forces the width Lazy during construction. The local
         * source classes capture this Metrics, so their getters resolve against it when first
         * read.
         */
        public Metrics() {
            this.width$delegate = LazyKt.lazy(WidthProvider.INSTANCE);
            this.height$delegate = LazyKt.lazy(HeightProvider.INSTANCE);
            this.ringSpacing$delegate = LazyKt.lazy(RingSpacingProvider.INSTANCE);
            this.outerSpacing$delegate = LazyKt.lazy(OuterSpacingProvider.INSTANCE);
            this.innerSpacing$delegate = LazyKt.lazy(InnerSpacingProvider.INSTANCE);
            this.endPadding$delegate = LazyKt.lazy(EndPaddingProvider.INSTANCE);
            this.iconSpacing$delegate = LazyKt.lazy(IconSpacingProvider.INSTANCE);
            this.bottomPadding$delegate = LazyKt.lazy(BottomPaddingProvider.INSTANCE);
            this.startPadding$delegate = LazyKt.lazy(StartPaddingProvider.INSTANCE);
            this.topPadding$delegate = LazyKt.lazy(TopPaddingProvider.INSTANCE);
            ResourceHelper resources = ResourceHelper.INSTANCE;
            this.badgeSize = resources.dpToPxInt(40);
            this.largeBadgeWidth = resources.dpToPxInt(51);
            this.smallBadgeSize = resources.dpToPxInt(28);
            this.ringWidth = resources.dpToPxInt(10);
            this.smallRingSize = resources.dpToPxInt(28);
            this.smallRingWidth = resources.dpToPxInt(10);
            this.offsetX = -resources.dpToPxInt(3);
            this.offsetY = -resources.dpToPxInt(5);

            final class CenterXSource extends Lambda implements Function0 {
                CenterXSource() {
                    super(0);
                }

                @Override
                public final Integer invoke() {
                    // Horizontal middle of the bitmap: 58 dp wide gives 29 dp.
                    return getWidth() / 2;
                }
            }
            this.centerX$delegate = LazyKt.lazy(new CenterXSource());

            final class CenterYSource extends Lambda implements Function0 {
                CenterYSource() {
                    super(0);
                }

                @Override
                public final Integer invoke() {
                    // Middle of the 51 dp band at the bottom, raised 5 dp. If one dp were one
                    // pixel: 58 - 51 + 25 - 5 = 27.
                    return getHeight() - largeBadgeWidth + largeBadgeWidth / 2 + getOffsetY();
                }
            }
            this.centerY$delegate = LazyKt.lazy(new CenterYSource());

            final class BottomYSource extends Lambda implements Function0 {
                BottomYSource() {
                    super(0);
                }

                @Override
                public final Integer invoke() {
                    // Middle of the 37 dp band at the bottom, raised 3 dp. At one pixel per dp: 58
                    // - 37 + 18 - 3 = 36.
                    return getHeight() - endPaddingPx() + endPaddingPx() / 2 + getOffsetX();
                }
            }
            this.bottomY$delegate = LazyKt.lazy(new BottomYSource());
            this.badgeDrawable$delegate = LazyKt.lazy(DefaultBackgroundProvider.INSTANCE);
            this.ringDrawable$delegate = LazyKt.lazy(OverlayDrawableProvider.INSTANCE);
            // The left edge is the width minus a multiple of the square's side. At one pixel per
            // dp, 58 - 28 * 1.2 = 24.4, which the cast truncates to 24, giving rectNormal (24, 10,
            // 52, 38) and rectSmall (24, 0, 52, 28).
            Rect lRectNormal = this.createRect((int) (this.getWidth() - this.smallBadgeSize * 1.2), this.ringWidth);
            this.rectNormal = lRectNormal;
            Rect lRectSmall = this.createRect((int) (this.getWidth() - this.smallBadgeSize * 1.2), 0);
            this.rectSmall = lRectSmall;
            // A factor of 0.8 puts the square further right: 58 - 22.4 = 35.6, cast to 35. The
            // 1.25 factor below gives 58 - 35 = 23.
            Rect lRectLargeStart = this.createRect((int) (this.getWidth() - this.smallBadgeSize * 0.8), this.ringWidth);
            this.rectLargeStart = lRectLargeStart;
            Rect lRectLargeEnd = this.createRect((int) (this.getWidth() - this.smallBadgeSize * 0.8), 0);
            this.rectLargeEnd = lRectLargeEnd;
            Rect lRectMediumStart = this.createRect((int) (this.getWidth() - this.smallRingSize * 1.2), this.smallRingWidth);
            this.rectMediumStart = lRectMediumStart;
            Rect lRectMediumEnd = this.createRect((int) (this.getWidth() - this.smallRingSize * 1.2), 0);
            this.rectMediumEnd = lRectMediumEnd;
            Rect lRectSmallStart = this.createRect((int) (this.getWidth() - this.smallRingSize * 1.25), this.ringWidth);
            this.rectSmallStart = lRectSmallStart;
            Rect lRectSmallEnd = this.createRect((int) (this.getWidth() - this.smallRingSize * 1.25), 0);
            this.rectSmallEnd = lRectSmallEnd;

            final class LargeRingIconSource extends Lambda implements Function0 {
                LargeRingIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    ResourceHelper helper = ResourceHelper.INSTANCE;
                    Drawable drawable = helper.getDrawable(2131231316);
                    Intrinsics.checkNotNull(drawable);
                    // mutate gives this drawable its own state, so the color filter below does not
                    // spread to other drawables from the same resource. Five sources here load
                    // that same id with different tints.
                    Drawable icon = drawable.mutate();
                    // Spans about 16 dp around centerX (7.9 dp left, 8.1 dp right) and runs from 5
                    // dp above to 4 dp below bottomY.
                    icon.setBounds(getCenterX() - helper.dpToPx(7.9F), bottomYPx() - helper.dpToPxInt(5),
                            getCenterX() + helper.dpToPx(8.1F), bottomYPx() + helper.dpToPxInt(4));
                    // SRC_ATOP keeps the icon's own alpha and paints the given color over it, so
                    // the shape stays and only its color changes.
                    icon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            helper.getColor(2131099736), BlendModeCompat.SRC_ATOP));
                    return icon;
                }
            }
            // Stored as largeRingBitmap, which getIcon draws for a selected badge without text.
            this.largeRingBitmap$delegate = LazyKt.lazy(new LargeRingIconSource());

            final class MediumRingIconSource extends Lambda implements Function0 {
                MediumRingIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    ResourceHelper helper = ResourceHelper.INSTANCE;
                    Drawable drawable = helper.getDrawable(2131231316);
                    Intrinsics.checkNotNull(drawable);
                    Drawable icon = drawable.mutate();
                    icon.setBounds(getCenterX() - helper.dpToPx(7.9F), bottomYPx() - helper.dpToPxInt(5),
                            getCenterX() + helper.dpToPx(8.1F), bottomYPx() + helper.dpToPxInt(4));
                    icon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            helper.getColor(2131099733), BlendModeCompat.SRC_ATOP));
                    return icon;
                }
            }
            // Stored as smallDotDrawable, which getIcon draws for an active badge without text.
            this.smallDotDrawable$delegate = LazyKt.lazy(new MediumRingIconSource());

            final class SmallRingIconSource extends Lambda implements Function0 {
                SmallRingIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    ResourceHelper helper = ResourceHelper.INSTANCE;
                    Drawable drawable = helper.getDrawable(2131230924);
                    Intrinsics.checkNotNull(drawable);
                    Drawable icon = drawable.mutate();
                    // A different resource with a taller box: 10 dp above and 8 dp below bottomY.
                    icon.setBounds(getCenterX() - helper.dpToPx(7.9F), bottomYPx() - helper.dpToPxInt(10),
                            getCenterX() + helper.dpToPx(8.1F), bottomYPx() + helper.dpToPxInt(8));
                    icon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            helper.getColor(2131099735), BlendModeCompat.SRC_ATOP));
                    return icon;
                }
            }
            // Stored as mediumDotDrawable, which getIcon draws for an inverted badge without text.
            this.mediumDotDrawable$delegate = LazyKt.lazy(new SmallRingIconSource());

            final class SmallDotIconSource extends Lambda implements Function0 {
                SmallDotIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    ResourceHelper helper = ResourceHelper.INSTANCE;
                    Drawable drawable = helper.getDrawable(2131231316);
                    Intrinsics.checkNotNull(drawable);
                    Drawable icon = drawable.mutate();
                    icon.setBounds(getCenterX() - helper.dpToPx(7.9F), bottomYPx() - helper.dpToPxInt(5),
                            getCenterX() + helper.dpToPx(8.1F), bottomYPx() + helper.dpToPxInt(4));
                    icon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            helper.getColor(2131099732), BlendModeCompat.SRC_ATOP));
                    return icon;
                }
            }
            // Stored as largeOutlineDrawable, which getIcon draws for a muted badge without text.
            this.largeOutlineDrawable$delegate = LazyKt.lazy(new SmallDotIconSource());

            final class LargeDotIconSource extends Lambda implements Function0 {
                LargeDotIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    ResourceHelper helper = ResourceHelper.INSTANCE;
                    Drawable drawable = helper.getDrawable(2131231316);
                    Intrinsics.checkNotNull(drawable);
                    Drawable icon = drawable.mutate();
                    icon.setBounds(getCenterX() - helper.dpToPx(7.9F), bottomYPx() - helper.dpToPxInt(5),
                            getCenterX() + helper.dpToPx(8.1F), bottomYPx() + helper.dpToPxInt(4));
                    icon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            helper.getColor(2131099737), BlendModeCompat.SRC_ATOP));
                    return icon;
                }
            }
            // Stored as mediumOutlineDrawable, the icon for a badge with none of the tested flags.
            this.mediumOutlineDrawable$delegate = LazyKt.lazy(new LargeDotIconSource());

            final class MediumDotIconSource extends Lambda implements Function0 {
                MediumDotIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    ResourceHelper helper = ResourceHelper.INSTANCE;
                    Drawable drawable = helper.getDrawable(2131231316);
                    Intrinsics.checkNotNull(drawable);
                    Drawable icon = drawable.mutate();
                    // Centered on centerY rather than bottomY and about 21.5 dp wide, to fit the
                    // large shape.
                    icon.setBounds(getCenterX() - helper.dpToPx(10.7F), getCenterY() - helper.dpToPx(6.2F),
                            getCenterX() + helper.dpToPx(10.8F), getCenterY() + helper.dpToPx(5.8F));
                    icon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            helper.getColor(2131099738), BlendModeCompat.SRC_ATOP));
                    return icon;
                }
            }
            // Stored as smallOutlineDrawable, which getIcon draws for a large badge that is not
            // inverted.
            this.smallOutlineDrawable$delegate = LazyKt.lazy(new MediumDotIconSource());

            final class SmallOutlineIconSource extends Lambda implements Function0 {
                SmallOutlineIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    ResourceHelper helper = ResourceHelper.INSTANCE;
                    Drawable drawable = helper.getDrawable(2131230924);
                    Intrinsics.checkNotNull(drawable);
                    Drawable icon = drawable.mutate();
                    icon.setBounds(getCenterX() - helper.dpToPx(10.7F), getCenterY() - helper.dpToPx(12.4F),
                            getCenterX() + helper.dpToPx(10.8F), getCenterY() + helper.dpToPx(11.6F));
                    icon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            helper.getColor(2131099735), BlendModeCompat.SRC_ATOP));
                    return icon;
                }
            }
            // Stored as largeDrawable, which getIcon draws for a large inverted badge.
            this.largeDrawable$delegate = LazyKt.lazy(new SmallOutlineIconSource());

            final class PlainIconSource extends Lambda implements Function0 {
                PlainIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230920);
                    Intrinsics.checkNotNull(drawable);
                    // Bottom-centered box 30 dp wide and 37 dp tall. At one pixel per dp that is x
                    // 14 to 44 and y 21 to 58. It is both the plain background and the whole
                    // default marker.
                    drawable.setBounds((getWidth() - ringSpacingPx()) / 2, getHeight() - outerSpacingPx(),
                            (getWidth() + ringSpacingPx()) / 2, getHeight());
                    return drawable;
                }
            }
            this.plainDrawable$delegate = LazyKt.lazy(new PlainIconSource());

            final class OverlayIconSource extends Lambda implements Function0 {
                OverlayIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230926);
                    Intrinsics.checkNotNull(drawable);
                    // Bottom-centered box 40 by 51 dp, at one pixel per dp x 9 to 49 and y 7 to
                    // 58. It is stored as mediumDrawable, the large background.
                    drawable.setBounds((getWidth() - badgeSize) / 2, getHeight() - largeBadgeWidth,
                            (getWidth() + badgeSize) / 2, getHeight());
                    return drawable;
                }
            }
            this.mediumDrawable$delegate = LazyKt.lazy(new OverlayIconSource());

            final class PaddingEndSource extends Lambda implements Function0 {
                PaddingEndSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230921);
                    Intrinsics.checkNotNull(drawable);
                    drawable.setBounds((getWidth() - innerSpacingPx()) / 2, getHeight() - endPaddingPx(),
                            (getWidth() + innerSpacingPx()) / 2, getHeight());
                    return drawable;
                }
            }
            // Stored as largeDotDrawable, the selected background, in a 30 by 37 dp bottom box.
            this.largeDotDrawable$delegate = LazyKt.lazy(new PaddingEndSource());

            final class PaddingStartSource extends Lambda implements Function0 {
                PaddingStartSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230922);
                    Intrinsics.checkNotNull(drawable);
                    drawable.setBounds((getWidth() - iconSpacingPx()) / 2, getHeight() - bottomPaddingPx(),
                            (getWidth() + iconSpacingPx()) / 2, getHeight());
                    return drawable;
                }
            }
            // Stored as smallRingDrawable, the active background.
            this.smallRingDrawable$delegate = LazyKt.lazy(new PaddingStartSource());

            final class InnerSpacingSource extends Lambda implements Function0 {
                InnerSpacingSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230923);
                    Intrinsics.checkNotNull(drawable);
                    drawable.setBounds((getWidth() - iconSpacingPx()) / 2, getHeight() - bottomPaddingPx(),
                            (getWidth() + iconSpacingPx()) / 2, getHeight());
                    return drawable;
                }
            }
            // Stored as mediumRingDrawable, the inverted background. It loads the same id as the
            // next source but gives it the smaller 30 by 37 dp box.
            this.mediumRingDrawable$delegate = LazyKt.lazy(new InnerSpacingSource());

            final class LargeOutlineIconSource extends Lambda implements Function0 {
                LargeOutlineIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230923);
                    Intrinsics.checkNotNull(drawable);
                    drawable.setBounds((getWidth() - badgeSize) / 2, getHeight() - largeBadgeWidth,
                            (getWidth() + badgeSize) / 2, getHeight());
                    return drawable;
                }
            }
            // Stored as largeRingDrawable, the large inverted background, in the 40 by 51 dp box.
            this.largeRingDrawable$delegate = LazyKt.lazy(new LargeOutlineIconSource());

            final class RingSpacingSource extends Lambda implements Function0 {
                RingSpacingSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230916);
                    Intrinsics.checkNotNull(drawable);
                    drawable.setBounds((getWidth() - startPaddingPx()) / 2, getHeight() - topPaddingPx(),
                            (getWidth() + startPaddingPx()) / 2, getHeight());
                    return drawable;
                }
            }
            // Stored as overlayDrawable, the muted background, in a 30 by 37 dp bottom box.
            this.overlayDrawable$delegate = LazyKt.lazy(new RingSpacingSource());

            final class BackgroundIconSource extends Lambda implements Function0 {
                BackgroundIconSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131230894);
                    Intrinsics.checkNotNull(drawable);
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                    return drawable;
                }
            }
            this.backgroundIcon$delegate = LazyKt.lazy(new BackgroundIconSource());

            final class OverlayBackgroundSource extends Lambda implements Function0 {
                OverlayBackgroundSource() {
                    super(0);
                }

                @Override
                public final Drawable invoke() {
                    Drawable drawable = ResourceHelper.INSTANCE.getDrawable(2131231241);
                    Intrinsics.checkNotNull(drawable);
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                    return drawable;
                }
            }
            this.overlayBackground$delegate = LazyKt.lazy(new OverlayBackgroundSource());

            final class BitmapIconSource extends Lambda implements Function0 {
                BitmapIconSource() {
                    super(0);
                }

                @Override
                public final BitmapDescriptor invoke() {
                    // The default marker is the plain background alone on a transparent full-size
                    // bitmap. It is built once and returned by getBitmap for every badge without
                    // state.
                    Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawARGB(0, 0, 0, 0);
                    getPlainDrawable().draw(canvas);
                    return BitmapDescriptorFactory.fromBitmap(bitmap);
                }
            }
            this.bitmapIcon$delegate = LazyKt.lazy(new BitmapIconSource());
        }

        private final int endPaddingPx() {
            return (Integer) this.endPadding$delegate.getValue();
        }

        private final int innerSpacingPx() {
            return (Integer) this.innerSpacing$delegate.getValue();
        }

        private final int bottomYPx() {
            return (Integer) this.bottomY$delegate.getValue();
        }

        private final int outerSpacingPx() {
            return (Integer) this.outerSpacing$delegate.getValue();
        }

        private final int ringSpacingPx() {
            return (Integer) this.ringSpacing$delegate.getValue();
        }

        /**
         * Square of side smallBadgeSize with its top-left corner at (left, top).
         */
        private final Rect createRect(int left, int top) {
            return new Rect(left, top, this.smallBadgeSize + left, this.smallBadgeSize + top);
        }

        private final int topPaddingPx() {
            return (Integer) this.topPadding$delegate.getValue();
        }

        private final int startPaddingPx() {
            return (Integer) this.startPadding$delegate.getValue();
        }

        private final int getCenterX() {
            return (Integer) this.centerX$delegate.getValue();
        }

        private final int getCenterY() {
            return (Integer) this.centerY$delegate.getValue();
        }

        private final int bottomPaddingPx() {
            return (Integer) this.bottomPadding$delegate.getValue();
        }

        private final int iconSpacingPx() {
            return (Integer) this.iconSpacing$delegate.getValue();
        }

        public final Drawable getOverlayDrawable() {
            return (Drawable) this.overlayDrawable$delegate.getValue();
        }

        public final Drawable getSmallRingDrawable() {
            return (Drawable) this.smallRingDrawable$delegate.getValue();
        }

        public final Drawable getMediumRingDrawable() {
            return (Drawable) this.mediumRingDrawable$delegate.getValue();
        }

        public final Drawable getLargeRingDrawable() {
            return (Drawable) this.largeRingDrawable$delegate.getValue();
        }

        public final Drawable getLargeDotDrawable() {
            return (Drawable) this.largeDotDrawable$delegate.getValue();
        }

        public final Drawable getPlainDrawable() {
            return (Drawable) this.plainDrawable$delegate.getValue();
        }

        public final Drawable getMediumDrawable() {
            return (Drawable) this.mediumDrawable$delegate.getValue();
        }

        public final Drawable getLargeOutlineDrawable() {
            return (Drawable) this.largeOutlineDrawable$delegate.getValue();
        }

        public final Drawable getSmallDotDrawable() {
            return (Drawable) this.smallDotDrawable$delegate.getValue();
        }

        public final Drawable getLargeDrawable() {
            return (Drawable) this.largeDrawable$delegate.getValue();
        }

        public final Drawable getMediumDotDrawable() {
            return (Drawable) this.mediumDotDrawable$delegate.getValue();
        }

        public final Drawable getLargeRingBitmap() {
            return (Drawable) this.largeRingBitmap$delegate.getValue();
        }

        public final Drawable getMediumOutlineDrawable() {
            return (Drawable) this.mediumOutlineDrawable$delegate.getValue();
        }

        public final Drawable getSmallOutlineDrawable() {
            return (Drawable) this.smallOutlineDrawable$delegate.getValue();
        }

        public final int getOffsetX() {
            return this.offsetX;
        }

        public final int getOffsetY() {
            return this.offsetY;
        }

        public final BitmapDescriptor getBitmap() {
            return (BitmapDescriptor) this.bitmapIcon$delegate.getValue();
        }

        public final Drawable getBadgeDrawable() {
            return (Drawable) this.badgeDrawable$delegate.getValue();
        }

        public final Rect getRectNormal() {
            return this.rectNormal;
        }

        public final Rect getRectSmall() {
            return this.rectSmall;
        }

        public final int getHeight() {
            return (Integer) this.height$delegate.getValue();
        }

        public final int getWidth() {
            return (Integer) this.width$delegate.getValue();
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker constructor) {
                this();
            }
        }
    }

    /** The kind of place a marker stands for (Carpark.getMarkerType). */
    public enum MarkerType {
        CARPARK,
        EV_CHARGING
    }

    /** Whether the place a marker stands for is online (Carpark.getMarkerStatus). */
    public enum MarkerStatus {
        ONLINE,
        OFFLINE
    }

    /**
     * Defaults to CARPARK until setMarkerType is called.
     */
    private MarkerType markerType = MarkerType.CARPARK;

    public final MarkerType getMarkerType() {
        return markerType;
    }

    /**
     * Kept with the badge; the badge's drawables have no separate EV look, so it does not change
     * the drawing.
     */
    public final void setMarkerType(MarkerType value) {
        markerType = value;
    }

    /**
     * An OFFLINE place gets the muted look; ONLINE clears it.
     */
    public final void setMarkerStatus(MarkerStatus value) {
        // A null status is not equal to OFFLINE, so it also clears muted. setMuted skips
        // invalidate when the value is unchanged.
        setMuted(value == MarkerStatus.OFFLINE);
    }
}
