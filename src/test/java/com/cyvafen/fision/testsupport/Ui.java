/*
 * Gives polling helpers over Robolectric's paused main looper. waitFor and usable repeatedly idle
 * the looper and check again, until a condition holds or 30 s of wall time pass. Started
 * activities are only queued by the shadow application, so nextStarted takes the next intent off
 * the queue, and follow and launch build its activity through onResume. unusable is the shared
 * test of whether a user could act on a view: shown, sized, inside the window, and not under a
 * dialog or a later sibling. tap, type and read act only after usable accepts the view.
 */
package com.cyvafen.fision.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app under Robolectric: runs the main looper until something happens (Volley answers arrive there),
 * follows the activities the app starts, finds the visible fragment and the latest dialog.
 */
public final class Ui {
    /**
     * The wall-clock budget shared by waitFor and usable, measured with System.currentTimeMillis
     * rather than looper time.
     */
    private static final long TIMEOUT_MILLIS = 30_000;

    private Ui() {
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            // Idling runs every task already due on the main looper, so posted callbacks run
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // The condition is checked before the deadline, so one that already holds always
            // returns. The failure message adds Backend.lastAnswers to help diagnose.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; the stand-in's last answers: " + Backend.lastAnswers());
            try {
                // A short real sleep lets work on other threads progress and post back to the
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /**
     * Lets time pass as a user waits for a pager's slide (set going by a tab selection) to stop: the slide moves on as
     * frames are drawn, so the screen's frames are drawn, 100 ms apart, until done or the frames run out.
     */
    public static void settle(View view, int frames, BooleanSupplier done) {
        View decor = view.getRootView();
        // The canvas is sized to the root view; Math.max(1, …) keeps createBitmap from getting a
        // zero size when the root has not been laid out.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        // done is tested before each frame, so at most frames frames are drawn. For example, 20
        // frames cover 2 s of looper time.
        for (int i = 0; i < frames && !done.getAsBoolean(); i++) {
            // idleFor moves the paused looper clock on by 100 ms and runs what falls due, and the
            // draw then gives scrolling and animation their frame.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            decor.draw(frame);
        }
    }

    /** Waits for the next activity the app starts and takes its intent. */
    public static Intent nextStarted(String what) {
        // Peeking leaves the intent queued so the condition can be checked again;
        // getNextStartedActivity then removes it, so each started activity is used once.
        waitFor(what, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity the app starts, checks its class and creates it (through onResume). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted(expected.getSimpleName());
        // An intent with no component is reported by its string form.
        String started = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
        if (!expected.getName().equals(started)) fail("expected " + expected.getSimpleName() + " but the app started " + started);
        return launch(expected, intent);
    }

    /** Creates the activity for the intent, through onResume, and lets its first work run. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        Host.start();
        // setup() runs the activity through create, start, resume and visible, and the idle then
        // runs work posted during those callbacks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The fragment in R.id.fragment_container, or null. */
    public static Fragment shown(Activity activity) {
        // The cast requires an AppCompatActivity, because only its support fragment manager is
        // searched.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits until the fragment in R.id.fragment_container is of that type and has its view. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T waitForFragment(Activity activity, Class<T> type) {
        // shown is read again on each poll, because a fragment transaction may replace what the
        // container holds.
        waitFor(type.getSimpleName(), () -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        return (T) shown(activity);
    }

    /** Waits for a showing dialog that holds the text (a title or message), and returns it. */
    public static Dialog waitForDialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("a dialog with \"" + text + "\"", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A dialog counts only while it is showing and holds text that unusable accepts,
                // so text in a dialog covered by a later dialog of the same activity does not
                // match.
                if (d.isShowing() && d.getWindow() != null && hasText(d.getWindow().getDecorView(), text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Whether a TextView under the view that a user can see shows text containing that string. */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && unusable(view) == null) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Why a user could not see or use the view now, or null if they can: it is hidden, has no size, lies outside the
     * window, or is under another screen (a later fragment or view drawn over its centre, or a dialog of its activity).
     */
    public static String unusable(View view) {
        // isShown is false when the view or any ancestor is not VISIBLE, or when the view is not
        // attached to a window.
        if (!view.isShown()) return "it is hidden";
        // A scrolling container (a ViewPager moving to the selected tab) moves on as each frame is drawn; nothing draws
        // frames here, so advance its scroll as a frame would before judging where the view lies.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) ((View) p).computeScroll();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return "it is " + view.getWidth() + " x " + view.getHeight() + " px";
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false, or gives an empty rect, when ancestors or the window
        // clip the view away entirely.
        if (!view.getGlobalVisibleRect(rect) || rect.isEmpty()) return "it lies outside the window";
        Activity own = activityOf(view.getContext());
        // A dialog of the same activity covers the activity's views, and a dialog's views only when shown after it.
        boolean above = !isDialogRoot(view.getRootView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().getDecorView() == view.getRootView()) {
                above = true;
            } else if (above && d.isShowing() && d.getWindow() != null && own != null && activityOf(d.getContext()) == own) {
                return "a dialog covers it (" + firstText(d.getWindow().getDecorView()) + ")";
            }
        }
        View child = view;
        // Walks from the view to the root; at each ancestor, the siblings after the branch holding
        // the view are drawn on top of it.
        for (ViewParent p = view.getParent(); p instanceof ViewGroup; child = (View) p, p = p.getParent()) {
            ViewGroup group = (ViewGroup) p;
            for (int i = group.indexOfChild(child) + 1; i < group.getChildCount(); i++) {
                View over = group.getChildAt(i);
                Rect o = new Rect();
                // A sibling counts as a covering screen only if it is a fragment container's view,
                // has a background, or takes clicks. The cover test uses only the centre of the
                // view's visible rect, so partial overlaps that leave the centre free are allowed.
                boolean screen = over.getTag(androidx.fragment.R.id.fragment_container_view_tag) != null
                        || over.getBackground() != null || over.isClickable();
                if (screen && over.isShown() && over.getGlobalVisibleRect(o) && o.contains(rect.centerX(), rect.centerY())) {
                    return "another view covers it (" + name(over) + ")";
                }
            }
        }
        return null;
    }

    /**
     * Scrolls each shown text under the root that contains the string into view, as a user scrolls a screen longer than
     * the window (ScrollView, NestedScrollView). Whether it can then be used is still for unusable to say.
     */
    public static void reveal(View root, String text) {
        if (root == null || !root.isShown()) return;
        // Zero-sized matches are skipped, and the search continues into children even after a
        // match, so every matching text is scrolled to.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.getWidth() > 0 && root.getHeight() > 0) {
            // With immediate set to true, scrolling parents jump to the rect without animating.
            root.requestRectangleOnScreen(new Rect(0, 0, root.getWidth(), root.getHeight()), true);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) reveal(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Waits until a user can use the view (see unusable), scrolling it into sight as a user does; fails with the reason. */
    public static View usable(View view, String what) {
        String[] why = new String[1];
        if (view == null) fail("no " + what + " on the screen");
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        // The reason is worked out again on each pass, because scrolling, layout or a dismissed
        // dialog can change it.
        while ((why[0] = unusable(view)) != null) {
            if (System.currentTimeMillis() > end) fail("a user can't use " + what + " (" + name(view) + "): " + why[0] + "; the stand-in's last answers: " + Backend.lastAnswers());
            // A user scrolls a screen to a view above or below what it shows.
            if (why[0].contains("outside the window")) view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Unlike waitFor, an interrupt does not fail here; the flag is kept and the loop
                // runs until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return view;
    }

    /** Taps the view as a user does: only once it is shown, sized, in the window and not covered. */
    public static void tap(View view) {
        // performClick calls the click listener directly, without touch events, and the idle then
        // runs what the click posted.
        usable(view, "the view to tap").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field as a user does: only once it can be used. */
    public static void type(View field, String text) {
        ((TextView) usable(field, "the field")).setText(text);
    }

    /** The text a user reads on the view. */
    public static String read(View view) {
        // The view must be a TextView; the text is read only after usable accepts it.
        return ((TextView) usable(view, "the text")).getText().toString();
    }

    /**
     * Saves what the view (an activity's or dialog's decor view) draws to target/screenshots/NAME.png; the test class
     * needs @GraphicsMode(NATIVE) for real pixels. Returns the file.
     */
    public static java.io.File screenshot(View view, String name) throws java.io.IOException {
        // The path is relative to the working directory of the test run.
        java.io.File file = new java.io.File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        // A view with no size is not drawn and no file is written, but the File is still returned.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(bitmap));
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    private static boolean isDialogRoot(View root) {
        // Whether the root is the decor view of any dialog in ShadowDialog's shown list.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().getDecorView() == root) return true;
        }
        return false;
    }

    private static String firstText(View view) {
        // Empty TextViews are skipped; the search is depth-first and gives the first non-empty
        // text, used only to name a covering dialog in messages.
        if (view instanceof TextView && ((TextView) view).length() > 0) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /**
     * Unwraps the ContextWrapper chain until an Activity is reached, giving null if the chain ends
     * without one.
     */
    private static Activity activityOf(android.content.Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private static String name(View view) {
        try {
            // Uses the id's resource entry name for readable messages. getResourceEntryName throws
            // Resources.NotFoundException, a RuntimeException, for ids with no resource entry, so
            // the class name is the fallback.
            return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                    : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }
}
