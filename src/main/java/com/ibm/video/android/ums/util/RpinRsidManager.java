/*
 * Caches both ids in memory under the instance lock and leaves storing the rpin to the subclass,
 * through getStoredRpin and storeRpin. Both ids are random UUID strings.
 */
package com.ibm.video.android.ums.util;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Hands out the viewer ids sent to UMS: the rpin, made once and kept by the subclass's storage,
 * and the rsid, made new for each session and shared by every media played in it.
 */
public abstract class RpinRsidManager {

    @Nullable
    private String rpin;
    @Nullable
    private String rsid;

    @Nullable
    protected abstract String getStoredRpin();

    protected abstract void storeRpin(String rpin);

    /**
     * The stored rpin, or a new one that is stored first.
     */
    public synchronized String getRpin() {
        // Storage is read only on the first call. Later calls return the cached value even if the
        // subclass's storage has changed since.
        if (rpin == null) {
            rpin = getStoredRpin();
            if (rpin == null) {
                rpin = newId();
                // Stored only when storage had none, so an existing stored rpin is never
                // overwritten.
                storeRpin(rpin);
            }
        }
        return rpin;
    }

    /**
     * Starts a new session: a fresh rsid, returned and used from now on.
     */
    public synchronized String getRsidForSession() {
        // Always replaces the rsid, even if one exists; later getRsidForMediaChange calls return
        // this new value.
        rsid = newId();
        return rsid;
    }

    /**
     * The rsid to send when a new media is opened: the current session's (a session is started
     * if there is none).
     */
    public synchronized String getRsidForMediaChange() {
        return rsid != null ? rsid : getRsidForSession();
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }
}
