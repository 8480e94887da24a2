// Stand-in for the Lokalise Android SDK (co.lokalise.android.sdk; not served by any Maven registry).
// Lokalise delivers translations over the air from its service, which cannot be had here: the calls do nothing
// and the app shows the strings bundled in its resources.
package co.lokalise.android.sdk;

import android.content.Context;

public final class LokaliseSDK {
    private LokaliseSDK() {
    }

    /**
     * The token and project id go unused, whereas the real SDK needs them.
     */
    public static void init(String sdkToken, String projectId, Context context) {
    }

    public static void setPreRelease(boolean preRelease) {
    }

    public static void updateTranslations() {
    }
}
