package app.parking.ui2;

import android.net.Uri;

/**
 * Opens a link that a row reports (InfoAdapter opens it with a browsable view intent).
 */
public interface LinkOpener {
    void openLink(Uri uri);
}
