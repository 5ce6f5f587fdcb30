/*
 * Two factories that build a DetailRowView from the caller's context, attributes and default style
 * plus a fixed integer argument, then set its top spacing to 4; they differ only in that integer.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.util.AttributeSet;

import app.popup.DetailRowView;

public abstract class PaymentTextViews {
    public static final DetailRowView createDetailText(Context context, AttributeSet attrs, int defStyle) {
        DetailRowView detailRowView = new DetailRowView(context, attrs, defStyle, 2131886815);
        detailRowView.setTopSpacing(4);
        return detailRowView;
    }

    public static final DetailRowView createAmountText(Context context, AttributeSet attrs, int defStyle) {
        DetailRowView detailRowView = new DetailRowView(context, attrs, defStyle, 2131886814);
        detailRowView.setTopSpacing(4);
        return detailRowView;
    }
}
