/*
 * Binds the info_item layout: a FrameLayout root holding one Fresco image view found by id.
 * inflate creates the tree, optionally attaches it to parent, then calls bind, which stores both
 * references in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmero.wilsonparking.R;

/**
 * View binding of the layout info_item: a contactless parking banner row (its image).
 */
public final class InfoItemBinding {
    private final android.widget.FrameLayout rootView;
    public final com.facebook.drawee.view.SimpleDraweeView bannerImage;

    private InfoItemBinding(android.widget.FrameLayout rootView, com.facebook.drawee.view.SimpleDraweeView bannerImage) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static InfoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false with a non-null parent gives the root layout params from that parent
        // without adding it; addView below does the adding.
        View root = inflater.inflate(R.layout.info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoItemBinding bind(View rootView) {
        com.facebook.drawee.view.SimpleDraweeView bannerImage = rootView.findViewById(R.id.banner_image);
        return new InfoItemBinding((android.widget.FrameLayout) rootView, bannerImage);
    }
}
