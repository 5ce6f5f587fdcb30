/*
 * Makes and fills the section title rows of the payment method list. The Companion's create builds
 * a styled TextView and wraps it in a holder. bind then sets only the text, so a reused holder
 * keeps its styling and just changes its title.
 */
package app.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Section title row of the payment method list ("saved payment methods", "other payment methods").
 */
public final class SectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * The single shared factory instance. The marker constructor it uses only delegates to the
     * private one and ignores its argument.
     */
    public static final Companion Companion = new Companion(null);
    private final TextView titleView;

    public SectionViewHolder(TextView titleView) {
        super(titleView);
        Intrinsics.checkNotNullParameter(titleView, "titleView");
        this.titleView = titleView;
    }

    public final void bind(String title) {
        titleView.setText(title);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** A grey 14sp title with 16dp side padding, as wide as the list. */
        public final SectionViewHolder create(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            TextView title = new TextView(context);
            ResourceHelper res = ResourceHelper.INSTANCE;
            // The top 16 and bottom 8 go through dpToPxInt like the sides, since setPadding takes
            // pixels.
            title.setPadding(res.dpToPxInt(16), res.dpToPxInt(16), res.dpToPxInt(16), res.dpToPxInt(8));
            title.setTextSize(14.0f);
            title.setTextColor(0xFF757575);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SectionViewHolder(title);
        }
    }
}
