package app.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Containers of the payment and booking cards: plain vertical or horizontal rows
 * (createVertical / createHorizontal), and a card block (create): a vertical column on a white
 * background with 4dp corners and 12dp padding.
 */
public final class CardContainerFactory {
    private CardContainerFactory() {}

    public static LinearLayout createVertical(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public static LinearLayout createHorizontal(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    public static LinearLayout create(Context context) {
        LinearLayout layout = createVertical(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(ResourceHelper.dpToPxInt(4));
        layout.setBackground(background);
        int padding = ResourceHelper.dpToPxInt(12);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }
}
