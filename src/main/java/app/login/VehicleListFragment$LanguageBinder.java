/*
 * Sets its TextView to the language_mine string for the given language. VehicleListFragment passes
 * it to SelectedVehicleHolder.bind together with the header title, so the title text follows the
 * language the holder reports.
 */
package app.login;

import android.widget.TextView;

import app.model.AppLanguage;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VehicleListFragment$LanguageBinder extends Lambda implements Function1 {
    final TextView textView;

    VehicleListFragment$LanguageBinder(TextView textView) {
        super(1);
        this.textView = textView;
    }

    public final void onLanguageChanged(AppLanguage it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this.textView.setText(ResourceHelper.INSTANCE.getStringFor(it, R.string.language_mine));
    }

    @Override
    public Object invoke(Object obj) {
        onLanguageChanged((AppLanguage) obj);
        return Unit.INSTANCE;
    }
}
