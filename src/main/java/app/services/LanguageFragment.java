/*
 * Shows one radio button per app language and switches the app language when a button is tapped.
 * createView builds the header, the radio group and a hidden loading overlay, and keeps every
 * button in radioButtons. onViewBound subscribes to the store's change-language request state, so
 * the buttons are disabled and the overlay shown while a change runs. A tap dispatches
 * SelectAppLanguage to the store and, for a signed-in user, also calls UserProfileService, whose
 * errors open a dialog. The loading consumer needs loadingView to have been set by createView, and
 * the subscription is cleared in onDestroyView.
 */
package app.services;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.language.LanguageAware;
import app.model.AppLanguage;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.parking.ui2.LoadingView;
import app.request.AppStore;
import app.request.AppStore2;
import app.request.UserProfileService;
import app.ui.layout.ErrorDialogs;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.error.ServerError;
import com.pelmero.wilsonparking.error.RalridexError;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.util.ArrayList;
import java.util.Iterator;

public final class LanguageFragment extends BaseController implements LanguageAware {
    private HeaderBar header;
    /**
     * Holds the buttons built in createView so the loading consumer can enable or disable them
     * together. It is sized to the number of AppLanguage values and emptied in onViewUnbound.
     */
    private ArrayList<RadioButton> radioButtons = new ArrayList(AppLanguage.values().length);
    private LoadingView loadingView;
    /**
     * Owns the store subscription made in onViewBound. It is cleared in onDestroyView so the
     * consumer stops changing views that are gone.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        // Disables the language choices and shows the loading view while a change is in progress.
        final class LoadingStateConsumer extends Lambda implements Function1 {
            LoadingStateConsumer() {
                super(1);
            }

            /**
             * Sets the same enabled flag on every collected button, then switches the overlay
             * between VISIBLE and INVISIBLE, so the whole list is locked for as long as the
             * request is in progress.
             */
            public final void accept(AppStore2.APIState state) {
                if (state.isInProgress()) {
                    Iterator iterator = getRadioButtons(LanguageFragment.this).iterator();

                    while (iterator.hasNext()) {
                        RadioButton button = (RadioButton) iterator.next();
                        button.setEnabled(false);
                    }

                    getLoadingView(LanguageFragment.this).setVisibility(View.VISIBLE);
                } else {
                    Iterator iterator = getRadioButtons(LanguageFragment.this).iterator();

                    while (iterator.hasNext()) {
                        RadioButton button = (RadioButton) iterator.next();
                        button.setEnabled(true);
                    }

                    getLoadingView(LanguageFragment.this).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public Object invoke(Object o) {
                accept((AppStore2.APIState) o);
                return Unit.INSTANCE;
            }
        }

        Function1 mapper = StateResultMapper.INSTANCE;
        Function1 consumer = new LoadingStateConsumer();
        // State is moved to the main thread and repeats are dropped. StateResultMapper then
        // reduces each state to its change-language APIState, and repeats are dropped again, so
        // the consumer runs only when that request state changes. The main-thread step is needed
        // because the consumer changes views.
        disposables.add(MainApplication.Companion.requireContainer().toObservable(MainApplication.Companion.requireContainer().getAuthStore())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .map(state -> mapState(mapper, state))
                .distinctUntilChanged()
                .subscribe(state -> invokeConsumer(consumer, state)));
    }

    @Override
    protected View createView(Context context) {
        // Read once while the view is built, and the matching button is checked below. This method
        // does not move the check if the store changes afterwards.
        final AppLanguage selectedLanguage = ((AppStore.State) MainApplication.Companion.requireContainer().getStore().getState()).getAppLanguage();
        FrameLayout rootView = new FrameLayout(context);
        rootView.setBackgroundResource(R.color.appBackgroundColor);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        header = new HeaderBar(context);
        header.addLeftView(new IconTextView(context), view -> onCloseClicked(this, view), ResourceHelper.INSTANCE.dpToPxInt(9));
        root.addView(header, LayoutBuilders.INSTANCE.linearParams(-1, ResourceHelper.INSTANCE.getDimensionPixels(R.dimen.CityParkingTheme_selectHeight)).build());

        View selectedRadio = null;
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setGravity(8388613);

        // Adds one button and one 1dp separator for each entry of localeNameResIds, in that order.
        // Each resource id is both the button's text and the key that resIdToLanguage maps back to
        // a language. If the lookup yields null, tapping that button does nothing, because
        // onLanguageClicked ignores null.
        for (int resId : AppLanguage.MANAGER.localeNameResIds()) {
            final AppLanguage language = (AppLanguage) AppLanguage.MANAGER.resIdToLanguage().get(resId);

            final RadioButton radio = new RadioButton(context);
            radioButtons.add(radio);
            radio.setGravity(Gravity.CENTER_VERTICAL);
            // With a right-to-left direction the radio drawable is drawn at the start side, which
            // is the right, and the text sits to its left.
            radio.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(context,
                    null);
            layoutParams.height = ResourceHelper.INSTANCE.dpToPxInt(50);
            layoutParams.setMargins(
                    ResourceHelper.INSTANCE.dpToPxInt(47),
                    0,
                    ResourceHelper.INSTANCE.dpToPxInt(15),
                    0);
            layoutParams.width =-1;
            radio.setLayoutParams(layoutParams);
            radio.setButtonDrawable(R.drawable.radio_button);
            radio.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.textColor));
            radio.setPadding(0,
                    ResourceHelper.INSTANCE.dpToPxInt(5),
                    0,
                    ResourceHelper.INSTANCE.dpToPxInt(5));
            radio.setText(resId);
            radio.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            radio.setTextSize(ResourceHelper.INSTANCE.dpToPxInt(6));
            radio.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.proxima_nova_medium));

            if (language == selectedLanguage) {
                selectedRadio = radio;
            }

            // The language is captured on each pass of the loop, so each button dispatches its own
            // choice.
            radio.setOnClickListener((view) -> onLanguageClicked(language, LanguageFragment.this, view));
            radioGroup.addView(radio);

            View separator = new View(context);
            separator.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.lightGray));
            radioGroup.addView(separator, LayoutBuilders.INSTANCE.linearParams(-1,
                            ResourceHelper.INSTANCE.dpToPxInt(1)).build());
        }

        // Stays null when no button matches the stored language; nothing is checked then.
        if (selectedRadio != null) {
            radioGroup.check(selectedRadio.getId());
        }

        root.addView(radioGroup, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        rootView.addView(root, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());

        // Added last so it is drawn above the list and covers it. It starts INVISIBLE until the
        // consumer sees a request in progress.
        loadingView = new LoadingView(context);
        loadingView.setVisibility(View.INVISIBLE);
        rootView.addView(loadingView, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());

        return rootView;
    }

    @Override
    protected void onViewUnbound(View view) {
        super.onViewUnbound(view);
        // Drops the references to this view's buttons, so the next createView starts from an empty
        // list instead of adding to stale ones.
        radioButtons.clear();
    }

    @Override
    public void onLanguageChanged(AppLanguage language) {
        Activity activity = LanguageFragment.this.getActivity();
        if (activity != null) {
            Context context = activity.getBaseContext();
            if (context != null) {
                if (header != null) {
                    header.setTitle(R.string.chooseLanguage);
                }
            }
        }
    }

    private static void onCloseClicked(LanguageFragment this$0, View view) {
        // Closes with the default argument.
        this$0.popController(true);
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // clear disposes the subscription but leaves the container usable for the next
        // onViewBound.
        disposables.clear();
    }

    /**
     * Used by the inner consumer. A null view passes the field name to Intrinsics.throwUninitializedPropertyAccessException before returning.
     */
    public static final LoadingView getLoadingView(LanguageFragment $this) {
        LoadingView loadingView = $this.loadingView;
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLoadingView");
        }

        return loadingView;
    }

    /**
     * Static accessor used by the inner consumer; it returns the live list that createView fills.
     */
    public static final ArrayList getRadioButtons(LanguageFragment $this) {
        return $this.radioButtons;
    }

    /**
     * Lets a Kotlin Function1 act as the Rx map step; the cast assumes the mapper returns an
     * APIState.
     */
    private static final AppStore2.APIState mapState(Function1 tmp0, Object p0) {
        return (AppStore2.APIState) tmp0.invoke(p0);
    }

    /**
     * Lets a Kotlin Function1 act as the Rx subscriber; any result of the function is discarded.
     */
    private static final void invokeConsumer(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }

    /**
     * First updates the app language in the store. Then, only when the container has a current
     * user, it passes the change to UserProfileService.changeLanguage with a handler that reports
     * errors.
     */
    private static final void onLanguageClicked(AppLanguage selectedLanguage, LanguageFragment this$0, View view) {
        if (selectedLanguage != null) {
            MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectAppLanguage(selectedLanguage));
            if (this$0.getRalridexContainer().getCurrentUser() != null) {
                UserProfileService.INSTANCE.changeLanguage(MainApplication.Companion.requireContainer(), this$0.getRalridexContainer(), selectedLanguage, new LanguageFragment.ServerErrorHandler(this$0));
            }
        }

    }

    /**
     * Picks the change-language request state out of a store state. One shared instance is enough
     * because it keeps no state.
     */
    static final class StateResultMapper extends Lambda implements Function1 {
        public static final StateResultMapper INSTANCE = new StateResultMapper();

        StateResultMapper() {
            super(1);
        }

        public final AppStore2.APIState map(AppStore2.State it) {
            return it.getChangeLanguageState();
        }

        @Override
        public Object invoke(Object o) {
            return map((AppStore2.State) o);
        }
    }

    /**
     * Keeps the fragment so it can look up the current activity when an error arrives; when
     * getActivity returns null, nothing is shown.
     */
    static final class ServerErrorHandler extends Lambda implements Function1 {
        final LanguageFragment fragment;

         ServerErrorHandler(LanguageFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        /**
         * Reports the error with the unexpected-error message, localized using the fragment's
         * activity, and only while the fragment still has an activity.
         */
        public final void handle(ServerError error) {
            ErrorDialogs errorDialogs = ErrorDialogs.INSTANCE;
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                Activity dialogActivity = this.fragment.getActivity();
                if (dialogActivity != null) {
                    errorDialogs.reportError(activity, dialogActivity, error, RalridexError.errorFactory.unexpected().localize(this.fragment.getActivity()));
                }
            }

        }

        @Override
        public Object invoke(Object o) {
            handle((ServerError) o);
            return Unit.INSTANCE;
        }
    }
}
