package app.carpark.list2;

import p7.l_2;

import q7.t_2;
import q7.u_2;

import app.request.AppStore2;

/**
 * Keeps only API states whose request is no longer in progress.
 */
final class NotLoadingFilter extends u_2 implements l_2 {
    public static final NotLoadingFilter INSTANCE = new NotLoadingFilter();

    NotLoadingFilter() {
        super(1);
    }

    /**
     * True once the request has finished, whether or not it succeeded.
     */
    public final Boolean isNotLoading(AppStore2.APIState it) {
        t_2.f(it, "it");
        return !it.isInProgress();
    }

    @Override
    public Object invoke(Object p1) {
        return isNotLoading((AppStore2.APIState)p1);
    }
}
