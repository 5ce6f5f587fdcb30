/*
 * Builds and holds the one-line "view more" row of a RecyclerView list. Factory.create makes the
 * TextView in code (full width, wrapped height, centered, 12dp padding, the localized label) and
 * wraps it in a holder. The constructor attaches a single click listener that forwards to whatever
 * function the holder holds at tap time, so the action can be set or swapped after the row exists.
 */
package parking.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row holding one action, the status list's "view more": a tap on the row runs the listener set
 * with setOnActionClickListener (none set: the tap does nothing).
 */
public final class ActionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared factory; its DefaultConstructorMarker constructor only delegates to the private one.
     */
    public static final Factory factory = new Factory(null);
    private final TextView actionText;
    /**
     * Read on each tap rather than captured when the row is built, so a later
     * setOnActionClickListener takes effect on the next tap.
     */
    private Function1<? super View, Unit> onActionClick;

    public ActionViewHolder(TextView actionText) {
        super(actionText);
        Intrinsics.checkNotNullParameter(actionText, "actionText");
        this.actionText = actionText;
        // Attached once here; setOnActionClickListener only swaps the function this listener
        // calls.
        actionText.setOnClickListener(view -> {
            if (onActionClick != null) {
                onActionClick.invoke(view);
            }
        });
    }

    public final TextView getActionText() {
        return this.actionText;
    }

    /**
     * The stored function stays until replaced, so a reused row keeps its old action unless this
     * is called again.
     */
    public final void setOnActionClickListener(Function1<? super View, Unit> listener) {
        this.onActionClick = listener;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {}

        /**
         * layoutInflater is only null-checked; the view is built in code, not inflated.
         */
        public final ActionViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Built in code; RecyclerView adds it to the parent when it lays out the row.
            TextView text = new TextView(viewGroup.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setGravity(Gravity.CENTER);
            // 12dp converted to pixels once and used for all four sides.
            int padding = ResourceHelper.dpToPxInt(12);
            text.setPadding(padding, padding, padding, padding);
            text.setText(ResourceHelper.getStringForCurrentLanguage(R.string.view_more));
            return new ActionViewHolder(text);
        }
    }
}
