/*
 * Turns an activation into one line of status text. It takes the first outstanding parking status,
 * if there is one, and checks whether the activation's wallet is present and valid. These two
 * facts choose between three string resources. Two of those strings get the vehicle's registration
 * mark filled in. The fourth case, a valid wallet with no outstanding status, gives null.
 */
package app.core;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.model.Activation;
import app.model.ParkingStatus;
import app.model.Vehicle;
import app.model.Wallet;

public abstract class ActivationStatusText {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String describeActivation(Context context, Activation cpActivation) {
            String registrationMark;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(cpActivation, "cpActivation");
            ParkingStatus parkingStatus = (ParkingStatus) CollectionsKt.firstOrNull(cpActivation.getOutstandingStatuses());
            Wallet wallet = cpActivation.getWallet();
            // Outcomes: no status and no valid wallet gives the plain string. A valid wallet with
            // a status gives the first formatted string. A valid wallet without a status gives
            // null. A status without a valid wallet falls through to the last return.
            if ((wallet != null && wallet.isValid()) || parkingStatus == null) {
                Wallet wallet2 = cpActivation.getWallet();
                if (wallet2 == null || !wallet2.isValid()) {
                    return context.getString(2131820882);
                }
                if (parkingStatus != null) {
                    Vehicle vehicle = parkingStatus.getVehicle();
                    // A missing vehicle or a null registration mark both show as "-".
                    if (vehicle == null || (registrationMark = vehicle.getRegistrationMark()) == null) {
                        registrationMark = "-";
                    }
                    return context.getString(2131820883, registrationMark);
                }
                return null;
            }
            Vehicle vehicle2 = parkingStatus.getVehicle();
            return context.getString(2131820884, (vehicle2 == null || (registrationMark = vehicle2.getRegistrationMark()) == null) ? "-" : registrationMark);
        }
    }
}
