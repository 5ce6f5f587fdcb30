/*
 * Drives a vehicle-choice screen: a list of suggested vehicles with a car-type group picker
 * layered over it. createView builds the HUD, the list and the picker. onViewBound then subscribes
 * to the store streams and requests suggestions. One stream feeds suggested-vehicle state into the
 * list and HUD, and the other pairs app-config state with the app language to fill carOptions and
 * the picker labels. Choosing a suggestion goes through loadVehicle, which may first add the
 * vehicle on the server, then either hands it to vehicleListener or writes it to the store and
 * opens the payment screen. All subscriptions share one CompositeDisposable that onDestroyView
 * clears.
 */
package app.login;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.rxkotlin.Observables;

import app.parking.ui2.OnItemClickListener;
import app.parking.ui2.OptionPickerView;
import app.parking.ui2.VehicleListCallbacks;
import app.parking.ui2.VehicleListView;

import kotlin.Pair;
import kotlin.Unit;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kotlin.collections.CollectionsKt;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.base.BasePopup;

import app.booking.AppConfig;

import java.util.ArrayList;
import java.util.List;

import app.ui.layout.KeyboardHelper;
import app.ui.layout.LayoutBuilders;

import app.model.AppLanguage;
import app.model.CarTypeGroup;
import app.model.SuggestedVehicle;
import app.model.Vehicle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.VehicleActions2;

public final class VehicleSelectFragment extends BaseController implements VehicleListCallbacks {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private VehicleListView carTypeView;
    private OptionPickerView picker;
    /**
     * Car-type groups from the app config, filled by the CarOptionsUpdater subscription; picker
     * item indexes refer into this list.
     */
    private List carOptions;
    private KProgressHUD hud;
    private VehicleListener vehicleListener;
    /**
     * Kept as fields so the same mapper and consumer instances are wired into the
     * suggested-vehicles subscription in onViewBound.
     */
    private final Function stateMapper = (Function)(
        state -> mapViewState((AppStore2.State)state)
    );
    private final Consumer stateConsumer = (Consumer)(
        value -> consumeViewState((AppStore2.APIState)value)
    );

    public final VehicleListener getVehicleListener() {
        return vehicleListener;
    }

    public final void setVehicleListener(VehicleListener vehicleListener) {
        this.vehicleListener = vehicleListener;
    }

    /**
     * cb runs only on the server path, once the reply arrives; when the suggestion converts
     * directly, cb is never invoked.
     */
    private final void loadVehicle(SuggestedVehicle newVehicle, Function0 cb) {
        // A suggestion that already maps to a vehicle is used directly; otherwise it is added on the server first.
        Vehicle v = Vehicle.factory.fromSuggested(newVehicle);
        // With a listener, the HUD is hidden and the vehicle handed over; without one, it is
        // stored and the payment screen pushed.
        if (v != null) {
            VehicleListener listener = vehicleListener;
            if (listener != null) {
                this.hideLoading();
                listener.onVehicleSelected(v);
            } else {
                publishVehicle(v);
            }

        } else {
            class FetchVehicleCallback extends Lambda implements Function2 {
               FetchVehicleCallback() {
                  super(2);
               }

               /**
                * An error wins and is shown as a localized alert; a reply with neither error nor
                * vehicle changes nothing except running cb.
                */
               public final void onFetched(Vehicle fetchedVehicle, ServerError error) {
                  if (error != null) {
                     VehicleSelectFragment.this.showAlert(error.localize(VehicleSelectFragment.this.requireActivity()), null);
                  } else {
                     if (fetchedVehicle != null) {
                        VehicleListener listener = VehicleSelectFragment.this.getVehicleListener();
                        if (listener != null) {
                           VehicleSelectFragment.this.hideLoading();
                           listener.onVehicleSelected(fetchedVehicle);
                        } else {
                           VehicleSelectFragment.this.publishVehicle(fetchedVehicle);
                        }
                     }

                  }

                  // Runs after success and failure alike, so the caller's follow-up happens
                  // whatever the server answered.
                  cb.invoke();
               }

               @Override
               public Object invoke(Object vehicle, Object error) {
                  this.onFetched((Vehicle)vehicle, (ServerError)error);
                  return Unit.INSTANCE;
               }
            }

            Function2 callback = (Function2)(new FetchVehicleCallback());
            VehicleActions2.INSTANCE.addVehicle(MainApplication.Companion.requireContainer(), this.getRalridexContainer(), newVehicle, callback);
        }

    }

    /**
     * Requires createView to have run, since hud is used without a null check; a loading state
     * only shows the HUD and leaves the list untouched.
     */
    private final void consumeViewState(AppStore2.APIState state) {
        if (state.isLoading()) {
            hud.show();
            return;
        }
        hud.dismiss();
        // Data must be an ArrayList; null data keeps the previously shown vehicles.
        ArrayList vehicles = (ArrayList)state.getData();
        if (vehicles != null) {
            VehicleListView listView = carTypeView;
            if (listView != null) {
                listView.setVehicles(vehicles);
            }
        }
    }

    /**
     * Selects the suggested-vehicles slice of the store state for stateConsumer.
     */
    private static final AppStore2.APIState mapViewState(AppStore2.State state) {
        return state.getSuggestedVehicles();
    }

    @Override
    public void onVehicleSelected(SuggestedVehicle vehicle) {
        // Plain selection has no follow-up work, so the shared do-nothing callback fills the cb
        // slot.
        this.loadVehicle(vehicle, (Function0)NoOpAction.instance);
    }

    @Override
    public void onAddVehicle() {
        KeyboardHelper.INSTANCE.hideKeyboard(requireActivity());
        this.hideLoading();
    }

    @Override
    protected View createView(Context context) {
        this.ensureInitialized();
        // The HUD is created here, before any subscription exists, so consumeViewState always
        // finds it set.
        KProgressHUD progressHud = KProgressHUD.create(context);
        this.hud = progressHud;
        VehicleListView listView = new VehicleListView(context);
        listView.setDelegate((VehicleListCallbacks)this);
        this.carTypeView = listView;
        OptionPickerView optionPicker = new OptionPickerView(context);
        // option is an index into the picker items, which are built from carOptions in the same
        // order; with labels [A, B], option 1 selects carOptions.get(1).
        optionPicker.setDelegate((OnItemClickListener)(new OnItemClickListener() {
            @Override
            public void onItemClick(OptionPickerView picker, int option) {
                VehicleListView typeView = VehicleSelectFragment.this.carTypeView;
                if (typeView != null) {
                    CarTypeGroup group = (CarTypeGroup)VehicleSelectFragment.this.carOptions.get(option);
                    typeView.setCarTypeGroup(group);
                }

            }
        }));
        this.picker = optionPicker;
        ViewGroup root = (ViewGroup)(new RelativeLayout(context));
        // The picker is added after the list, so it sits above the list in the RelativeLayout's
        // drawing order.
        root.addView((View)this.carTypeView, LayoutBuilders.INSTANCE.relativeParams(-1, -1).build());
        root.addView((View)this.picker, LayoutBuilders.INSTANCE.relativeParams(-1, -1).build());
        return (View)root;
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        MainApplication.Companion app = MainApplication.Companion;
        Observable authStream = app.requireContainer().toObservable(app.requireContainer().getAuthStore());
        // Repeated identical store states are dropped before mapping, and results are delivered on
        // the main thread because the consumer touches views.
        this.disposables.add(authStream.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).map(this.stateMapper).subscribe(this.stateConsumer));
        Observable languages = app.requireContainer().toObservable(app.requireContainer().getSettingsStore()).map(value -> (AppLanguage)VehicleTypeExtractor.instance.invoke(value));
        Observable vehicleStates = app.requireContainer().toObservable(app.requireContainer().getAuthStore()).map(value -> (AppStore2.APIState)ViewStateExtractor.instance.invoke(value));
        final class CarOptionsUpdater extends Lambda implements Function1 {
           CarOptionsUpdater() {
              super(1);
           }

           public final void updateCarOptions(Pair stateAndLanguage) {
              AppStore2.APIState state = (AppStore2.APIState)stateAndLanguage.getFirst();
              AppLanguage lang = (AppLanguage)stateAndLanguage.getSecond();
              AppConfig config = (AppConfig)state.getData();
              List options;
              // A missing config or missing group list yields an empty list, which also keeps
              // onRefresh from showing the picker.
              if (config == null || (options = config.getBigdishDistricts()) == null) {
                 options = CollectionsKt.emptyList();
              }

              VehicleSelectFragment.this.carOptions = options;
              VehicleListView listView = VehicleSelectFragment.this.carTypeView;
              if (listView != null) {
                 listView.setupCarTypeGroups(VehicleSelectFragment.this.carOptions);
              }

              OptionPickerView optionPicker = VehicleSelectFragment.this.picker;
              if (optionPicker != null) {
                 Iterable groups = (Iterable)VehicleSelectFragment.this.carOptions;
                 // Capacity is the group count when groups is a collection, otherwise 10.
                 ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));

                 for (CarTypeGroup group : (Iterable<CarTypeGroup>)groups) {
                    String name = group.getGroupName().translate(lang);
                    // An untranslated name becomes an empty label rather than being skipped,
                    // keeping picker indexes aligned with carOptions.
                    if (name == null) {
                       name = "";
                    }

                    names.add(name);
                 }

                 optionPicker.setItems(names);
              }

           }

           @Override
           public Object invoke(Object value) {
              this.updateCarOptions((Pair)value);
              return Unit.INSTANCE;
           }
        }

        Function1 updater = (Function1)(new CarOptionsUpdater());
        // combineLatest emits only after both streams have emitted, then on each change of either,
        // as a Pair of config state and language; equal consecutive pairs are dropped.
        this.disposables.add(Observables.INSTANCE.combineLatest(vehicleStates, languages).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(value -> updater.invoke(value)));
        // Called after both subscriptions are registered, so the state changes this request causes
        // reach them.
        this.fetchCarOptions();
    }

    @Override
    public void onAddCarClick() {
       openAddCar(this, null, null, 3, null);
    }

    @Override
    public void onVehicleAction(SuggestedVehicle newVehicle, Function0 cb) {
       loadVehicle(newVehicle, cb);
    }

    @Override
    public void onRefresh() {
        // The picker is only offered when there is more than one car type to choose from.
        if (carOptions.size() > 1) {
            KeyboardHelper.INSTANCE.hideKeyboard(requireActivity());
            OptionPickerView optionPicker = picker;
            if (optionPicker != null) {
                Resources resources = getResources();
                String title;
                // A missing Resources or string falls back to an empty title.
                if (resources == null || (title = resources.getString(R.string.settings_configured_payment_cards_title)) == null) {
                    title = "";
                }

                optionPicker.setTitle(title);
            }

            // The picker is shown through its BasePopup type, so OptionPickerView must be a
            // BasePopup subtype or this cast fails.
            BasePopup popup = (BasePopup)this.picker;
            if (popup != null) {
                popup.animateVisibility(true);
            }
        }

    }

    @Override
    protected void onDestroyView(View view) {
       super.onDestroyView(view);
       // clear disposes the subscriptions so store emissions stop reaching this view, yet leaves
       // the composite usable for the next onViewBound.
       this.disposables.clear();
    }

    /**
     * Dismisses the progress HUD that consumeViewState shows while a request runs.
     */
    private final void hideLoading() {
        KProgressHUD progressHud = this.hud;
        // Null until createView has run.
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    private final void fetchCarOptions() {
        // Passes null as the last argument; the outcome reaches this screen only through the store
        // streams subscribed in onViewBound.
        VehicleActions2.INSTANCE.suggestVehicles(MainApplication.Companion.requireContainer(), this.getRalridexContainer(), null);
    }

    private final void publishVehicle(final Vehicle vehicle) {
        // The selection is written to the store before the payment screen is pushed.
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectVehicle(vehicle));
        this.pushController((BaseController)(new PaymentFragment(false, 1, null)));
    }

    /**
     * When set, receives the chosen vehicle in place of the store dispatch and navigation to
     * payment.
     */
    public interface VehicleListener {
       void onVehicleSelected(Vehicle vehicle);
    }
}
