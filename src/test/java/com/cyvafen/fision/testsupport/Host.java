/*
 * Sets up what a real app process would have before the app runs under Robolectric. start() runs
 * once per Application instance: it gives AsyncTask a new single daemon thread and registers
 * Picasso's content provider. startLinkClientAfresh() clears the Branch client's static session
 * before building a new one. signApp() gives the installed package a signature. Each should run
 * before the code that needs it: the Picasso and AsyncTask setup before any screen loads images or
 * tasks, the link reset before a start that handles a link.
 */
package com.cyvafen.fision.testsupport;

import android.app.Application;

import com.cyvafen.fision.application.HotwireApplication;
import com.squareup.picasso.PicassoProvider;

import io.branch.referral.Branch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executors;

/**
 * What Android does when the app's process starts and Robolectric leaves out: it creates the content providers the
 * manifest declares (Picasso's, which Picasso.get() needs), and the process has its own AsyncTask queue (Robolectric
 * keeps one for the whole JVM, where a task an earlier test left running would hold up every later test's tasks).
 */
public final class Host {
    /**
     * The Application that start() last set up; comparing by identity detects the new instance
     * Robolectric makes for each test.
     */
    private static Application started;

    private Host() {
    }

    /** Once per application instance (Robolectric makes a new one for each test). */
    public static void start() {
        if (started == RuntimeEnvironment.getApplication()) return;
        started = RuntimeEnvironment.getApplication();
        // One thread runs queued tasks in order, like the platform's serial executor. Because a
        // new executor is made per application, a task left running by an earlier test cannot
        // block this test's tasks.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "AsyncTask serial");
            // A daemon thread, so a task still running at the end cannot keep the JVM from
            // exiting.
            thread.setDaemon(true);
            return thread;
        }));
        // The authority is the package name plus ".com.squareup.picasso", the authority under
        // which Picasso's provider is looked up.
        Robolectric.setupContentProvider(PicassoProvider.class, started.getPackageName() + ".com.squareup.picasso");
    }

    /**
     * What a new process gives the link service's client: no session yet (it keeps its session in statics, where a
     * session an earlier start opened would answer the link with that start's data), pointed at the stand-in.
     */
    public static void startLinkClientAfresh() {
        try {
            // shutDown is not public, so it is reached by reflection; it is static, which is why
            // invoke gets a null target.
            java.lang.reflect.Method shutDown = Branch.class.getDeclaredMethod("shutDown");
            shutDown.setAccessible(true);
            shutDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test at once, instead of going on with an old
            // session still in place.
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        ((HotwireApplication) app).setBranch(Branch.getAutoInstance(app));
        // The API URL is set after the new instance is made, so the fresh client sends its
        // requests to the test server.
        Branch.setAPIUrl("https://api.provider.example/branch/");
    }

    /** The signing certificate every installed app has (the video SDK reads it); Robolectric's package has none. */
    public static void signApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the package's signatures with a single one built from that hex string, so code
        // that reads the signing certificate gets a value.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("3082019a")};
    }
}
