/*
 * Holds typed references to the views of the coupon_card layout that have ids, gathered in one
 * pass so card code does not search the tree again. inflate creates the tree from the layout,
 * optionally adds it to a parent, then defers to bind. bind can also be called on a tree inflated
 * elsewhere, as long as its root is a LinearLayout. The fields are final and public, so a binding
 * keeps pointing at the views it was built from and a new tree needs a new bind call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout coupon_card: a coupon card (image, reference, title, where it applies,
 * validity, status, info/support/remove buttons), as CouponCardView and CouponCardView2 read it.
 */
public final class CouponCardBinding {
    /**
     * Kept private so the root is handed out only through getRoot; it is the same object bind
     * received, not a lookup result.
     */
    private final android.widget.LinearLayout rootView;
    public final android.widget.TextView headerLabel;
    public final android.widget.FrameLayout cardFrame;
    public final android.widget.LinearLayout card;
    public final android.widget.FrameLayout imageContainer;
    /**
     * image and couponImage are two distinct Fresco views under separate ids, as are reference and
     * referenceId, and title and couponTitle. Writing to one of a pair leaves the other untouched.
     */
    public final com.facebook.drawee.view.SimpleDraweeView image;
    public final com.facebook.drawee.view.SimpleDraweeView couponImage;
    public final android.widget.LinearLayout detailsContainer;
    public final android.widget.TextView referenceId;
    public final android.widget.TextView reference;
    public final android.widget.TextView couponTitle;
    public final android.widget.TextView title;
    public final android.widget.LinearLayout applicableHeader;
    public final android.widget.TextView applicableWithLabel;
    public final android.widget.TextView viewAllCarparks;
    public final com.pelmero.wilsonparking.widget.DistrictChipRowView districtChips;
    public final android.widget.TextView applicableAll;
    public final android.widget.TextView description;
    public final android.widget.ImageView statusIcon;
    public final android.widget.TextView statusLabel;
    public final android.widget.TextView carparkName;
    public final android.widget.TextView usedDate;
    public final android.widget.TextView usedDetail;
    public final android.widget.TextView validityPeriod;
    public final android.widget.LinearLayout couponDetails;
    /**
     * infoButton is an ImageView, while supportButton and removeButton are TextViews, so click
     * handling is set on them as plain views.
     */
    public final android.widget.ImageView infoButton;
    public final android.widget.TextView supportButton;
    public final android.widget.TextView removeButton;

    /**
     * Parameters follow the same order as the lookups in bind. Most of them are TextView, so
     * swapping two would still compile yet point a field at the wrong view; keep both lists in
     * step when adding a view.
     */
    private CouponCardBinding(android.widget.LinearLayout rootView, android.widget.TextView headerLabel, android.widget.FrameLayout cardFrame, android.widget.LinearLayout card, android.widget.FrameLayout imageContainer, com.facebook.drawee.view.SimpleDraweeView image, com.facebook.drawee.view.SimpleDraweeView couponImage, android.widget.LinearLayout detailsContainer, android.widget.TextView referenceId, android.widget.TextView reference, android.widget.TextView couponTitle, android.widget.TextView title, android.widget.LinearLayout applicableHeader, android.widget.TextView applicableWithLabel, android.widget.TextView viewAllCarparks, com.pelmero.wilsonparking.widget.DistrictChipRowView districtChips, android.widget.TextView applicableAll, android.widget.TextView description, android.widget.ImageView statusIcon, android.widget.TextView statusLabel, android.widget.TextView carparkName, android.widget.TextView usedDate, android.widget.TextView usedDetail, android.widget.TextView validityPeriod, android.widget.LinearLayout couponDetails, android.widget.ImageView infoButton, android.widget.TextView supportButton, android.widget.TextView removeButton) {
        this.rootView = rootView;
        this.headerLabel = headerLabel;
        this.cardFrame = cardFrame;
        this.card = card;
        this.imageContainer = imageContainer;
        this.image = image;
        this.couponImage = couponImage;
        this.detailsContainer = detailsContainer;
        this.referenceId = referenceId;
        this.reference = reference;
        this.couponTitle = couponTitle;
        this.title = title;
        this.applicableHeader = applicableHeader;
        this.applicableWithLabel = applicableWithLabel;
        this.viewAllCarparks = viewAllCarparks;
        this.districtChips = districtChips;
        this.applicableAll = applicableAll;
        this.description = description;
        this.statusIcon = statusIcon;
        this.statusLabel = statusLabel;
        this.carparkName = carparkName;
        this.usedDate = usedDate;
        this.usedDetail = usedDetail;
        this.validityPeriod = validityPeriod;
        this.couponDetails = couponDetails;
        this.infoButton = infoButton;
        this.supportButton = supportButton;
        this.removeButton = removeButton;
    }

    /**
     * Returns the LinearLayout that bind was given, which is what a caller adds to its container.
     */
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static CouponCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from its layout_ attributes without adding it yet. The addView below then attaches
        // it with those params. attachToParent true with a null parent fails on that addView.
        View root = inflater.inflate(R.layout.coupon_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById searches rootView and all its descendants and returns the first view with
     * that id, or null if the tree has none; that null is stored as is. The result is cast to the
     * local's type at assignment, so a view of another class under that id throws
     * ClassCastException there.
     */
    public static CouponCardBinding bind(View rootView) {
        android.widget.TextView headerLabel = rootView.findViewById(R.id.header_label);
        android.widget.FrameLayout cardFrame = rootView.findViewById(R.id.card_frame);
        android.widget.LinearLayout card = rootView.findViewById(R.id.card);
        android.widget.FrameLayout imageContainer = rootView.findViewById(R.id.image_container);
        com.facebook.drawee.view.SimpleDraweeView image = rootView.findViewById(R.id.image);
        com.facebook.drawee.view.SimpleDraweeView couponImage = rootView.findViewById(R.id.coupon_image);
        android.widget.LinearLayout detailsContainer = rootView.findViewById(R.id.details_container);
        android.widget.TextView referenceId = rootView.findViewById(R.id.reference_id);
        android.widget.TextView reference = rootView.findViewById(R.id.reference);
        android.widget.TextView couponTitle = rootView.findViewById(R.id.coupon_title);
        android.widget.TextView title = rootView.findViewById(R.id.title);
        android.widget.LinearLayout applicableHeader = rootView.findViewById(R.id.applicable_header);
        android.widget.TextView applicableWithLabel = rootView.findViewById(R.id.applicable_with_label);
        android.widget.TextView viewAllCarparks = rootView.findViewById(R.id.view_all_carparks);
        com.pelmero.wilsonparking.widget.DistrictChipRowView districtChips = rootView.findViewById(R.id.district_chips);
        android.widget.TextView applicableAll = rootView.findViewById(R.id.applicable_all);
        android.widget.TextView description = rootView.findViewById(R.id.description);
        android.widget.ImageView statusIcon = rootView.findViewById(R.id.status_icon);
        android.widget.TextView statusLabel = rootView.findViewById(R.id.status_label);
        android.widget.TextView carparkName = rootView.findViewById(R.id.carpark_name);
        android.widget.TextView usedDate = rootView.findViewById(R.id.used_date);
        android.widget.TextView usedDetail = rootView.findViewById(R.id.used_detail);
        android.widget.TextView validityPeriod = rootView.findViewById(R.id.validity_period);
        android.widget.LinearLayout couponDetails = rootView.findViewById(R.id.coupon_details);
        android.widget.ImageView infoButton = rootView.findViewById(R.id.info_button);
        android.widget.TextView supportButton = rootView.findViewById(R.id.support_button);
        android.widget.TextView removeButton = rootView.findViewById(R.id.remove_button);
        // The root itself is cast to LinearLayout, so bind accepts only trees whose top view is
        // one.
        return new CouponCardBinding((android.widget.LinearLayout) rootView, headerLabel, cardFrame, card, imageContainer, image, couponImage, detailsContainer, referenceId, reference, couponTitle, title, applicableHeader, applicableWithLabel, viewAllCarparks, districtChips, applicableAll, description, statusIcon, statusLabel, carparkName, usedDate, usedDetail, validityPeriod, couponDetails, infoButton, supportButton, removeButton);
    }
}
