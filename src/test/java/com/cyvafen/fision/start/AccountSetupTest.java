package com.cyvafen.fision.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.fragment.account_setup.MobileNumberNotVerifiedFragment;
import com.cyvafen.fision.fragment.account_setup.PinFragment;
import com.cyvafen.fision.fragment.account_setup.SetSecurityQuestionAnswer;
import com.cyvafen.fision.fragment.account_setup.SetupEmailFragment;
import com.cyvafen.fision.fragment.account_setup.SetupEmailVerificationFragment;
import com.cyvafen.fision.fragment.account_setup.SetupGetstartedAfterFirstLoginFragment;
import com.cyvafen.fision.fragment.account_setup.SetupMobileNumberVerificationFragment;
import com.cyvafen.fision.fragment.account_setup.SetupSecurityQuestion;
import com.cyvafen.fision.fragment.account_setup.SetupTosPpUpdatedFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ST5: a first-login user's setup, each step's call and the next step the router picks: accept the updated terms, get
 * started, add the email and verify it with the code sent (Send again), add the mobile number and verify it by text,
 * create the PIN, set the security question, then the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSetupTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void firstLoginSetupStepByStep() {
        AccountSetupActivity setup = SignIn.toAccountSetup("benok");
        JsonObject ben = Backend.user("benok");

        Ui.waitForFragment(setup, SetupTosPpUpdatedFragment.class);
        click(setup, R.id.button_get_continue);
        Ui.waitForFragment(setup, SetupGetstartedAfterFirstLoginFragment.class);
        assertEquals(2, Backend.calls("POST", "/User/contractAcceptance").size());
        assertEquals("1", ben.get("tosAccepted").getAsString());

        click(setup, R.id.button_get_started);
        Ui.waitForFragment(setup, SetupEmailFragment.class);
        type(setup, R.id.et_email, "ben@mail.example");
        click(setup, R.id.btn_email);
        Ui.waitForFragment(setup, SetupEmailVerificationFragment.class);
        assertEquals("ben@mail.example", ben.get("email").getAsString());
        click(setup, R.id.btn_send_email);
        okInDialog("Email sent");

        type(setup, R.id.et_email_verification_code, codeSentTo("ben@mail.example"));
        click(setup, R.id.btn_email_verification);
        Ui.waitForFragment(setup, MobileNumberNotVerifiedFragment.class);
        assertEquals("1", ben.get("emailVerified").getAsString());

        type(setup, R.id.et_mobile_number, "(555) 010-4121");
        click(setup, R.id.btn_send_code_by_text_message);
        okInDialog("Text message sent");
        Ui.waitForFragment(setup, SetupMobileNumberVerificationFragment.class);
        click(setup, R.id.btn_send_code);
        okInDialog("Text message sent");
        type(setup, R.id.et_verification_code, codeSentTo("5550104121"));
        click(setup, R.id.btn_verification_code);
        Ui.waitForFragment(setup, PinFragment.class);
        assertEquals("1", ben.get("mobilePhoneVerified").getAsString());

        type(setup, R.id.et_pin, "4821");
        click(setup, R.id.btn_pin);
        ActivityWithEnableButton question = Ui.follow(ActivityWithEnableButton.class);
        assertEquals("4821", Backend.state().find("customers", "ebsCustomerId", "30000412").get("pin").getAsString());

        Ui.waitForFragment(question, SetupSecurityQuestion.class);
        ViewGroup rows = question.findViewById(R.id.account_item_list_container);
        Ui.waitFor("the questions", () -> rows.getChildCount() > 0);
        Ui.waitFor("the question list", () -> Ui.hasText(rows, "first pet"));
        clickRowWith(rows, "first pet");
        Ui.waitForFragment(question, SetSecurityQuestionAnswer.class);
        type(question, R.id.et_answer, "Biscuit");
        click(question, R.id.btn_save);

        Intent dashboard = Ui.nextStarted("the dashboard");
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        JsonObject customer = Backend.state().find("customers", "ebsCustomerId", "30000412");
        assertEquals("FIRST_PET", customer.get("securityQuestionCode").getAsString());
    }

    static void click(Activity activity, int id) {
        Ui.waitFor("a visible button " + id, () -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        Ui.waitFor("a visible field " + id, () -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The code the stand-in sent to the email or phone, as the user would read it there. */
    static String codeSentTo(String address) {
        Ui.waitFor("a code sent to " + address, () -> Backend.state().find("codesSent", "address", address) != null);
        return Backend.state().find("codesSent", "address", address).get("code").getAsString();
    }

    static void okInDialog(String text) {
        Dialog dialog = Ui.waitForDialog(text);
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    private static void clickRowWith(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (Ui.hasText(row, text)) {
                clickable(row).performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
