package com.cyvafen.fision.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.HelpActivity;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.fragment.help.PasswordHelpFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The help the sign-up screens give: the password rules page, where to find the invitation code, calling customer care. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** The intent the password-strength icon of PasswordFragment and NewPasswordFragment builds. */
    @Test
    public void helpPageShowsThePasswordRules() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class);
        intent.putExtra("toolBarTitle", RuntimeEnvironment.getApplication().getString(R.string.password_help));
        intent.putExtra("fragment_to_open", PasswordHelpFragment.IDENTIFIER);
        HelpActivity help = Ui.launch(HelpActivity.class, intent);

        Ui.waitFor("the rules", () -> Form.text(help, R.id.body).contains("8 to 20 characters"));
        assertTrue(Ui.shown(help) instanceof PasswordHelpFragment);
        assertTrue(Form.text(help, R.id.toolbar_title).contains(help.getString(R.string.password_help)));
    }

    @Test
    public void invitationHelpIconShowsWhereToFindTheCode() {
        SignupActivity signup = InvitationSignupTest.invitationCodeScreen();
        Form.press(signup, R.id.help_icon);

        HtmlTextViewerFragment article = Ui.waitForFragment(signup, HtmlTextViewerFragment.class);
        assertTrue(article.getArguments().getString("article_content").contains("welcome letter"));
    }

    /** The number in the invitation screen's "No code? Call us" line: yes on the confirmation opens the dialer on it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is measured as drawn, so the tap finds the link where it lies
    public void invitationCallLinkConfirmsThenOpensTheDialer() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        SignupActivity signup = InvitationSignupTest.invitationCodeScreen();
        tapLink(signup.findViewById(R.id.tv_invitation_code_desc_text));

        Form.ok(Ui.waitForDialog(signup.getString(R.string.call_to_number_title)));
        Intent dial = Ui.nextStarted("the dialer");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().replaceAll("\\D", "").endsWith("5555550100"));
    }

    /** Taps the text's link in the middle of where it lies on its line, where a user's finger lands on it. */
    private static void tapLink(TextView text) {
        Ui.usable(text, "the text with the link");
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(spanned.getSpanStart(link));
        int from = -1, to = -1;
        for (int x = 0; x < layout.getWidth(); x++) {
            int offset = layout.getOffsetForHorizontal(line, x);
            if (offset >= spanned.getSpanStart(link) && offset < spanned.getSpanEnd(link)) {
                if (from < 0) from = x;
                to = x;
            }
        }
        float x = (from + to) / 2f + text.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            text.dispatchTouchEvent(e);
            e.recycle();
        }
        Ui.waitFor("the tap", () -> true);
    }
}
