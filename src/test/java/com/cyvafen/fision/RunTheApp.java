package com.cyvafen.fision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Ui;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    private static final int MAX_SCREENS = 12;
    private int shot;

    @Test
    public void run() throws Exception {
        Backend.fresh();
        String user = System.getProperty("fision.user", "alice");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            Activity screen;
            try {
                screen = open(intent);
            } catch (RuntimeException | ClassNotFoundException | LinkageError e) {
                System.out.println("[run] the app started " + intent.getComponent().getClassName() + ", which did not open here: " + e);
                break;
            }
            show(screen);
            if (screen.findViewById(R.id.btn_login) != null && screen.findViewById(R.id.btn_login).isShown()) {
                screen.findViewById(R.id.btn_login).performClick();
            } else if (screen instanceof NonToolBarActivity && screen.findViewById(R.id.submit) != null) {
                ((EditText) screen.findViewById(R.id.et_username)).setText(user);
                ((EditText) screen.findViewById(R.id.et_password)).setText(Backend.user(user).get("password").getAsString());
                show(screen);
                screen.findViewById(R.id.submit).performClick();
            }
            intent = next();
        }
        System.out.println("[run] no further screen; screenshots in target/screenshots");
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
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
        Fragment fragment = Ui.shown(screen);
        String name = screen.getClass().getSimpleName() + (fragment == null ? "" : " / " + fragment.getClass().getSimpleName());
        View decor = screen.getWindow().getDecorView();
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name.replace(" / ", "-")));
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("[run] screen " + shot + ": " + name + " -> " + file);
    }
}
