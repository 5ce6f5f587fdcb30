package app.carpark.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * What the profile editing opened from BriteZaFragment runs once the new profile is saved:
 * nothing more (the detail screen is already gone and the pending EV booking dropped).
 */
final class NoOpAfterSaveAction extends Lambda implements Function0 {
    public static final NoOpAfterSaveAction INSTANCE = new NoOpAfterSaveAction();

    NoOpAfterSaveAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
