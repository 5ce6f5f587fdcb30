/*
 * Asks the user for runtime permissions through the Dexter library and calls the given callback
 * only on success. Each Companion method builds a Dexter request for an activity, with one
 * permission or with camera plus storage together. It attaches a listener that invokes the
 * callback once the grant is confirmed, and then starts the check. Denials produce no callback and
 * nothing else happens. requestCamera and requestNotifications are static methods, while the other
 * two are instance methods on the Companion object.
 */
package app.core;

import android.app.Activity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.BasePermissionListener;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PermissionRequester {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final void requestCameraAndStorage(Activity activity, final Function0 onPermissionGranted) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onPermissionGranted, "onPermissionGranted");
            // Both camera and external-storage read access are requested in one dialog flow.
            Dexter.withContext(activity).withPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
                    // When Android says a rationale should be shown, the request simply goes on to
                    // the system prompt with no explanation of its own. A null token leaves the
                    // request waiting.
                    if (permissionToken != null) {
                        permissionToken.continuePermissionRequest();
                    }
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    // The callback runs only when every requested permission is granted. Granting
                    // just one of the two, or getting a null report, returns silently.
                    if (multiplePermissionsReport == null || !multiplePermissionsReport.areAllPermissionsGranted()) {
                        return;
                    }
                    onPermissionGranted.invoke();
                }
            }).check();
        }

        public static void requestCamera(Activity activity, final Function0 onPermissionGranted) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onPermissionGranted, "onPermissionGranted");
            // BasePermissionListener supplies empty handlers for denial and rationale, so only a
            // grant triggers the callback.
            BasePermissionListener basePermissionListener = new BasePermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    onPermissionGranted.invoke();
                }
            };
            Dexter.withContext(activity).withPermission("android.permission.CAMERA").withListener(basePermissionListener).check();
        }

        public final void requestFineLocation(Activity activity, final Function0 onPermissionGranted) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onPermissionGranted, "onPermissionGranted");
            // Same single-permission pattern as for the camera, here for precise location.
            Dexter.withContext(activity).withPermission("android.permission.ACCESS_FINE_LOCATION").withListener(new BasePermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    onPermissionGranted.invoke();
                }
            }).check();
        }

        public static void requestNotifications(Activity activity, final Function0 onPermissionGranted) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onPermissionGranted, "onPermissionGranted");
            BasePermissionListener basePermissionListener = new BasePermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    onPermissionGranted.invoke();
                }
            };
            // POST_NOTIFICATIONS is a runtime permission only on newer Android versions. The
            // request goes through Dexter the same way as the others.
            Dexter.withContext(activity).withPermission("android.permission.POST_NOTIFICATIONS").withListener(basePermissionListener).check();
        }
    }
}
