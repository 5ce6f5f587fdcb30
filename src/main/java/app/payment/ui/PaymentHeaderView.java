/*
 * Builds a white vertical header block: a bold black 16sp title, a 14sp hint line beneath it and a
 * 1dp divider, all spaced with one 16dp value converted to pixels. bind fills the title and hint
 * from a Pair and hides the hint when it has no text.
 */
package app.payment.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Pair;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.Intrinsics;
final class PaymentHeaderView extends LinearLayout {

  /**
   * 16dp in pixels, computed once in the constructor and reused for the text padding and the
   * divider margins.
   */
  private final int padding;
  private final TextView titleView;
  private TextView hintView;

  public PaymentHeaderView(Context context) {
    super(context);
    ResourceHelper resources = ResourceHelper.INSTANCE;
    padding = resources.dpToPxInt(16);

    TextView titleView = new TextView(context);
    // The title has no bottom padding, so the hint sits directly under it; the hint has no top or
    // bottom padding either.
    titleView.setPadding(padding, padding, padding, 0);
    titleView.setTextColor(Color.BLACK);
    titleView.setTextSize(16.0F);
    titleView.setTypeface(resources.getTypeface(R.font.batang_bold));

    this.titleView = titleView;

    setBackgroundColor(Color.WHITE);
    setOrientation(LinearLayout.VERTICAL);
    TextView titleTemp = this.titleView;
    LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
    addView(titleTemp, layoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());

    hintView = new TextView(context);
    hintView.setPadding(padding, 0, padding, 0);
    hintView.setTextColor(resources.getColor(2131099889));
    hintView.setTextSize(14.0F);
    hintView.setTypeface(resources.getTypeface(R.font.batang_regular));

    addView(hintView, layoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());

    View dividerView = new View(context);
    dividerView.setBackgroundColor(resources.getColor(2131099894));

    // The divider is inset by the padding on the start and top only, so it runs to the right edge.
    addView(dividerView, layoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT,
        resources.dpToPxInt(1))

        .margins(padding, padding, 0, 0)
        .build());
  }

  /**
   * The Pair's first value goes to the title and its second to the hint.
   */
  public final void bind(Pair<String, String> text) {
    Intrinsics.checkNotNullParameter(text, "text");
    titleView.setText(text.getFirst());
    TextView view = hintView;
    String hint = text.getSecond();
    view.setText(hint);
    // The hint line is only shown when there is hint text.
    view.setVisibility(hint != null && hint.length() != 0 ? View.VISIBLE : View.GONE);
  }
}
