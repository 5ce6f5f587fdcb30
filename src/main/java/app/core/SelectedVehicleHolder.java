package app.core;

import android.view.View;

import com.pelmero.wilsonparking.MainApplication;

import app.model.AppLanguage;
import app.request.AppStore;
import app.rx.RxStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function1;

/**
 * Keeps a view's texts in the app language: bind hands the settings store's language to the
 * binder at once and again on every change while the view is attached to a window.
 */
public final class SelectedVehicleHolder {

    public final void bind(View view, final Function1 binder) {
        AppStore.State state = (AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState();
        binder.invoke(state.getAppLanguage());
        final Observable languages = RxStore.toObservable(MainApplication.Companion.requireContainer().getSettingsStore())
                .map(it -> ((AppStore.State) it).getAppLanguage())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            private Disposable subscription;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (this.subscription == null) {
                    this.subscription = languages.subscribe(language -> binder.invoke((AppLanguage) language));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (this.subscription != null) {
                    this.subscription.dispose();
                    this.subscription = null;
                }
            }
        };
        view.addOnAttachStateChangeListener(listener);
        if (view.isAttachedToWindow()) {
            listener.onViewAttachedToWindow(view);
        }
    }
}
