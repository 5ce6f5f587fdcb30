package app.carpark.map;

import android.content.Context;

import androidx.compose.runtime.Composer;

import app.briteza.CarParkRatesCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The content of BriteZaFragment's ComposeView: the rates card (car type tabs, Hourly/Monthly
 * chips, then the detail section's rates) on the screen's view model. Skipped when the composer
 * says nothing changed.
 */
final class RatesCardContent extends Lambda implements Function2 {
    private final Context context;
    private final BriteZaFragment fragment;

    RatesCardContent(Context context, BriteZaFragment fragment) {
        super(2);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer parentComposer = (Composer) composer;
        if ((((Integer) changed).intValue() & 11) == 2 && parentComposer.getSkipping()) {
            parentComposer.skipToGroupEnd();
        } else {
            CarParkRatesCardKt.CarParkRatesCard(context, BriteZaFragment.access$getMBriteZaViewModel$p(fragment), parentComposer, 0);
        }
        return Unit.INSTANCE;
    }
}
