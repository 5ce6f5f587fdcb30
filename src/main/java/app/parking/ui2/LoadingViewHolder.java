package app.parking.ui2;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a progress bar row; nothing is bound to it.
 */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
   LoadingViewHolder(ProgressBar bar) {
      super(bar);
   }
}
