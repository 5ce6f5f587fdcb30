/*
 * Draws a pressable tile: an icon stacked above an optional caption, with a small count badge
 * pinned to the top-end corner. The icon and caption sit in a vertical LinearLayout that fills
 * this FrameLayout, and the badge is added after it so it draws on top. Two observable properties
 * drive updates: setting paddingEdge rebuilds the caption's top margin, and setting badgeValue
 * rewrites the badge text and shows the badge only for counts above zero. The views are built
 * once, in initViews, from the constructor, and the setters rely on that having run.
 */
package app.parking.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class IconBadgeView extends FrameLayout {
   private final kotlin.properties.ReadWriteProperty paddingEdgeProperty;
   private final kotlin.properties.ReadWriteProperty badgeValueProperty;
   private ImageView iconView;
   private TextView textView;
   private TextView badgeView;
   private LinearLayout contentView;
   /**
    * Mirrors the last enabled state seen by setEnabled, so the alpha change runs only on a real
    * transition; initViews sets it to true.
    */
   private boolean enabled;
   /**
    * Property handles passed to the delegates: index 0 is paddingEdge and index 1 is badgeValue,
    * matching the getters and setters below.
    */
   static final kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[]{kotlin.jvm.internal.Reflection.mutableProperty1(new MutablePropertyReference1Impl(IconBadgeView.class, "paddingEdge", "getPaddingEdge()I", 0)), kotlin.jvm.internal.Reflection.mutableProperty1(new MutablePropertyReference1Impl(IconBadgeView.class, "badgeValue", "getBadgeValue()I", 0))};

   public final void setTextColor(int color) {
      this.textView.setTextColor(color);
   }

   public final void setTextColor(ColorStateList color) {
      Intrinsics.checkNotNullParameter(color, "color");
      this.textView.setTextColor(color);
   }

   public IconBadgeView(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      kotlin.properties.Delegates delegates = kotlin.properties.Delegates.INSTANCE;
      // Both observable properties must exist before initViews runs, because initViews reads
      // getPaddingEdge() for the caption's first margin.
      Integer initialPaddingEdge = ResourceHelper.INSTANCE.getDimensionPixels(2131165743);
      // Re-applies the text margin whenever the padding edge changes
      this.paddingEdgeProperty = new kotlin.properties.ObservableProperty(initialPaddingEdge) {
         @Override
         protected void afterChange(kotlin.reflect.KProperty property, Object oldValue, Object newValue) {
            Intrinsics.checkNotNullParameter(property, "property");
            // afterChange fires only on later sets and not for the initial value, which is why
            // initViews applies the same margin itself when it adds the caption.
            textView.setLayoutParams(LayoutBuilders.INSTANCE.linearParamsWithGravity(-2, -2, 1).margins(0, getPaddingEdge(), 0, 0).build());
         }
      };
      // Starts at 0 to match the badge being created GONE, so no refresh is needed at
      // construction.
      Integer initialBadgeValue = 0;
      // Refreshes the badge whenever its value changes
      this.badgeValueProperty = new kotlin.properties.ObservableProperty(initialBadgeValue) {
         @Override
         protected void afterChange(kotlin.reflect.KProperty property, Object oldValue, Object newValue) {
            Intrinsics.checkNotNullParameter(property, "property");
            // The value arrives boxed, so it is read through Number before the badge is updated.
            int value = ((Number)newValue).intValue();
            updateBadge(value);
         }
      };
      this.initViews(context, null);
   }

   private final void initViews(Context context, AttributeSet attrs) {
      ImageView icon = new ImageView(context);
      icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      this.iconView = icon;
      this.textView = new TextView(context);
      TextView badge = new TextView(context, attrs);
      // Text alignment 4 and gravity 17 are the platform's center constants, which keep the count
      // centred in its 16dp square.
      badge.setTextAlignment(4);
      badge.setGravity(17);
      ResourceHelper resources = ResourceHelper.INSTANCE;
      badge.setTextColor(resources.getColor(2131100789));
      badge.setTypeface(resources.getTypeface(2131296263));
      badge.setTextSize(10.0F);
      badge.setBackground(resources.getDrawable(2131231265));
      // Stays hidden as GONE until updateBadge receives a positive value.
      badge.setVisibility(8);
      this.badgeView = badge;
      LinearLayout contentView = new LinearLayout(context, attrs);
      contentView.setOrientation(1);
      ImageView iconView = this.iconView;
      if (iconView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIcon");
         iconView = null;
      }

      // The icon is added before the caption, so the vertical layout puts the icon on top.
      contentView.addView(iconView);
      TextView textView = this.textView;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mText");
         textView = null;
      }

      LayoutBuilders layouts = LayoutBuilders.INSTANCE;
      contentView.addView(textView, layouts.linearParamsWithGravity(-2, -2, 1).margins(0, this.getPaddingEdge(), 0, 0).build());
      this.contentView = contentView;
      this.addView(this.contentView, layouts.frameParams(-1, -1).build());
      TextView badgeView = this.badgeView;
      if (badgeView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBadge");
         badgeView = null;
      }

      // Gravity 8388661 is top|end, so the 16dp badge sits in the top-end corner, inset 6dp from
      // the top and 9dp from the end.
      this.addView(badgeView, layouts.frameParams(resources.dpToPxInt(16), resources.dpToPxInt(16)).gravity(8388661).margins(0, resources.dpToPxInt(6), resources.dpToPxInt(9), 0).build());
      // Set before press feedback is attached, so the first setEnabled(false) sees a change and
      // dims the view.
      this.enabled = true;
      PressFeedback.INSTANCE.attachPressFeedback(this);
   }

   /**
    * Bits in defaultsMask choose defaults: 2 sets width to -1 (MATCH_PARENT), 4 sets height to -1,
    * 8 sets startPx to 0 and 16 sets endPx to 0. For example, setIcon passes 30 (2+4+8+16), so the
    * icon gets MATCH_PARENT in both directions and no side padding.
    */
   public static void setIconWithPadding$default(IconBadgeView view, int iconResId, int width, int height, int startPx, int endPx, int defaultsMask, Object unused) {
      if ((defaultsMask & 2) != 0) {
         width = -1;
      }

      if ((defaultsMask & 4) != 0) {
         height = -1;
      }

      if ((defaultsMask & 8) != 0) {
         startPx = 0;
      }

      if ((defaultsMask & 16) != 0) {
         endPx = 0;
      }

      view.setIconWithPadding(iconResId, width, height, startPx, endPx);
   }

   private final void updateBadge(int value) {
      TextView badgeView = this.badgeView;
      if (badgeView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBadge");
         badgeView = null;
      }

      badgeView.setText((CharSequence)String.valueOf(value));
      badgeView = this.badgeView;
      if (badgeView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBadge");
         badgeView = null;
      }

      // The badge is VISIBLE (0) only for counts above zero; zero or a negative count hides it as
      // GONE (8), so it takes no space. For example, 3 shows "3" and 0 hides the badge.
      badgeView.setVisibility(value > 0 ? 0 : 8);
   }

   public final void setContentPadding(int left, int top, int right, int bottom) {
      LinearLayout contentView = this.contentView;
      if (contentView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
         contentView = null;
      }

      contentView.setPadding(left, top, right, bottom);
   }

   public final void setIconWithPadding(int iconResId, int width, int height, int startPx, int endPx) {
      ImageView iconView = this.iconView;
      if (iconView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIcon");
         iconView = null;
      }

      // Only horizontal padding is applied; top and bottom padding are reset to zero.
      iconView.setPadding(startPx, 0, endPx, 0);
      iconView.setLayoutParams(LayoutBuilders.INSTANCE.linearParamsWithGravity(width, height, 1).build());
      // Copies this view's activated state, so a newly set icon matches a tile that is already
      // activated.
      iconView.setActivated(this.isActivated());
      iconView.setImageResource(iconResId);
   }

   public final int getBadgeValue() {
      return ((Number)this.badgeValueProperty.getValue(this, properties[1])).intValue();
   }

   public final int getPaddingEdge() {
      return ((Number)this.paddingEdgeProperty.getValue(this, properties[0])).intValue();
   }

   @Override
   public void setActivated(boolean activated) {
      super.setActivated(activated);
      ImageView iconView = this.iconView;
      if (iconView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mIcon");
         iconView = null;
      }

      // Forwarding lets the icon's drawable follow the activated state; setIconWithPadding also
      // copies the state for icons set later.
      iconView.setActivated(activated);
   }

   public final void setAllCaps(boolean allCaps) {
      TextView textView = this.textView;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mText");
         textView = null;
      }

      // Affects the caption only; the badge text is left unchanged.
      textView.setAllCaps(allCaps);
   }

   public final void setBadgeValue(int value) {
      this.badgeValueProperty.setValue(this, properties[1], value);
   }

   public final void setCaps(boolean caps) {
      TextView textView = this.textView;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mText");
         textView = null;
      }

      textView.setAllCaps(caps);
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if (this.enabled != enabled) {
         this.enabled = enabled;
         // Disabled tiles draw at half opacity, and repeated calls with the same value skip the
         // alpha write.
         this.setAlpha(enabled ? 1.0F : 0.5F);
      }

   }

   public final void setIcon(int iconResId) {
      setIconWithPadding$default(this, iconResId, 0, 0, 0, 0, 30, null);
   }

   public final void setPaddingEdge(int value) {
      this.paddingEdgeProperty.setValue(this, properties[0], value);
   }

   public final void setText(String text) {
      TextView contentText = this.textView;
      if (contentText == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mText");
         contentText = null;
      }

      contentText.setText((CharSequence)text);
      // Null or empty text hides the caption as GONE, so the icon is not pushed aside by an empty
      // line.
      contentText.setVisibility(TextUtils.isEmpty((CharSequence)text) ? 8 : 0);
   }

   public final void setTextSize(float textSize) {
      TextView textView = this.textView;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mText");
         textView = null;
      }

      textView.setTextSize(textSize);
   }

   public final void setTypeface(Typeface face) {
      TextView textView = this.textView;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mText");
         textView = null;
      }

      // Style 0 is Typeface.NORMAL, so any bold or italic comes only from the face passed in.
      textView.setTypeface(face, 0);
   }
}
