package app.parking.ui2;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the one message text view; the list adapter sets its text.
 */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
   MessageViewHolder(TextView view) {
      super(view);
   }
}
