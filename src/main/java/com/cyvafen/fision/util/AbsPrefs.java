/*
 * Wraps the app's default SharedPreferences in typed getters and setters that subclasses call with
 * their own keys. Every method looks the preferences up again from the stored Context, so no
 * preference object is cached and all instances share one store. Longs and doubles are kept as
 * strings and parsed back on read. Most writes use apply, which returns before the data reaches
 * disk; clearPreferenceForKey and saveUserType use commit, which writes synchronously on the
 * calling thread.
 */
package com.cyvafen.fision.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Centeralized class for setting value with sharedpreferences
 * extends this class to access setting values with sharedpreferences
 */
public class AbsPrefs {

    /**
     * Used only to reach the default preferences; held for the object's whole lifetime.
     */
    private final Context mContext;

    /**
     * Constructor for this class
     * @param context context used to access the default shared preferences.
     */
    AbsPrefs(final Context context) {
        mContext = context;
    }

    /**
     * to clear data settins values from shared preferences
     */
    public void clearAllInSharedPrefrences() {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // Removes every key in the default store, including keys written by any other code that
        // shares it, not just keys set through this class.
        mSPrefs.edit().clear().apply();
    }

    /**
     * to save string value to shared preferences controller
     * @param key preference key
     * @param value value to store
     */
    void setString(final String key, final String value) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after already sees the new value.
        mSPrefs.edit().putString(key, value).apply();
    }

    /**
     * for getting string values from shred preferences controller
     * @param key preference key
     * @param defValue value returned when the key is missing
     * @return stored value or defValue
     */
    String getString(final String key, final String defValue) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        return mSPrefs.getString(key, defValue);
    }

    /**
     * for saving dboolean values from shred preferences controller
     * @param key preference key
     * @param value value to store
     */
    void setBoolean(final String key, final boolean value) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        mSPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * for getting boolean values from shred preferences controller
     * @param key preference key
     * @param defValue value returned when the key is missing
     * @return stored value or defValue
     */
    boolean getBoolean(final String key, final boolean defValue) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // Throws ClassCastException if the key holds a value of another type, for example one
        // written by setString.
        return mSPrefs.getBoolean(key, defValue);
    }

    /**
     * for saving int values from shred preferences controller
     * @param key preference key
     * @param value value to store
     */
    protected void setInt(final String key, final int value) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        mSPrefs.edit().putInt(key, value).apply();
    }

    /**
     * for getting int values from shred preferences controller
     * @param key preference key
     * @param defValue value returned when the key is missing
     * @return stored value or defValue
     */
    protected int getInt(final String key, final int defValue) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        return mSPrefs.getInt(key, defValue);
    }

    /**
     * for saving long values from shred preferences controller
     * @param key preference key
     * @param value value to store
     */
    void setLong(final String key, final long value) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // Stored as text rather than with putLong, so it must be read back through getLong here;
        // calling getLong on the raw preferences for this key would throw ClassCastException.
        mSPrefs.edit().putString(key, Long.toString(value)).apply();
    }

    /**
     * for getting long values from shred preferences controller
     * @param key preference key
     * @param defValue value returned when the key is missing
     * @return stored value or defValue
     */
    long getLong(final String key, final long defValue) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // The default is turned into text so one parse covers both cases: a missing key with
        // defValue 42 yields "42" and then 42. Stored text that is not a number makes parseLong
        // throw NumberFormatException.
        return Long.parseLong(mSPrefs.getString(key, Long.toString(defValue)));
    }

    /**
     * for saving double values from shred preferences controller
     * @param key preference key
     * @param value value to store
     */
    protected void setDouble(final String key, final double value) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // Double.toString keeps the full value, so 12.5 is stored as "12.5" and parses back to
        // exactly 12.5.
        mSPrefs.edit().putString(key, Double.toString(value)).apply();
    }

    /**
     * for getting double values from shred preferences controller
     * @param key preference key
     * @param defValue value returned when the key is missing
     * @return stored value or defValue
     */
    protected double getDouble(final String key, final double defValue) {
        final SharedPreferences mSPrefs = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // Same pattern as getLong: a missing key returns defValue by way of its string form, and
        // non-numeric text throws NumberFormatException.
        return Double.parseDouble(mSPrefs.getString(key, Double.toString(defValue)));
    }

    /**
     * for clear defaultparameter from sharedpreferences
     * @param key preference key
     */
    protected void clearPreferenceForKey(final String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The contains check skips the write when the key is absent; commit blocks until the
        // removal is saved.
        if (prefs.contains(key)) {
            prefs.edit().remove(key).commit();
        }
    }

    /**
     * for getting value for user already registered from sharepreferences
     * @param key preference key
     * @return stored value, or false when the key is missing
     */
    protected boolean getUserAlreadyRegisteredValue(final String key) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A stored non-boolean value under this key throws ClassCastException; an absent key gives
        // false without reading.
        if (prefs.contains(key)) {
            return prefs.getBoolean(key, false);
        } else {
            return false;
        }
    }



    /**
     *  Save given user type in shared prefrences
     *  @param  key Name of user type param
     *  @param  value value of user type param
     */
    public void saveUserType(String key, String value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The key comes from the caller, while getUserType always reads hotwire_user_type, so the
        // two match only when callers pass that key.
        prefs.edit().putString(key, value).commit();
    }


    /**
     * This method is used to get user type stored in shared preferences.
     * @return user type, "0" when none is stored
     */
    public String getUserType() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Falls back to "0" when nothing is stored under this fixed key.
        return prefs.getString("hotwire_user_type", "0");
    }


}
