/*
 * Covers the service account screen and its edit forms for name, email, mobile number, PIN and
 * security answer. setUp opens this screen from the dashboard's Account tab into the inner
 * activity that every test drives. One test saves a name and follows it through the backend
 * record, the toast and the return to the list. Most others type values into a form and check only
 * whether its submit button is enabled. The helpers always look views up in the fragment currently
 * shown, so after a screen change they see the new form.
 */
package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.account.service_account.AccountInformationFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.SecurityAnswerFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.SecurityQuestionListFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.ServiceChangeNameFragment;
import com.cyvafen.fision.fragment.dashboard.account.service_account.UpdatePinFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.ChangeEmailAccountFragment;
import com.cyvafen.fision.fragment.dashboard.account.user_account.ChangeMobileNumberAccountFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The service account screen and its edits (name, email, mobile, PIN, security answer) and their checks. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAccountTest {
    private DashBoardActivity dash;
    /**
     * Reassigned by aNameWithoutAMiddleInitial when it reopens the screen, so the helpers must
     * read this field rather than keep their own copy.
     */
    private DashBoardInnerActivity inner;

    @Before
    public void setUp() {
        Backend.fresh();
        dash = Dashboard.open("carold");
        AccountTab.scrollTo(dash, dash.getString(R.string.service_account));
        inner = Dashboard.openRow(dash, dash.getString(R.string.service_account), AccountInformationFragment.class);
    }

    @Test
    public void theScreenListsTheAccountAndASavedNameClosesItsForm() {
        // Each expected text must be reachable by AccountTab.scrollTo, which is how this test
        // shows that the screen lists it.
        lists("Carol Diaz", "carol@mail.example", "(555) 020-2040", "(555) 020-2041", "20 Lagoon Drive\nApt 204");
        open(R.string.customer_name, ServiceChangeNameFragment.class);
        // Only the last name is changed, so the assertion on firstName below can confirm the first
        // name was sent unchanged.
        type(R.id.et_lname, "Diaz-Lopez");
        click(R.id.btn_enter_name);

        Ui.waitFor("the customer update", () -> !Backend.calls("POST", "/Account/customerData").isEmpty());
        // The record is looked up once and then polled, so the wait succeeds only if the update
        // changes this same JsonObject.
        JsonObject customer = Backend.state().find("customers", "ebsCustomerId", "30000204");
        Ui.waitFor("the stand-in to hold the new name", () -> "Diaz-Lopez".equals(customer.get("lastName").getAsString()));
        assertEquals("Carol", customer.get("firstName").getAsString());
        Ui.waitFor("the saved notice", () -> inner.getString(R.string.name_updated_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // After the save the form closes back to the account information fragment, and the
        // combined new name must then be listed.
        Ui.waitForFragment(inner, AccountInformationFragment.class);
        lists("Carol Diaz-Lopez");
    }

    /** A customer record without a middle initial (the server sends none): the name reads first and last name. */
    @Test
    public void aNameWithoutAMiddleInitial() {
        // The backend record is changed first and the inner activity is closed and reopened, so
        // the screen loads the record without middleInitial.
        Backend.state().find("customers", "ebsCustomerId", "30000204").remove("middleInitial");
        inner.finish();
        inner = Dashboard.openRow(dash, dash.getString(R.string.service_account), AccountInformationFragment.class);
        lists("Carol Diaz");
    }

    @Test
    public void aNameNeedsAFirstOrLastNameAndAChange() {
        open(R.string.customer_name, ServiceChangeNameFragment.class);
        // With both names empty, the button stays disabled.
        type(R.id.et_fname, "");
        type(R.id.et_lname, "");
        assertFalse(button(R.id.btn_enter_name).isEnabled());
        type(R.id.et_lname, "Diaz");
        // Typing back the names already on file still leaves the button disabled, because the
        // button also needs a change.
        type(R.id.et_fname, "Carol");
        assertFalse("unchanged", button(R.id.btn_enter_name).isEnabled());
        type(R.id.et_fname, "Caroline");
        assertTrue(button(R.id.btn_enter_name).isEnabled());
    }

    @Test
    public void anEmailMustBeAnAddress() {
        open(R.string.email, ChangeEmailAccountFragment.class);
        // An address with nothing after the @ is rejected.
        type(R.id.et_email, "carol@");
        assertFalse(button(R.id.btn_email).isEnabled());
        type(R.id.et_email, "carol@new.example");
        assertTrue(button(R.id.btn_email).isEnabled());
    }

    @Test
    public void aMobileNumberNeedsAllTenDigits() {
        open(R.string.mobile, ChangeMobileNumberAccountFragment.class);
        // Nine digits keep the button disabled; the tenth digit enables it.
        type(R.id.et_mobile_number, "(555) 020-999");
        assertFalse(button(R.id.btn_mobile_number).isEnabled());
        type(R.id.et_mobile_number, "(555) 020-9999");
        assertTrue(button(R.id.btn_mobile_number).isEnabled());
    }

    @Test
    public void aPinHasExactlyFourDigits() {
        open(R.string.change_pin, UpdatePinFragment.class);
        // Three digits and five digits are both rejected, so the rule is exactly four digits, not
        // a minimum.
        type(R.id.et_pin, "123");
        assertFalse(button(R.id.btn_pin).isEnabled());
        type(R.id.et_pin, "12345");
        assertFalse(button(R.id.btn_pin).isEnabled());
        type(R.id.et_pin, "1234");
        assertTrue(button(R.id.btn_pin).isEnabled());
    }

    @Test
    public void aSecurityAnswerHasAtLeastThreeCharacters() {
        open(R.string.change_security_qa, SecurityQuestionListFragment.class);
        Dashboard.clickRow(inner, "What was the name of your first school?");
        Ui.waitForFragment(inner, SecurityAnswerFragment.class);
        // Two characters are rejected and three are accepted, which pins the minimum at three.
        type(R.id.et_answer, "Bo");
        assertFalse(button(R.id.btn_save).isEnabled());
        type(R.id.et_answer, "Bob");
        assertTrue(button(R.id.btn_save).isEnabled());
    }

    private void lists(String... values) {
        for (String value : values) AccountTab.scrollTo(inner, value);
    }

    /**
     * row is a string resource id: its text is used both to scroll to the row and to click it, and
     * the call returns only once the given fragment class is shown.
     */
    private void open(int row, Class<? extends androidx.fragment.app.Fragment> screen) {
        AccountTab.scrollTo(inner, inner.getString(row));
        Dashboard.clickRow(inner, inner.getString(row));
        Ui.waitForFragment(inner, screen);
    }

    private void type(int id, String text) {
        Ui.type(Ui.shown(inner).getView().findViewById(id), text);
        // The always-true condition makes Ui.waitFor pass once; it is used as an idle step so that
        // the text change is handled before the button state is read.
        Ui.waitFor("idle", () -> true);
    }

    private Button button(int id) {
        // The button is looked up again on each call, so it always comes from the fragment shown
        // at that moment.
        return Ui.shown(inner).getView().findViewById(id);
    }

    private void click(int id) {
        // Waits for the button to become enabled before tapping, so a late-enabling button is not
        // tapped while it would ignore the press.
        Ui.waitFor("an enabled button", () -> button(id).isEnabled());
        Ui.tap(button(id));
    }
}
