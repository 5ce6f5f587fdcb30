/*
 * Wraps a coupon card view for recycler rows. The factory builds a full-width card with side and
 * bottom margins and an initial delegate, and bind forwards a coupon and carpark map to the card.
 * The card stays reachable through getCouponView, so the adapter can change its delegate after
 * creation.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import app.ui.layout.ResourceHelper;

import app.model.Coupon;

import app.coupon.CouponCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CouponViewHolder2 extends RecyclerView.ViewHolder {
   public static final int STABILITY = 8;
   private final CouponCardView2 couponView;
   /**
    * Single shared factory, which the coupon adapter uses to create holders.
    */
   public static final CouponViewHolder2.Factory factory = new CouponViewHolder2.Factory((DefaultConstructorMarker)null);

   public CouponViewHolder2(CouponCardView2 view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      this.couponView = view;
   }

   /**
    * Forwards both arguments unchanged to the card once each has passed its non-null check.
    */
   public final void bind(Coupon couponData, Map codeToCarpark) {
      Intrinsics.checkNotNullParameter(couponData, "couponData");
      Intrinsics.checkNotNullParameter(codeToCarpark, "codeToCarpark");
      this.couponView.bindCoupon(couponData, codeToCarpark);
   }

   public final CouponCardView2 getCouponView() {
      return this.couponView;
   }

   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Margins are 20 dp left and right and 12 dp below; width matches the parent and height
       * wraps. The delegate may be null and is stored on the card as given.
       */
      public final CouponViewHolder2 create(ViewGroup parent, CouponCallback delegate) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         Context context = parent.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         CouponCardView2 view = new CouponCardView2(context);
         view.setCouponDelegate(delegate);
         ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(-1, -2);
         ResourceHelper resources = ResourceHelper.INSTANCE;
         params.setMargins(resources.dpToPxInt(20), 0, resources.dpToPxInt(20), resources.dpToPxInt(12));
         view.setLayoutParams(params);
         return new CouponViewHolder2(view);
      }
   }
}
