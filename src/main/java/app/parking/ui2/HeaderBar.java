/*
 * Builds a white header strip with a divider line beneath it; the strip is a padded row holding a
 * left group, a centered title slot and a right group. Callers fill the side groups through the
 * add methods, which attach views or icon buttons with margins. The title is a TextView created
 * lazily the first time a title or title color is set. The static helpers ending in Defaults take
 * a bit mask that swaps chosen arguments for default values before calling the matching add
 * method, and the short overloads at the end pass fixed masks to them.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.widget.Button;

import app.core.MainThreadRunner;

import kotlin.Unit;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class HeaderBar extends LinearLayout {
    private final LinearLayout leftContainer;
    private final FrameLayout titleContainer;
    /**
     * Null until ensureTitleView runs; getTitle relies on that to return null.
     */
    private TextView titleView;
    private final LinearLayout rightContainer;
    private View divider;

    public HeaderBar(Context context) {
        this(context, null, 0);
    }

    public HeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftContainer = new LinearLayout(context);
        titleContainer = new FrameLayout(context);
        rightContainer = new LinearLayout(context);
        leftContainer.setOrientation(HORIZONTAL);
        rightContainer.setOrientation(HORIZONTAL);
        leftContainer.setId(View.NO_ID);
        titleContainer.setId(View.NO_ID);
        rightContainer.setId(View.NO_ID);
        setBackgroundColor(Color.WHITE);
        // The title is centered in this RelativeLayout independently of the side groups, so it
        // stays centered in the bar whatever their widths.
        RelativeLayout bar = new RelativeLayout(context);
        bar.setPadding(ResourceHelper.INSTANCE.dpToPxInt(4), ResourceHelper.INSTANCE.dpToPxInt(4),
                ResourceHelper.INSTANCE.dpToPxInt(4), ResourceHelper.INSTANCE.dpToPxInt(4));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(leftContainer, LayoutBuilders.INSTANCE.relativeParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).alignParentLeft().centerVertical().build());
        bar.addView(titleContainer, LayoutBuilders.INSTANCE.relativeParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).centerInParent().build());
        bar.addView(rightContainer, LayoutBuilders.INSTANCE.relativeParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).alignParentRight().centerVertical().build());
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#F1F1F1"));
        divider = line;
        setOrientation(VERTICAL);
        // Vertical order is the bar first, its height taken from a dimension resource, then the
        // divider, which is 1 pixel tall rather than 1 dp.
        addView(bar, LayoutBuilders.INSTANCE.linearParams(LayoutParams.MATCH_PARENT, ResourceHelper.INSTANCE.getDimensionPixels(2131165266)).build());
        addView(divider, LayoutBuilders.INSTANCE.linearParams(LayoutParams.MATCH_PARENT, 1).build());
    }

    public final void setTitle(final int titleRes) {
        // The view is created before posting so the queued update finds titleView set; the text
        // itself is applied later on the main thread, so a read right after this call may still
        // see the old text.
        ensureTitleView();
        MainThreadRunner.INSTANCE.postToMainThread(() -> {
            TextView textView = titleView;
            if (textView != null) {
                textView.setText(titleRes);
            }
            return Unit.INSTANCE;
        });
    }

    public final void setTitle(final String title) {
        ensureTitleView();
        // Same order as the resource overload: create the view now, apply the literal text on the
        // main thread.
        MainThreadRunner.INSTANCE.postToMainThread(() -> {
            TextView textView = titleView;
            if (textView == null) {
                return Unit.INSTANCE;
            }
            textView.setText(title);
            return Unit.INSTANCE;
        });
    }

    /**
     * Only the first call builds and attaches the TextView, so repeated setTitle or setTitleColor
     * calls all reuse one view.
     */
    private final void ensureTitleView() {
        if (titleView != null) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#484848"));
        textView.setTextSize(17.0f);
        textView.setTypeface(ResourceHelper.INSTANCE.getTypeface(2131296257));
        titleView = textView;
        titleContainer.addView(textView, LayoutBuilders.INSTANCE.frameParamsWithGravity(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).build());
    }

    // Bits 2 and 4 of the mask select the default listener and margin.
    public static void addLeftButtonDefaults(HeaderBar header, int i, View.OnClickListener onClickListener, int i2, int i3, Object obj) {
        // Example: mask 6 clears the listener and sets the margin to 16 dp, ignoring both
        // arguments passed in; mask 0 passes every argument through.
        if ((i3 & 2) != 0) {
            onClickListener = null;
        }
        if ((i3 & 4) != 0) {
            i2 = ResourceHelper.INSTANCE.dpToPxInt(16);
        }
        header.addLeftButton(i, onClickListener, i2);
    }

    public final void addLeftButton(int leftImg, View.OnClickListener onClick, int leftMargin) {
        Context context = getContext();
        Button button = new Button(context);
        Button.showIconAtDefaults(button, leftImg, -2, -2, 0, 8, null);
        button.setOnClickListener(onClick);
        // Only a left margin is set, so each button in the horizontal group is spaced from its
        // left neighbour by its own margin.
        leftContainer.addView(button, LayoutBuilders.INSTANCE.linearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).margins(leftMargin, 0, 0, 0).gravity(Gravity.CENTER_VERTICAL).build());
    }

    public static void addLeftViewDefaults(HeaderBar header, View view, View.OnClickListener onClickListener, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            onClickListener = null;
        }
        if ((i2 & 4) != 0) {
            i = ResourceHelper.INSTANCE.dpToPxInt(16);
        }
        header.addLeftView(view, onClickListener, i);
    }

    public final void addLeftView(View leftView, final View.OnClickListener onClick, int leftMargin) {
        if (leftView != null) {
            // A null listener here replaces any listener the view already had.
            leftView.setOnClickListener(onClick);
        }
        leftContainer.addView(leftView, LayoutBuilders.INSTANCE.linearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).margins(leftMargin, 0, 0, 0).gravity(Gravity.CENTER_VERTICAL).build());
    }

    public static void addRightViewDefaults(HeaderBar header, View view, View.OnClickListener onClickListener, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            onClickListener = null;
        }
        if ((i3 & 4) != 0) {
            i = ResourceHelper.INSTANCE.dpToPxInt(16);
        }
        // Bit 8 zeroes the bottom margin; for example mask 12 gives a 16 dp right margin and no
        // bottom margin.
        if ((i3 & 8) != 0) {
            i2 = 0;
        }
        header.addRightView(view, onClickListener, i, i2);
    }

    public final void addRightView(View rightView, final View.OnClickListener onClick, int rightMargin, int bottomMargin) {
        if (rightView != null) {
            rightView.setOnClickListener(onClick);
        }
        // Margins are on the right and bottom only, so views added later sit to the right of
        // earlier ones, each followed by its own gap.
        rightContainer.addView(rightView, LayoutBuilders.INSTANCE.linearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).margins(0, 0, rightMargin, bottomMargin).gravity(Gravity.CENTER_VERTICAL).build());
    }

    public final void addRightSpacer() {
        // A zero-size view whose only effect is its 16 dp right margin, adding a gap after the
        // views already in the right group.
        rightContainer.addView(new View(getContext()), LayoutBuilders.INSTANCE.linearParams(0, 0).margins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(16), 0).build());
    }

    public final void setLineColor(int i) {
        View view = divider;
        if (view != null) {
            view.setBackgroundColor(i);
        }
    }

    public final void setTitleColor(int i) {
        // Unlike setTitle this applies at once on the calling thread, and it creates the title
        // view if no title has been set yet.
        ensureTitleView();
        TextView textView = titleView;
        if (textView != null) {
            textView.setTextColor(i);
        }
    }

    public final void setTitleView(View view) {
        // Added next to any existing title TextView in the same centered frame; nothing is
        // removed, so both can show on top of each other.
        titleContainer.addView(view, LayoutBuilders.INSTANCE.frameParamsWithGravity(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).build());
    }

    /** The title shown, or null before any title is set (Kotlin callers read and set `title`). */
    public final String getTitle() {
        // After setTitleColor alone the view exists with no text, so this returns an empty string
        // rather than null; text posted by setTitle shows here only once the main thread has run
        // it.
        return titleView == null ? null : titleView.getText().toString();
    }

    /** addLeftView with the default 16 dp left margin (Kotlin callers leave it out). */
    public final void addLeftView(View leftView, View.OnClickListener onClick) {
        // Mask 4 replaces the 0 passed as the margin with 16 dp; the listener is kept as given.
        addLeftViewDefaults(this, leftView, onClick, 0, 4, null);
    }

    /** addRightView with no bottom margin (Kotlin callers leave it out). */
    public final void addRightView(View rightView, View.OnClickListener onClick, int rightMargin) {
        // Mask 8 sets the bottom margin to 0; the right margin and the listener are kept as given.
        addRightViewDefaults(this, rightView, onClick, rightMargin, 0, 8, null);
    }

    /** addRightView with the default 16 dp right margin and no bottom margin. */
    public final void addRightView(View rightView, View.OnClickListener onClick) {
        // Mask 12 is 4 plus 8, so the 0 passed as the right margin becomes 16 dp and the bottom
        // margin stays 0.
        addRightViewDefaults(this, rightView, onClick, 0, 0, 12, null);
    }
}
