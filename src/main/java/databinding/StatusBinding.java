/*
 * Inflates the parking status layout and exposes thirteen views. These are carpark name,
 * registration mark and entry time texts; a valid section, a valid message and valid-until date
 * and time texts; an expired section and expired message; paid and unpaid sections; an action
 * button; and a cancel text. The binding only finds these views and changes none of them, so what
 * each shows is up to its user. Both inflate overloads end in bind, which resolves every id under
 * the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout carparks_parking_status: its views, looked up by id.
 */
public final class StatusBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView carparkNameText;
    public final android.widget.TextView registrationMarkText;
    public final android.widget.TextView entryTimeText;
    /**
     * The section fields are typed LinearLayout, so each of those ids must name a LinearLayout in
     * the layout, or its lookup in bind throws ClassCastException.
     */
    public final android.widget.LinearLayout validSection;
    public final android.widget.TextView validMessageText;
    public final android.widget.TextView validUntilDateText;
    public final android.widget.TextView validUntilTimeText;
    public final android.widget.LinearLayout expiredSection;
    public final android.widget.TextView expiredMessageText;
    public final android.widget.LinearLayout paidSection;
    public final android.widget.LinearLayout unpaidSection;
    /**
     * Ids are resolved only within this binding's root, so ToggleBinding also using action_button
     * does not clash.
     */
    public final android.widget.Button actionButton;
    public final android.widget.TextView cancelText;

    /**
     * There are thirteen parameters after the root, many of the same type. bind must list them in
     * exactly this order, and a swap between two TextViews or two LinearLayouts would still
     * compile.
     */
    private StatusBinding(android.widget.LinearLayout rootView, android.widget.TextView carparkNameText, android.widget.TextView registrationMarkText, android.widget.TextView entryTimeText, android.widget.LinearLayout validSection, android.widget.TextView validMessageText, android.widget.TextView validUntilDateText, android.widget.TextView validUntilTimeText, android.widget.LinearLayout expiredSection, android.widget.TextView expiredMessageText, android.widget.LinearLayout paidSection, android.widget.LinearLayout unpaidSection, android.widget.Button actionButton, android.widget.TextView cancelText) {
        this.rootView = rootView;
        this.carparkNameText = carparkNameText;
        this.registrationMarkText = registrationMarkText;
        this.entryTimeText = entryTimeText;
        this.validSection = validSection;
        this.validMessageText = validMessageText;
        this.validUntilDateText = validUntilDateText;
        this.validUntilTimeText = validUntilTimeText;
        this.expiredSection = expiredSection;
        this.expiredMessageText = expiredMessageText;
        this.paidSection = paidSection;
        this.unpaidSection = unpaidSection;
        this.actionButton = actionButton;
        this.cancelText = cancelText;
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static StatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the result is the status layout's own root. A
        // true attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.carparks_parking_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StatusBinding bind(View rootView) {
        // Each findViewById walks the root's subtree. An id the layout lacks gives null for that
        // field without any error here, so the failure comes only at a later use.
        android.widget.TextView carparkNameText = rootView.findViewById(R.id.carpark_name_text);
        android.widget.TextView registrationMarkText = rootView.findViewById(R.id.registration_mark_text);
        android.widget.TextView entryTimeText = rootView.findViewById(R.id.entry_time_text);
        android.widget.LinearLayout validSection = rootView.findViewById(R.id.valid_section);
        android.widget.TextView validMessageText = rootView.findViewById(R.id.valid_message_text);
        android.widget.TextView validUntilDateText = rootView.findViewById(R.id.valid_until_date_text);
        android.widget.TextView validUntilTimeText = rootView.findViewById(R.id.valid_until_time_text);
        android.widget.LinearLayout expiredSection = rootView.findViewById(R.id.expired_section);
        android.widget.TextView expiredMessageText = rootView.findViewById(R.id.expired_message_text);
        android.widget.LinearLayout paidSection = rootView.findViewById(R.id.paid_section);
        android.widget.LinearLayout unpaidSection = rootView.findViewById(R.id.unpaid_section);
        android.widget.Button actionButton = rootView.findViewById(R.id.action_button);
        android.widget.TextView cancelText = rootView.findViewById(R.id.cancel_text);
        // The root must be a LinearLayout for this cast to succeed.
        return new StatusBinding((android.widget.LinearLayout) rootView, carparkNameText, registrationMarkText, entryTimeText, validSection, validMessageText, validUntilDateText, validUntilTimeText, expiredSection, expiredMessageText, paidSection, unpaidSection, actionButton, cancelText);
    }
}
