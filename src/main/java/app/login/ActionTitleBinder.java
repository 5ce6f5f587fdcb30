/*
 * Kotlin one-argument function that, given an AppLanguage, sets the captured title view's text to
 * a fixed string resource looked up for that language; invoke casts its argument and returns Unit.
 */
package app.login;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;

final class ActionTitleBinder extends Lambda implements Function1 {
    final TextView titleView;

    ActionTitleBinder(TextView titleView) {
        super(1);
        this.titleView = titleView;
    }

    public final void bindTitle(AppLanguage it) {
        titleView.setText(ResourceHelper.INSTANCE.getStringFor(it, 2131820850));
    }

    @Override
    public Object invoke(Object language) {
        bindTitle((AppLanguage) language);
        return Unit.INSTANCE;
    }
}
