/*
 * Feeds a RecyclerView a list of ListItem entries, optionally preceded by one spacer header and
 * followed by one toggle footer. getItemViewType splits positions into header first, then data
 * offset by headerCount, then footer, and both onCreateViewHolder and onBindViewHolder branch on
 * that type. Clicks on the item buttons, the item card and the footer button are forwarded to the
 * non-null Callback given at construction.
 */
package app.parking.ui2;

import parking.viewholder.VehicleProfileViewHolder;
import app.parking.ui2.ListItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Activation;
import app.model.VehicleProfile;
import app.ui.layout.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import parking.viewholder.ToggleViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class BookingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ListItem> items;
    /**
     * Each count is 0 or 1 and is set only by showHeader or showFooter.
     */
    private int headerCount;
    private int footerCount;
    /**
     * Left at its default of 0, which keeps it distinct from the footer's 1 and the item's 2.
     */
    private int headerViewType;
	private final int footerViewType = 1;
	private final int itemViewType = 2;
	private Activation summary;
	private Callback listener;

	public BookingListAdapter(Context context, Callback delegate) {
		super();
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(delegate, "delegate");

		this.context = context;
		this.listener = delegate;
		this.items = (List) (new ArrayList());
	}

	@Override
	public int getItemCount() {
		return this.items.size() + this.headerCount + this.footerCount;
	}

	@Override
	public int getItemViewType(int position) {
		int dataSize = this.items.size();

		// Example: with header and footer on and three items, the count is 5. Position 0 is the
		// header, 1 to 3 are items, and 4 is the footer.
		return this.headerCount != 0 && position < this.headerCount ? this.headerViewType : (this.footerCount != 0 && position >= this.headerCount + dataSize ? this.footerViewType : this.itemViewType);
	}

	private final ListItem getDataAt(int position) {
		// Maps an adapter position back to a list index. It is valid only for item positions;
		// position 1 with a header gives index 0.
		return this.items.get(position - this.headerCount);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		if (viewType == this.footerViewType) {
			ToggleViewHolder.Factory factory = ToggleViewHolder.factory;
			LayoutInflater inflater = LayoutInflater.from(this.context);
			Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");

			return factory.create(inflater, parent);
		} else if (viewType == this.headerViewType) {

			// The header is a bare full-width view 5 dp tall that only adds space and binds
			// nothing.
			View view = new View(this.context);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, ResourceHelper.INSTANCE.dpToPxInt(5));
			view.setLayoutParams(layoutParams);
			
			return new SpacerViewHolder(view);
		} else if (viewType == this.itemViewType) {
			VehicleProfileViewHolder.Factory factory = VehicleProfileViewHolder.factory;
			LayoutInflater inflater = LayoutInflater.from(this.context);
			Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
			return factory.create(inflater, parent);
		} else {
			// Any other type is rejected; getItemViewType returns only the three known ones.
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");

		int viewType = this.getItemViewType(position);
		if (viewType == this.itemViewType) {
			final ListItem data = this.getDataAt(position);
			VehicleProfileViewHolder viewHolder = holder instanceof VehicleProfileViewHolder ? (VehicleProfileViewHolder) holder : null;
			if (viewHolder != null) {
				viewHolder.bind(data);
				// Listeners are set again on every bind because holders are recycled across
				// positions. The top and bottom buttons pass no item data.
				viewHolder.getBinding().actions.getBinding().topButton.setOnClickListener((v) -> onTopButtonClick(this, v));
				viewHolder.getBinding().actions.getBinding().bottomButton.setOnClickListener((v) -> onBottomButtonClick(this, v));
				// data is captured per bind, so a recycled card reports the item it now shows. The
				// click casts it to VehicleProfileItem, so any other ListItem kind throws
				// ClassCastException when tapped.
				viewHolder.getBinding().card.setOnClickListener((v) -> onItemClick(this, data, v));
			}
		} else if (viewType == this.footerViewType) {
			ToggleViewHolder viewHolder = holder instanceof ToggleViewHolder ? (ToggleViewHolder) holder : null;
			if (viewHolder != null) {
				Activation activation = this.summary;
				// The footer is enabled only when a summary is present and reports the wallet
				// ready; a null summary disables it.
				viewHolder.setEnabledState(activation != null ? activation.isWalletReady() : false);
				viewHolder.getBinding().actionButton.setOnClickListener((v) -> onFooterClick(this, v));
			}
		}

	}

	public final void setData(Activation summary, List<ListItem> dataSet) {
		Intrinsics.checkNotNullParameter(dataSet, "dataSet");

		// summary may be null. The items are copied into the adapter's own list, so later changes
		// to dataSet do not show until setData runs again.
		this.summary = summary;
		this.items.clear();
		this.items.addAll(dataSet);
		this.notifyDataSetChanged();
	}

	/**
	 * Neither show method notifies the RecyclerView, so the extra row appears only after the next
	 * setData or another refresh. Nothing here hides either row again.
	 */
	public final void showHeader() {
		this.headerCount = 1;
	}

	public final void showFooter() {
		this.footerCount = 1;
	}

	private static final void onTopButtonClick(BookingListAdapter this$0, View it) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");

		this$0.listener.onTopActionClick();
	}

	private static final void onBottomButtonClick(BookingListAdapter this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");

		this$0.listener.onBottomActionClick();
	}

	private static final void onItemClick(BookingListAdapter this$0, ListItem $data, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter($data, "$data");
		this$0.listener.onProfileClick(((VehicleProfileItem) $data).getProfile());
	}

	private static final void onFooterClick(BookingListAdapter this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.listener.onFooterButtonClick();
	}

	private static final class SpacerViewHolder extends RecyclerView.ViewHolder {
		public SpacerViewHolder(View view) {
			super(view);
			Intrinsics.checkNotNullParameter(view, "view");
		}
	}

	public interface Callback {
		void onTopActionClick();

		void onBottomActionClick();

		void onProfileClick(VehicleProfile profile);

		void onFooterButtonClick();

		void onHeaderClick();

		/** The list was pulled down to refresh (MainTabsView's vehicle page). */
		void onRefresh();
	}
}
