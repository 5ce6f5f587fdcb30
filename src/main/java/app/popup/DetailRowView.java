package app.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled row: a small title over its value. The style resource given to the constructor is the
 * text appearance of both texts.
 */
public class DetailRowView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;

    public DetailRowView(Context context, AttributeSet attrs, int defStyleAttr, int styleRes) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        valueView = new TextView(context);
        if (styleRes != 0) {
            titleView.setTextAppearance(styleRes);
            valueView.setTextAppearance(styleRes);
        }
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(valueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setText(int resId) {
        valueView.setText(resId);
    }

    public void setText(CharSequence text) {
        valueView.setText(text);
    }

    public void setHint(int resId) {
        valueView.setHint(resId);
    }

    public void setTextColor(int color) {
        valueView.setTextColor(color);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Size in sp, then typeface and style. */
    public void setTitleStyle(float sizeSp, Typeface typeface, int style) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        titleView.setTypeface(typeface, style);
    }

    public void setValueStyle(float sizeSp, Typeface typeface, int style) {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        valueView.setTypeface(typeface, style);
    }

    /** Space in dp above the title. */
    public void setTopSpacing(int dp) {
        setPadding(getPaddingLeft(), dpToPx(dp), getPaddingRight(), getPaddingBottom());
    }

    /** Space in dp above the title and between the title and the value. */
    public void setSpacing(int topDp, int betweenDp) {
        setTopSpacing(topDp);
        ((LayoutParams) valueView.getLayoutParams()).topMargin = dpToPx(betweenDp);
        valueView.requestLayout();
    }

    public void setRightIcon(int drawableRes) {
        valueView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /** An icon before the value (0 clears it). */
    public void setLeftIcon(int drawableRes) {
        valueView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /** Space in dp between the value's icons and its text. */
    public void setLeftIconSpacing(int dp) {
        valueView.setCompoundDrawablePadding(dpToPx(dp));
    }

    /** A one-pixel border of this colour around the row. */
    public void setBorderColor(int color) {
        android.graphics.drawable.GradientDrawable border = new android.graphics.drawable.GradientDrawable();
        border.setStroke(1, color);
        setBackground(border);
    }
}
