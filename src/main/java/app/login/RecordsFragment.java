/*
 * Shows parking status records in a ParkingRecordsView and keeps them current. createView builds
 * the view and must run before onViewBound. onViewBound subscribes to the auth store's state
 * stream, maps each state to its record list through RecordsExtractor, drops repeats, and delivers
 * lists to the view on the main thread. The subscription lives in a CompositeDisposable that
 * onDestroyView clears.
 */
package app.login;

import io.reactivex.Observable;

import android.content.Context;
import android.view.View;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.booking.PaginationState;
import app.parking.ui2.ParkingRecordsView;
import app.parking.ui2.PickerCallback;

public final class RecordsFragment extends BaseController implements PickerCallback {

    private final io.reactivex.disposables.CompositeDisposable disposables2 = new io.reactivex.disposables.CompositeDisposable();

    private final PaginationState pagingHelper;

    private String filterName;
    private String filterType;
    private String filterCity;
    private String filterDate;

    /**
     * Assigned in createView and null before that; the record consumer throws if a list arrives
     * while it is still null.
     */
    private ParkingRecordsView view;

    public RecordsFragment() {
        super();
        PaginationState paginationState = new PaginationState();
        paginationState.setPageSize(20);
        this.pagingHelper = paginationState;
    }

    /**
     * Adapts a Kotlin Function1 to an Rx map step and casts its result to List; a null function or
     * value throws before the call.
     */
    private static final List applyMap(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (List) function.invoke(value);
    }

    /**
     * The consumer counterpart of applyMap: it runs the function and discards its result.
     */
    private static final void applyConsumer(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Each set bit in mask replaces one argument with null before setFilters is called: 1 for
     * name, 2 for type, 4 for city, 8 for date. For example, mask 5 (1 + 4) clears name and city
     * and keeps type and date; marker is not read.
     */
    public static void setFiltersWithDefaults(RecordsFragment fragment, String name, String type, String city, String date, int mask, Object marker) {
        if ((mask & 1) != 0) {
            name = null;
        }

        if ((mask & 2) != 0) {
            type = null;
        }

        if ((mask & 4) != 0) {
            city = null;
        }

        if ((mask & 8) != 0) {
            date = null;
        }

        fragment.setFilters(name, type, city, date);
    }

    /**
     * Lets the inner record consumer read the view; returns null until createView has run.
     */
    public static final ParkingRecordsView getRecordsView(RecordsFragment fragment) {
        return fragment.view;
    }

    @Override
    public void onDismiss() {
    }

    public final void setFilters(String filterName, String filterType, String filterCity, String filterDate) {
        this.filterName = filterName;
        this.filterType = filterType;
        this.filterCity = filterCity;
        this.filterDate = filterDate;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        this.popController(true);
    }

    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables2;
        MainApplication.Companion companion = MainApplication.Companion;
        Observable recordsSource = companion.requireContainer().toObservable(companion.requireContainer().getAuthStore());
        Function1 extractor = RecordsExtractor.INSTANCE;
        // distinctUntilChanged skips a list equal to the previous one, so a state change that
        // leaves the records alone does not reset the view. observeOn moves delivery to the
        // Android main thread, where setRecords updates the view.
        Observable recordsStream = recordsSource.map(state -> applyMap(extractor, state)).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        // Pushes each emitted record list into the view
        final class RecordsConsumer extends Lambda implements Function1 {
            RecordsConsumer() {
                super(1);
            }

            public final void accept(List records) {
                ParkingRecordsView recordsView = RecordsFragment.getRecordsView(RecordsFragment.this);
                // Throws UninitializedPropertyAccessException when a list arrives before
                // createView has stored the view.
                if (recordsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mView");
                    recordsView = null;
                }
                Intrinsics.checkNotNull(records);
                recordsView.setRecords(records);
            }

            @Override
            public Object invoke(Object value) {
                accept((List) value);
                return Unit.INSTANCE;
            }
        }
        Function1 consumer = new RecordsConsumer();
        // Adding the subscription to disposables2 ties its lifetime to onDestroyView, which clears
        // it.
        disposables.add(recordsStream.subscribe(records -> applyConsumer(consumer, records)));
        this.onConfirm();
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ParkingRecordsView recordsView = new ParkingRecordsView(context);
        this.view = recordsView;
        recordsView.setDelegate(this);
        ParkingRecordsView result = this.view;
        if (this.view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            result = null;
        }

        return result;
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // clear disposes the record subscription, so no list reaches a destroyed view, and leaves
        // the composite usable for the next onViewBound.
        this.disposables2.clear();
    }
}
