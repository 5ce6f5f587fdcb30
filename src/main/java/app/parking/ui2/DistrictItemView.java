/*
 * Shows one district as a list row: its name in the current app language, a count chosen by the
 * row's list type, and a thin coloured bar at the left edge. The constructor creates the child
 * views and lays them out once. bind then fills them for one district and can be called again to
 * reuse the row. The bar colour comes from a fixed colour or from the matching entry in the region
 * list passed in. setOnClick attaches a listener to the whole row and keeps a copy so getOnClick
 * can return it.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.model.AppLanguage;
import app.model.District;
import app.model.Region;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class DistrictItemView extends RelativeLayout {
   /**
    * Chooses which of the district's counters bind shows, and never changes after construction.
    */
   private final ListFilterView.ListType listType;
   /**
    * Read once from a dimension resource and used as the top margin of the colour bar.
    */
   private final int dividerOffset;
   private final View colorBar;
   private final TextView nameText;
   private final TextView countText;
   private final ImageView iconView;
   /**
    * Set by bind to the district it last displayed; null before the first bind.
    */
   private District district;
   /**
    * Holds the same listener that setOnClick installs on the row, so getOnClick returns what was
    * set and not a copy.
    */
   private View.OnClickListener onClick;

   public final View.OnClickListener getOnClick() {
      return this.onClick;
   }

   public DistrictItemView(Context context, ListFilterView.ListType listType) {
      super(context);
      this.listType = listType;
      ResourceHelper resources = ResourceHelper.INSTANCE;
      this.dividerOffset = resources.getDimensionPixels(2131165743);
      this.colorBar = new View(context);
      this.nameText = new TextView(context);
      this.countText = new TextView(context);
      this.iconView = new ImageView(context);
      // The child views must exist before this call, because buildLayout styles them and adds them
      // to the row.
      this.buildLayout();
   }

   private final void buildLayout() {
      TextView name = this.nameText;
      ResourceHelper resources = ResourceHelper.INSTANCE;
      name.setTextColor(resources.getColor(2131099690));
      name.setTextSize(18.0F);
      name.setGravity(8388627);
      name.setTypeface(resources.getTypeface(2131296262));
      TextView count = this.countText;
      count.setTextColor(resources.getColor(2131099690));
      count.setTextSize(18.0F);
      count.setGravity(8388629);
      count.setTypeface(resources.getTypeface(2131296257));
      this.iconView.setImageResource(2131230914);
      View divider = new View(this.getContext());
      divider.setBackgroundColor(resources.getColor(2131099856));
      this.setBackgroundColor(-1);
      LayoutBuilders builders = LayoutBuilders.INSTANCE;
      // The name and count views both span the full width at 47dp high, so they overlap. Their
      // gravities keep the text apart, and the count's 43dp end margin leaves room for the icon.
      this.addView(this.nameText, builders.relativeParams(-1, resources.dpToPxInt(47)).margins(resources.dpToPxInt(14), 0, 0, 0).alignParentStart().build());
      this.addView(this.countText, builders.relativeParams(-1, resources.dpToPxInt(47)).margins(0, 0, resources.dpToPxInt(43), 0).alignParentEnd().build());
      ViewGroup iconContainer = new RelativeLayout(this.getContext());
      // This is an 8dp by 45dp holder 17dp from the end, which vertically centres the 16dp-tall
      // icon inside it.
      this.addView(iconContainer, builders.relativeParams(resources.dpToPxInt(8), resources.dpToPxInt(45)).margins(0, 0, resources.dpToPxInt(17), 0).alignParentEnd().build());
      iconContainer.addView(this.iconView, builders.relativeParams(resources.dpToPxInt(8), resources.dpToPxInt(16)).centerVertical().alignParentEnd().build());
      this.addView(divider, builders.relativeParams(-1, resources.dpToPxInt(1)).margins(resources.dpToPxInt(14), 0, 0, 0).alignParentBottom().build());
      // A 3dp by 45dp bar on the left, kept 1dp above the bottom so it does not cover the divider.
      this.addView(this.colorBar, builders.relativeParams(resources.dpToPxInt(3), resources.dpToPxInt(45)).margins(0, this.dividerOffset, 0, resources.dpToPxInt(1)).alignParentLeft().build());
      LinearLayout.LayoutParams params = builders.linearParams(-1, resources.dpToPxInt(48)).getParams();
      // Row params are applied only when the builder produced them; otherwise the parent's
      // defaults apply.
      if(params != null) {
         this.setLayoutParams(params);
      }

   }

   public final void bind(District district, List regionList) {
      // The language is read from the app store on every bind, so rebinding picks up a language
      // change.
      AppLanguage language = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
      this.nameText.setText(district.getName().translate(language));
      int count;
      // Coupon, Carpark and EatPlay share the plain carpark count, and both EV types share the
      // other-EV count. Any list type not listed here throws.
      switch(this.listType) {
      case Coupon:
      case Carpark:
      case EatPlay:
         count = district.getCarparks();
         break;
      case EvCarpark:
      case OtherEvCarpark:
         count = district.getOtherEVCarparks();
         break;
      case LetsChargeEvCarpark:
         count = district.getLetsChargeCarparks();
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      this.countText.setText(String.valueOf(count));
      this.district = district;
      Region region;
      // A region id of 0 means there is no region to look up, so a fixed colour is used.
      if(district.getRegionId() == 0) {
         this.colorBar.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100745));
      } else {
         // This is a linear search for the first region whose provider id equals the district's
         // region id. For example, with provider ids 3 and 5 and a region id of 5, the second
         // region wins. If nothing matches, region is null.
         Iterator iterator = ((Iterable)regionList).iterator();

         while(true) {
            if(iterator.hasNext()) {
               region = (Region)iterator.next();
               if(region.getProviderId() != district.getRegionId()) {
                  continue;
               }
               break;
            }

            region = null;
            break;
         }

         // When no region matches, the bar keeps whatever colour it had from an earlier bind.
         // Color.parseColor throws IllegalArgumentException if the tint string is not a valid
         // colour.
         if(region != null) {
            this.colorBar.setBackgroundColor(Color.parseColor(region.getTintcolor()));
         }
      }

   }

   public final void setOnClick(View.OnClickListener clickListener) {
      this.onClick = clickListener;
      // Passing null removes the row's click handling as well as the stored copy.
      this.setOnClickListener(clickListener);
   }
}
