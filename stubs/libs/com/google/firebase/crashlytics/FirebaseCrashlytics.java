// Stand-in for Firebase Crashlytics (served, but needs ~30 more AARs and FirebaseApp set-up; its crash-report
// service cannot be had here): a no-op that records and sends nothing.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; Crashlytics itself logs the throwable as non-fatal.
     */
    public void recordException(Throwable throwable) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
