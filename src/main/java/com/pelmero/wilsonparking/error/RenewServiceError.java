/*
 * Groups renewal-rule failures as three stateless LocalizedError singletons, each reached through
 * its INSTANCE field. buildMessage on each reads a fixed string resource through the activity's
 * base context. The nested subclasses call the public constructor taking an ignored
 * DefaultConstructorMarker, which forwards to the private one.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RenewServiceError extends com.pelmero.wilsonparking.error.LocalizedError {

    public static final class CurrentDateNotInAcceptableRange extends com.pelmero.wilsonparking.error.RenewServiceError {
        /**
         * The private constructor below makes INSTANCE the only object of this type, so comparing
         * against it by identity works.
         */
        public static final com.pelmero.wilsonparking.error.RenewServiceError.CurrentDateNotInAcceptableRange INSTANCE = new CurrentDateNotInAcceptableRange();

        private CurrentDateNotInAcceptableRange() {
            super((DefaultConstructorMarker) null);
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            // Reads the resource from getBaseContext() directly rather than through
            // MainActivity.getStringById, as the other error types do.
            String string = mainActivity.getBaseContext().getString(R.string.order_renewView_CurrentDateNotInAcceptableRange);
            return string;
        }
    }

    public static final class PendingServiceIsForbidden extends com.pelmero.wilsonparking.error.RenewServiceError {
        public static final com.pelmero.wilsonparking.error.RenewServiceError.PendingServiceIsForbidden INSTANCE = new PendingServiceIsForbidden();

        private PendingServiceIsForbidden() {
            super((DefaultConstructorMarker) null);
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            String string = mainActivity.getBaseContext().getString(R.string.order_renewView_PendingServiceIsForbidden);
            return string;
        }
    }

    public static final class ServiceStatusNotSupported extends com.pelmero.wilsonparking.error.RenewServiceError {
        public static final com.pelmero.wilsonparking.error.RenewServiceError.ServiceStatusNotSupported INSTANCE = new ServiceStatusNotSupported();

        private ServiceStatusNotSupported() {
            super((DefaultConstructorMarker) null);
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            String string = mainActivity.getBaseContext().getString(R.string.order_renewView_ServiceStatusNotSupported);
            return string;
        }
    }

    /**
     * The marker argument is ignored; it only forwards to the private constructor.
     */
    public RenewServiceError(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private RenewServiceError() {
    }
}
