/*
 * Shows an array of AnnouncementFormatter values as a RecyclerView list, with one
 * AnnouncementItemView row per element. onCreateViewHolder builds each row view in code and wraps
 * it in CarTypeViewHolder. onBindViewHolder casts to that holder and, through bindItem, hands it
 * the element at its position plus the shared listener. setItems swaps the whole array and redraws
 * every row, while setDelegate only stores the listener for later binds.
 */
package app.parking.ui2;

import app.announcement.AnnouncementItemView;
import app.announcement2.AnnouncementFormatter;
import app.announcement2.InboxMessage;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.jvm.internal.Intrinsics;

public final class CarTypeOptionAdapter extends RecyclerView.Adapter {
   private AnnouncementFormatter[] items;
   /**
    * Stays null until setDelegate runs, so rows bound before then receive null; setDelegate does
    * not rebind rows already on screen.
    */
   private InboxMessage.MessageActionListener delegate;

   public CarTypeOptionAdapter(AnnouncementFormatter[] items) {
      super();
      Intrinsics.checkNotNullParameter(items, "items");
      this.items = items;
   }

   public void bindItem(CarTypeViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // position comes from RecyclerView and stays below items.length, because getItemCount
      // reports that length.
      holder.bind(this.items[position], this.delegate);
   }

   @Override
   public CarTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Context context = parent.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      AnnouncementItemView itemView = new AnnouncementItemView(context);
      return new CarTypeViewHolder(itemView);
   }

   public final void setDelegate(InboxMessage.MessageActionListener delegate) {
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.delegate = delegate;
   }

   public final void setItems(AnnouncementFormatter[] items) {
      Intrinsics.checkNotNullParameter(items, "items");
      this.items = items;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items.length;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only returns CarTypeViewHolder.
      this.bindItem((CarTypeOptionAdapter.CarTypeViewHolder)holder, position);
   }

   public static final class CarTypeViewHolder extends RecyclerView.ViewHolder {
      private final AnnouncementItemView rowView;

      public CarTypeViewHolder(AnnouncementItemView view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         this.rowView = view;
      }

      public final void bind(AnnouncementFormatter m, InboxMessage.MessageActionListener messageActionListener) {
         Intrinsics.checkNotNullParameter(m, "m");
         this.rowView.bind(m, MainApplication.Companion.getContainer());
         this.rowView.setDelegate(messageActionListener);
      }
   }
}
