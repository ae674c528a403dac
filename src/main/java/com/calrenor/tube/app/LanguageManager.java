/*
 * Saves a language code under the "language" key through PrefsHelper and pushes it into one
 * context's resources and the JVM default locale. setLanguage saves and then applies the code.
 * applySavedLanguage reapplies the stored code and skips an empty one. isArabic only compares the
 * stored code with "ar".
 */
package com.calrenor.tube.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the chosen language ("en" or "ar") with the app's other settings and applies it to a
 * context's resources: locale and layout direction.
 */
public class LanguageManager {

    public void setLanguage(Context c, String language) {
        new PrefsHelper().putString(c, "language", language);
        applyLanguage(c, language);
    }

    public void applySavedLanguage(Context c) {
        String language = new PrefsHelper().getString(c, "language");
        if (!language.isEmpty()) {
            applyLanguage(c, language);
        }
    }

    public boolean isArabic(Context c) {
        return new PrefsHelper().getString(c, "language").equals("ar");
    }

    private void applyLanguage(Context c, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = c.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Layout direction follows the locale, so "ar" gives right-to-left and "en" left-to-right.
        config.setLayoutDirection(locale);
        // The resources are rewritten in place, so only views inflated after this call get the new
        // strings and direction.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
