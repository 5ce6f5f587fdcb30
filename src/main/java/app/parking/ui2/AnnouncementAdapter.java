/*
 * Adapts an array of announcements to a RecyclerView of MessageItemView cells built in code. Each
 * setter stores the array or a handler and calls notifyDataSetChanged, so every cell is bound
 * again and picks up the new value. onBindViewHolder passes each cell its announcement, the app
 * container, the click listener and, when one is set, the link handler.
 */
package app.parking.ui2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.announcement.MessageItemView;
import app.announcement2.Announcement;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rows of the promotions inbox: one MessageItemView per announcement. A tap on a row goes to the
 * cell click listener with the row as the view; a link in a row opens through openLinkByWebView.
 */
public final class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Announcement[] items;
    private View.OnClickListener onCellClickListener;
    private Function1<? super String, Unit> openLinkByWebView;

    public AnnouncementAdapter(Announcement[] items) {
        this.items = items;
    }

    public void setItems(Announcement[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnCellClickListener(View.OnClickListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
        notifyDataSetChanged();
    }

    public void setOpenLinkByWebView(Function1<? super String, Unit> openLinkByWebView) {
        this.openLinkByWebView = openLinkByWebView;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageItemView cell = new MessageItemView(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass holds the cell.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItemView cell = (MessageItemView) holder.itemView;
        cell.bind(items[position], MainApplication.Companion.requireContainer());
        // The listener is set on every bind, so a null listener clears the tap handling of a
        // recycled cell.
        cell.setOnClickListener(onCellClickListener);
        // When no link handler is set, the cell's own handler is left as it was, including one
        // from an earlier bind.
        if (openLinkByWebView != null) {
            cell.setOpenLinkByWebView(openLinkByWebView);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
