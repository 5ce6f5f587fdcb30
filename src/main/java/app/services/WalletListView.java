/*
 * Shows the saved cards in a RecyclerView under a header bar, with an empty text laid over the
 * list. The view keeps its own copy of the cards, and setWallets rebinds every row. It never works
 * out emptiness or loading itself: callers must set setIsEmpty and setIsRefreshing, so a spinner
 * started by a pull keeps spinning until setIsRefreshing(false). Taps reach the delegate only
 * while one is set.
 */
package app.services;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.model.AppLanguage;
import app.model.Wallet;
import app.parking.ui2.HeaderBar;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;

/**
 * The saved-card list: a header with a back button, a pull-to-refresh list of WalletItemView rows
 * and an empty text. Taps go to the delegate: a row hands it the card, the back button asks to
 * leave and a pull asks to reload.
 */
public final class WalletListView extends LinearLayout {
    private final HeaderBar headerBar;
    private final SwipeRefreshLayout refreshLayout;
    private final TextView emptyView;
    /**
     * Owned copy that the adapter reads, so later changes to a caller's list show only after
     * setWallets.
     */
    private final ArrayList<Wallet> wallets = new ArrayList<>();
    /**
     * May be null; each tap path checks it, and rows get it only when bound.
     */
    private WalletPickerListener delegate;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            WalletItemView row = new WalletItemView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WalletItemView row = (WalletItemView) holder.itemView;
            // Set on every bind because rows are recycled, and a delegate set later reaches
            // visible rows only on their next bind.
            row.setDelegate(delegate);
            // Read from saved settings on each bind, so a language change shows once rows are
            // bound again.
            AppLanguage language = AppLanguage.MANAGER.loadSavedLanguage(getContext());
            // The row gets the whole list as well as its own card.
            row.bindWallet(wallets, wallets.get(position), language);
        }

        @Override
        public int getItemCount() {
            return wallets.size();
        }
    };

    public WalletListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headerBar = new HeaderBar(context);
        headerBar.setTitle(R.string.settings_configured_payment_cards_title);
        headerBar.addLeftView(new app.parking.ui2.IconTextView(context), v -> {
            if (delegate != null) {
                delegate.onBack();
            }
        }, ResourceHelper.INSTANCE.dpToPxInt(9));
        addView(headerBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        refreshLayout = new SwipeRefreshLayout(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        refreshLayout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The pull shows the spinner by itself; the delegate must reload and then clear it.
        refreshLayout.setOnRefreshListener(() -> {
            if (delegate != null) {
                delegate.onRefresh();
            }
        });
        content.addView(refreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.inbox_empty);
        // Hidden until setIsEmpty(true) and centred over the list in the same FrameLayout.
        emptyView.setVisibility(GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A height of 0 with weight 1 makes the list area fill whatever height the header leaves.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setDelegate(WalletPickerListener delegate) {
        this.delegate = delegate;
    }

    public WalletPickerListener getDelegate() {
        return delegate;
    }

    /**
     * Independent of the cards held: showing three cards with isEmpty true shows both the rows and
     * the text.
     */
    public void setIsEmpty(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
    }

    public void setIsRefreshing(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
    }

    /** Shows the given cards, in their order. */
    public void setWallets(List<Wallet> wallets) {
        // Passing the view's own list back would otherwise be cleared before addAll and end up
        // empty, so the copy is skipped and only the rebind runs.
        if (wallets != this.wallets) {
            this.wallets.clear();
            this.wallets.addAll(wallets);
        }
        // Rebinds all rows rather than the changed ones, which also refreshes each row's delegate
        // and language.
        adapter.notifyDataSetChanged();
    }
}
