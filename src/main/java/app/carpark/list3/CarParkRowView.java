/*
 * Shows one car park's park service for a vehicle as a card with two check boxes, and reports the
 * user's pick as a CarParkChoice. The row stays hidden until bind finds a service of category
 * IPark on the car park. bind then stores the vehicle and car park, which updateTexts and the
 * click handlers read. Both boxes go through applyChoice, which keeps at most one box checked and
 * forwards the choice to listener. The texts are rebuilt when the app language changes.
 */
package app.carpark.list3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.language.LanguageAware;

import app.model.AppLanguage;
import app.model.Carpark;
import app.model.CarPark;
import app.model.ServiceType;
import app.model.VehicleProfile;

import app.request.AppStore;
import app.request.CarParkChoice;

public final class CarParkRowView extends RelativeLayout implements LanguageAware {
    /**
     * Receives each choice from applyChoice, including null when both boxes are cleared. It may be
     * null, in which case only the boxes change.
     */
    private Function1 listener;
    private final ImageView iconView;
    private final LinearLayout container;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout favoriteRow;
    private final TextView nameView;
    private final CheckBox selectBox;
    private final LinearLayout actionRow;
    private final TextView infoView;
    private final CheckBox favoriteBox;
    /**
     * Both fields are set by bind only when a park service is found and stay null until then;
     * updateTexts does nothing while either is null.
     */
    private Carpark mCarPark;
    private VehicleProfile mVehicle;

    public CarParkRowView(Context context) {
        this(context, (AttributeSet)null, 0);
    }

    /**
     * Builds all child views once. The container is added before the icon, so in this
     * RelativeLayout the 60dp icon is drawn over the container's top-left corner. To clear the
     * icon, the container starts 14dp lower and the title is indented 80dp. The row starts GONE,
     * and the updateTexts call here sets nothing because no vehicle or car park is bound yet.
     */
    public CarParkRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.iconView = new ImageView(this.getContext());
        this.container = new LinearLayout(this.getContext());
        this.titleView = new TextView(this.getContext());
        this.subtitleView = new TextView(this.getContext());
        this.favoriteRow = new LinearLayout(this.getContext());
        this.nameView = new TextView(this.getContext());
        final CheckBox $this$apply = new CheckBox(this.getContext());
        $this$apply.setButtonDrawable(2131230886);

        // The click handlers read mCarPark only when a box is clicked, which is after bind has
        // shown the row.
        $this$apply.setOnClickListener(v -> onSelectChanged(CarParkRowView.this, $this$apply, v));

        this.selectBox = $this$apply;
        this.actionRow = new LinearLayout(this.getContext());
        this.infoView = new TextView(this.getContext());
        final CheckBox $this$apply$iv = new CheckBox(this.getContext());
        $this$apply$iv.setButtonDrawable(2131230886);

        $this$apply$iv.setOnClickListener(v -> onFavoriteChanged(CarParkRowView.this, $this$apply$iv, v));

        this.favoriteBox = $this$apply$iv;
        ResourceHelper resources = ResourceHelper.INSTANCE;
        this.setPadding(resources.dpToPxInt(8), 0, resources.dpToPxInt(8), 0);
        this.iconView.setBackgroundColor(-1);
        this.iconView.setPadding(resources.dpToPxInt(4), resources.dpToPxInt(4), resources.dpToPxInt(4), resources.dpToPxInt(4));
        this.iconView.setImageResource(2131231034);
        this.iconView.setBackgroundResource(2131230871);
        this.addView((View)this.container, LayoutBuilders.INSTANCE.relativeParams(-1, -2).margins(0, resources.dpToPxInt(14), 0, 0).build());
        this.addView((View)this.iconView, LayoutBuilders.INSTANCE.relativeParams(resources.dpToPxInt(60), resources.dpToPxInt(60)).margins(resources.dpToPxInt(10), 0, 0, 0).build());
        this.titleView.setTextColor(-1);
        this.titleView.setTypeface(resources.getTypeface(2131296265));
        this.titleView.setTextSize(14.0F);
        TextView label = this.subtitleView;
        label.setMaxLines(2);
        label.setGravity(8388627);
        label.setTextColor(-1);
        label.setTypeface(resources.getTypeface(2131296262));
        label.setTextSize(14.0F);
        label = this.nameView;
        label.setGravity(8388627);
        label.setTypeface(resources.getTypeface(2131296257));
        label.setTextSize(18.0F);
        label.setTextColor(-1);
        label = this.infoView;
        label.setGravity(8388627);
        label.setTypeface(resources.getTypeface(2131296257));
        label.setTextSize(18.0F);
        label.setTextColor(-1);
        this.container.setOrientation(1);
        this.container.setBackgroundResource(2131230820);
        this.container.addView((View)this.titleView, LayoutBuilders.INSTANCE.linearParams(-1, resources.dpToPxInt(20)).margins(resources.dpToPxInt(80), resources.dpToPxInt(16), 0, 0).build());
        this.container.addView((View)this.subtitleView, LayoutBuilders.INSTANCE.linearParams(-1, resources.dpToPxInt(20)).margins(resources.dpToPxInt(24), resources.dpToPxInt(24), 0, resources.dpToPxInt(21)).build());
        this.favoriteRow.setOrientation(0);
        this.favoriteRow.addView((View)this.nameView, LayoutBuilders.INSTANCE.linearParams(0, -1).weight(1).build());
        this.favoriteRow.addView((View)this.selectBox, LayoutBuilders.INSTANCE.linearParams(resources.dpToPxInt(32), -1).build());
        this.container.addView((View)this.favoriteRow, LayoutBuilders.INSTANCE.linearParams(-1, resources.dpToPxInt(32)).margins(resources.dpToPxInt(24), resources.dpToPxInt(8), resources.dpToPxInt(24), 0).build());
        this.actionRow.setOrientation(0);
        this.actionRow.addView((View)this.infoView, LayoutBuilders.INSTANCE.linearParams(0, -1).weight(1).build());
        this.actionRow.addView((View)this.favoriteBox, LayoutBuilders.INSTANCE.linearParams(resources.dpToPxInt(32), -1).build());
        this.container.addView((View)this.actionRow, LayoutBuilders.INSTANCE.linearParams(-1, resources.dpToPxInt(32)).margins(resources.dpToPxInt(24), resources.dpToPxInt(8), resources.dpToPxInt(24), resources.dpToPxInt(24)).build());
        this.updateTexts(((AppStore.State)MainApplication.Companion.requireContainer().getSettingsStore().getState()).getAppLanguage());
        this.setVisibility(View.GONE);
    }

    /**
     * Fills the four labels only when both a vehicle and a car park are bound; otherwise the
     * previous texts stay. A null plate or a null translated name becomes an empty string.
     */
    private final void updateTexts(AppLanguage language) {
        if (this.mVehicle != null && this.mCarPark != null) {
            VehicleProfile vehicle = this.mVehicle;
            if (vehicle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mVehicle");
                vehicle = (VehicleProfile) null;
            }
            String plate = vehicle.getLicensePlate();
            Carpark carPark = this.mCarPark;
            if (carPark == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                carPark = (Carpark) null;
            }

            String carParkName = carPark.getName().translate(language);
            ResourceHelper resources = ResourceHelper.INSTANCE;

            this.titleView.setText(resources.getStringFor(language, 2131821647));

            this.subtitleView.setText(resources.getStringFor(language, 2131821646, plate == null ? "" : plate));

            this.nameView.setText(carParkName == null ? "" : carParkName);

            this.infoView.setText(resources.getStringFor(language, 2131821645));
        }
    }

    /**
     * Checks selectBox only for a ServiceOnlyChoice and favoriteBox only for an AllChoice, so null
     * clears both. Example: ticking favoriteBox while selectBox is ticked yields an AllChoice,
     * which unticks selectBox. The listener is told after both boxes are set.
     */
    private final void applyChoice(CarParkChoice choice) {
        this.selectBox.setChecked(choice instanceof CarParkChoice.ServiceOnlyChoice);
        this.favoriteBox.setChecked(choice instanceof CarParkChoice.AllChoice);
        Function1 callback = this.listener;
        if (callback != null) {
            callback.invoke(choice);
        }
    }

    @Override
    public void onLanguageChanged(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        this.updateTexts(language);
    }

    /**
     * Looks for the first service of category IPark, but only when both arguments are non-null. If
     * there is none, the row is hidden and the previously bound vehicle and car park are kept.
     * Otherwise the new pair is stored and the texts are rebuilt. The choice is reset to null only
     * when the row goes from hidden to visible, so rebinding a visible row keeps the ticked box
     * and does not notify the listener.
     */
    public final void bind(VehicleProfile vehicle, Carpark carPark) {
        List services;
        if (vehicle != null && carPark != null) {
            services = carPark.getServices();
        } else {
            services = null;
        }

        CarPark parkService = null;
        if (services != null) {
            Iterator iterator = ((Iterable)services).iterator();

            while(true) {

                if (!iterator.hasNext()) {
                    break;
                }

                Object next = iterator.next();

                CarPark it = (CarPark)next;

                if (it.getType().getCategory() == ServiceType.Category.IPark) {
                    parkService = (CarPark)next;
                    break;
                }
            }

        }

        if (parkService == null) {
            this.setVisibility(View.GONE);
        } else {
            this.mVehicle = vehicle;
            this.mCarPark = carPark;

            AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getAppLanguage();

            updateTexts(language);

            if (this.getVisibility() == View.GONE) {
                this.setVisibility(View.VISIBLE);
                this.applyChoice((CarParkChoice) null);
            }

            Carpark current = this.mCarPark;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                current = (Carpark) null;
            }
            // favoriteRow, with the name and selectBox, is hidden for a non-monthly car park and
            // shown again for a monthly one.
            if (!current.isMonthlyBooking()) {
                this.favoriteRow.setVisibility(GONE);
            } else {
                this.favoriteRow.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * By the time the click listener runs, the box has already toggled, so isChecked gives the new
     * state. Checked yields a ServiceOnlyChoice for the bound car park; unchecked yields null.
     */
    private static final void onSelectChanged(CarParkRowView this$0, CheckBox $this_apply, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");

        CarParkChoice choice = null;
        if ($this_apply.isChecked()) {
            Carpark carPark = this$0.mCarPark;
            if (carPark == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarPark");
                carPark = (Carpark) null;
            }
            choice = new CarParkChoice.ServiceOnlyChoice(carPark);
        }
        this$0.applyChoice(choice);
    }

    /**
     * Checked gives the shared AllChoice instance and unchecked gives null; either way applyChoice
     * updates both boxes.
     */
    private static final void onFavoriteChanged(CarParkRowView this$0, CheckBox $this_apply, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");

        this$0.applyChoice($this_apply.isChecked() ? (CarParkChoice.AllChoice.INSTANCE) : null);

    }

    public final Function1 getListener() {
        return this.listener;
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public final void setListener(Function1 listener) {
        this.listener = listener;
    }
}
