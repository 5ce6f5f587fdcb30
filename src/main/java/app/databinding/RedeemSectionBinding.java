/*
 * Binds the redeem_section layout so a coupon screen can fill its texts and wire the redeem button
 * through typed fields. inflate builds the tree, optionally adds it to parent and calls bind. bind
 * finds each view once by id and keeps the references in final fields under a LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout redeem_section: a coupon's redeem section (type, amount and unit, assigned car plate, redeem button).
 */
public final class RedeemSectionBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView couponTypeTitle;
    public final android.widget.TextView couponTypeText;
    public final android.widget.TextView amountText;
    public final android.widget.TextView unitText;
    public final android.widget.LinearLayout registrationNumberLayout;
    public final android.widget.TextView registrationNumberText;
    public final android.widget.Button redeemButton;

    /**
     * The argument order matches the lookups in bind. Five of the parameters are TextView, so
     * swapping two would compile and still bind the wrong view.
     */
    private RedeemSectionBinding(android.widget.LinearLayout rootView, android.widget.TextView couponTypeTitle, android.widget.TextView couponTypeText, android.widget.TextView amountText, android.widget.TextView unitText, android.widget.LinearLayout registrationNumberLayout, android.widget.TextView registrationNumberText, android.widget.Button redeemButton) {
        this.rootView = rootView;
        this.couponTypeTitle = couponTypeTitle;
        this.couponTypeText = couponTypeText;
        this.amountText = amountText;
        this.unitText = unitText;
        this.registrationNumberLayout = registrationNumberLayout;
        this.registrationNumberText = registrationNumberText;
        this.redeemButton = redeemButton;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static RedeemSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params only. The explicit
        // addView below does the attaching, and it throws if parent is null while attachToParent
        // is true.
        View root = inflater.inflate(R.layout.redeem_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RedeemSectionBinding bind(View rootView) {
        android.widget.TextView couponTypeTitle = rootView.findViewById(R.id.coupon_type_title);
        android.widget.TextView couponTypeText = rootView.findViewById(R.id.coupon_type_text);
        android.widget.TextView amountText = rootView.findViewById(R.id.amount_text);
        android.widget.TextView unitText = rootView.findViewById(R.id.unit_text);
        android.widget.LinearLayout registrationNumberLayout = rootView.findViewById(R.id.registration_number_layout);
        android.widget.TextView registrationNumberText = rootView.findViewById(R.id.registration_number_text);
        android.widget.Button redeemButton = rootView.findViewById(R.id.redeem_button);
        // Each findViewById above returns null for an id the tree lacks and casts to the local's
        // type at assignment. The root cast requires a LinearLayout.
        return new RedeemSectionBinding((android.widget.LinearLayout) rootView, couponTypeTitle, couponTypeText, amountText, unitText, registrationNumberLayout, registrationNumberText, redeemButton);
    }
}
