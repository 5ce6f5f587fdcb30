/*
 * Lays out a fixed-size icon followed by a single title text in a horizontal, vertically centered
 * row. The constructor builds and styles both children once; setIcon and setTitle only change
 * their content afterwards.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class TitledIconView extends LinearLayout {

    private final SimpleDraweeView iconView;

    private final TextView titleView;

    public TitledIconView(Context context) {
        this(context, null, 0);
    }

    public TitledIconView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(0);
        setGravity(16);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        ((GenericDraweeHierarchy) simpleDraweeView.getHierarchy()).setActualImageScaleType(ScaleType.FIT_CENTER);
        this.iconView = simpleDraweeView;
        TextView textView = new TextView(context);
        textView.setTextSize(14.0f);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setTypeface(resourceHelper.getTypeface(2131296265));
        textView.setTextColor(resourceHelper.getColor(2131099690));
        this.titleView = textView;
        // The icon is a 29dp square with a 12dp gap before the title.
        addView(simpleDraweeView, LayoutBuilders.INSTANCE.linearParams(resourceHelper.dpToPxInt(29), resourceHelper.dpToPxInt(29)).margins(0, 0, resourceHelper.dpToPxInt(12), 0).build());
        // Zero width plus weight 1 makes the title take all the width left after the icon, so a
        // long title wraps instead of pushing the icon out of view.
        addView(textView, LayoutBuilders.INSTANCE.linearParams(resourceHelper.dpToPxInt(0), -2).weight(1).build());
    }

    public final void setIcon(int resId) {
        // Shows a local drawable by resource id through the drawee view.
        this.iconView.setActualImageResource(resId);
    }

    public final void setTitle(String text) {
        this.titleView.setText(text);
    }

    public final void setTitle(int resId) {
        this.titleView.setText(resId);
    }
}
