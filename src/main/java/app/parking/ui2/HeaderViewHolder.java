/*
 * Holds the list filter view shown as the header row.
 */
package app.parking.ui2;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
   HeaderViewHolder(ListFilterView view) {
      super(view);
   }
}
