/*
 * Drives a cold launcher start from SplashActivity to IntroSliderActivity, then checks the whole
 * tour in one test. The pager must report six pages with one dot each. Each page is selected
 * without animation, and the main looper is advanced in 100 ms steps until the visible page's
 * ImageView holds a 36 by 64 bitmap. currentPage and hasPicture together form that polling
 * condition. Last, Log in and Sign up are pressed, and the intents they start are inspected.
 */
package com.cyvafen.fision.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.IntroSliderActivity;
import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.fragment.IntroFragment;
import com.cyvafen.fision.fragment.login.LoginFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intro tour reached from the start: each page shows its picture, the dots, Log in and Sign up. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Before
    public void setUp() {
        // JUnit runs this before the test, so the tour always starts from Backend.fresh().
        Backend.fresh();
    }

    @Test
    public void tourPagesShowTheirPicturesThenLogInAndSignUp() {
        // An explicit MAIN/LAUNCHER intent aimed at SplashActivity, shaped like the one the home
        // screen sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Ui.launch(SplashActivity.class, launcher);
        // The splash is expected to start IntroSliderActivity by itself; the test only follows it
        // there.
        IntroSliderActivity intro = Ui.follow(IntroSliderActivity.class);
        Ui.waitForFragment(intro, IntroFragment.class);

        ViewPager pager = intro.findViewById(R.id.vpIntro);
        int pages = pager.getAdapter().getCount();
        assertEquals(6, pages);
        // The dot holder has one child per page, so its count must equal the adapter's six.
        assertEquals(pages, ((LinearLayout) intro.findViewById(R.id.dot_holder)).getChildCount());
        for (int i = 0; i < pages; i++) {
            // Passing false turns off smooth scrolling, so the pager jumps straight to page i with
            // no scroll animation to wait out.
            pager.setCurrentItem(i, false);
            // The stand-in's onboarding pictures are 36 x 64; the placeholder shown until one arrives is not. The
            // clock moves on while the user looks (Picasso hands over finished images in batches, 200 ms apart).
            Ui.waitFor("the picture of page " + (i + 1), () -> {
                // Each poll moves the looper clock on by 100 ms, so two polls span one 200 ms
                // batch interval.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Returns false for the placeholder or for a page not laid out yet, so polling
                // goes on until the real image is set.
                return hasPicture(currentPage(pager), 36, 64);
            });
        }

        // Log in opens NonToolBarActivity, and its fragment_to_open extra names LoginFragment.
        Form.press(intro, R.id.btn_login);
        Intent login = Ui.nextStarted("the login screen");
        assertEquals(NonToolBarActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginFragment.IDENTIFIER, login.getStringExtra("fragment_to_open"));

        // Robolectric only records started activities, so the intro stays current and Sign up can
        // be pressed straight after Log in.
        Form.press(intro, R.id.btn_signup);
        assertEquals(SignupActivity.class.getName(), Ui.nextStarted("sign up").getComponent().getClassName());
    }

    /** The page a user sees: the pager's child at its scroll position. */
    private static ImageView currentPage(ViewPager pager) {
        // ViewPager also keeps neighbouring pages as children. The visible one is the child whose
        // left edge equals scrollX. A width of zero means it is not laid out yet, and null is
        // returned when no child matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) return (ImageView) page;
        }
        return null;
    }

    /**
     * Returns true only when the page exists, Ui.unusable returns null for it, and its drawable is
     * a BitmapDrawable of exactly width by height. With 36 and 64, a 36x64 bitmap passes and a
     * placeholder of any other size fails.
     */
    private static boolean hasPicture(ImageView page, int width, int height) {
        if (page == null || Ui.unusable(page) != null) return false;
        Drawable d = page.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width
                && ((BitmapDrawable) d).getBitmap().getHeight() == height;
    }
}
