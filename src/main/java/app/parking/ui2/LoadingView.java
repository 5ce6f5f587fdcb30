/*
 * Full-size frame that shows a spinning ProgressBar centered on a solid background color.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        ProgressBar progressBar = new ProgressBar(getContext());
        
        // Because the frame is clickable, it consumes taps itself, so while it covers other views
        // they cannot be pressed through it.
        setClickable(true);
        setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099908));
        // The spinner keeps its own size rather than stretching to fill the frame.
        addView(progressBar, LayoutBuilders.INSTANCE.frameParams(-2, -2)
                .gravity(Gravity.CENTER)
                .build());
    }

}
