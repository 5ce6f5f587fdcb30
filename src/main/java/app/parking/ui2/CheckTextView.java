/*
 * Row that pairs a check box with a text label and treats the whole row as one toggle. Because
 * onInterceptTouchEvent takes every touch, taps never reach the check box itself. Instead the
 * row's click listener flips the box, and the box's change listener passes the new state to the
 * onCheckChanged callback, with this view as the first argument. setChecked goes through the same
 * box listener, so programmatic changes reach the callback too whenever the state actually
 * changes. The label starts hidden, and the setText methods decide its visibility.
 */
package app.parking.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CheckTextView extends LinearLayout {

    private androidx.appcompat.widget.AppCompatCheckBox checkBox;
    private TextView label;
    /**
     * Invoked with (this view, new checked state). When it is null, changes are not reported.
     */
    private Function2
        onCheckChanged;

    public final void setText(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.label.setText(str);
        // An empty string hides the label (GONE), so the row collapses to just the box. Any other
        // text shows it.
        this.label.setVisibility(str.length() == 0 ? 8 : 0);
    }

    public final void setTextColor(int i) {
        this.label.setTextColor(i);
    }

    public final void setTextColor(ColorStateList colorStateList) {
        Intrinsics.checkNotNullParameter(colorStateList, "color");
        this.label.setTextColor(colorStateList);
    }

    public final void setText(int i) {
        this.label.setText(i);
        // A resource id always shows the label, since its text is not checked for emptiness here.
        this.label.setVisibility(0);
    }

    public CheckTextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.checkBox = new androidx.appcompat.widget.AppCompatCheckBox(context);
        this.label = new TextView(context);
        initViews(context, null, 0);
    }

    private final void initViews(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Horizontal row with its children centred vertically (gravity 16).
        setOrientation(0);
        setGravity(16);

        // The default box graphic is removed, so the visible mark comes from the background that
        // setCheckIcon sets.
        this.checkBox.setButtonDrawable(android.R.color.transparent);
        this.label.setPadding(ResourceHelper.INSTANCE.dpToPxInt(16), 0, ResourceHelper.INSTANCE.dpToPxInt(16), 0);
        this.label.setVisibility(View.GONE);
        addView(this.checkBox, LayoutBuilders.INSTANCE.linearParams(-2, -2).build());
        addView(this.label, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());

        PressFeedback.INSTANCE.attachPressFeedback(this);
        // Both listeners are needed. The click listener changes the box, and this one relays every
        // box change to the callback.
        this.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChangedInternal(this, buttonView, isChecked));
        setOnClickListener(clicked -> toggleOnClick(this, clicked));
    }

    private static
    void onCheckChangedInternal(CheckTextView this$0, CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(buttonView, "<anonymous parameter 0>");
        Function2 callback = this$0.onCheckChanged;
        if (callback != null) {
            callback.invoke(this$0, isChecked);
        }
    }

    private static
    void toggleOnClick(CheckTextView this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Inverts the current state. The resulting change reaches the callback through the box
        // listener.
        this$0.checkBox.setChecked(this$0.checkBox.isChecked() ? false : true);
    }

    public final boolean isChecked() {
        return this.checkBox.isChecked();
    }

    /**
     * Relies on the layout params added in initViews, so it works any time after construction.
     * Width and height are in pixels and replace the wrap-content size.
     */
    public final void setCheckIcon(int drawableId, int width, int height) {
        ViewGroup.LayoutParams layoutParams = this.checkBox.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.checkBox.setLayoutParams(layoutParams);
        this.checkBox.setBackgroundResource(drawableId);
    }

    public final Function2 getOnCheckChanged() {
        return this.onCheckChanged;
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        return true;
    }

    public final void setAllCaps(boolean z) {
        this.label.setAllCaps(z);
    }

    public final void setChecked(boolean z) {
        this.checkBox.setChecked(z);
    }

    public final void setOnCheckChanged(Function2 boolCallback) {
        this.onCheckChanged = boolCallback;
    }

    public final void setTextSize(float f) {
        this.label.setTextSize(f);
    }

    public final void setTypeface(Typeface typeface) {
        // Style 0 applies the typeface as normal, without synthetic bold or italic.
        this.label.setTypeface(typeface, 0);
    }
}
