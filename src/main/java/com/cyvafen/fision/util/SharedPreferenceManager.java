/*
 * Stores and reads string values by key in one private preference file, fetched anew on each call
 * through the application singleton.
 */
package com.cyvafen.fision.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvafen.fision.application.HotwireApplication;

/**
 * Static string settings of the recordings screens (search term, day, status flags), kept in a
 * preference file of their own through the application context.
 */
public class SharedPreferenceManager {

    private static final String PREFERENCE_FILE = "SharedPreferenceManager";

    private static SharedPreferences prefs() {
        return HotwireApplication.getInstance().getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public static void store(String key, String value) {
        // apply writes to disk in the background, but a get straight after already sees the new
        // value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
