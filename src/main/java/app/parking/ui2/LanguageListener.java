/*
 * Callback contract for reporting a chosen or updated app language.
 */
package app.parking.ui2;

import app.model.AppLanguage;

public interface LanguageListener {
    void onLanguageSelected(AppLanguage appLanguage);

    void onLanguageUpdated(Object obj, AppLanguage appLanguage);
}
