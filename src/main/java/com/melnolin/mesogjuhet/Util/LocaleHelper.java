/*
 * Applies the language stored as app_lang in the Settings preferences. When the value is missing
 * or empty, the same context is returned unchanged. Otherwise it sets the JVM default locale and
 * returns a new context built from a copy of the current configuration.
 */
package com.melnolin.mesogjuhet.Util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class LocaleHelper {
    public static Context setAppLocale(Context context) {
        String language = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("app_lang", null);
        if (language == null || language.isEmpty()) return context;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
