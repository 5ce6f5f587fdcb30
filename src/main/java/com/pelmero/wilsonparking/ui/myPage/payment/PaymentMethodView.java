/*
 * Displays a payment method as a detail row. The constructor fixes fonts, colors and spacing once.
 * setMethod stores the method, writes its localized name as the row value and picks a left icon
 * for it. A null method shows a dash with no icon.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import android.content.Context;
import android.util.AttributeSet;

import app.popup.DetailRowView;
import app.model.PaymentMethod;
import app.ui.layout.ResourceHelper;

public final class PaymentMethodView extends DetailRowView {

    /**
     * Starts as Unknown; setMethod(null) stores null, so getMethod can return null afterwards.
     */
    private PaymentMethod method;

    public PaymentMethodView(Context context) {
        this(context, null, 0);
    }

    public PaymentMethodView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, 0);
        this.method = PaymentMethod.Unknown;
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        setTextColor(resourceHelper.getColor(2131100369));
        // Kotlin default-argument bridges; mask 4 leaves the third argument at its default
        setTitleStyle(18, resourceHelper.getTypeface(2131296263), 0);
        setValueStyle(14, resourceHelper.getTypeface(2131296265), 0);
        setTitleColor(resourceHelper.getColor(2131100368));
        // The row border is drawn in a transparent color, so no border line is visible.
        setBorderColor(resourceHelper.getColor(android.R.color.transparent));
        setTopSpacing(4);
        setLeftIconSpacing(10);
    }

    /**
     * Only SevenEleven and Cheque set an icon. Every other method clears the icon with resource 0.
     */
    private final void applyMethodIcon(PaymentMethod paymentMethod) {
        int iconRes;
        switch (paymentMethod) {
            case SevenEleven:
                iconRes = 2131231174;
                break;
            case Cheque:
                iconRes = 2131231160;
                break;
            default:
                iconRes = 0;
                break;
        }
        setLeftIcon(iconRes);
    }

    private final void applyMethodText(PaymentMethod paymentMethod) {
        Context context = getContext();
        // The displayed name comes from the method itself, localized through this view's context.
        setText(paymentMethod.getLocalizedName(context));
    }

    public final PaymentMethod getMethod() {
        return this.method;
    }

    public final void setMethod(PaymentMethod paymentMethod) {
        this.method = paymentMethod;
        // For null, the text and icon are set directly instead of calling the helpers, which would
        // dereference the method; the icon is cleared with 0.
        if (paymentMethod == null) {
            setText("-");
            setLeftIcon(0);
        } else {
            applyMethodText(paymentMethod);
            applyMethodIcon(paymentMethod);
        }
    }
}
