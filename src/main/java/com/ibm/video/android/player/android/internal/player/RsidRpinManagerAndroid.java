/*
 * Android storage for RpinRsidManager: the rpin is kept under one key in a private
 * SharedPreferences file, so a stored value is still returned by getStoredRpin after the app
 * restarts.
 */
package com.ibm.video.android.player.android.internal.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.ibm.video.android.ums.util.RpinRsidManager;

import javax.annotation.Nullable;

public class RsidRpinManagerAndroid extends RpinRsidManager {

    private static final String PREFERENCE_RPIN = "VelbedexPlayerLib::Rpin";
    private static final String PREFERENCE_FILE = "VelbedexPlayerLibPref";

    private final SharedPreferences preferences;

    public RsidRpinManagerAndroid(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    @Override
    @Nullable
    protected String getStoredRpin() {
        // Null until storeRpin has written a value.
        return preferences.getString(PREFERENCE_RPIN, null);
    }

    @Override
    protected void storeRpin(String rpin) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREFERENCE_RPIN, rpin);
        // apply writes to disk asynchronously, but the in-memory preferences are updated at once,
        // so an immediate getStoredRpin sees the new value.
        editor.apply();
    }
}
