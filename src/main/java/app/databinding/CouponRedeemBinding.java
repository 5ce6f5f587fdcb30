/*
 * Gives typed access to the coupon_redeem layout's image, texts and buttons. inflate builds the
 * tree, optionally attaches it to parent, and passes it to bind. bind finds each view once by id
 * and stores it in a final field, and the caller then sets content and listeners on those fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout coupon_redeem: the coupon redeem result (image, title, message, car plate, two buttons).
 */
public final class CouponRedeemBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView image;
    public final android.widget.TextView titleText;
    public final android.widget.TextView messageText;
    public final android.widget.TextView registrationText;
    /**
     * These are android.widget.Button, unlike the app's own Button widget that ItemBayRateBinding
     * uses.
     */
    public final android.widget.Button primaryButton;
    public final android.widget.Button secondaryButton;

    private CouponRedeemBinding(android.widget.LinearLayout rootView, android.widget.ImageView image, android.widget.TextView titleText, android.widget.TextView messageText, android.widget.TextView registrationText, android.widget.Button primaryButton, android.widget.Button secondaryButton) {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.messageText = messageText;
        this.registrationText = registrationText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static CouponRedeemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only supplies layout params. The explicit addView
        // below does the attaching, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.coupon_redeem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CouponRedeemBinding bind(View rootView) {
        android.widget.ImageView image = rootView.findViewById(R.id.image);
        android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
        android.widget.TextView messageText = rootView.findViewById(R.id.message_text);
        android.widget.TextView registrationText = rootView.findViewById(R.id.registration_text);
        android.widget.Button primaryButton = rootView.findViewById(R.id.primary_button);
        android.widget.Button secondaryButton = rootView.findViewById(R.id.secondary_button);
        // The cast throws ClassCastException if the layout's root is not a LinearLayout. An id
        // absent from the tree leaves its field null.
        return new CouponRedeemBinding((android.widget.LinearLayout) rootView, image, titleText, messageText, registrationText, primaryButton, secondaryButton);
    }
}
