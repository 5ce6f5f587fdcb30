package com.pelmero.wilsonparking.widget;

import app.model.AppLanguage;

/**
 * A list row that binds its data and shows it in the given language.
 */
public interface BindableView {
    void onLanguageUpdated(Object data, AppLanguage language);

    /** Shows the data already bound in the newly chosen language. */
    void onLanguageSelected(AppLanguage language);
}
