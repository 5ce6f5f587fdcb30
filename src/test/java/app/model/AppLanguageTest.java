/*
 * Checks that AppLanguage.MANAGER saves and reloads the chosen language in shared preferences, and
 * falls back to English when nothing is saved or the stored tag is not recognised.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLanguageTest {

    @Test
    public void savedLanguageIsReadBackAndUnknownTagsFallBackToEnglish() {
        Context context = ApplicationProvider.getApplicationContext();
        // Nothing has been saved yet, so English comes back.
        assertEquals(AppLanguage.English, AppLanguage.MANAGER.loadSavedLanguage(context));

        AppLanguage.MANAGER.saveLanguage(context, AppLanguage.TradChinese);
        assertEquals(AppLanguage.TradChinese, AppLanguage.MANAGER.loadSavedLanguage(context));

        // commit writes synchronously, so the next load sees this unrecognised tag under "locale"
        // in the package's default preferences file.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("locale", "zh_hant_hk").commit();
        assertEquals(AppLanguage.English, AppLanguage.MANAGER.loadSavedLanguage(context));
    }
}
