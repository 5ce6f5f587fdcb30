/*
 * Builds the bitmap for a map marker whose look depends on three flags: checked, darkMode and
 * showIcon. getIcon takes drawables from one shared Dimens2 and paints them into a new ARGB_8888
 * bitmap: a base shape, then a white disc, then one of four tinted circles, then the base icon if
 * showIcon is set. The result is wrapped as a Maps BitmapDescriptor. Dimens2 turns dp values into
 * pixels through ResourceHelper and builds its drawables lazily, each cached with its bounds
 * already set. InstanceHolder creates that Dimens2 on first use and keeps it in the static
 * instance field, and reset clears it.
 */
package app.badge;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.pelmero.wilsonparking.R;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeDrawable2 extends MapMarker {
	/**
	 * Shared accessor for the static Dimens2. It is built with the null-marker constructor,
	 * because the no-argument constructor is private.
	 */
	public static final InstanceHolder holder = new InstanceHolder(null);
	public static final int inset = 8;

	private boolean checked;
	private boolean showIcon;
	private boolean darkMode;

	@Override
	public Pair getAnchor() {
		return new Pair(0.5f, 1f);
	}

	@Override
	public com.google.android.gms.maps.model.BitmapDescriptor getIcon() {
		// Checked uses the pressed pair, which is smallSize wide and bigSize tall. Unchecked uses
		// the normal pair, which is iconSize wide and ringSize tall. darkMode picks the *Ring
		// getter and light mode picks the *Front getter.
		Drawable ring;
		if (checked) {
			ring = darkMode ? InstanceHolder.getDimens(holder).getPressedRing() : InstanceHolder.getDimens(holder).getPressedFront();
		} else {
			ring = darkMode ? InstanceHolder.getDimens(holder).getNormalRing() : InstanceHolder.getDimens(holder).getNormalFront();
		}

		// A new bitmap is made on every call, sized from Dimens2 width and height (58 dp each).
		Bitmap bitmap = Bitmap.createBitmap(
			InstanceHolder.getDimens(holder).getWidth(), InstanceHolder.getDimens(holder).getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Clears every pixel to fully transparent, so only the shapes drawn below show on the map.
		canvas.drawARGB(0, 0, 0, 0);
		// Bounds were fixed once inside Dimens2, so the drawable is ready to draw with no extra
		// layout.
		ring.draw(canvas);

		Paint aPaint = new Paint();
		aPaint.setAntiAlias(true);
		float centerX = ring.getBounds().centerX();
		// The disc centre moves up from the ring's centre by topOffset (-5 dp) when checked, or by
		// bottomOffset (-3 dp) otherwise.
		float centerY = checked ?
				ring.getBounds().centerY() + InstanceHolder.getDimens(holder).getTopOffset() :
				ring.getBounds().centerY() + InstanceHolder.getDimens(holder).getBottomOffset();
		// Uses integer halving, then subtracts 6 dp. A checked ring is 40 dp wide, which gives a
		// radius of 14 dp. An unchecked ring is 30 dp wide, which gives 9 dp.
		float radius = (ring.getBounds().width() / 2 - ResourceHelper.INSTANCE.dpToPxInt(6));
		aPaint.setColor(Color.WHITE);
		canvas.drawCircle(centerX, centerY, radius, aPaint);
		// Exactly one overlay is drawn. Checked with dark gives checkedTick, checked alone gives
		// checkedShadow, dark alone gives checkedRing, and neither gives checkedFront. The first
		// two sit around iconCenterY and the last two around checkTop.
		if (checked && darkMode) {
			InstanceHolder.getDimens(holder).getCheckedTick().draw(canvas);
		} else if (checked) {
			InstanceHolder.getDimens(holder).getCheckedShadow().draw(canvas);
		} else if (darkMode) {
			InstanceHolder.getDimens(holder).getCheckedRing().draw(canvas);
		} else {
			InstanceHolder.getDimens(holder).getCheckedFront().draw(canvas);
		}

		if (showIcon) {
			Drawable icon = InstanceHolder.getDimens(holder).getBaseIcon();
			// setBounds changes the one cached baseIcon drawable, so it always keeps the rect from
			// the latest call.
			icon.setBounds(checked ? InstanceHolder.getDimens(holder).getRightRect() : InstanceHolder.getDimens(holder).getLeftRect());
			icon.draw(canvas);
		}

		return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap);
	}


	/**
	 * All three setters follow the same rule: the flag is stored and invalidate is called only
	 * when the new value differs, so repeating the same value causes no redraw.
	 */
	public void setShowIcon(boolean show) {
		if (showIcon != show) {
			showIcon = show;
			invalidate();
		}
	}

	public void setDarkMode(boolean dark) {
		if (darkMode != dark) {
			darkMode = dark;
			invalidate();
		}
	}

	public void setChecked(boolean select) {
		if (checked != select) {
			checked = select;
			invalidate();
		}
	}

    /**
     * Plain int sizes are converted once, in the constructor. The Lazy fields resolve on first
     * getter call and then cache. leftRect and rightRect are ordinary fields, so building a
     * Dimens2 forces width at once.
     */
    public static final class Dimens2 {
		private final int smallSize = ResourceHelper.INSTANCE.dpToPxInt(40);
		private final int bigSize = ResourceHelper.INSTANCE.dpToPxInt(51);
		private final int bottomOffset = -ResourceHelper.INSTANCE.dpToPxInt(3);
		private final int topOffset = -ResourceHelper.INSTANCE.dpToPxInt(5);
		private final Lazy width = LazyKt.lazy(WidthSupplier.INSTANCE);
		private final Lazy height = LazyKt.lazy(HeightSupplier.INSTANCE);
		/**
		 * Half of width; the checked* overlays centre on it, about 29 dp.
		 */
		private final Lazy halfWidth = LazyKt.lazy(new Function0<Integer>() {
			@Override
			public Integer invoke() {
				return (getWidth() / 2);
			}
		});
		private final Lazy bigSizeRef = LazyKt.lazy(SmallIconSupplier.INSTANCE);
		private final Lazy halfIcon = LazyKt.lazy(HalfIconSupplier.INSTANCE);
		private final Lazy smallRadius = LazyKt.lazy(SmallRadiusSupplier.INSTANCE);
		private final Lazy iconSize = LazyKt.lazy(IconSizeSupplier.INSTANCE);
		private final Lazy ringSize = LazyKt.lazy(RingSizeSupplier.INSTANCE);
		/**
		 * Centre of the pressed shape moved by topOffset. In dp terms: 58 - 51 + 25 - 5 = 27.
		 */
		private final Lazy iconCenterY = LazyKt.lazy(new Function0<Integer>() {
			@Override
			public Integer invoke() {
				return getHeight() - bigSize + bigSize / 2 + getTopOffset();
			}
		});
		private final Lazy centerOffset = LazyKt.lazy(CenterOffsetSupplier.INSTANCE);

		private final Lazy checkTop = LazyKt.lazy(new Function0<Integer>() {
			@Override
			public Integer invoke() {
				// Centre of a smallRadius-tall band at the bottom, moved by bottomOffset. In dp
				// terms: 58 - 37 + 18 - 3 = 36.
				return getHeight() - getSmallRadiusObsolete() + getSmallRadiusObsolete() / 2 + getBottomOffset();
			}
		});

		// Icon rects
		private final int rectWidth = ResourceHelper.INSTANCE.dpToPxInt(28);
		private final int rectHeight = ResourceHelper.INSTANCE.dpToPxInt(14);
		private final Lazy baseIcon = LazyKt.lazy(BaseIconSupplier.INSTANCE);
		/**
		 * Both rects start at x = width - 28 dp, which is 30 dp. leftRect starts at y = 14 dp and
		 * rightRect at y = 0.
		 */
		private final Rect leftRect = makeRect(getWidth() - rectWidth, rectHeight);
		private final Rect rightRect = makeRect(getWidth() - rectWidth, 0);


		private final Lazy normalRing = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable normalRing = ResourceHelper.INSTANCE.getDrawable(R.drawable.marker_normal_back_1);
				// Centred horizontally and resting on the bottom edge. In dp terms: x 14 to 44, y
				// 21 to 58.
				normalRing.setBounds(
							(getWidth() - getIconSize()) / 2,
							getHeight() - getRingSize(),
							(getWidth() + getIconSize()) / 2,
							getHeight());
				return normalRing;
			}
		});
		private final Lazy normalFront = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable normalFront = ResourceHelper.INSTANCE.getDrawable(R.drawable.marker_normal_front);
				normalFront.setBounds(
							(getWidth() - getIconSize()) / 2,
							getHeight() - getRingSize(),
							(getWidth() + getIconSize()) / 2,
							getHeight());
				return normalFront;
			}
		});
		private final Lazy pressedFront = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable pressedFront = ResourceHelper.INSTANCE.getDrawable(R.drawable.marker_pressed_front);
				// Pressed bounds in dp terms: x 9 to 49, y 7 to 58.
				pressedFront.setBounds(
					(getWidth() - smallSize) / 2,
					getHeight() - bigSize,
					(getWidth() + smallSize) / 2,
					getHeight());
				return pressedFront;
			}
		});
		private final Lazy pressedRing = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable drawable = ResourceHelper.INSTANCE.getDrawable(R.drawable.marker_normal_front);
				drawable.setBounds(
					(getWidth() - smallSize) / 2,
					getHeight() - bigSize,
					(getWidth() + smallSize) / 2,
					getHeight());
				return drawable;
			}
		});

		private final Lazy checkedFront = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable drawable = ResourceHelper.INSTANCE.getDrawable(R.drawable.shape_circle_transparent_blue_border);
				// mutate gives this drawable its own state, so the colour filter and bounds set
				// here stay off other users of the same resource.
				Drawable mutateDrawable = drawable.mutate();
				mutateDrawable.setBounds(
							getHalfWidth() - ResourceHelper.INSTANCE.dpToPx(7.9f),
							getCheckTop() - ResourceHelper.INSTANCE.dpToPxInt(5),
							getHalfWidth() + ResourceHelper.INSTANCE.dpToPx(8.1f),
							getCheckTop() + ResourceHelper.INSTANCE.dpToPxInt(4));
				// SRC_ATOP tints only the pixels the shape already draws and leaves the
				// transparent areas clear.
				mutateDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
						ResourceHelper.INSTANCE.getColor(R.color.marker_front), BlendModeCompat.SRC_ATOP));
				return mutateDrawable;
			}
		});
		private final Lazy checkedRing = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable drawable = ResourceHelper.INSTANCE.getDrawable(R.drawable.shape_circle_transparent_grey_border);
				Drawable mutateDrawable = drawable.mutate();
				// Same width as checkedFront but taller: 10 dp above checkTop and 8 dp below it,
				// against 5 and 4.
				mutateDrawable.setBounds(
						getHalfWidth() - ResourceHelper.INSTANCE.dpToPx(7.9f),
						getCheckTop() - ResourceHelper.INSTANCE.dpToPxInt(10),
						getHalfWidth() + ResourceHelper.INSTANCE.dpToPx(8.1f),
						getCheckTop() + ResourceHelper.INSTANCE.dpToPxInt(8));
				mutateDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
						ResourceHelper.INSTANCE.getColor(R.color.marker_ring), BlendModeCompat.SRC_ATOP));
				return mutateDrawable;
			}
		});
		private final Lazy checkedShadow = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable drawable = ResourceHelper.INSTANCE.getDrawable(R.drawable.shape_circle_transparent_blue_border);
				Drawable mutateDrawable = drawable.mutate();
				// About 21.5 dp wide, centred on halfWidth, from 6.2 dp above iconCenterY to 5.8
				// dp below it.
				mutateDrawable.setBounds(
					getHalfWidth() - ResourceHelper.INSTANCE.dpToPx(10.7f),
					getIconCenterY() - ResourceHelper.INSTANCE.dpToPx(6.2f),
					getHalfWidth() + ResourceHelper.INSTANCE.dpToPx(10.8f),
					getIconCenterY() + ResourceHelper.INSTANCE.dpToPx(5.8f));
				mutateDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
						ResourceHelper.INSTANCE.getColor(R.color.marker_shadow), BlendModeCompat.SRC_ATOP));
				return mutateDrawable;
			}
		});
		private final Lazy checkedTick = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable drawable = ResourceHelper.INSTANCE.getDrawable(R.drawable.shape_circle_transparent_grey_border);
				Drawable mutateDrawable = drawable.mutate();
				// Same width as checkedShadow but twice its height: 12.4 dp above iconCenterY and
				// 11.6 dp below it.
				mutateDrawable.setBounds(
					getHalfWidth() - ResourceHelper.INSTANCE.dpToPx(10.7f),
					getIconCenterY() - ResourceHelper.INSTANCE.dpToPx(12.4f),
					getHalfWidth() + ResourceHelper.INSTANCE.dpToPx(10.8f),
					getIconCenterY() + ResourceHelper.INSTANCE.dpToPx(11.6f));
				mutateDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
						ResourceHelper.INSTANCE.getColor(R.color.marker_ring), BlendModeCompat.SRC_ATOP));
				return mutateDrawable;
			}
		});
		private final Lazy baseBackground = LazyKt.lazy(new Function0<Drawable>() {
			@Override
			public Drawable invoke() {
				Drawable drawable = ResourceHelper.INSTANCE.getDrawable(R.drawable.background_markers);
				// Covers the whole bitmap, from (0, 0) to (width, height).
				drawable.setBounds(0, 0, getWidth(), getHeight());
				return drawable;
			}
		});

		public final int getWidth() {
			return ((Number)this.width.getValue()).intValue();
		}

		public final int getHeight() {
			return ((Number)this.height.getValue()).intValue();
		}

		private final int getHalfWidth() {
			return ((Number)this.halfWidth.getValue()).intValue();
		}

		private final int getSmallRadiusObsolete() {
			return ((Number)this.smallRadius.getValue()).intValue();
		}

		private final int getIconCenterY() {
			return ((Number)this.iconCenterY.getValue()).intValue();
		}

		private final int getCheckTop() {
			return ((Number)this.checkTop.getValue()).intValue();
		}

		private final Rect makeRect(int start, int offset) {
			// Both sides use rectWidth, so each rect is a 28 dp square whose top-left corner is
			// (start, offset).
			return new Rect(start, offset, start + this.rectWidth, offset + this.rectWidth);
		}

		public final Drawable getNormalRing() {
			return (Drawable)this.normalRing.getValue();
		}

		public final Drawable getNormalFront() {
			return (Drawable)this.normalFront.getValue();
		}

		public final Drawable getPressedFront() {
			return (Drawable)this.pressedFront.getValue();
		}

		public final Drawable getPressedRing() {
			return (Drawable)this.pressedRing.getValue();
		}

		public final Drawable getCheckedFront() {
			return (Drawable)this.checkedFront.getValue();
		}

		public final Drawable getCheckedRing() {
			return (Drawable)this.checkedRing.getValue();
		}

		public final Drawable getCheckedShadow() {
			return (Drawable)this.checkedShadow.getValue();
		}

		public final Drawable getCheckedTick() {
			return (Drawable)this.checkedTick.getValue();
		}

		public final int getBottomOffset() {
			return this.bottomOffset;
		}

		public final int getTopOffset() {
			return this.topOffset;
		}

		public final Drawable getBaseIcon() {
			return (Drawable)this.baseIcon.getValue();
		}

		private final int getRingSize() {
			return ((Number)this.ringSize.getValue()).intValue();
		}

		private final int getIconSize() {
			return ((Number)this.iconSize.getValue()).intValue();
		}

		public final Rect getLeftRect() {
			return this.leftRect;
		}

		public final Rect getRightRect() {
			return this.rightRect;
		}
	}

	public static final class InstanceHolder {
		public InstanceHolder(DefaultConstructorMarker marker) {
			this();
		}

		private InstanceHolder() {
		}

		public static final Dimens2 getDimens(InstanceHolder instanceHolder) {
			return instanceHolder.getOrCreateDimens();
		}

		/**
		 * The first call stores a new Dimens2 in BadgeDrawable2.instance. Later calls get that
		 * same object back until reset runs.
		 */
		private final Dimens2 getOrCreateDimens() {
			if (BadgeDrawable2.getInstance() == null) {
				BadgeDrawable2.setInstance(new Dimens2());
			}

			Dimens2 dimens = BadgeDrawable2.getInstance();
			Intrinsics.checkNotNull(dimens);
			return dimens;
		}

		public final void reset() {
			// After this, the next getDimens call builds a fresh Dimens2 and works out every size
			// and drawable again.
			BadgeDrawable2.setInstance((Dimens2)null);
		}
	}

	/**
	 * One Dimens2 shared by every BadgeDrawable2, reached only through InstanceHolder.
	 */
	private static Dimens2 instance;

	public static final Dimens2 getInstance() {
		return instance;
	}

	public static final void setInstance(Dimens2 what) {
		instance = what;
	}
}
