/*
 * Shows the signed-in user's vehicles in a swipe-to-refresh list below a header bar with a close
 * button. Tapping a vehicle opens a stop-service dialog, and tapping the extra row opens
 * VehicleSelectFragment. createView builds the views and attaches the adapter. onViewBound then
 * subscribes twice to the auth store, once for the activation's vehicles and once for the
 * parking-status bookings, and both streams feed the one VehicleAdapter on the main thread. The
 * adapter pairs each vehicle with its first matching booking when a row is bound, and sends clicks
 * back through VehicleAdapterListener.
 */
package app.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.SelectedVehicleHolder;
import app.databinding.FragmentVehicleListBinding;
import app.model.ParkingStatus;
import app.model.Vehicle;
import app.model.VehicleProfile;
import parking.viewholder.HeaderViewHolder;
import parking.viewholder.VehicleViewHolder;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;
import app.parking.ui2.HeaderBar;

import kotlin.collections.CollectionsKt;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VehicleListFragment extends BaseController {

    private FragmentVehicleListBinding binding;
    private KProgressHUD progressHud;
    private HeaderBar actionBar;
    private View contentView;
    /**
     * Holds the store subscriptions made in onViewBound. It is cleared, not disposed, in
     * onDestroyView, so it stays usable if a new view is bound.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Drives the header title text: createActionBar binds the title TextView to it through a
     * LanguageBinder.
     */
    private final SelectedVehicleHolder selectionHolder = new SelectedVehicleHolder();
    /**
     * Created once per fragment and kept when the view is recreated. createView attaches it to
     * each new RecyclerView, and the store streams replace its lists.
     */
    private final VehicleAdapter adapter = new VehicleAdapter(new VehicleAdapter.VehicleAdapterListener() {
        // With no attached activity there is no context for a dialog, so the tap is ignored. The
        // positive button, labelled cancel, only dismisses. The negative button, labelled stop
        // service, passes the vehicle to removeVehicleFor and then dismisses. A null license plate
        // shows as an empty string in both title and message.
        @Override
        public void onVehicleClick(VehicleProfile vehicle) {
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            Context context = getActivity();
            VehicleListFragment vehicleListFragment = VehicleListFragment.this;
            if (context != null) {
                VehicleListFragment vehicleListFragment2 = vehicleListFragment;
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogTheme));
                String plate = vehicle.getLicensePlate();
                if (plate == null) plate = "";
                AlertDialog.Builder builder1 = builder.setTitle(context.getString(R.string.vehicle_title_dialog, plate));
                String plate1 = vehicle.getLicensePlate();
                if (plate1 == null) plate1 = "";
                builder1.setMessage(context.getString(R.string.vehicle_text_dialog, plate1)).setPositiveButton(R.string.cancel, (DialogInterface.OnClickListener) (di, i) -> di.dismiss()).setNegativeButton(R.string.stop_service, (DialogInterface.OnClickListener) (di, i) -> {
                    VehicleListFragment.removeVehicleFor(vehicleListFragment2, vehicle);
                    di.dismiss();
                }).show();
            }
        }

        // Pushes VehicleSelectFragment on top of this controller, and the vehicle chosen there is
        // passed to cancelBookingFor on this fragment.
        @Override
        public void onAddVehicle() {
            VehicleSelectFragment vc = new VehicleSelectFragment();
            vc.setVehicleListener(new VehicleSelectFragment.VehicleListener() {
                @Override
                public void onVehicleSelected(Vehicle vehicle) {
                    Intrinsics.checkNotNullParameter(vehicle, "vehicle");
                    VehicleListFragment.cancelBookingFor(VehicleListFragment.this, vehicle);
                }
            });
            pushController(vc);
        }
    });

    /**
     * reload runs before the subscriptions are made. Each stream maps the whole auth-store state
     * to one list. distinctUntilChanged means the adapter is reset only when that list differs by
     * equals from the previous one. observeOn moves delivery to the main thread, where
     * RecyclerView adapter notifications have to run.
     */
    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        reload();
        Function1 vehiclesMapper = VehicleListFragment$ActivationVehicles.INSTANCE;
        Function1 vehiclesConsumer = new VehiclesConsumer();
        // The activation's vehicles, or an empty list when there is none, go to setVehicles.
        this.disposables.add(MainApplication.Companion.getStore().toObservable(MainApplication.Companion.getStore().getAuthStore()).map(o -> (List) vehiclesMapper.invoke(o)).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> vehiclesConsumer.invoke(o)));
        Function1 bookingsMapper = VehicleListFragment$PastStatusList.INSTANCE;
        Function1 bookingsConsumer = new BookingsConsumer();
        // The parking-status data list goes to setBookings.
        this.disposables.add(MainApplication.Companion.getStore().toObservable(MainApplication.Companion.getStore().getAuthStore()).map(o -> (ArrayList) bookingsMapper.invoke(o)).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> bookingsConsumer.invoke(o)));
    }

    private final void cancelBooking(Vehicle vehicle) {
        vehicle.getId();
    }

    private final void removeVehicle(VehicleProfile vehicle) {
        vehicle.getVehicleId();
    }

    private final void reload() {
    }

    /**
     * Builds a vertical LinearLayout with the header bar first and the inflated list layout after
     * it. The binding is inflated with attachToParent false and then added by hand, which places
     * it below the header.
     */
    @Override
    protected View createView(Context context) {
        HeaderBar headerBar;
        Intrinsics.checkNotNullParameter(context, "context");
        KProgressHUD hud = KProgressHUD.create(context);
        Intrinsics.checkNotNullExpressionValue(hud, "create(...)");
        this.progressHud = hud;
        HeaderBar actionBar = createActionBar(context);
        this.actionBar = actionBar;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        HeaderBar headerBar2 = actionBar;
        // This null check and the binding checks below always pass, because each field was
        // assigned just above.
        if (headerBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBar");
            headerBar = null;
        } else {
            headerBar = headerBar2;
        }
        layout.addView(headerBar);
        FragmentVehicleListBinding inflated = FragmentVehicleListBinding.inflate(LayoutInflater.from(context), layout, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        layout.addView(inflated.getRoot());
        FragmentVehicleListBinding refreshBinding = this.binding;
        if (refreshBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            refreshBinding = null;
        }
        // Pulling the list down calls reload.
        refreshBinding.swipeRefresh.setOnRefreshListener(() -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            this.reload();
        });
        FragmentVehicleListBinding adapterBinding = this.binding;
        if (adapterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            adapterBinding = null;
        }
        adapterBinding.recyclerView.setAdapter(this.adapter);
        FragmentVehicleListBinding decorationBinding = this.binding;
        if (decorationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            decorationBinding = null;
        }
        // Gives only the first adapter item a 24-pixel gap above it, and every other item none.
        // Example: with two vehicles plus the add row, position 0 is offset and positions 1 and 2
        // sit flush.
        decorationBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 24;
                } else {
                    outRect.top = 0;
                }
            }
        });
        FragmentVehicleListBinding layoutBinding = this.binding;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            layoutBinding = null;
        }
        layoutBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return layout;
    }

    /**
     * Builds a header bar whose title follows the app language and whose left view is a tappable
     * close button that pops this controller.
     */
    private final HeaderBar createActionBar(Context context) {
        HeaderBar headerBar = new HeaderBar(context);
        headerBar.setId(View.generateViewId());
        TextView titleView = new TextView(context);
        titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.worksans_semibold));
        titleView.setTextSize(17.0f);
        titleView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.bottomSelected));
        // LanguageBinder sets the title to the language_mine string for whatever language the
        // holder passes in.
        this.selectionHolder.bind(titleView, new VehicleListFragment$LanguageBinder(titleView));
        headerBar.setTitleView(titleView);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_close);
        LinearLayout linearLayout = new LinearLayout(context);
        // -2 is WRAP_CONTENT and gravity 16 is CENTER_VERTICAL; the same values are used for the
        // spacer below.
        linearLayout.addView(imageView, LayoutBuilders.INSTANCE.linearParams(-2, -2).gravity(16).build());
        TextView textView = new TextView(context);
        textView.setHeight(-1);
        // This empty TextView is a spacer at least 16 dp wide, placed 3 dp to the right of the
        // icon.
        textView.setMinWidth(ResourceHelper.INSTANCE.dpToPxInt(16));
        linearLayout.addView(textView, LayoutBuilders.INSTANCE.linearParams(-2, -2).margins(ResourceHelper.INSTANCE.dpToPxInt(3), 0, 0, 0).gravity(16).build());
        // Press feedback goes on the whole container, so the icon and spacer react as one target.
        // That container is also kept in contentView.
        PressFeedback.INSTANCE.attachPressFeedback(linearLayout);
        this.contentView = linearLayout;
        final int padding = ResourceHelper.INSTANCE.dpToPxInt(9);
        // 9 dp is passed as the left view's padding.
        headerBar.addLeftView(linearLayout, v -> {
            Intrinsics.checkNotNullParameter(VehicleListFragment.this, "this$0");
            VehicleListFragment.this.popController(true);
        }, padding);
        return headerBar;
    }

    /**
     * Static bridges that let the inner listener and consumer classes reach private members.
     */
    public static final VehicleAdapter getAdapter(VehicleListFragment vc) {
        return vc.adapter;
    }

    public static final void removeVehicleFor(VehicleListFragment vc, VehicleProfile vehicle) {
        vc.removeVehicle(vehicle);
    }

    public static final void cancelBookingFor(VehicleListFragment vc, Vehicle vehicle) {
        vc.cancelBooking(vehicle);
    }

    /**
     * Clearing disposes both store subscriptions, so no update reaches the adapter while there is
     * no view.
     */
    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        this.disposables.clear();
    }

    /**
     * Shows one row per vehicle, plus an add row at the end when fewer than three vehicles are
     * held. vehicles holds VehicleProfile items and bookings holds ParkingStatus items. Both start
     * as empty lists and are replaced as a whole, and each replacement redraws every row.
     */
    public static final class VehicleAdapter extends RecyclerView.Adapter {
        private static final int TYPE_ADD = 0;
        public static final VehicleAdapterCompanion Companion = new VehicleAdapterCompanion(null);
        public static final int MAX_VEHICLES_SHOWN = 8;
        private static final int TYPE_VEHICLE = 1;
        private final VehicleAdapterListener delegate;
        private List vehicles;
        private List bookings;

        public VehicleAdapter(VehicleAdapterListener vehicleAdapterListener) {
            super();
            Intrinsics.checkNotNullParameter(vehicleAdapterListener, "delegate");
            this.delegate = vehicleAdapterListener;
            this.vehicles = CollectionsKt.emptyList();
            this.bookings = CollectionsKt.emptyList();
        }

        /**
         * Examples: 0 vehicles give 1 row, the add row; 2 vehicles give 3 rows; 3 or more vehicles
         * give one row each and no add row.
         */
        @Override
        public int getItemCount() {
            return this.vehicles.size() >= 3 ? this.vehicles.size() : this.vehicles.size() + 1;
        }

        public final void setVehicles(List vehicles) {
            Intrinsics.checkNotNullParameter(vehicles, "vehicles");
            this.vehicles = vehicles;
            notifyDataSetChanged();
        }

        /**
         * Unlike setVehicles, the argument is not null-checked, and onBindViewHolder treats a null
         * bookings list as having no match.
         */
        public final void setBookings(List bookings) {
            this.bookings = bookings;
            notifyDataSetChanged();
        }

        /**
         * An empty list, or a position one past the last vehicle, is the add row. Example: with 2
         * vehicles, position 2 is TYPE_ADD and positions 0 and 1 are TYPE_VEHICLE. With 3 or more
         * vehicles getItemCount never reaches position == size, so every row is a vehicle.
         */
        @Override
        public int getItemViewType(int position) {
            if (this.vehicles.isEmpty()) {
                return TYPE_ADD;
            }
            if (position == this.vehicles.size()) {
                return TYPE_ADD;
            }
            return TYPE_VEHICLE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            if (viewType == TYPE_VEHICLE) {
                VehicleViewHolder.Factory factory = VehicleViewHolder.factory;
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
                return factory.create(layoutInflater, parent);
            } else if (viewType == TYPE_ADD) {
                HeaderViewHolder.Factory factory2 = HeaderViewHolder.factory;
                LayoutInflater layoutInflater2 = LayoutInflater.from(parent.getContext());
                Intrinsics.checkNotNullExpressionValue(layoutInflater2, "from(...)");
                return factory2.create(layoutInflater2, parent);
            } else {
                // getItemViewType returns only TYPE_VEHICLE or TYPE_ADD, so this is reached only
                // for a view type outside that pair.
                throw new IllegalStateException("unknown view type " + viewType);
            }
        }

        /**
         * The type is worked out again from the position, and the instanceof checks skip binding
         * when the holder is of the other kind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            int viewType = (getItemViewType(position));
            ParkingStatus booking = null;
            if (viewType == TYPE_VEHICLE) {
                if (holder instanceof VehicleViewHolder) {
                    VehicleViewHolder vh = (VehicleViewHolder) holder;
                    VehicleProfile vehicle = (VehicleProfile) this.vehicles.get(position);
                    List list = this.bookings;
                    if (list != null) {
                        Iterator it2 = list.iterator();
                        // first booking whose vehicle matches this vehicle
                        while (it2.hasNext()) {
                            Object element = it2.next();
                            ParkingStatus bookings = (ParkingStatus) element;
                            Vehicle statusVehicle = bookings.getVehicle();
                            // Intrinsics.areEqual compares by equals and treats two nulls as
                            // equal, so a booking with no vehicle matches a profile whose
                            // vehicleId is null. Without a match, booking stays null and the
                            // holder is bound with no booking.
                            if (Intrinsics.areEqual(statusVehicle != null ? statusVehicle.getId() : null, vehicle.getVehicleId())) {
                                booking = (ParkingStatus) element;
                                break;
                            }
                        }
                    }
                    vh.bind(vehicle, booking);
                    // The click reads vehicles at this position when the tap happens, so it uses
                    // the list current at that moment.
                    vh.getBinding().getRoot().setOnClickListener(l -> {
                        this.delegate.onVehicleClick((VehicleProfile) this.vehicles.get(position));
                    });
                }
            } else if (viewType == TYPE_ADD) {
                if (holder instanceof HeaderViewHolder) {
                    HeaderViewHolder header = (HeaderViewHolder) holder;
                    // The add row sends taps to onAddVehicle.
                    header.getBinding().getRoot().setOnClickListener(l -> {
                        this.delegate.onAddVehicle();
                    });
                }
            }
        }

        public static final class VehicleAdapterCompanion {
            public VehicleAdapterCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private VehicleAdapterCompanion() {
            }
        }

        /**
         * The fragment's field initializer implements this: onVehicleClick opens the stop-service
         * dialog and onAddVehicle opens the vehicle picker.
         */
        public interface VehicleAdapterListener {
            void onAddVehicle();

            void onVehicleClick(VehicleProfile vehicleProfile);
        }
    }

    /**
     * Receives each distinct vehicle list on the main thread and replaces the adapter's vehicles
     * with it.
     */
    private final class VehiclesConsumer extends Lambda implements Function1 {
        VehiclesConsumer() {
            super(1);
        }

        @Override
        public Object invoke(Object vehicles) {
            List list = (List) vehicles;
            VehicleListFragment.getAdapter(VehicleListFragment.this).setVehicles(list);
            return Unit.INSTANCE;
        }
    }

    /**
     * Does the same for the booking list, which arrives as an ArrayList from
     * VehicleListFragment$PastStatusList.
     */
    private final class BookingsConsumer extends Lambda implements Function1 {
        private BookingsConsumer() {
            super(1);
        }

        @Override
        public Object invoke(Object bookings) {
            ArrayList list = (ArrayList) bookings;
            VehicleListFragment.getAdapter(VehicleListFragment.this).setBookings(list);
            return Unit.INSTANCE;
        }
    }
}
