/*
 * Wraps carparks_contactless_disabled and exposes its title and status texts, an amount container,
 * the amount and outstanding texts and a wallet message text as fields. inflate builds the tree,
 * optionally adds its root to the parent, and passes that root to bind, which finds each view by
 * id once. bind also accepts a root inflated elsewhere, as long as it is a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_contactless_disabled: its views, looked up by id.
 */
public final class ContactlessDisabledBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView statusText;
    /**
     * Typed as LinearLayout, so the view with id amount_container must be one, or the assignment
     * in bind throws ClassCastException.
     */
    public final android.widget.LinearLayout amountContainer;
    public final android.widget.TextView amountText;
    public final android.widget.TextView outstandingText;
    public final android.widget.TextView walletMessageText;

    private ContactlessDisabledBinding(android.widget.LinearLayout rootView, android.widget.TextView titleText, android.widget.TextView statusText, android.widget.LinearLayout amountContainer, android.widget.TextView amountText, android.widget.TextView outstandingText, android.widget.TextView walletMessageText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.statusText = statusText;
        this.amountContainer = amountContainer;
        this.amountText = amountText;
        this.outstandingText = outstandingText;
        this.walletMessageText = walletMessageText;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ContactlessDisabledBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactlessDisabledBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached but against the parent so the root's layout params fit it; attaching
        // happens below only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.carparks_contactless_disabled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactlessDisabledBinding bind(View rootView) {
        android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
        android.widget.TextView statusText = rootView.findViewById(R.id.status_text);
        android.widget.LinearLayout amountContainer = rootView.findViewById(R.id.amount_container);
        android.widget.TextView amountText = rootView.findViewById(R.id.amount_text);
        android.widget.TextView outstandingText = rootView.findViewById(R.id.outstanding_text);
        android.widget.TextView walletMessageText = rootView.findViewById(R.id.wallet_message_text);
        // Views absent from the tree stay null in their fields; the root itself must be a
        // LinearLayout for this cast to succeed.
        return new ContactlessDisabledBinding((android.widget.LinearLayout) rootView, titleText, statusText, amountContainer, amountText, outstandingText, walletMessageText);
    }
}
