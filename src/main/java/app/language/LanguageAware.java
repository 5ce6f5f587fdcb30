package app.language;

import app.model.AppLanguage;

/**
 * A screen or view that redraws its texts when the app language changes. BaseController calls it
 * on itself and on every such view of its tree.
 */
public interface LanguageAware {
    void onLanguageChanged(AppLanguage language);
}
