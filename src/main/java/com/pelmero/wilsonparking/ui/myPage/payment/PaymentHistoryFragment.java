/*
 * Shows the user's payment history as a pull-to-refresh list with a filter button above it, driven
 * by the auth store. createView builds the views. onAttach subscribes to the store's payment
 * history state through PaymentHistorySelector, delivering distinct states to handleState on the
 * main thread, and then starts a first fetch. Swipe refresh (onRefresh) and load-more scrolling
 * (scrollListener) send further fetches through UserApi, and all of them share pageRequest and
 * errorHandler. handleState passes completed lists to the adapter or shows the empty message. Card
 * taps travel from the adapter through itemClickListener to the fragment's HistoryClickListener.
 * onDetach ends the store subscription.
 */
package com.pelmero.wilsonparking.ui.myPage.payment;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import com.bluelinelabs.conductor.Controller;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.parking.ui2.OffsetItemDecoration;
import app.parking.ui2.PaymentHistoryCard;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import app.carpark.map.IdGenerator;
import app.carpark.map.PaymentFilterFragment;

import app.core.EndlessScrollListener;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import app.model.HistoryType;
import app.model.PaymentMethod2;
import app.model.PaymentHistory;

import app.booking.PaginationState;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.UserApi;

import app.ui.layout.ErrorDialogs;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

public final class PaymentHistoryFragment extends BaseController {
    /**
     * Receives taps on history cards; the fragment forwards them from the adapter through
     * itemClickListener.
     */
    public interface HistoryClickListener {
        void onPaymentHistoryClick(PaymentHistoryFragment fragment, PaymentHistory paymentHistory);
    }

    /**
     * Holds the store subscription made in onAttach; cleared in onDetach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set true by the first completed state that carries data; until then an empty result does not
     * switch the screen to the empty message.
     */
    private boolean hasLoaded;

    private HistoryClickListener listener;
    private final PaymentHistoryAdapter adapter = new PaymentHistoryAdapter();
    /**
     * Sends load-more requests while the list scrolls; onRefresh resets it before a full reload.
     */
    private final EndlessScrollListener scrollListener;
    /**
     * 16dp converted to pixels, used as the left and right padding of the empty-state text.
     */
    private final int horizontalPadding;
    /**
     * These four views are assigned in createView. onAttach, onRefresh, handleState and the error
     * callback dereference them, so all of these need createView to have run first.
     */
    private TextView emptyView;
    private TextView filterLabelView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * One request object reused by the first load, swipe refresh and load-more, so all of them use
     * a page size of 50.
     */
    private PaginationState pageRequest;

    /**
     * The filter shown in the label and handed to the filter page; onAttach re-reads it from the
     * store's saved filters.
     */
    private PaymentMethod2 paymentFilter;

    public PaymentHistoryFragment() {
        super();

        this.horizontalPadding = ResourceHelper.INSTANCE.dpToPxInt(16);
        PaginationState request = new PaginationState();
        request.setPageSize(50);
        this.pageRequest = request;
        // Falls back to IMonthly when no filter is saved. onRefresh, onAttach and PaymentHistorySelector
        // use the same fallback, so the label, the in-progress check and the observed state all
        // read the same key.
        final PaymentMethod2 savedFilter = (PaymentMethod2) ((AppStore2.State) MainApplication.Companion.requireContainer().getAuthStore().getState()).getFilters().get(HistoryType.PaymentHistory);
        this.paymentFilter = savedFilter != null ? savedFilter : PaymentMethod2.IMonthly;

        // Stops the refresh indicator and reports a failed load to the user.
        final class ErrorCallback extends Lambda implements Function1 {
            ErrorCallback() {
                super(1);
            }

            /**
             * Always stops the spinner. An error dialog appears only when error is non-null and
             * the controller still has an activity; otherwise the failure is shown nowhere.
             */
            public final void onError(final ServerError error) {
                refreshLayout.setRefreshing(false);
                if (error != null) {
                    Controller controller = PaymentHistoryFragment.this;
                    ErrorDialogs dialogs = ErrorDialogs.INSTANCE;
                    Activity activity = controller.getActivity();
                    if (activity != null) {
                        dialogs.reportError(activity, controller.getActivity(), error, "Cannot load payment history");
                    }
                }
            }

            @Override
            public Object invoke(Object value) {
                this.onError((ServerError) value);
                return Unit.INSTANCE;
            }
        }
        this.errorHandler = new ErrorCallback();
        this.scrollListener = new EndlessScrollListener(5) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount, final RecyclerView view) {
                // Passes false where onRefresh and onAttach pass true, with the same pageRequest
                // and errorHandler; the page and totalItemsCount arguments are not used.
                UserApi.INSTANCE.fetchPaymentHistory(MainApplication.Companion.requireContainer(), PaymentHistoryFragment.this.getRalridexContainer(), false, pageRequest, errorHandler);
            }
        };
    }

    /**
     * Assigned in the constructor, and the same callback handles failures from all three fetch
     * paths.
     */
    private final Function1 errorHandler;
    /**
     * Called for each state emitted by the subscription made in onAttach.
     */
    private final Consumer stateObserver = state -> handleState(this, (AppStore2.APIState) state);
    /**
     * Forwards a card tap to the fragment's HistoryClickListener; when no listener is set, the tap
     * is dropped.
     */
    private final PaymentHistoryAdapter.ItemClickListener itemClickListener = new PaymentHistoryAdapter.ItemClickListener() {
        @Override
        public void onItemClick(final PaymentHistoryAdapter adapter, final PaymentHistoryCard card, final PaymentHistory paymentHistory) {
            final HistoryClickListener historyClickListener = PaymentHistoryFragment.this.getListener();
            if (historyClickListener != null) {
                historyClickListener.onPaymentHistoryClick(PaymentHistoryFragment.this, paymentHistory);
            }

        }
    };

    public final HistoryClickListener getListener() {
        return this.listener;
    }

    public final void setListener(final HistoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the selector on a store state and casts its result; used by the map step in onAttach.
     */
    private static final AppStore2.APIState applyStateMapper(Function1 mapper, Object value) {
        return (AppStore2.APIState) mapper.invoke(value);
    }

    /**
     * Only acts on a finished state that carries data; in-progress states and states with null
     * data are ignored, and the spinner keeps turning. For example, if the first completed result
     * is empty while hasLoaded is false, the spinner stops and the views are left as they were,
     * but hasLoaded becomes true, so a later empty result shows the message.
     */
    private static final void handleState(PaymentHistoryFragment fragment, final AppStore2.APIState state) {
        if (!state.isInProgress() && state.getData() != null) {
            fragment.refreshLayout.setRefreshing(false);
            // On an empty result the adapter keeps its previous items and they are only hidden (4
            // is INVISIBLE, 0 is VISIBLE).
            if (((ArrayList) state.getData()).isEmpty()) {
                if (fragment.hasLoaded) {
                    fragment.recyclerView.setVisibility(4);
                    fragment.emptyView.setVisibility(0);
                }
            } else {
                fragment.recyclerView.setVisibility(0);
                fragment.emptyView.setVisibility(4);
                fragment.adapter.setPaymentHistory((ArrayList) state.getData());
            }

            fragment.hasLoaded = true;
        }

    }

    /**
     * The filter is read here but not used. If the store reports a payment history load in
     * progress, the spinner is stopped and no second request goes out. Otherwise paging restarts
     * and a fetch is sent with true, as in onAttach.
     */
    private static final void onRefresh(PaymentHistoryFragment fragment) {
        final MainApplication.Companion app = MainApplication.Companion;
        final PaymentMethod2 savedFilter = (PaymentMethod2) ((AppStore2.State) app.requireContainer().getAuthStore().getState()).getFilters().get(HistoryType.PaymentHistory);
        final PaymentMethod2 filter = savedFilter == null ? PaymentMethod2.IMonthly : savedFilter;
        final AppStore2.APIState apiState = ((AppStore2.State) app.requireContainer().getAuthStore().getState()).getPaymentHistory();
        if (apiState != null && apiState.isInProgress()) {
            fragment.refreshLayout.setRefreshing(false);
            return;
        }

        fragment.scrollListener.reset();
        UserApi.INSTANCE.fetchPaymentHistory(app.requireContainer(), fragment.getRalridexContainer(), true, fragment.pageRequest, fragment.errorHandler);
    }

    private static final void onFilterClick(PaymentHistoryFragment fragment, View view) {
        fragment.openFilterPage();
    }

    /**
     * Pushes the filter page, seeded with the current filter, onto the parent controller; when the
     * parent is missing or is not a BaseController, the tap does nothing.
     */
    private final void openFilterPage() {
        Controller parent = getParentController();
        BaseController parentController;
        if (parent instanceof BaseController) {
            parentController = (BaseController) parent;
        } else {
            parentController = null;
        }
        if (parentController != null) {
            parentController.pushController(PaymentFilterFragment.FACTORY.newInstance(this.paymentFilter));
        }

    }

    @Override
    protected void onAttach(final View view) {
        super.onAttach(view);
        final MainApplication.Companion app = MainApplication.Companion;
        final Observable stateObservable = app.requireContainer().toObservable(app.requireContainer().getAuthStore()).subscribeOn(Schedulers.computation());
        final Function1 selector = PaymentHistorySelector.INSTANCE;
        final Observable historyStates = stateObservable.map(value -> applyStateMapper(selector, value)).distinctUntilChanged();
        // clear() in onDetach disposes this subscription but keeps the container usable, so the
        // next onAttach can add a new one.
        this.disposables.add(historyStates.observeOn(AndroidSchedulers.mainThread()).subscribe(this.stateObserver));

        // Re-read on each attach, so the label and paymentFilter follow the store's saved filter
        // rather than the value read in the constructor.
        PaymentMethod2 initialFilter = (PaymentMethod2) ((AppStore2.State) app.requireContainer().getAuthStore().getState()).getFilters().get(HistoryType.PaymentHistory);
        if (initialFilter == null) {
            initialFilter = PaymentMethod2.IMonthly;
        }

        // The spinner starts before the fetch; handleState or the error callback stops it.
        this.refreshLayout.setRefreshing(true);
        this.paymentFilter = initialFilter;
        this.filterLabelView.setText(initialFilter.getLabel(this));
        UserApi.INSTANCE.fetchPaymentHistory(app.requireContainer(), this.getRalridexContainer(), true, this.pageRequest, this.errorHandler);
    }

    @Override
    protected View createView(final Context context) {
        // Orientation 1 is vertical, not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(context, 1, false);
        this.adapter.setItemClickListener(this.itemClickListener);
        RecyclerView listView = new RecyclerView(context);
        listView.setAdapter(this.adapter);
        listView.setLayoutManager(manager);
        listView.addItemDecoration(new OffsetItemDecoration(new Rect(8, 9, 8, 9), true));
        // Load-more is driven by this list's scrolling, so it only fires once createView has run.
        listView.addOnScrollListener(this.scrollListener);
        // 2 is OVER_SCROLL_NEVER, so the list shows no overscroll effect.
        listView.setOverScrollMode(2);
        this.recyclerView = listView;
        SwipeRefreshLayout layout = new SwipeRefreshLayout(context);
        layout.setColorSchemeResources(R.color.green, R.color.blue_secondary, R.color.blue);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        layout.setBackgroundColor(resources.getColor(R.color.common_background));
        final PaymentHistoryFragment fragment = this;
        // Swipe refresh goes through onRefresh, which skips the request when a load is already
        // running.
        layout.setOnRefreshListener(() -> onRefresh(fragment));
        ViewGroup group = new FrameLayout(context);
        LinearLayout filterRow = new LinearLayout(context);
        // 17 is Gravity.CENTER, which centres the filter button in its row.
        filterRow.setGravity(17);
        LinearLayout filterButton = new LinearLayout(context);
        filterButton.setGravity(17);
        filterButton.setOnClickListener(clicked -> onFilterClick(fragment, clicked));
        TextView labelView = new TextView(context);
        labelView.setHeight(-1);
        // Filled from the constructor's filter; onAttach overwrites it with the filter read at
        // attach time.
        labelView.setText(this.paymentFilter.getLabel(this));
        labelView.setTextColor(resources.getColor(R.color.black));
        labelView.setTextSize(16.0F);
        labelView.setTypeface(resources.getTypeface(R.font.lato_regular));
        labelView.setId(IdGenerator.nextId());
        labelView.setMaxLines(1);
        this.filterLabelView = labelView;
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        filterButton.addView(labelView, builders.linearParams(-2, -2).margins(resources.dpToPxInt(3), 0, resources.dpToPxInt(5), 0).gravity(16).build());
        ImageView chevronView = new ImageView(context);
        chevronView.setImageResource(R.drawable.ic_chevron_right_main);
        filterButton.addView(chevronView, builders.relativeParams(resources.dpToPxInt(25), resources.dpToPxInt(12)).margins(resources.dpToPxInt(10), 0, resources.dpToPxInt(3), 0).centerVertical().build());
        PressFeedback.INSTANCE.attachPressFeedback(filterButton);
        filterRow.addView(filterButton, builders.frameParams(-2, resources.dpToPxInt(51)).build());
        group.addView(filterRow, builders.frameParams(-1, resources.dpToPxInt(51)).build());
        // The 51dp top margin keeps the list below the 51dp filter row that shares this
        // FrameLayout.
        group.addView(this.recyclerView, builders.frameParams(-1, -1).margins(0, resources.dpToPxInt(51), 0, 0).build());
        TextView emptyTextView = new TextView(context);
        this.emptyView = emptyTextView;
        int padding = this.horizontalPadding;
        emptyTextView.setPadding(padding, 0, padding, 0);
        emptyTextView.setGravity(17);
        emptyTextView.setTypeface(resources.getTypeface(R.font.lato_regular));
        emptyTextView.setTextSize(16.0F);
        emptyTextView.setTextColor(resources.getColor(R.color.gray54));
        emptyTextView.setText(R.string.journey_details_payment_no_payment_history);
        emptyTextView.setMaxLines(2);
        emptyTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Added last, so it draws above the list over the whole frame. It starts visible until
        // handleState hides it.
        group.addView(emptyTextView, builders.frameParams(-1, -1).build());
        layout.addView(group, builders.viewParams(-1, -1).build());
        // The SwipeRefreshLayout is the root view returned to the controller and is the one the
        // refresh handlers stop.
        this.refreshLayout = layout;
        return layout;
    }

    @Override
    protected void onDetach(final View view) {
        super.onDetach(view);
        this.disposables.clear();
    }

    /**
     * Renders each PaymentHistory as a PaymentHistoryCard and reports taps through
     * ItemClickListener. The list starts empty and is replaced only through setPaymentHistory.
     */
    public static final class PaymentHistoryAdapter extends RecyclerView.Adapter {
        /**
         * Property metadata that the delegate's setValue requires; entry 0 describes
         * paymentHistory.
         */
        static final KProperty<?>[] propertyDelegates = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(PaymentHistoryAdapter.class, "paymentHistory",
                "getPaymentHistory()Ljava/util/ArrayList;", 0))};
        private ArrayList<PaymentHistory> items;
        private ItemClickListener itemClickListener;
        private final ReadWriteProperty<Object, ArrayList<PaymentHistory>> paymentHistoryProperty;

        public final void setPaymentHistory(final ArrayList<PaymentHistory> list) {
            // ObservableProperty runs afterChange on every set, even when the same list is passed
            // again, so each call redraws the whole list.
            this.paymentHistoryProperty.setValue(this, propertyDelegates[0], list);
        }

        public final ItemClickListener getItemClickListener() {
            return this.itemClickListener;
        }

        public final void setItemClickListener(final ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Binds the card, then installs a click callback that captures this position.
         */
        public void bindItem(final PaymentHistoryViewHolder holder, final int position) {
            PaymentHistory item = this.items.get(position);
            holder.bind(item);

            final class ItemClickCallback extends Lambda implements Function1 {
                ItemClickCallback() {
                    super(1);
                }

                public final void handleClick(final PaymentHistoryCard view) {
                    // getOrNull returns null for a position past the current list end, so a tap on
                    // a card bound before the list shrank is ignored. For example, a card bound at
                    // position 5 after the list is replaced with 3 items calls no listener.
                    final PaymentHistory clicked = CollectionsKt.getOrNull(PaymentHistoryAdapter.this.items, position);
                    if (clicked != null) {
                        final PaymentHistoryAdapter adapter = PaymentHistoryAdapter.this;
                        final ItemClickListener listener = adapter.getItemClickListener();
                        if (listener != null) {
                            listener.onItemClick(adapter, view, clicked);
                        }
                    }

                }

                @Override
                public Object invoke(Object value) {
                    this.handleClick((PaymentHistoryCard) value);
                    return Unit.INSTANCE;
                }
            }

            holder.getCard().setOnPaymentHistoryItemClickListener(new ItemClickCallback());
        }

        @Override
        public int getItemCount() {
            // The count of the list given to the last setPaymentHistory call, or 0 for the initial
            // empty list.
            return this.items.size();
        }

        @Override
        public PaymentHistoryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final Context context = parent.getContext();
            PaymentHistoryCard card = new PaymentHistoryCard(context);
            // Width MATCH_PARENT and height WRAP_CONTENT, copied into RecyclerView.LayoutParams
            // for the list.
            ViewGroup.LayoutParams params = LayoutBuilders.INSTANCE.viewParams(-1, -2).build();
            card.setLayoutParams(new RecyclerView.LayoutParams(params));
            return new PaymentHistoryViewHolder(card);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, which creates only
            // PaymentHistoryViewHolder, so this cast holds.
            bindItem((PaymentHistoryViewHolder) holder, position);
        }

        public PaymentHistoryAdapter() {
            this.items = new ArrayList<>();
            // Replacing the list swaps the backing items and redraws the list.
            this.paymentHistoryProperty = new ObservableProperty<ArrayList<PaymentHistory>>(this.items) {
                @Override
                protected void afterChange(final KProperty<?> property, final ArrayList<PaymentHistory> oldValue, final ArrayList<PaymentHistory> newValue) {
                    PaymentHistoryAdapter.this.items = newValue;
                    PaymentHistoryAdapter.this.notifyDataSetChanged();
                }
            };
        }

        public interface ItemClickListener {
            void onItemClick(PaymentHistoryAdapter adapter, PaymentHistoryCard card, PaymentHistory paymentHistory);
        }
    }

    /**
     * Wraps one PaymentHistoryCard so the adapter can reach it with its own type, through getCard
     * and bind.
     */
    public static final class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {
        private final PaymentHistoryCard view;

        public PaymentHistoryViewHolder(final PaymentHistoryCard view) {
            super(view);
            this.view = view;
        }

        public final PaymentHistoryCard getCard() {
            return this.view;
        }

        public final void bind(final PaymentHistory history) {
            this.view.bind(history);
        }
    }
}
