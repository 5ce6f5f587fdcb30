/*
 * Draws a raised, card-style bar holding a search icon, a single-line text field and a clear
 * button, laid out left to right. setText shows the clear button only when the text is non-empty.
 * Tapping the button runs clear, which empties the text, hides the button and then calls the
 * optional onClearClickListener.
 */
package app.parking.ui2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class SearchBarView extends LinearLayout {
    private final LinearLayout clearButton;
    private final float elevation;
    private final TextView inputView;
    private Function0<Unit> onClearClickListener;

    public SearchBarView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        this.elevation = resourceHelper.dpToPxInt(8);
        ViewCompat.setElevation(this, this.elevation);
        setGravity(16);
        setBackgroundResource(R.drawable.card_rect);
        setPadding(resourceHelper.dpToPxInt(13), 0, resourceHelper.dpToPxInt(5), 0);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setActualImageResource(R.drawable.search);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        addView(simpleDraweeView, layoutBuilders.linearParams(resourceHelper.dpToPxInt(12), resourceHelper.dpToPxInt(14)).build());
        TextView textView = new TextView(context);
        textView.setGravity(16);
        // The default hint comes from resources, and setHint can replace it later.
        textView.setHint(context.getString(R.string.search_hint));
        textView.setMaxLines(1);
        textView.setTextSize(16.0f);
        textView.setTypeface(resourceHelper.getTypeface(R.font.nt));
        this.inputView = textView;
        // Width 0 with weight 1 lets the text take all the space left after the fixed 12 dp icon
        // and the wrap-width clear button.
        addView(this.inputView, layoutBuilders.linearParams(0, -1).weight(1).margins(resourceHelper.dpToPxInt(12), 0, 0, 0).build());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(17);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SearchBarView.this.clear();
            }
        });
        // The button starts GONE, so an empty bar reserves no space for it.
        linearLayout.setVisibility(8);
        SimpleDraweeView simpleDraweeView2 = new SimpleDraweeView(context);
        simpleDraweeView2.setActualImageResource(R.drawable.clear);
        linearLayout.addView(simpleDraweeView2, layoutBuilders.linearParams(resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(14)).margins(resourceHelper.dpToPxInt(12), 0, resourceHelper.dpToPxInt(12), 0).build());
        this.clearButton = linearLayout;
        addView(this.clearButton, layoutBuilders.linearParams(-2, -1).build());
    }

    public final void clear() {
        this.inputView.setText("");
        // INVISIBLE keeps the button's space in the row, while setText with an empty string uses
        // GONE and collapses it. The text field's width therefore differs between the two empty
        // states.
        this.clearButton.setVisibility(4);
        // The listener runs after the text is cleared, so it sees the empty state.
        Function0<Unit> function0 = this.onClearClickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    public final Function0<Unit> getOnClearClickListener() {
        return this.onClearClickListener;
    }

    public final void setHint(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.inputView.setHint(str);
    }

    public final void setOnClearClickListener(Function0<Unit> function0) {
        this.onClearClickListener = function0;
    }

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.inputView.setText(str);
        // Example: "abc" makes the button VISIBLE, while "" makes it GONE.
        this.clearButton.setVisibility(str.length() > 0 ? 0 : 8);
    }
}
