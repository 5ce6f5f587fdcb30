/*
 * Card-shaped view with a fixed background, an image on the left and a number text view at the
 * bottom right. The layout is built once in the constructor; callers change only the text, through
 * getCreditCardNumber.
 */
package app.parking.ui2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardView extends RelativeLayout {
    private final TextView creditCardNumber;

    public CreditCardView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        TextView numberView = new TextView(context);
        ResourceHelper res = ResourceHelper.INSTANCE;
        numberView.setTypeface(res.getTypeface(2131296257));
        numberView.setTextColor(res.getColor(2131099690));
        numberView.setTextSize(18.0f);
        this.creditCardNumber = numberView;
        setBackgroundResource(2131230984);
        // The image is centred vertically, 17dp from the left edge.
        ImageView image_view = new ImageView(context);
        image_view.setImageResource(2131231042);

        LayoutBuilders bld = LayoutBuilders.INSTANCE;
        RelativeLayout.LayoutParams rel1 =
            bld.relativeParams(-2, -2)
                .alignParentLeft()
                .centerVertical()
                .margins(res.dpToPxInt(17), 0, 0, 0)
                .build();
        addView(image_view, rel1);
        // align right text view
        RelativeLayout.LayoutParams rel2 =
            bld.relativeParams(-2, -2)
               .alignParentRight()
               .alignParentBottom()
               .margins(0, 0, res.dpToPxInt(26), res.dpToPxInt(22))
               .build();
        // The number sits 26dp from the right edge and 22dp from the bottom.
        addView(this.creditCardNumber, rel2);
    }

    /**
     * Returned so that callers set the number text and its style directly.
     */
    public final TextView getCreditCardNumber() {
        return this.creditCardNumber;
    }
}
