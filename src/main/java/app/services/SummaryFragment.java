/*
 * Shows a summary screen under a header with a close button. createView builds the layout with the
 * inflated binding hidden and creates the progress HUD; onViewBound then subscribes to the summary
 * part of the store, and SummaryCallback shows the HUD while a request runs, otherwise caches any
 * returned list in items, binds it and dismisses the HUD. onLanguageChanged re-binds the cached
 * list. createView must run before onViewBound and bindItems, because binding and progressHud are
 * only set there; onDestroyView ends the subscription.
 */
package app.services;

import app.carpark.map.WebPageFragment;
import app.databinding.SummaryBinding;
import app.language.LanguageAware;
import app.model.AppLanguage;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.request.AppStore;
import app.request.AppStore2;
import app.rx.RxStore;
import app.ui.layout.DeviceTokenHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.Unit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SummaryFragment extends BaseController implements LanguageAware {
    /**
     * Set in createView; every read checks for null and throws an uninitialized-property exception
     * instead of going on.
     */
    private SummaryBinding binding;
    /**
     * Last list delivered by the store, kept so a language change can re-bind without a new
     * request; null until the first data arrives.
     */
    private List items;
    /**
     * Created in createView and shown or dismissed by SummaryCallback as the request state
     * changes.
     */
    private KProgressHUD progressHud;
    /**
     * Holds the store subscription from onViewBound; cleared in onDestroyView so no updates reach
     * a destroyed view.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Makes the summary visible and switches between the empty message and the content layout,
     * then sets the empty text, header, labels and more-info button text from string resources on
     * both paths.
     */
    private final void bindItems(List items2, AppLanguage language) {
        SummaryBinding binding1 = this.binding;
        SummaryBinding moreInfoBinding = null;
        if (binding1 == null) {
            // The throw call never returns, so the null assignment after it is never reached; the
            // same guard protects each read of binding below.
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding1 = null;
        }
        // 0 is View.VISIBLE; createView left the root hidden until data arrives.
        binding1.getRoot().setVisibility(0);
        // An empty list shows only the empty message and hides the content, 8 being View.GONE.
        if (items2.isEmpty()) {
            SummaryBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                binding2 = null;
            }
            binding2.emptyText.setVisibility(0);
            SummaryBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                binding3 = null;
            }
            binding3.contentLayout.setVisibility(8);
        } else {
            Iterable iterable = (Iterable) items2;
            ArrayList parkingItems = new ArrayList<>();
            Iterator iterator = iterable.iterator();
            // Any element reaching this point ends in a NullPointerException.
            if (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next());
                throw null;
            }
            List parking = CollectionsKt.toList(parkingItems);
            ArrayList towingItems = new ArrayList<>();
            Iterator iterator1 = iterable.iterator();
            if (iterator1.hasNext()) {
                Objects.requireNonNull(iterator1.next());
                throw null;
            }
            List towing = CollectionsKt.toList(towingItems);
            // With no towing entries the count section is hidden; otherwise the count text is set
            // and the section shown.
            if (towing.isEmpty()) {
                SummaryBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding4 = null;
                }
                binding4.countSection.setVisibility(8);
            } else {
                Iterator towingIterator = ((Iterable) towing).iterator();
                if (towingIterator.hasNext()) {
                    Objects.requireNonNull(towingIterator.next());
                    throw null;
                }
                SummaryBinding binding5 = this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding5 = null;
                }
                binding5.countText.setText(String.valueOf(0));
                SummaryBinding binding6 = this.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding6 = null;
                }
                binding6.countSection.setVisibility(0);
            }
            // Same rule for the amount section, driven by the parking entries; its text is a
            // dollar sign followed by the value.
            if (parking.isEmpty()) {
                SummaryBinding binding7 = this.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding7 = null;
                }
                binding7.amountSection.setVisibility(8);
            } else {
                Iterator parkingIterator = ((Iterable) parking).iterator();
                if (parkingIterator.hasNext()) {
                    Objects.requireNonNull(parkingIterator.next());
                    throw null;
                }
                SummaryBinding binding8 = this.binding;
                if (binding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding8 = null;
                }
                binding8.amountText.setText(new StringBuilder().append("$").append(0).toString());
                SummaryBinding binding9 = this.binding;
                if (binding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding9 = null;
                }
                binding9.amountSection.setVisibility(0);
            }
            // The non-empty path ends by hiding the empty message and showing the content.
            SummaryBinding binding10 = this.binding;
            if (binding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                binding10 = null;
            }
            binding10.emptyText.setVisibility(8);
            SummaryBinding binding11 = this.binding;
            if (binding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                binding11 = null;
            }
            binding11.contentLayout.setVisibility(0);
        }
        // These texts are set after either branch, so the empty message has its text when the list
        // is empty as well.
        SummaryBinding binding12 = this.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding12 = null;
        }
        binding12.emptyText.setText(2131821840);
        SummaryBinding binding13 = this.binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding13 = null;
        }
        binding13.headerText.setText(2131821843);
        SummaryBinding binding14 = this.binding;
        if (binding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding14 = null;
        }
        binding14.countLabel.setText(2131821842);
        SummaryBinding binding15 = this.binding;
        if (binding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding15 = null;
        }
        binding15.amountLabel.setText(2131821841);
        SummaryBinding binding16 = this.binding;
        if (binding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            moreInfoBinding = binding16;
        }
        moreInfoBinding.moreInfoButton.setText(2131821844);
    }

    /**
     * Adapts the Kotlin selector to the Rx map operator, checking both arguments for null and
     * casting the result to the summary state.
     */
    private static final AppStore2.APIState selectSummary(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (AppStore2.APIState) $tmp0.invoke(p0);
    }

    /**
     * Adapts a Kotlin callback to an Rx consumer, dropping its Unit result.
     */
    private static final void invokeConsumer(Function1 $tmp0, Object o) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(o);
    }

    /**
     * Close button handler; delegates to close.
     */
    private static final void onCloseClick(SummaryFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.close();
    }

    /**
     * More-info handler: resolves a static asset address from getRalridexContainer() and a string
     * resource, then pushes a web page screen titled by another string resource; the call with
     * mask 4 leaves the factory's third argument at its default.
     */
    private static final void onHelpClick(SummaryFragment this$0, LinearLayout $this_apply, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        DeviceTokenHelper helper = DeviceTokenHelper.INSTANCE;
        io.ralridex.ralridex.RalridexContainer container = this$0.getRalridexContainer();
        String string = $this_apply.getResources().getString(2131820873);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String url = helper.getStaticAssetUrl(container, string);
        String string1 = $this_apply.getResources().getString(2131821860);
        Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
        this$0.pushController(WebPageFragment.Factory.newInstance$default(WebPageFragment.Factory, url, string1, false, 4, null));
    }

    /**
     * Pops this controller off the navigation stack, passing true to popController.
     */
    private final void close() {
        this.popController(true);
    }

    @Override
    public void onLanguageChanged(AppLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        List items = this.items;
        if (items != null) {
            bindItems(items, language);
        }
    }

    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        // RxStore turns the auth store into a stream of its states.
        io.reactivex.Observable source = RxStore.toObservable(MainApplication.Companion.requireContainer().getAuthStore());
        Function1 tmp0 = SummaryItemSelector.INSTANCE;
        // distinctUntilChanged drops repeats of the same summary state so the HUD and views react
        // only to real changes, and observeOn moves delivery to the main thread because the
        // callback touches views.
        io.reactivex.Observable states = source.map(o -> selectSummary(tmp0, o)).distinctUntilChanged().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final Function1 callback = new SummaryCallback();
        // The subscription is kept in disposables so onDestroyView can end it.
        disposables.add(states.subscribe(o -> invokeConsumer(callback, o)));
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Cleared before super so store updates stop before the view is torn down.
        this.disposables.clear();
        super.onDestroyView(view);
    }

    @Override
    protected View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated first, since the click listener and the root layout below both use the binding.
        SummaryBinding inflated = SummaryBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        LinearLayout root = new LinearLayout(context);
        final LinearLayout $this$createView_u24lambda_u243_u240 = root;
        // 1 is LinearLayout.VERTICAL, so the header sits above the content.
        $this$createView_u24lambda_u243_u240.setOrientation(1);
        $this$createView_u24lambda_u243_u240.setBackgroundResource(2131099686);
        HeaderBar header = new HeaderBar(context);
        IconTextView endview = new IconTextView(context);
        SummaryFragment fragment = this;
        // The left header view acts as the close button, padded by 9 dp converted to pixels.
        header.addLeftView(endview, (view) -> {
            onCloseClick(fragment, view);
        }, ResourceHelper.INSTANCE.dpToPxInt(9));
        header.setTitle(2131821839);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        // The header spans the full width, -1 being MATCH_PARENT, at a fixed height from a
        // dimension resource.
        $this$createView_u24lambda_u243_u240.addView(header, layouts.linearParams(-1, ResourceHelper.INSTANCE.getDimensionPixels(2131165266)).build());
        SummaryBinding binding1 = this.binding;
        SummaryBinding rootBinding = null;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding1 = null;
        }
        // Summary content stays hidden, 8 being View.GONE, until bindItems shows it with data.
        binding1.getRoot().setVisibility(8);
        SummaryBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding2 = null;
        }
        // Passes the outer layout so the handler can read resources through it.
        binding2.moreInfoButton.setOnClickListener((view) -> {
            onHelpClick(fragment, $this$createView_u24lambda_u243_u240, view);
        });
        SummaryBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            rootBinding = binding3;
        }
        // The content fills the space below the header.
        $this$createView_u24lambda_u243_u240.addView(rootBinding.getRoot(), layouts.linearParams(-1, -1).build());
        root.setLayoutParams(layouts.linearParams(-1, -1).build());
        // The HUD is created here, so SummaryCallback must not run before createView.
        KProgressHUD hud = KProgressHUD.create(context);
        Intrinsics.checkNotNullExpressionValue(hud, "create(...)");
        this.progressHud = hud;
        return root;
    }

    /**
     * Reacts to each distinct summary state on the main thread.
     */
    final class SummaryCallback extends Lambda implements Function1 {
        SummaryCallback() {
            super(1);
        }

        public final void accept(AppStore2.APIState it) {
            KProgressHUD hud;
            // While a request runs the HUD is shown and nothing is bound; the early return skips
            // the dismiss at the end.
            if (it.isInProgress()) {
                hud = SummaryFragment.access$getProgressHud$p(SummaryFragment.this);
                if (hud == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mHud");
                    hud = null;
                }
                hud.show();
                return;
            }
            // A finished state with null data leaves items and the views untouched but still
            // dismisses the HUD.
            List data = (List) it.getData();
            if (data != null) {
                SummaryFragment summaryFragment = SummaryFragment.this;
                SummaryFragment.access$setItems$p(summaryFragment, data);
                // The language is read from the app store at delivery time, since the summary
                // state carries none.
                AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
                SummaryFragment.access$bindItems(summaryFragment, data, language);
            }
            // Reached for every finished state, with or without data.
            KProgressHUD current = SummaryFragment.access$getProgressHud$p(SummaryFragment.this);
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHud");
                hud = null;
            } else {
                hud = current;
            }
            hud.dismiss();
        }

        @Override
        public Object invoke(Object object) {
            accept((AppStore2.APIState) object);
            return Unit.INSTANCE;
        }
    }

    /**
     * Static accessors let SummaryCallback reach the private bindItems and fields.
     */
    public static final void access$bindItems(SummaryFragment $this, List items2, AppLanguage language) {
        $this.bindItems(items2, language);
    }

    public static final KProgressHUD access$getProgressHud$p(SummaryFragment $this) {
        return $this.progressHud;
    }

    public static final void access$setItems$p(SummaryFragment $this, List items2) {
        $this.items = items2;
    }
}
