/*
 * Creates a context with the given locale so that its resources resolve in that language.
 */
package com.cyvafen.fision.application;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps an activity's base context so that its resources use the language the user chose in the
 * app, whatever the device language is.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale newLocale) {
        // A copy of the current configuration, so the original context's configuration is left
        // unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(newLocale);
        // createConfigurationContext returns a new context with the changed locale; it is what
        // gets wrapped.
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
