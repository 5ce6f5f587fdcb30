/*
 * Adapter showing booking tickets, one BookingTicketViewHolder per item, with a
 * BookingTicketListener passed on to each holder. viewType is never assigned in this class, so it
 * stays 0 and getItemViewType returns that value for every position. As a result,
 * onCreateViewHolder always takes its creation branch and onBindViewHolder always binds. Items are
 * cast to BookingTicketData on bind, so the list must hold only that type.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.ui.BookingTicketData;
import app.parking.ui.BookingTicketListener;
import app.parking.ui.BookingTicketViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MultiTypeAdapter extends RecyclerView.Adapter {

    private Context context;

    private List items;

    private BookingTicketListener delegate;

    private int viewType;

    /**
     * delegate may be null here; it is handed to each holder when the holder is created and again
     * each time it binds.
     */
    public MultiTypeAdapter(Context context, List list, BookingTicketListener delegate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "items");
        this.context = context;
        this.items = list;
        this.delegate = delegate;
    }

    /**
     * A wrong element type fails here with ClassCastException at bind time, not when the list is
     * set.
     */
    private final BookingTicketData getItem(int position) {
        return (BookingTicketData) this.items.get(position);
    }


    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "data");
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind, and rebinding is where they pick up the
     * new delegate.
     */
    public final void setDelegate(BookingTicketListener delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int i) {
        return this.viewType;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        int itemViewType = getItemViewType(i);
        if (itemViewType == this.viewType) {
            BookingTicketData bookingTicketData = getItem(i);
            BookingTicketViewHolder bookingTicketViewHolder = null;
            // A holder of any other class is skipped without binding.
            if (viewHolder instanceof BookingTicketViewHolder) {
                bookingTicketViewHolder = (BookingTicketViewHolder) viewHolder;
            }
            if(bookingTicketViewHolder!=null) {
                bookingTicketViewHolder.setListener(this.delegate);
                bookingTicketViewHolder.bind(bookingTicketData,i);
                return;
            }
            return;
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (i == this.viewType) {
            BookingTicketViewHolder.ViewHolderFactory factory = BookingTicketViewHolder.factory;
            LayoutInflater inflater = LayoutInflater.from(this.context);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            BookingTicketViewHolder create = factory.create(inflater,viewGroup);
            // The listener is set at creation and again on each bind, so holders that already exist
            // take up a new delegate when they are rebound.
            create.setListener(this.delegate);
            return create;
        }
        // Any view type other than viewType is rejected.
        throw new IllegalArgumentException();
    }


}
