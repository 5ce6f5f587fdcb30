/*
 * A closed set of three local errors about changing a service, each a singleton whose message
 * comes from the activity's base context rather than getStringById. Outside code cannot subclass
 * the abstract parent directly. The nested classes reach its private constructor through the
 * public marker constructor, passing null.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public abstract class ChangeServiceError extends LocalizedError {
    // Used by the nested subclasses below.
    public ChangeServiceError(DefaultConstructorMarker $constructor_marker) {
        // The marker argument is ignored; it only gives the nested classes a callable route to the
        // private constructor.
        this();
    }

    private ChangeServiceError() {
    }

    public static final class PendingServiceIsForbidden extends ChangeServiceError {
        /**
         * One shared instance; the private constructor blocks all others, so callers can compare
         * against INSTANCE by identity.
         */
        public static final PendingServiceIsForbidden INSTANCE = new PendingServiceIsForbidden();

        private PendingServiceIsForbidden() {
            super(null);
        }

        @Override
        public String buildMessage(MainActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Context.getString resolves the id against the current configuration and throws if
            // the resource does not exist.
            String string = activity.getBaseContext().getString(2131821237);
            // Throws if the platform call returned null, keeping the non-null String return
            // contract.
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
    }

    public static final class ServiceStatusNotSupported extends ChangeServiceError {
        /**
         * Same singleton pattern as the class above; only the resource id differs.
         */
        public static final ServiceStatusNotSupported INSTANCE = new ServiceStatusNotSupported();

        private ServiceStatusNotSupported() {
            super(null);
        }

        @Override
        public String buildMessage(MainActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            String string = activity.getBaseContext().getString(2131821238);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
    }

    public static final class CurrentDateNotInAcceptableRange extends ChangeServiceError {
        /**
         * Also a singleton, built the same way as the two above it.
         */
        public static final CurrentDateNotInAcceptableRange INSTANCE = new CurrentDateNotInAcceptableRange();

        private CurrentDateNotInAcceptableRange() {
            super(null);
        }

        @Override
        public String buildMessage(MainActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            String string = activity.getBaseContext().getString(2131821236);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
    }
}
