/*
 * Adapts an array of announcements to a RecyclerView of ChargeMessageView cells built in code.
 * setItems and setItemClickListener store their value and call notifyDataSetChanged, so every row
 * is bound again with it. onBindViewHolder gives each cell its announcement, the app container and
 * the click listener.
 */
package app.parking.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.announcement.ChargeMessageView;
import app.announcement2.Announcement;

import com.pelmero.wilsonparking.MainApplication;

/**
 * Rows of the news inbox: one ChargeMessageView per announcement. A tap on a row goes to the item
 * click listener with the row as the view.
 */
public final class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Announcement[] items;
    private View.OnClickListener itemClickListener;

    public CouponListAdapter(Announcement[] items) {
        this.items = items;
    }

    public void setItems(Announcement[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChargeMessageView cell = new ChargeMessageView(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so this is an empty anonymous subclass; the cell is reached
        // again through itemView.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChargeMessageView cell = (ChargeMessageView) holder.itemView;
        cell.bind(items[position], MainApplication.Companion.requireContainer());
        // The listener is set on every bind, so a null listener also clears the tap handling of a
        // recycled row.
        cell.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
