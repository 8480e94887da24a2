/*
 * Robolectric test that drives the app from its launcher activity through the screens it opens by
 * itself, acting on the login controls when they appear. Each pass opens the intent found last,
 * records the screen, reacts to it, and then waits for the next started activity. Control moves
 * from one screen to the next only through activities the app starts itself.
 */
package com.cyvafen.fision;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Ui;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the stand-in server, then SplashActivity as the launcher opens it, under Robolectric. It follows
 * the screens the app opens, prints each activity and fragment, and saves a screenshot of each to target/screenshots.
 * On the intro it presses Log in, on the login screen it signs in as -Dfision.user (default alice, password from the
 * stand-in's data). Run: mvn -B -o test -Dtest=RunTheApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunTheApp {
    /**
     * Caps the loop, so an app that keeps starting screens still ends the run.
     */
    private static final int MAX_SCREENS = 12;
    /**
     * Screenshot counter, incremented before each shot, so file numbering starts at 01.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        Backend.fresh();
        // The password is not a system property; it is read further down from the backend's record
        // for this user.
        String user = System.getProperty("fision.user", "alice");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Ends after MAX_SCREENS passes, or earlier when next() finds no started activity and
        // returns null.
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            Activity screen;
            try {
                screen = open(intent);
            } catch (RuntimeException | ClassNotFoundException | LinkageError e) {
                System.out.println("[run] the app started " + intent.getComponent().getClassName() + ", which did not open here: " + e);
                break;
            }
            show(screen);
            // The tap happens only when the login button exists and is visible; otherwise the
            // sign-in branch is tried.
            if (screen.findViewById(R.id.btn_login) != null && screen.findViewById(R.id.btn_login).isShown()) {
                Ui.tap(screen.findViewById(R.id.btn_login));
            } else if (screen instanceof NonToolBarActivity && screen.findViewById(R.id.submit) != null) {
                Ui.type(screen.findViewById(R.id.et_username), user);
                Ui.type(screen.findViewById(R.id.et_password), Backend.user(user).get("password").getAsString());
                show(screen);
                Ui.tap(screen.findViewById(R.id.submit));
            }
            intent = next();
        }
        System.out.println("[run] no further screen; screenshots in target/screenshots");
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The unchecked cast assumes the intent names an Activity subclass; a class that cannot be
        // found throws here and is caught in run.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Ui.launch(type, intent);
    }

    /** The next activity the app starts within 30 s, or null. */
    private static Intent next() {
        try {
            return Ui.nextStarted("the next screen");
        } catch (AssertionError timedOut) {
            return null;
        }
    }

    private void show(Activity screen) throws Exception {
        Ui.waitFor("a moment", () -> true);
        // May be null when no fragment is shown, which gives a name without the fragment part.
        Fragment fragment = Ui.shown(screen);
        String name = screen.getClass().getSimpleName() + (fragment == null ? "" : " / " + fragment.getClass().getSimpleName());
        // Example: the first screen, SplashActivity with no fragment, is saved as
        // 01-SplashActivity. When a fragment is shown, its " / " separator becomes a dash in the
        // file name.
        File file = Ui.screenshot(screen.getWindow().getDecorView(), String.format("%02d-%s", ++shot, name.replace(" / ", "-")));
        System.out.println("[run] screen " + shot + ": " + name + " -> " + file);
    }
}
