/*
 * Checks the two help paths of sign-up. The first launches HelpActivity directly with the extras
 * the password icon sets and expects PasswordHelpFragment, with the rules in the body and the help
 * title in the toolbar. The second presses the invitation screen's help icon and expects an
 * HtmlTextViewerFragment whose article argument says where the code is found. The second test
 * reaches its start screen through InvitationSignupTest.invitationCodeScreen.
 */
package com.cyvafen.fision.signup;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** The help the sign-up screens give: the password rules page, where to find the invitation code. */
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
        // fragment_to_open selects the help fragment HelpActivity opens; the toolBarTitle extra is
        // checked below against the shown toolbar title.
        intent.putExtra("fragment_to_open", PasswordHelpFragment.IDENTIFIER);
        HelpActivity help = Ui.launch(HelpActivity.class, intent);

        // Polls until the body holds the rules text, and only then checks which fragment is shown.
        Ui.waitFor("the rules", () -> Form.text(help, R.id.body).contains("8 to 20 characters"));
        assertTrue(Ui.shown(help) instanceof PasswordHelpFragment);
        assertTrue(Form.text(help, R.id.toolbar_title).contains(help.getString(R.string.password_help)));
    }

    @Test
    public void invitationHelpIconShowsWhereToFindTheCode() {
        SignupActivity signup = InvitationSignupTest.invitationCodeScreen();
        Form.press(signup, R.id.help_icon);

        HtmlTextViewerFragment article = Ui.waitForFragment(signup, HtmlTextViewerFragment.class);
        // Reads the argument the fragment was created with rather than rendered text, so nothing
        // has to wait for the page to load.
        assertTrue(article.getArguments().getString("article_content").contains("welcome letter"));
    }
}
