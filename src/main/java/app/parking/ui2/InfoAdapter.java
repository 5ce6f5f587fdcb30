/*
 * Shows a list of contactless parking banners with one InfoViewHolder per item, and acts as the
 * LinkOpener those holders use. setItems replaces the list and refreshes every row. Each bind
 * passes the banner and its position to the holder and hands it this adapter, so link taps open a
 * browsable view intent through the stored context.
 */
package app.parking.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.InfoItemBinding;
import app.model.ContactlessParkingBanner;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InfoAdapter extends RecyclerView.Adapter implements LinkOpener {
   private final Context context;
   /**
    * Replaced as a whole by setItems, and positions index it directly.
    */
   private List items;

   public InfoAdapter(Context context, List items) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(items, "items");
      this.context = context;
      this.items = items;
   }

   private final ContactlessParkingBanner itemAt(int position) {
      return (ContactlessParkingBanner)this.items.get(position);
   }

   @Override
   public void openLink(Uri uri) {
      Intrinsics.checkNotNullParameter(uri, "uri");
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      intent.addCategory("android.intent.category.BROWSABLE");
      intent.setData(uri);
      ContextCompat.startActivity(this.context, intent, null);
   }

   public final void setItems(List data) {
      Intrinsics.checkNotNullParameter(data, "data");
      this.items = data;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      ContactlessParkingBanner item = this.itemAt(position);
      Object candidate = holder;
      // A holder of any other type is skipped instead of being cast.
      if (!(holder instanceof InfoViewHolder)) {
         candidate = null;
      }

      InfoViewHolder infoHolder = (InfoViewHolder)candidate;
      if (infoHolder != null) {
         infoHolder.bind(item, position);
         // Set on every bind, so a holder bound again always points at this adapter.
         infoHolder.setLinkOpener((LinkOpener)this);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // There is only one view type, so every row inflates the same item layout. The layout is not
      // attached to the parent; RecyclerView adds it.
      InfoItemBinding binding = InfoItemBinding.inflate(LayoutInflater.from(this.context), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return (RecyclerView.ViewHolder)(new InfoViewHolder(binding));
   }
}
