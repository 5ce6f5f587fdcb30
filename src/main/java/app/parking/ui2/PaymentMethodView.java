/*
 * Builds a vertical payment-method picker: a header bar with an optional back control, a
 * RecyclerView listing saved wallets plus an entry for a new method, and a bottom button that
 * stays disabled until a choice is made. updateVehicleAndWallets stores the vehicle and hands the
 * wallet list to PaymentMethodAdapter, which turns it into typed rows. A click on a row updates
 * the adapter's selection, rebuilds the list and sends a PaymentMethod through
 * PaymentSelectionRelay, which stores it here and enables the button. Back and next presses go to
 * Function1 callbacks with this view as the argument.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.WalletsOutput;
import app.core.SelectedVehicleHolder;
import app.holder.NewChoiceViewHolder;
import app.holder.SectionViewHolder;
import app.holder.WalletChoiceViewHolder;
import app.language.LanguageAware;
import app.model.AppLanguage;
import app.model.Vehicle;
import app.model.Wallet;
import app.request.AppStore2;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 支付方式页面。
 *
 * <p>展示 {@link Wallet} 列表和新增项，供用户选择。
 */
public final class PaymentMethodView extends LinearLayout implements LanguageAware {

    /**
     * Object the title and button text binders are registered with; onLanguageChanged passes each
     * new language to it.
     */
    private final SelectedVehicleHolder languageBinder = new SelectedVehicleHolder();

    private Function1 onBackClick;
    private Function1 onNextClick;
    private HeaderBar headerView;
    private LinearLayout headerContainer;

    /**
     * Null until updateVehicleAndWallets runs; getVehicle throws while it is null.
     */
    private Vehicle mVehicle;
    /**
     * Null until the first row is clicked; getSelectPaymentMethod throws while it is null, and the
     * relay sets it just before enabling the button.
     */
    private PaymentMethod selectedPaymentMethod;

    private final PaymentMethodAdapter adapter;

    private Button bottomButton;
    /**
     * Listener handed to the adapter; it is the only path by which a row click reaches this view's
     * state.
     */
    private final PaymentSelectionRelay selectionRelay;

    @Override
    public void onLanguageChanged(AppLanguage language) {
        // Hands the language to languageBinder, where the title and button text binders are
        // registered.
        languageBinder.applyLanguage(language);
    }

    public PaymentMethodView(Context context) {
        this(context, null, 0);
    }

    public PaymentMethodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The adapter keeps this view to get a Context for building rows and resolving section
        // titles.
        this.adapter = new PaymentMethodAdapter(this);
        this.headerView = new HeaderBar(getContext());
        this.headerView.setId(View.generateViewId());
        this.headerContainer = new LinearLayout(getContext());
        this.bottomButton = new Button(getContext());
        // Attached to the adapter further down, before any wallets arrive, so every later
        // selection reaches this view.
        this.selectionRelay = new PaymentSelectionRelay(this);

        // 视图初始化：根布局、RecyclerView 列表和底部按钮共同组成支付方式选择页。
        setOrientation(LinearLayout.VERTICAL);
        // Runs before any setter can be called; the back control reads onBackClick only when
        // pressed, so a callback set later through the setter is used.
        initHeader();

        LinearLayout body = new LinearLayout(context);
        body.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.white));
        body.setOrientation(LinearLayout.VERTICAL);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the header takes weight 0 and the body
        // below weight 1, so the list fills the space between header and button row.
        LayoutBuilders.LinearParamsBuilder params =
                LayoutBuilders.INSTANCE.linearParams(-1, -2).weight(0);
        addView(headerView, params.build());
        addView(body, LayoutBuilders.INSTANCE.linearParams(-1, -2).weight(1).build());

        adapter.setSelectionListener(selectionRelay);
        LayoutBuilders.ViewParamsBuilder v = LayoutBuilders.INSTANCE.viewParams(-1, -1);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 2 is View.OVER_SCROLL_NEVER.
        recyclerView.setOverScrollMode(2);
        body.addView(recyclerView, v.build());

        RelativeLayout moduleRoot = new RelativeLayout(context);
        // -1 is opaque white as an ARGB int.
        moduleRoot.setBackgroundColor(-1);

        Button bottomButton = new Button(context);
        bottomButton.setBackgroundResource(R.drawable.btn_red);
        bottomButton.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.rubik_medium));
        bottomButton.setTextSize(18.0f);
        bottomButton.setTextColor(-1);
        // The button text is set by ButtonTextBinder for each language given to languageBinder,
        // not from a fixed string.
        languageBinder.bind(bottomButton, new ButtonTextBinder(bottomButton));
        bottomButton.setAllCaps(false);
        // Disabled until the selection relay enables it; the relay is the only shown caller of
        // setBottomBtnEnable and always passes true, so the button stays enabled once any row has
        // been chosen.
        bottomButton.setEnabled(false);
        // Replaces the button created earlier in the constructor, so the field refers to the one
        // actually placed in the layout.
        this.bottomButton = bottomButton;

        RelativeLayout.LayoutParams buttonParams = LayoutBuilders.INSTANCE.relativeParams(
                        -1, ResourceHelper.INSTANCE.dpToPxInt(44))
                .centerInParent()
                .margins(
                        ResourceHelper.INSTANCE.dpToPxInt(19),
                        ResourceHelper.INSTANCE.dpToPxInt(19),
                        ResourceHelper.INSTANCE.dpToPxInt(18),
                        ResourceHelper.INSTANCE.dpToPxInt(19))
                .build();
        moduleRoot.addView(bottomButton, buttonParams);

        // Fixed 82 dp row at weight 0, which keeps the button below the list whatever the list's
        // length.
        addView(moduleRoot, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.dpToPxInt(82)).weight(0).build());

        // A press reaches onNextClick through fireNextClick; nothing happens while no callback is
        // set.
        bottomButton.setOnClickListener(v8 -> {
            onBottomButtonClick(this, v8);
        });
    }

    /**
     * 根据当前支付方式选项构造列表数据。
     */
    public static final class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final PaymentMethodView paymentMethodView;
        /**
         * Rows in display order, always rebuilt in full from wallets and the selection state by
         * rebuildItems.
         */
        private ArrayList items = new ArrayList<>();
        /**
         * Wallets as last given to setWallets, in the order given.
         */
        private ArrayList wallets = new ArrayList<>();
        /**
         * Together with selectedWalletId this forms the selection: either the new-method row
         * (true, id null) or a wallet id (false); before any click both are unset.
         */
        private boolean newChoiceSelected;
        private String selectedWalletId;
        private PaymentSelectionListener selectionListener;

        PaymentMethodAdapter(PaymentMethodView this$0) {
            this.paymentMethodView = this$0;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // The view type is the ordinal of the item's ItemType, and onCreateViewHolder compares
            // against the same ordinals, so a new ItemType constant needs a matching branch there.
            ListItem listItem = (ListItem) this.items.get(position);
            return listItem.getType().ordinal();
        }

        public final void setSelectionListener(PaymentSelectionListener listener) {
            this.selectionListener = listener;
        }

        public final void setWallets(List newWallets) {
            this.wallets.clear();
            // The selection is kept across refreshes; a wallet with the stored id in the new list
            // is shown selected again.
            this.wallets.addAll(newWallets);
            rebuildItems();
        }

        /**
         * Updates the selection, tells the listener, then rebuilds so the mark moves to the
         * clicked row; header and section items change nothing but still trigger the rebuild.
         */
        private void onItemSelected(ListItem item) {
            if (item instanceof NewChoiceItem) {
                this.newChoiceSelected = true;
                this.selectedWalletId = null;
                PaymentSelectionListener listener = this.selectionListener;
                if (listener != null) {
                    // The shared singleton stands for the new-method choice.
                    listener.onMethodSelected(NewMethodSelected.INSTANCE);
                }
            } else if (item instanceof WalletChoiceItem) {
                this.newChoiceSelected = false;
                WalletChoiceItem walletItem = (WalletChoiceItem) item;
                this.selectedWalletId = walletItem.getWallet().getWalletId();
                PaymentSelectionListener listener = this.selectionListener;
                if (listener != null) {
                    listener.onMethodSelected(new WalletMethod(walletItem.getWallet()));
                }
            }
            rebuildItems();
        }

        /**
         * Order: header, then, if any wallets exist, a first section title and one row per wallet,
         * then a second section title and the new-method row. Two wallets give six rows, none give
         * three.
         */
        public final void rebuildItems() {
            this.items.clear();
            // oldItems is the same list that was just cleared, so the new rows are written into
            // items in place.
            ArrayList oldItems = this.items;
            oldItems.add(new HeaderItem(R.string.p_payment_select_payment_method_txt));
            if (!this.wallets.isEmpty()) {
                oldItems.add(new SectionItem(R.string.p_payment_select_payment_method_top));
                Iterable iterable = this.wallets;
                // Pre-sizes the list to the wallet count, or 10 when the size is unknown.
                Collection walletItems =
                        new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    Wallet item = (Wallet) next;
                    // areEqual is a null-tolerant equals; every wallet whose id matches the stored
                    // id is marked.
                    boolean selected = Intrinsics.areEqual(this.selectedWalletId, item.getWalletId());
                    walletItems.add(new WalletChoiceItem(item, selected));
                }
                oldItems.addAll(walletItems);
            }
            oldItems.add(new SectionItem(R.string.p_payment_select_payment_method_top2));
            oldItems.add(new NewChoiceItem(this.newChoiceSelected));
            // Full refresh, so every visible row is rebound after each selection or wallet update.
            notifyDataSetChanged();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The casts below rely on getItemViewType, which derives the holder type from this
            // same item.
            Object obj = items.get(position);
            ListItem listItem = (ListItem) obj;

            if (listItem instanceof HeaderItem) {
                // The header's image and text are set when its view is created, so there is
                // nothing to bind.
                return;
            }
            if (listItem instanceof NewChoiceItem) {
                NewChoiceItem newChoice = (NewChoiceItem) listItem;
                ((NewChoiceViewHolder) holder).bind(newChoice.isSelected());
                // Set on every bind because holders are recycled; the lambda captures the item at
                // this position.
                holder.itemView.setOnClickListener(v -> {
                    onNewChoiceClick(this, listItem, v);
                });
                return;
            }
            if (listItem instanceof SectionItem) {
                SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                Context context = paymentMethodView.getContext();
                // The section's string resource is resolved with the view's context on each bind.
                String title = context.getString(((SectionItem) listItem).getStringRes());
                sectionHolder.bind(title);
                return;
            }
            if (listItem instanceof WalletChoiceItem) {
                WalletChoiceViewHolder walletHolder = (WalletChoiceViewHolder) holder;
                WalletChoiceItem walletItem = (WalletChoiceItem) listItem;
                walletHolder.bind(walletItem.getWallet(), walletItem.isSelected());
                holder.itemView.setOnClickListener(v -> {
                    onWalletClick(this, listItem, v);
                });
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header rows are built in code: an image with 30 dp top padding above a centered text
            // with its own padding.
            if (viewType == ItemType.Header.ordinal()) {
                Context context = paymentMethodView.getContext();
                android.widget.LinearLayout wrapper = new android.widget.LinearLayout(context);
                // 1 is LinearLayout.VERTICAL.
                wrapper.setOrientation(1);
                Context imgContext = wrapper.getContext();
                android.widget.ImageView truckImg = new android.widget.ImageView(imgContext);
                truckImg.setPadding(ResourceHelper.INSTANCE.dpToPxInt(0), ResourceHelper.INSTANCE.dpToPxInt(30), ResourceHelper.INSTANCE.dpToPxInt(0), ResourceHelper.INSTANCE.dpToPxInt(0));
                truckImg.setImageResource(R.drawable.ic_truck_payment);
                wrapper.addView(truckImg, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
                Context textContext = wrapper.getContext();
                android.widget.TextView headerText = new android.widget.TextView(textContext);
                headerText.setPadding(ResourceHelper.INSTANCE.dpToPxInt(40), ResourceHelper.INSTANCE.dpToPxInt(25), ResourceHelper.INSTANCE.dpToPxInt(40), ResourceHelper.INSTANCE.dpToPxInt(36));
                headerText.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black1));
                // 4 is View.TEXT_ALIGNMENT_CENTER.
                headerText.setTextAlignment(4);
                headerText.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.rubik_regular));
                headerText.setTextSize(14.0f);
                headerText.setText(R.string.p_payment_select_payment_method_txt);
                headerText.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
                wrapper.addView(headerText, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
                return new HeaderViewHolder(wrapper);
            }
            if (viewType == ItemType.Section.ordinal()) {
                SectionViewHolder.Companion builder = SectionViewHolder.Companion;
                Context context = paymentMethodView.getContext();
                return builder.create(context);
            }
            if (viewType == ItemType.WalletChoice.ordinal()) {
                Context context = paymentMethodView.getContext();
                WalletChoiceViewHolder.ItemView walletBuilder = new WalletChoiceViewHolder.ItemView(context);
                return new WalletChoiceViewHolder(walletBuilder);
            }
            if (viewType == ItemType.NewChoice.ordinal()) {
                Context context = paymentMethodView.getContext();
                NewChoiceViewHolder.ItemView newChoiceBuilder = new NewChoiceViewHolder.ItemView(context);
                return new NewChoiceViewHolder(newChoiceBuilder);
            }
            // Reached only for a view type with no branch above.
            throw new IllegalStateException("unknown type");
        }

        public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
            HeaderViewHolder(android.widget.LinearLayout view) {
                super(view);
            }
        }

        /**
         * Base of all rows; the private constructor limits subclasses to classes nested in
         * PaymentMethodView.
         */
        public abstract static class ListItem {

            /**
             * Fixed per subclass and used as the RecyclerView view type through its ordinal.
             */
            private final ItemType item;

            private ListItem(ItemType itemType) {
                this.item = itemType;
            }

            public ItemType getType() {
                return this.item;
            }
        }

        public static final class HeaderItem extends ListItem {

            private final int stringRes;

            public HeaderItem(int stringRes) {
                super(ItemType.Header);
                this.stringRes = stringRes;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof HeaderItem)) {
                    return false;
                }
                HeaderItem that = (HeaderItem) other;
                // Two headers are equal when they show the same string resource.
                return this.stringRes == that.stringRes;
            }

            public int hashCode() {
                return Integer.hashCode(this.stringRes);
            }

            public String toString() {
                return "Header(stringRes=" + this.stringRes + ")";
            }
        }

        public static final class SectionItem extends ListItem {

            private final int stringRes;

            public SectionItem(int stringRes) {
                super(ItemType.Section);
                this.stringRes = stringRes;
            }

            public int getStringRes() {
                return this.stringRes;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof SectionItem)) {
                    return false;
                }
                SectionItem that = (SectionItem) other;
                // Two section items are equal when they show the same string resource.
                return this.stringRes == that.stringRes;
            }

            public int hashCode() {
                return Integer.hashCode(this.stringRes);
            }

            public String toString() {
                return "Section(stringRes=" + this.stringRes + ")";
            }
        }

        public static final class WalletChoiceItem extends ListItem {

            private final Wallet wallet;
            private final boolean isSelected;

            public WalletChoiceItem(Wallet wallet, boolean isSelected) {
                super(ItemType.WalletChoice);
                this.wallet = wallet;
                this.isSelected = isSelected;
            }

            public Wallet getWallet() {
                return this.wallet;
            }

            public boolean isSelected() {
                return this.isSelected;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof WalletChoiceItem)) {
                    return false;
                }
                WalletChoiceItem that = (WalletChoiceItem) other;
                if (!Intrinsics.areEqual(this.wallet, that.wallet)) {
                    return false;
                }
                // Equality includes the selection flag, so the same wallet selected and unselected
                // compare unequal.
                return this.isSelected == that.isSelected;
            }

            public int hashCode() {
                // Combines the wallet hash and the selection flag with the usual multiplier of 31,
                // matching the fields equals compares.
                return (this.wallet.hashCode() * 31) + Boolean.hashCode(this.isSelected);
            }

            public String toString() {
                return "WalletChoice(wallet=" + this.wallet + ", isSelected=" + this.isSelected + ")";
            }
        }

        public static final class NewChoiceItem extends ListItem {

            private final boolean isSelected;

            public NewChoiceItem(boolean isSelected) {
                super(ItemType.NewChoice);
                this.isSelected = isSelected;
            }

            public boolean isSelected() {
                return this.isSelected;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof NewChoiceItem)) {
                    return false;
                }
                NewChoiceItem that = (NewChoiceItem) other;
                return this.isSelected == that.isSelected;
            }

            public int hashCode() {
                return Boolean.hashCode(this.isSelected);
            }

            public String toString() {
                return "NewChoice(isSelected=" + this.isSelected + ")";
            }
        }

        public enum ItemType {
            Header,
            Section,
            WalletChoice,
            NewChoice
        }
    }

    private static final void onNewChoiceClick(PaymentMethodAdapter adapter, PaymentMethodAdapter.ListItem item, View v) {
        adapter.onItemSelected(item);
    }

    private static final void onWalletClick(PaymentMethodAdapter adapter, PaymentMethodAdapter.ListItem item, View v) {
        adapter.onItemSelected(item);
    }

    /**
     * Result of a row choice; the private constructor limits subclasses to classes nested in
     * PaymentMethodView, and the two shown are NewMethodSelected and WalletMethod.
     */
    public static abstract class PaymentMethod {

        private PaymentMethod() {
        }
    }

    public static final class NewMethodSelected extends PaymentMethod {
        /**
         * The one instance, created in the static block; it carries no state, so identity is
         * enough to recognize it.
         */
        public static final NewMethodSelected INSTANCE;
        private NewMethodSelected() {
            super();
        }

        static {
            NewMethodSelected newMethodSelected = new NewMethodSelected();
            INSTANCE = newMethodSelected;
        }
    }

    public static final class WalletMethod extends PaymentMethod {

        private final Wallet wallet;

        public WalletMethod(Wallet wallet) {
            super();
            this.wallet = wallet;
        }

        public final Wallet getWallet() {
            return this.wallet;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WalletMethod)) {
                return false;
            }
            WalletMethod that = (WalletMethod) other;
            // Two wallet choices are equal when their wallets are equal.
            if (!Intrinsics.areEqual(this.wallet, that.wallet)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return this.wallet.hashCode();
        }

        public String toString() {
            return "SelectWallet(wallet=" + this.wallet + ")";
        }
    }

    public final PaymentMethod getSelectPaymentMethod() {
        PaymentMethod paymentMethod = this.selectedPaymentMethod;
        // Throws UninitializedPropertyAccessException, naming the property, until a row has been
        // selected.
        if (paymentMethod == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSelectedPaymentMethod");
        }
        return paymentMethod;
    }

    public final Vehicle getVehicle() {
        Vehicle vehicle = this.mVehicle;
        if (vehicle == null) {
            // Throws UninitializedPropertyAccessException until updateVehicleAndWallets has stored
            // a vehicle.
            Intrinsics.throwUninitializedPropertyAccessException("mVehicle");
        }
        return vehicle;
    }

    /**
     * Adds the back control and its click handler, which reads onBackClick when pressed. The
     * title view is always installed.
     */
    private void initHeader() {
        HeaderBar headerBar = this.headerView;
        {
            ImageView imageView = new ImageView(headerBar.getContext());
            imageView.setImageResource(R.drawable.ic_back);
            // 16 is Gravity.CENTER_VERTICAL, aligning the arrow with the header's middle.
            this.headerContainer.addView(imageView, LayoutBuilders.INSTANCE.linearParams(-2, -2).gravity(16).build());
            TextView textView = new TextView(this.headerContainer.getContext());
            textView.setHeight(-1);
            // An empty text view after the arrow, at least 16 dp wide.
            textView.setMinWidth(ResourceHelper.INSTANCE.dpToPxInt(16));
            this.headerContainer.addView(textView, LayoutBuilders.INSTANCE.linearParams(-2, -2).margins(ResourceHelper.INSTANCE.dpToPxInt(3), 0, 0, 0).gravity(16).build());
            // Press feedback goes on the container, so the arrow and the text react as one
            // control.
            PressFeedback.INSTANCE.attachPressFeedback(this.headerContainer);
            headerBar.addLeftView(this.headerContainer, (v) -> {
                onHeaderClick(this, v);
            }, ResourceHelper.INSTANCE.dpToPxInt(9));
            // Hidden until setOnBackClick gives a callback (a root screen has none).
            this.headerContainer.setVisibility(this.onBackClick != null ? VISIBLE : GONE);
        }

        TextView textView = new TextView(getContext());
        textView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.rubik_regular));
        textView.setTextSize(17.0f);
        textView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black));
        // The title text is set by TitleTextBinder for each language given to languageBinder.
        languageBinder.bind(textView, new TitleTextBinder(textView));
        this.headerView.setTitleView(textView);
    }

    /**
     * Called with this view as the argument; a null callback makes the press a no-op.
     */
    private void fireBackClick() {
        Function1 callback = this.onBackClick;
        if (callback != null) {
            callback.invoke(this);
        }
    }

    /**
     * Same pattern as fireBackClick, for the bottom button.
     */
    private void fireNextClick() {
        Function1 callback = this.onNextClick;
        if (callback != null) {
            callback.invoke(this);
        }
    }

    public final Function1 getOnBackClick() {
        return this.onBackClick;
    }

    public final Function1 getOnNextClick() {
        return this.onNextClick;
    }

    private static final void onBottomButtonClick(PaymentMethodView paymentMethodView, View v) {
        paymentMethodView.fireNextClick();
    }

    private static final void onHeaderClick(PaymentMethodView paymentMethodView, View v) {
        paymentMethodView.fireBackClick();
    }

    /**
     * 设置底部按钮是否可用。
     */
    private void setBottomBtnEnable(boolean enable) {
        bottomButton.setEnabled(enable);
    }

    /**
     * 保存车辆，并用钱包数据刷新列表。
     */
    public final void updateVehicleAndWallets(Vehicle vehicle, AppStore2.APIState walletsState) {
        // Stored before the list refresh, so getVehicle works from this call on.
        this.mVehicle = vehicle;

        // getData is cast to WalletsOutput; missing data or a null wallet list both become an
        // empty list, which leaves only the header, second section title and new-method row.
        WalletsOutput walletsOutput = (WalletsOutput) walletsState.getData();
        List data = walletsOutput != null ? walletsOutput.getWallets() : null;
        if (data == null) {
            data = CollectionsKt.emptyList();
        }
        // Leaves the selection untouched, so an earlier choice and the enabled button are kept.
        this.adapter.setWallets(data);
    }

    /**
     * Stores the callback and shows the back control only while one is set.
     */
    public final void setOnBackClick(Function1 callback) {
        this.onBackClick = callback;
        // null hides the back control; any callback shows it.
        this.headerContainer.setVisibility(callback != null ? VISIBLE : GONE);
    }

    public final void setOnNextClick(Function1 callback) {
        // Read at press time, so it can be set or replaced at any point after construction.
        this.onNextClick = callback;
    }

    interface PaymentSelectionListener {
        /**
         * Receives either NewMethodSelected.INSTANCE or a WalletMethod wrapping the clicked
         * wallet.
         */
        void onMethodSelected(PaymentMethod method);
    }

    public static final class PaymentSelectionRelay implements PaymentSelectionListener {

        private final PaymentMethodView paymentMethodView;

        PaymentSelectionRelay(PaymentMethodView paymentMethodView) {
            this.paymentMethodView = paymentMethodView;
        }

        @Override
        public void onMethodSelected(PaymentMethod method) {
            // Stores the choice before enabling the button, so getSelectPaymentMethod no longer
            // throws once the button can be pressed.
            PaymentMethodView.setSelectedPaymentMethod(this.paymentMethodView, method);
            PaymentMethodView.enableBottomButton(this.paymentMethodView, true);
        }
    }

    private static final void setSelectedPaymentMethod(PaymentMethodView paymentMethodView, PaymentMethod selectedPaymentMethod) {
        paymentMethodView.selectedPaymentMethod = selectedPaymentMethod;
    }

    private static final void enableBottomButton(PaymentMethodView paymentMethodView, boolean enable) {
        paymentMethodView.setBottomBtnEnable(enable);
    }

    /**
     * Function1 of arity 1 that sets the button text for the language passed to invoke.
     */
    static final class ButtonTextBinder extends Lambda implements Function1 {

        final Button button;

        ButtonTextBinder(Button layoutParams) {
            super(1);
            this.button = layoutParams;
        }

        public final void bindText(AppLanguage language) {
            String buttonText = ResourceHelper.INSTANCE.getStringFor(language, R.string.next);
            // A missing translation leaves the button blank instead of passing null to setText.
            if (buttonText == null) {
                buttonText = "";
            }
            button.setText(buttonText);
        }

        @Override
        public Object invoke(Object arg) {
            bindText((AppLanguage) arg);
            return Unit.INSTANCE;
        }
    }

    static final class TitleTextBinder extends Lambda implements Function1 {

        final TextView textView;

        TitleTextBinder(TextView textView) {
            super(1);
            this.textView = textView;
        }

        public final void bindText(AppLanguage language) {
            // The lookup result goes to setText as is, with no fallback.
            textView.setText(ResourceHelper.INSTANCE.getStringFor(language, R.string.p_payment_select_payment_method));
        }

        @Override
        public Object invoke(Object arg) {
            bindText((AppLanguage) arg);
            return Unit.INSTANCE;
        }
    }
}
