package com.cyvafen.fision.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ST3: the intro tour reached from the start: its pages and dots, Log in and Sign up. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void tourPagesThenLogInAndSignUp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Ui.launch(SplashActivity.class, launcher);
        IntroSliderActivity intro = Ui.follow(IntroSliderActivity.class);
        Ui.waitForFragment(intro, IntroFragment.class);

        ViewPager pager = intro.findViewById(R.id.vpIntro);
        int pages = pager.getAdapter().getCount();
        assertEquals(intro.onBoardingImageEndpointList.length, pages);
        assertEquals(pages, ((LinearLayout) intro.findViewById(R.id.dot_holder)).getChildCount());

        intro.findViewById(R.id.btn_login).performClick();
        Intent login = Ui.nextStarted("the login screen");
        assertEquals(NonToolBarActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginFragment.IDENTIFIER, login.getStringExtra("fragment_to_open"));

        intro.findViewById(R.id.btn_signup).performClick();
        assertEquals(SignupActivity.class.getName(), Ui.nextStarted("sign up").getComponent().getClassName());
    }
}
