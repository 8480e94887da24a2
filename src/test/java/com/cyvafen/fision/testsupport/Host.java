package com.cyvafen.fision.testsupport;

import android.app.Application;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android does when the app's process starts and Robolectric leaves out: it creates the content providers the
 * manifest declares (Picasso's, which Picasso.get() needs).
 */
public final class Host {
    private static Application started;

    private Host() {
    }

    /** Once per application instance (Robolectric makes a new one for each test). */
    public static void start() {
        if (started == RuntimeEnvironment.getApplication()) return;
        started = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, started.getPackageName() + ".com.squareup.picasso");
    }
}
