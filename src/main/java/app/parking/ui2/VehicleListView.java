/*
 * Builds a vehicle-picking screen: a header bar with a pressable add-vehicle button and a title,
 * then a padded column holding the car-type input, a section title and a scrolling list of
 * suggested vehicles. It registers itself as the listener for both the input view and the list
 * adapter, and it forwards each event to its VehicleListCallbacks delegate, doing nothing while no
 * delegate is set. The owner supplies data through setVehicles, setCarTypeGroup,
 * setupCarTypeGroups and setAddNewCarError.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CarTypeGroup;
import app.model.SuggestedVehicle;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.error.ServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleListView extends LinearLayout implements WalletSelectionCallback, PanelListener {
   /**
    * May be null; every forwarding method checks it first.
    */
   private VehicleListCallbacks delegate;
   private final HeaderBar headerView;
   private final LinearLayout headerLayout;
   private final RecyclerView vehicleList;
   private final TextView titleView;
   /**
    * Handed to TextItemAdapter once; setVehicles refills this same list rather than replacing it.
    */
   private final List<SuggestedVehicle> vehicles;
   private final CarTypeInputView addCarView;

   public VehicleListView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      this.headerView = new HeaderBar(this.getContext());
      this.headerLayout = new LinearLayout(this.getContext());
      this.vehicleList = new RecyclerView(this.getContext());
      this.titleView = new TextView(this.getContext());
      this.vehicles = new ArrayList<>();
      Context viewContext = this.getContext();
      Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
      this.addCarView = new CarTypeInputView(viewContext);
      // Called before mainLayout is added, so the header is the first child and sits above the
      // content in this vertical layout.
      this.buildHeader();
      ResourceHelper resources = ResourceHelper.INSTANCE;
      this.setBackgroundColor(resources.getColor(2131099779));
      this.setOrientation(1);
      LinearLayout mainLayout = new LinearLayout(context);
      mainLayout.setOrientation(1);
      mainLayout.setPadding(resources.dpToPxInt(8), 0, resources.dpToPxInt(8), 0);
      // Makes this view the car-type input's listener, so the input's events reach the delegate
      // through the callbacks below.
      this.addCarView.setDelegate(this);
      LayoutBuilders layouts = LayoutBuilders.INSTANCE;
      mainLayout.addView(this.addCarView, layouts.linearParams(-1, -2).margins(0, resources.dpToPxInt(12), 0, 0).build());
      // INVISIBLE (4) keeps the title's space while there are no vehicles; setVehicles shows the
      // title once the list is non-empty.
      this.titleView.setVisibility(4);
      this.titleView.setTypeface(resources.getTypeface(2131296263));
      this.titleView.setTextSize(16.0F);
      this.titleView.setTextColor(resources.getColor(2131099781));
      this.titleView.setText(2131820933);
      // Over-scroll mode 2 turns off over-scroll effects.
      this.vehicleList.setOverScrollMode(2);
      this.vehicleList.setLayoutManager(new LinearLayoutManager(context));
      TextItemAdapter adapter = new TextItemAdapter(context, this.vehicles);
      this.vehicleList.setAdapter(adapter);
      adapter.setItemClickListener(this);
      DividerItemDecoration divider = new DividerItemDecoration(context, 1);
      Drawable dividerDrawable = ContextCompat.getDrawable(context, 2131230832);
      // The divider is attached only if the drawable resolves; otherwise the rows have no
      // separator.
      if (dividerDrawable != null) {
         divider.setDrawable(dividerDrawable);
         this.vehicleList.addItemDecoration(divider);
      }

      mainLayout.addView(this.titleView, layouts.linearParams(-1, -2).margins(0, resources.dpToPxInt(25), 0, resources.dpToPxInt(16)).build());
      // Weight 1 lets the list take the height left over after the input and the title.
      mainLayout.addView(this.vehicleList, layouts.linearParams(-1, -2).weight(1).build());
      this.addView(mainLayout);
   }

   public VehicleListView(Context context) {
      this(context, null, 0);
   }

   private final void buildHeader() {
      HeaderBar headerBar = this.headerView;
      ImageView iconView = new ImageView(headerBar.getContext());
      iconView.setImageResource(2131230805);
      TextView titleView = new TextView(headerBar.getContext());
      ResourceHelper resources = ResourceHelper.INSTANCE;
      titleView.setTypeface(resources.getTypeface(2131296263));
      titleView.setTextSize(17.0F);
      titleView.setTextColor(resources.getColor(2131100745));
      titleView.setText(2131820886);
      LinearLayout headerLayout = this.headerLayout;
      LayoutBuilders layouts = LayoutBuilders.INSTANCE;
      headerLayout.addView(iconView, layouts.linearParams(-2, -2).gravity(16).build());
      headerLayout.addView(titleView, layouts.linearParams(-2, -2).margins(resources.dpToPxInt(3), 0, 0, 0).gravity(16).build());
      PressFeedback.INSTANCE.attachPressFeedback(headerLayout);
      // Taps on the icon-and-title group go to onHeaderClick, which asks the delegate to add a
      // vehicle.
      headerBar.addLeftView(this.headerLayout, view -> onHeaderClick(this, view), resources.dpToPxInt(9));
      TextView headerTitle = new TextView(this.getContext());
      headerTitle.setTypeface(resources.getTypeface(2131296257));
      headerTitle.setTextSize(17.0F);
      headerTitle.setTextColor(resources.getColor(2131099781));
      headerTitle.setText(2131820930);
      this.headerView.setTitleView(headerTitle);
      this.addView(headerBar, layouts.relativeParams(-1, -2).create());
   }

   /**
    * Static target of the header click listener; listView is the view that built the header.
    */
   private static final void onHeaderClick(VehicleListView listView, View view) {
      Intrinsics.checkNotNullParameter(listView, "this$0");
      VehicleListCallbacks delegate = listView.delegate;
      if (delegate != null) {
         delegate.onAddVehicle();
      }

   }

   @Override
   public void onSelect(SuggestedVehicle vehicle) {
      Intrinsics.checkNotNullParameter(vehicle, "vehicle");
      VehicleListCallbacks delegate = this.delegate;
      if (delegate != null) {
         delegate.onVehicleSelected(vehicle);
      }

   }

   @Override
   public void onShow() {
      VehicleListCallbacks delegate = this.delegate;
      if (delegate != null) {
         // onShow is reported to the delegate as an add-car click.
         delegate.onAddCarClick();
      }

   }

   public final void setVehicles(List<SuggestedVehicle> vehicles) {
      Intrinsics.checkNotNullParameter(vehicles, "vehicles");
      this.vehicles.clear();
      this.vehicles.addAll((Collection)vehicles);
      // For example, an empty list leaves the title INVISIBLE (4), and three vehicles make it
      // VISIBLE (0).
      this.titleView.setVisibility(this.vehicles.size() > 0 ? 0 : 4);
      RecyclerView.Adapter adapter = this.vehicleList.getAdapter();
      // Notifies whatever adapter the list holds, so it redraws from the refilled list.
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onHide() {
      VehicleListCallbacks delegate = this.delegate;
      if (delegate != null) {
         // onHide is reported to the delegate as a refresh request.
         delegate.onRefresh();
      }

   }

   @Override
   public void attach(SuggestedVehicle vehicle, Function0 cb) {
      Intrinsics.checkNotNullParameter(vehicle, "vehicle");
      Intrinsics.checkNotNullParameter(cb, "cb");
      VehicleListCallbacks delegate = this.delegate;
      if (delegate != null) {
         // cb is passed through unchanged to the delegate.
         delegate.onVehicleAction(vehicle, cb);
      }

   }

   public final VehicleListCallbacks getDelegate() {
      return this.delegate;
   }

   public final void setAddNewCarError(ServerError error) {
      // Shows the server error on the car-type input; the list state does not change.
      this.addCarView.setError(error);
   }

   public final void setCarTypeGroup(CarTypeGroup carTypeGroup) {
      Intrinsics.checkNotNullParameter(carTypeGroup, "carTypeGroup");
      this.addCarView.setCarTypeGroup(carTypeGroup);
   }

   public final void setDelegate(VehicleListCallbacks delegate) {
      // Accepts null, which silences all forwarding.
      this.delegate = delegate;
   }

   public final void setupCarTypeGroups(List<CarTypeGroup> carTypeGroups) {
      Intrinsics.checkNotNullParameter(carTypeGroups, "carTypeGroups");
      this.addCarView.setCarTypeGroupOptions(carTypeGroups);
   }
}
