/*
 * Builds one bulleted note row: a fixed bullet view and a text view, both in the same 12sp
 * greyish-brown regular font, placed side by side. Callers create the row and then give it its
 * text from a string resource through setText.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.R;

import app.ui.layout.ResourceHelper;

public final class BulletListItem extends LinearLayout {
    private final TextView bulletView;
    private final TextView textView;

    public BulletListItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        TextView b = new TextView(context);
        b.setText("•");
        ResourceHelper res = ResourceHelper.INSTANCE;
        b.setTextColor(res.getColor(R.color.greyishBrown));
        b.setTextSize(12f);
        b.setTypeface(res.getTypeface(R.font.muli_regular));
        // The 8dp right padding on the bullet sets the gap between the bullet and the note text.
        b.setPadding(0, 0, res.dpToPxInt(8), 0);
        b.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bulletView = b;

        TextView t = new TextView(context);
        t.setTextColor(res.getColor(R.color.greyishBrown));
        t.setTextSize(12f);
        t.setTypeface(res.getTypeface(R.font.muli_regular));
        // A width of 0 with weight 1 lets the text take all the width left after the bullet, so
        // long notes wrap in their own column beside it.
        t.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        textView = t;

        addView(bulletView);
        addView(textView);
    }

    public final void setText(int resId) {
        textView.setText(resId);
    }
}
