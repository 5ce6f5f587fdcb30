/*
 * Turns a coupon list plus offline and loading flags into a flat list of typed rows and shows them
 * in a RecyclerView. Each setter stores its value and calls rebuildRows, which recomputes the rows
 * and refreshes the whole list. getItemViewType gives RecyclerView the row type's enum ordinal,
 * and onCreateViewHolder turns that ordinal back into a type to pick a holder. The header and
 * message holders are built once in the constructor and returned on every request.
 * onBindViewHolder fills the header from the shared app store, binds coupons with the carpark map
 * and delegate, and sets message text in the current language.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import com.pelmero.wilsonparking.MainApplication;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import app.ui.layout.ResourceHelper;

import app.model.Coupon;
import app.model.District;
import app.model.SortOption;

import app.coupon.CouponCallback;

import app.request.AppStore2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CouponListAdapter2 extends RecyclerView.Adapter {
   /**
    * Passed to every coupon holder on bind. Replacing it rebuilds the rows, so visible coupons are
    * bound again with the new map.
    */
   private Map carparkMap;
   /**
    * Not part of the rows: it is pushed to each coupon card during bind, so a new delegate reaches
    * only rows bound after it is set.
    */
   private CouponCallback couponDelegate;
   /**
    * Built once in the constructor and returned by getHeaderView, so callers get the same filter
    * view that the header row displays.
    */
   private final ListFilterView headerView;
   private HeaderViewHolder headerHolder;
   /**
    * Derived from coupons, offline and loading by rebuildRows and never edited in place. Adapter
    * positions index this list directly.
    */
   private List rows;
   private List coupons;
   /**
    * Offline wins over an empty list. When offline is true and loading is false, a single message
    * row replaces the coupons.
    */
   private boolean offline;
   /**
    * While true, no message row is shown and a loading row is appended after any coupons.
    */
   private boolean loading;
   private TextView messageView;
   private MessageViewHolder messageHolder;

   /**
    * coupons and rows get empty lists before rebuildRows runs because it reads them. Both flags
    * start false, so the first row list is the header plus the empty-list message.
    */
   public CouponListAdapter2(Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.carparkMap = MapsKt.emptyMap();
      this.coupons = (List)CollectionsKt.emptyList();
      this.rows = (List)CollectionsKt.emptyList();
      this.rebuildRows();
      this.headerView = new ListFilterView(context);
      // Full width with wrap-content height, and a 17 dp gap below the header.
      ViewGroup.MarginLayoutParams headerParams = new RecyclerView.LayoutParams(-1, -2);
      ResourceHelper resources = ResourceHelper.INSTANCE;
      headerParams.setMargins(0, 0, 0, resources.dpToPxInt(17));
      this.headerView.setLayoutParams(headerParams);
      this.headerHolder = new HeaderViewHolder(this.headerView);
      TextView message = new TextView(context);
      // Full width with wrap-content height, placed 72 dp below whatever sits above it.
      ViewGroup.MarginLayoutParams messageParams = new RecyclerView.LayoutParams(-1, -2);
      messageParams.setMargins(0, resources.dpToPxInt(72), 0, 0);
      message.setLayoutParams(messageParams);
      message.setGravity(17);
      message.setTypeface(resources.getTypeface(2131296263));
      message.setTextSize(18.0F);
      this.messageView = message;
      this.messageHolder = new MessageViewHolder((TextView)this.messageView);
   }

   // The header always comes first, followed by a message, or by the coupons and an optional loading row
   private final void rebuildRows() {
      // Example: three coupons with loading true give Header, three CouponItems and Loading, five
      // rows in all. Offline with loading false gives Header and the offline message, whatever the
      // coupons hold. No coupons with loading true gives only Header and Loading.
      List newRows = CollectionsKt.createListBuilder();
      newRows.add(CouponListAdapter2.ListItem.HeaderItem.INSTANCE);
      if (this.offline && !this.loading) {
         newRows.add(new CouponListAdapter2.ListItem.MessageItem(2131821020));
      } else if (this.coupons.isEmpty() && !this.loading) {
         newRows.add(new CouponListAdapter2.ListItem.MessageItem(2131821019));
      } else {
         Iterator iterator = ((Iterable)this.coupons).iterator();

         while(iterator.hasNext()) {
            Coupon coupon = (Coupon)iterator.next();
            newRows.add(new CouponListAdapter2.ListItem.CouponItem(coupon));
         }

         if (this.loading) {
            newRows.add(CouponListAdapter2.ListItem.LoadingItem.INSTANCE);
         }
      }

      // The whole row list is replaced and the full data set is notified, so every visible row is
      // bound again rather than only the changed ones.
      this.rows = (List)CollectionsKt.build(newRows);
      this.notifyDataSetChanged();
   }

   public final ListFilterView getHeaderView() {
      return this.headerView;
   }

   /**
    * Rebuilds the rows so that bound coupons pick up the new carpark map.
    */
   public final void setCarparkMap(Map value) {
      Intrinsics.checkNotNullParameter(value, "value");
      this.carparkMap = value;
      this.rebuildRows();
   }

   public final void setCouponDelegate(CouponCallback delegate) {
      this.couponDelegate = delegate;
   }

   /**
    * Keeps the list reference as given. Changes made to that list later show up only on the next
    * rebuild.
    */
   public final void setCoupons(List value) {
      Intrinsics.checkNotNullParameter(value, "value");
      this.coupons = value;
      this.rebuildRows();
   }

   @Override
   public int getItemCount() {
      return this.rows.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The enum ordinal serves as the view type, and onCreateViewHolder maps it back through
      // ItemType entries, so both depend on the same enum order. Example: a MessageItem row gives
      // type 2.
      return ((CouponListAdapter2.ListItem)this.rows.get(position)).getType().ordinal();
   }

   /**
    * Each flag change rebuilds at once, so setting offline and loading one after the other
    * rebuilds twice.
    */
   public final void setOffline(boolean offline) {
      this.offline = offline;
      this.rebuildRows();
   }

   public final void setLoading(boolean loading) {
      this.loading = loading;
      this.rebuildRows();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Dispatches on the row object rather than on the holder's class.
      CouponListAdapter2.ListItem item = (CouponListAdapter2.ListItem)this.rows.get(position);
      ListFilterView filterView = null;
      TextView messageText = null;
      if (item instanceof CouponListAdapter2.ListItem.HeaderItem) {
         View itemView = holder.itemView;
         // Header binding is skipped when the holder's view is not a ListFilterView.
         if (itemView instanceof ListFilterView) {
            filterView = (ListFilterView)itemView;
         }

         if (filterView != null) {
            ListFilterView.ListType listType = ListFilterView.ListType.Coupon;
            filterView.setMListType(listType);
            // District and sort column are both read from the shared app store state and keyed by
            // the coupon list type, so the header shows the store's values at bind time.
            filterView.setMListDistrict((District)((AppStore2.State)MainApplication.Companion.requireContainer().getAppStore2().getState()).getListDistricts().get(listType));
            filterView.setMSortColumn((SortOption)((AppStore2.State)MainApplication.Companion.requireContainer().getAppStore2().getState()).getSortColumns().get(listType));
            filterView.requestLayout();
         }
      } else {
         if (item instanceof CouponListAdapter2.ListItem.CouponItem) {
            // The cast relies on Item rows always receiving a CouponViewHolder2 from
            // onCreateViewHolder.
            CouponViewHolder2 couponHolder = (CouponViewHolder2)holder;
            couponHolder.bind(((CouponListAdapter2.ListItem.CouponItem)item).getCoupon(), this.carparkMap);
            // The factory creates cards with a null delegate, so the adapter's current delegate is
            // set here on every bind.
            couponHolder.getCouponView().setCouponDelegate(this.couponDelegate);
         } else if (item instanceof CouponListAdapter2.ListItem.MessageItem) {
            View itemView = holder.itemView;
            if (itemView instanceof TextView) {
               messageText = (TextView)itemView;
            }

            if (messageText != null) {
               ResourceHelper resources = ResourceHelper.INSTANCE;
               // Text is looked up by id for the current language at bind time, so a rebind picks
               // up a language change.
               messageText.setText((CharSequence)resources.getStringForCurrentLanguage(((CouponListAdapter2.ListItem.MessageItem)item).getMessageId()));
               messageText.setTextColor(resources.getColor(2131099807));
            }
         } else {
            boolean isLoading = item instanceof CouponListAdapter2.ListItem.LoadingItem;
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      CouponListAdapter2.ListItem.ItemType type = (CouponListAdapter2.ListItem.ItemType)CouponListAdapter2.ListItem.ItemType.getEntries().get(viewType);
      switch(type) {
      case Header:
         // Header and message rows get the single holder built in the constructor instead of a new
         // one.
         return (RecyclerView.ViewHolder)this.headerHolder;
      case Item:
         // A null delegate is passed here because onBindViewHolder supplies the real one.
         return CouponViewHolder2.factory.create(parent, (CouponCallback)null);
      case Message:
         return (RecyclerView.ViewHolder)this.messageHolder;
      case Loading:
         // Each loading holder gets a fresh progress bar with full width and wrap-content height.
         ProgressBar bar = new ProgressBar(parent.getContext());
         bar.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
         return (RecyclerView.ViewHolder)(new LoadingViewHolder(bar));
      default:
         throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Row model. The private constructor and the marker constructor leave the nested classes as the
    * only subclasses. Header and Loading are singletons, while Coupon and Message rows carry data
    * and compare by it.
    */
   public abstract static class ListItem {
      private ListItem() {
      }

      public ListItem(DefaultConstructorMarker marker) {
         this();
      }

      public abstract ItemType getType();

      /**
       * Singleton header row. Equality is by class, so any HeaderItem equals INSTANCE.
       */
      public static final class HeaderItem extends CouponListAdapter2.ListItem {
         private static final ItemType type;
         public static final CouponListAdapter2.ListItem.HeaderItem INSTANCE;

         static {
            HeaderItem instance = new HeaderItem();
            INSTANCE = instance;
            type = ItemType.Header;
         }

         private HeaderItem() {
            super((DefaultConstructorMarker)null);
         }

         @Override
         public ItemType getType() {
            return type;
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else {
               return other instanceof CouponListAdapter2.ListItem.HeaderItem;
            }
         }

         @Override
         public int hashCode() {
            return -1879166062;
         }

         @Override
         public String toString() {
            return "Header";
         }
      }

      /**
       * Wraps one coupon. Two CouponItems are equal when their coupons are equal, and the hash
       * comes from the coupon.
       */
      public static final class CouponItem extends CouponListAdapter2.ListItem {
         private final Coupon coupon;
         private final ItemType type;

         public CouponItem(Coupon coupon) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(coupon, "coupon");
            this.coupon = coupon;
            this.type = ItemType.Item;
         }

         @Override
         public ItemType getType() {
            return this.type;
         }

         public final Coupon getCoupon() {
            return this.coupon;
         }

         @Override
         public String toString() {
            return "Item(coupon=" + this.coupon + ")";
         }

         @Override
         public int hashCode() {
            return this.coupon.hashCode();
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else if (!(other instanceof CouponListAdapter2.ListItem.CouponItem)) {
               return false;
            } else {
               CouponListAdapter2.ListItem.CouponItem otherItem = (CouponListAdapter2.ListItem.CouponItem)other;
               return Intrinsics.areEqual(this.coupon, otherItem.coupon);
            }
         }
      }

      /**
       * Singleton loading row that is equal to any LoadingItem.
       */
      public static final class LoadingItem extends CouponListAdapter2.ListItem {
         private static final ItemType type;
         public static final CouponListAdapter2.ListItem.LoadingItem INSTANCE;

         static {
            LoadingItem instance = new LoadingItem();
            INSTANCE = instance;
            type = ItemType.Loading;
         }

         private LoadingItem() {
            super((DefaultConstructorMarker)null);
         }

         @Override
         public ItemType getType() {
            return type;
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else {
               return other instanceof CouponListAdapter2.ListItem.LoadingItem;
            }
         }

         @Override
         public int hashCode() {
            return 1416736983;
         }

         @Override
         public String toString() {
            return "Loading";
         }
      }

      /**
       * Message row that holds a string resource id. Equality and hash use only that id.
       */
      public static final class MessageItem extends CouponListAdapter2.ListItem {
         private final int messageId;
         private final ItemType type;

         public MessageItem(int messageId) {
            super((DefaultConstructorMarker)null);
            this.messageId = messageId;
            this.type = ItemType.Message;
         }

         @Override
         public ItemType getType() {
            return this.type;
         }

         public final int getMessageId() {
            return this.messageId;
         }

         @Override
         public String toString() {
            return "Message(messageId=" + this.messageId + ")";
         }

         @Override
         public int hashCode() {
            return Integer.hashCode(this.messageId);
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else if (!(other instanceof CouponListAdapter2.ListItem.MessageItem)) {
               return false;
            } else {
               CouponListAdapter2.ListItem.MessageItem otherItem = (CouponListAdapter2.ListItem.MessageItem)other;
               return this.messageId == otherItem.messageId;
            }
         }
      }

      /**
       * Order matters here because the ordinals double as RecyclerView view types.
       */
      public enum ItemType {
         Header,
         Item,
         Message,
         Loading;

         /**
          * Cached list of all values in declaration order, read by index in onCreateViewHolder.
          */
         private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

         public static kotlin.enums.EnumEntries getEntries() {
            return entries;
         }
      }
   }
}
