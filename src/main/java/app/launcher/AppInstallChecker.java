package app.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.coupon.analytics.RequestCode;

/**
 * Hands an online payment over to the wallet app. The wallet answers through onActivityResult with
 * RequestCode.OCTOPUS_APP.
 */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    /**
     * Opens the wallet app for the payment token. Returns false, and opens nothing, when no
     * installed app handles the wallet's link.
     */
    public static boolean openApp(Activity activity, String token) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("examplepay://payment?token=" + Uri.encode(token)));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, RequestCode.OCTOPUS_APP.getCode());
        return true;
    }
}
