/*
 * Shows a full-screen sort picker for one list type and saves the chosen sort column when the user
 * confirms. Factory puts the list type's name into a Bundle, and the constructor turns it back
 * into a ListType. createView reads the stored sort column for that type and pre-checks the
 * matching radio button. Tapping an option only records it in selectedOption. The confirm button
 * writes it through FilterActions, notifies the callback and pops the controller, while the close
 * icon pops without saving or notifying.
 */
package app.carpark.map;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.booking.SortField;
import app.model.AppLanguage;
import app.model.SortOption;
import app.parking.ui2.ListFilterView;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.FilterActions;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.collections.CollectionsKt;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class SortSheet extends BaseController {
    /**
     * Shared factory, created in the static initializer, that builds the argument Bundle the
     * constructor expects.
     */
    public static final Factory Companion;
    /**
     * Resolved once in the constructor and used both as the key for reading the stored sort and as
     * the target when saving.
     */
    private final ListFilterView.ListType listType;
    /**
     * Optional; invoked only from the confirm button, never from the close icon.
     */
    private DismissListener callback;
    /**
     * Set only by taps on an option, not from the stored sort, so confirming without tapping
     * leaves it null and nothing is saved.
     */
    private SortOption selectedOption;
    /**
     * The button whose option equals the stored sort, found while building the list; stays null
     * when the stored option is not among the offered ones.
     */
    private RadioButton selectedButton;

    public SortSheet(Bundle args) {
        super(args);

        // Falls back to Carpark when the stored list type is missing or unknown
        ListFilterView.ListType type = ListFilterView.ListType.Carpark;

        // Compares against each constant's name(): "Coupon" resolves to Coupon, while a missing
        // key (null) or an unmatched string keeps the Carpark default.
        for (ListFilterView.ListType listType : ListFilterView.ListType.values()) {
            if (listType.name().equals(args.getString("listType"))) {
                type = listType;
                break;
            }
        }

        this.listType = type;
    }

    public final void setCallback(DismissListener callback) {
        this.callback = callback;
    }

    @Override
    protected View createView(Context context) {
        SortOption selectedOption;

        AppStore2.State state = MainApplication.Companion.getContainer().getAuthStore().getState();

        // Looks up this list type's stored sort in the auth store's state; when nothing is stored
        // this is null and no button is pre-checked.
        selectedOption = (SortOption) state.getSortColumns().get(listType);
        List list;

        LinearLayout root = new LinearLayout(context);

        root.setLayoutParams(LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build());
        root.setOrientation(LinearLayout.VERTICAL);
        // The dark background shows through the 1dp gaps left between the white sections, drawing
        // the separator lines.
        root.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.dark_separator));

        FrameLayout topBar = new FrameLayout(context);

        topBar.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.white));

        SimpleDraweeView iconSortDismiss = new SimpleDraweeView(context);

        iconSortDismiss.setPadding(ResourceHelper.INSTANCE.dpToPxInt(15), ResourceHelper.INSTANCE.dpToPxInt(15), 0, 0);
        iconSortDismiss.setActualImageResource(R.drawable.to_dismiss);

        // Closing pops the controller without saving the selection or calling the callback.
        iconSortDismiss.setOnClickListener(view -> onCloseClicked(this, view));

        topBar.addView(iconSortDismiss, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(31), ResourceHelper.INSTANCE.dpToPxInt(31)).build());

        TextView tvSort = new TextView(context);

        tvSort.setGravity(Gravity.CENTER);
        tvSort.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.normalBlue));
        tvSort.setText(R.string.IDS_SORT);
        tvSort.setTextSize(17f);
        tvSort.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.mplus_1p_bold));

        topBar.addView(tvSort, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build());

        root.addView(topBar, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.INSTANCE.dpToPxInt(46)).build());

        LinearLayout bottomBar = new LinearLayout(context);

        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.white));

        SimpleDraweeView iconLocation = new SimpleDraweeView(context);

        iconLocation.setActualImageResource(R.drawable.location_icon);

        bottomBar.addView(iconLocation, LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(17), ResourceHelper.INSTANCE.dpToPxInt(16)).margins(ResourceHelper.INSTANCE.dpToPxInt(15), ResourceHelper.INSTANCE.dpToPxInt(15), ResourceHelper.INSTANCE.dpToPxInt(15), ResourceHelper.INSTANCE.dpToPxInt(15)).build());

        TextView tvSortByLocation = new TextView(context);

        tvSortByLocation.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black));
        tvSortByLocation.setText(R.string.IDS_SORT_BY_LOCATION);
        tvSortByLocation.setTextSize(17f);
        tvSortByLocation.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.mplus_1p_bold));

        bottomBar.addView(tvSortByLocation, LayoutBuilders.INSTANCE.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).weight(1).build());

        // The 1dp top and bottom margins expose the root's dark background as lines above and
        // below this row.
        root.addView(bottomBar, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).margins(0, ResourceHelper.INSTANCE.dpToPxInt(1), 0, ResourceHelper.INSTANCE.dpToPxInt(1)).build());

        ListFilterView.ListType listType = this.listType;

        // Picks the offered options. The four carpark types map every SortField to its column,
        // Coupon gets a fixed ascending/descending amount pair, and EatPlay maps every booking
        // SortOption to its field. Any other type throws.
        switch (listType) {
            case Carpark:
            case EvCarpark:
            case OtherEvCarpark:
            case LetsChargeEvCarpark: {
                SortField[] values = SortField.values();

                list = new ArrayList<>(values.length);

                for (SortField item : values) {
                    list.add(item.getColumn());
                }

                AppStore.State appState = MainApplication.Companion.getContainer().getAppStore().getState();

                // Sorting by name is not offered in Traditional Chinese
                if (appState.getAppLanguage() == AppLanguage.TradChinese) {
                    // Copies into a new mutable list before removing; the removal does nothing if
                    // Name is not present.
                    list = CollectionsKt.toMutableList(list);
                    list.remove(SortOption.Name);
                }

                break;
            }

            case Coupon: {
                // This list is only iterated afterwards, never modified.
                list = CollectionsKt.listOf(new SortOption[]{SortOption.CouponAmountAsc, SortOption.CouponAmountDesc});

                break;
            }

            case EatPlay: {
                app.booking.SortOption[] values = app.booking.SortOption.values();
                list = new ArrayList<>(values.length);

                for (app.booking.SortOption item : values) {
                    list.add(item.getField());
                }

                AppStore.State appState = MainApplication.Companion.getContainer().getAppStore().getState();

                // Sorting by English name is not offered in Traditional Chinese
                if (appState.getAppLanguage() == AppLanguage.TradChinese) {
                    // Same copy-then-remove step as the carpark branch, dropping NameEn instead.
                    list = CollectionsKt.toMutableList(list);
                    list.remove(SortOption.NameEn);
                }

                break;
            }

            default: {
                // Any list type not named in the cases above stops view creation with this
                // exception.
                throw new NoWhenBranchMatchedException();
            }
        }

        LinearLayout llSortGroup = new LinearLayout(context);

        llSortGroup.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.white));

        RadioGroup sortGroup = new RadioGroup(context);

        sortGroup.setGravity(8388613);

        // Each option adds a button followed by a 1dp separator, so n options yield 2n children in
        // the group, including a trailing separator.
        for (SortOption option : (List<SortOption>) list) {
            RadioButton btn = new RadioButton(context);

            btn.setGravity(16);
            btn.setLayoutDirection(1);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
            params.height = ResourceHelper.INSTANCE.dpToPxInt(50);
            params.setMargins(ResourceHelper.INSTANCE.dpToPxInt(47), 0, ResourceHelper.INSTANCE.dpToPxInt(15), 0);
            params.width = -1;

            btn.setLayoutParams(params);
            btn.setButtonDrawable(R.drawable.setting_item_selector);
            btn.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.black));
            btn.setPadding(0, ResourceHelper.INSTANCE.dpToPxInt(5), 0, ResourceHelper.INSTANCE.dpToPxInt(5));
            btn.setText(option.localizedLabel(this));
            btn.setTextAlignment(2);
            btn.setTextSize(14.0f);
            btn.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.mplus_1p_regular));

            // Compares with the stored sort read at the top of this method, not with the
            // selectedOption field, which is still null at this point unless set earlier.
            if (option == selectedOption) {
                selectedButton = btn;
            }

            // A tap only records the option on the sheet; nothing reaches the store until confirm.
            btn.setOnClickListener(view -> onOptionSelected(this, option, view));

            sortGroup.addView(btn);

            View v = new LinearLayout(context);

            v.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.dark_separator));

            sortGroup.addView(v, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceHelper.INSTANCE.dpToPxInt(1)).build());
        }

        View selectedButton = this.selectedButton;

        if (selectedButton != null) {
            // RadioGroup assigns a generated id to each RadioButton added without one, so the id
            // read here is usable because the button was already added.
            sortGroup.check(selectedButton.getId());
        }

        llSortGroup.addView(sortGroup, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());

        // Height 0 with weight 1 gives the option list all the height left between the two top
        // rows and the 82dp confirm area.
        root.addView(llSortGroup, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).weight(1).build());

        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.white));
        // Bottom padding
        bottomLayout.setPadding(ResourceHelper.INSTANCE.dpToPxInt(16)
            , ResourceHelper.INSTANCE.dpToPxInt(16)
            , ResourceHelper.INSTANCE.dpToPxInt(16)
            , ResourceHelper.INSTANCE.dpToPxInt(16));
        LinearLayout tvConfirm = new LinearLayout(context);
        // # dynamic round corner shape layout
        GradientDrawable bg = new GradientDrawable();
        // GradientDrawable takes this radius in pixels, so the corners are not scaled by screen
        // density.
        bg.setCornerRadius(10f);
        bg.setColor(ResourceHelper.INSTANCE.getColor(R.color.blue));
        tvConfirm.setBackground(bg);
        tvConfirm.setGravity(Gravity.CENTER);
        // Button text
        TextView confirmText = new TextView(context);
        confirmText.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.white));
        confirmText.setText(R.string.IDS_DONE_GENERAL);
        confirmText.setTextSize(16f);
        confirmText.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.mplus_1p_regular));
        tvConfirm.addView(confirmText, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.WRAP_CONTENT
            , ViewGroup.LayoutParams.WRAP_CONTENT).build());
        // Confirm saves any tapped option, notifies the callback, then pops the controller.
        tvConfirm.setOnClickListener(view -> onConfirmClicked(this, view));
        bottomLayout.addView(tvConfirm, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT
            , ViewGroup.LayoutParams.MATCH_PARENT).build());
        root.addView(bottomLayout, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT
            , ResourceHelper.INSTANCE.dpToPxInt(82)).build());
        return root;
    }

    private static final void onOptionSelected(SortSheet sheet, SortOption option, View v) {
        // Overwrites any earlier tap, so only the last tapped option is saved on confirm.
        sheet.selectedOption = option;
    }

    private static final void onConfirmClicked(SortSheet sheet, View v) {
        SortOption selectedOption = sheet.selectedOption;

        // Skipped when no option was tapped during this showing, leaving the stored sort as it
        // was.
        if (selectedOption != null) {
            FilterActions.INSTANCE.setSortColumn(MainApplication.Companion.getContainer(), selectedOption, sheet.listType);
        }

        DismissListener callback = sheet.callback;

        if (callback != null) {
            // Called after setSortColumn has been invoked and before the controller is popped.
            callback.onDismiss();
        }

        // Runs whether or not an option was saved or a callback was set.
        sheet.popController();
    }

    private static final void onCloseClicked(SortSheet sheet, View v) {
        // Leaves the stored sort and the callback untouched.
        sheet.popController();
    }

    static {
        Companion = new SortSheet.Factory();
    }

    public static final class Factory {
        private Factory() {
            super();
        }

        public final SortSheet create(ListFilterView.ListType listType) {
            Bundle bundle = new Bundle();

            // The constructor matches by name(), so a ListType whose toString differed from its
            // name would fall back to Carpark.
            bundle.putString("listType", listType.toString());

            return new SortSheet(bundle);
        }
    }
}
