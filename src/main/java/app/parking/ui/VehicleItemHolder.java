/*
 * Builds and binds one row of the other-EV car park list. Factory.create lays the row out in code
 * with the name, an info icon and a bookmark icon, then hands those views to the constructor. bind
 * fills the name in the settings store's language and sets the bookmark's activated state from
 * AppStore2's bookmarks. It reads both stores' state at bind and click time instead of subscribing
 * to them.
 */
package app.parking.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppLanguage;
import app.model.Carpark;
import app.request.AppStore;
import app.request.AppStore2;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row of an "other EV" car park (VehicleListAdapter), the counterpart of BayRateViewHolder for
 * OtherEvBayStationData: the car park's name in the app's language, a bookmark button, an info
 * button and the row itself. The actions go to the StationActionListener as BayRateViewHolder's
 * go to its CarparkActionListener: bookmark = onCarparkUpdated (the button follows the store once
 * the update is done), info = onCarparkClosed, a tap on the row = onCarparkOpened.
 */
public final class VehicleItemHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory(null);

    /**
     * These are the views made by Factory.create, kept so that bind can update them without
     * looking them up.
     */
    private final TextView nameView;
    private final ImageView bookmarkButton;
    private final ImageView infoButton;

    public VehicleItemHolder(LinearLayout row, TextView nameView, ImageView bookmarkButton, ImageView infoButton) {
        super(row);
        this.nameView = nameView;
        this.bookmarkButton = bookmarkButton;
        this.infoButton = infoButton;
    }

    public final void bind(OtherEvBayStationData data, StationActionListener listener) {
        Intrinsics.checkNotNullParameter(data, "data");
        Carpark carpark = data.getCarpark();
        // The language is read once per bind, so a row already on screen shows a new language only
        // when it is bound again.
        AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
        // A car park without a name shows an empty text, since setText(null) clears the view.
        nameView.setText(carpark.getName() != null ? carpark.getName().translate(language) : null);
        bookmarkButton.setActivated(isBookmarked(carpark));
        // Listeners are set again on every bind so a recycled row acts on its current data.
        bookmarkButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCarparkUpdated(carpark, done -> {
                    bookmarkButton.setActivated(isBookmarked(carpark));
                    return Unit.INSTANCE;
                });
            }
            // This runs right after the tap, before the update finishes, so the button shows the
            // store's state at tap time. With no listener it is the only refresh.
            bookmarkButton.setActivated(isBookmarked(carpark));
        });
        infoButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCarparkClosed(carpark);
            }
        });
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCarparkOpened(carpark);
            }
        });
    }

    /**
     * Asks AppStore2's current state on each call, so the result is whatever the store holds at
     * that moment.
     */
    private static boolean isBookmarked(Carpark carpark) {
        return ((AppStore2.State) MainApplication.Companion.requireContainer().getAppStore2().getState()).hasCarparkBookmark(carpark);
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {}

        public final VehicleItemHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Context context = parent.getContext();
            // The row gets 16 dp on the sides and 12 dp top and bottom, which dpToPxInt turns into
            // pixels.
            int padding = ResourceHelper.dpToPxInt(16);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, ResourceHelper.dpToPxInt(12), padding, ResourceHelper.dpToPxInt(12));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            name.setTextSize(16.0f);
            // A width of 0 with weight 1 lets the name take all the width that the two 24 dp icons
            // and their 8 dp left margins leave.
            row.addView(name, LayoutBuilders.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).weight(1).build());
            ImageView info = new ImageView(context);
            info.setImageResource(R.drawable.ui2_icon_text_icon);
            PressFeedback.attachPressFeedback(info);
            row.addView(info, LayoutBuilders.linearParams(ResourceHelper.dpToPxInt(24), ResourceHelper.dpToPxInt(24)).margins(ResourceHelper.dpToPxInt(8), 0, 0, 0).build());
            ImageView bookmark = new ImageView(context);
            bookmark.setImageResource(R.drawable.ui2_bookmark);
            PressFeedback.attachPressFeedback(bookmark);
            row.addView(bookmark, LayoutBuilders.linearParams(ResourceHelper.dpToPxInt(24), ResourceHelper.dpToPxInt(24)).margins(ResourceHelper.dpToPxInt(8), 0, 0, 0).build());
            // The constructor takes the bookmark before the info icon, the reverse of their order
            // in the row. Swapping these arguments would wire each button to the other's action.
            return new VehicleItemHolder(row, name, bookmark, info);
        }
    }
}
