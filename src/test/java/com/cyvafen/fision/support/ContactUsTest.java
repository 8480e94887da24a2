/*
 * Walks the contact-us flow: Support → Contact us → a subject opens ContactUsFormFragment. Its
 * fields are built at run time and found by content description, which holds the API field name.
 * Tests fill the form, submit it, and read the last stored entry of contactMessages from
 * Backend.state() to see what was sent. One test leaves a required field empty and expects the
 * warning dialog with no submit request. Another reads the account manager screen. The last one
 * builds the intent a contact button would, which opens the form already addressed to the manager.
 */
package com.cyvafen.fision.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import android.app.AlertDialog;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.fragment.dashboard.support.AccountManagerFragment;
import com.cyvafen.fision.fragment.dashboard.support.ContactSubjectListFragment;
import com.cyvafen.fision.fragment.dashboard.support.ContactUsFormFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.SupportTab;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.testsupport.UpgradeTab;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact-us web form (subjects, prefilled fields, required fields), the account manager and a message to them. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** Support → Contact us → a subject: the form, built from the stand-in's web form. */
    private static DashBoardInnerActivity openForm(String subject) {
        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.contact_us);
        DashBoardInnerActivity inner = Dashboard.inner(ContactSubjectListFragment.class);
        Dashboard.clickRow(inner, subject);
        // The fields exist only once the form fragment is shown, so the helper waits for it before
        // returning.
        Ui.waitForFragment(inner, ContactUsFormFragment.class);
        return inner;
    }

    /**
     * Looks only at the direct children of ll_main_layout and returns the first EditText whose
     * content description equals apiFieldName. If none matches, it fails with an AssertionError
     * that names the field.
     */
    private static EditText field(DashBoardInnerActivity form, String apiFieldName) {
        LinearLayout fields = form.findViewById(R.id.ll_main_layout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof EditText && apiFieldName.contentEquals(fields.getChildAt(i).getContentDescription())) {
                return (EditText) fields.getChildAt(i);
            }
        }
        throw new AssertionError("no field " + apiFieldName);
    }

    private static void submit(DashBoardInnerActivity form) {
        // 600 ms clears the half-second guard with a 100 ms margin.
        try {
            Thread.sleep(600); // the button ignores taps in the form's first half second
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        }
        Ui.tap(form.findViewById(R.id.btn_submit));
    }

    private static JsonObject lastMessage() {
        // The newest message is the last element; with one message stored, size() - 1 is index 0.
        return Backend.state().list("contactMessages").get(Backend.state().list("contactMessages").size() - 1).getAsJsonObject();
    }

    @Test
    public void webFormIsPrefilledAndSendsTheChosenSubject() {
        DashBoardInnerActivity form = openForm("Billing question");
        // The email field is already filled with the account's address before anything is typed.
        assertEquals("alice@mail.example", field(form, "email").getText().toString());

        Ui.type(UpgradeTab.reveal(field(form, "comment")), "Why is there a late fee on my bill?");
        LinearLayout fields = form.findViewById(R.id.ll_main_layout);
        // Every spinner on the form is moved to index 1, off its first entry.
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof Spinner) ((Spinner) fields.getChildAt(i)).setSelection(1);
        }
        submit(form);

        AlertDialog sent = (AlertDialog) Ui.waitForDialog(form.getString(R.string.message_st_str));
        JsonObject message = lastMessage();
        // issueId is 2 for this subject, against 1 for the manager message below, so the chosen
        // subject reaches the request.
        assertEquals("2", message.get("issueId").getAsString());
        assertEquals("Why is there a late fee on my bill?", message.get("comment").getAsString());
        assertEquals("Email", message.get("contactMethod").getAsString());
        // Confirming the sent dialog must bring the activity back to the subject list.
        Ui.tap(sent.getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.waitForFragment(form, ContactSubjectListFragment.class);
    }

    @Test
    public void emptyRequiredFieldIsNotSent() {
        DashBoardInnerActivity form = openForm("Technical support");
        Ui.type(UpgradeTab.reveal(field(form, "comment")), "The box keeps restarting.");
        // Typing an empty string clears the prefilled email, leaving a required field blank.
        Ui.type(UpgradeTab.reveal(field(form, "email")), "");
        submit(form);

        Ui.waitForDialog(form.getString(R.string.please_fill_all_required_field));
        // The warning comes before any request, so no POST to /Support/contact/submit is recorded.
        assertTrue(Backend.calls("POST", "/Support/contact/submit").isEmpty());
    }

    @Test
    public void accountManagerShowsTheManagerOfTheProperty() {
        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.account_manager);
        DashBoardInnerActivity inner = Dashboard.inner(AccountManagerFragment.class);

        // The name arrives with a server reply and is polled for; the community is then read once.
        Ui.waitFor("the manager's name", () -> ((TextView) inner.findViewById(R.id.tvDisplayName)).getText().toString().equals("Dana Reyes"));
        assertEquals("Harbor Point Residences", ((TextView) inner.findViewById(R.id.tvCommunity)).getText().toString());
    }

    @Test
    public void messageToTheManagerIsSentAsTheComment() {
        // Signs the user in first; the form is then launched directly with the extras below rather
        // than reached through the equipment screen.
        Dashboard.open("alice");
        // The extras TvEquipmentStatusFragment's "contact" button builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardInnerActivity.class);
        intent.putExtra("manager_name_key", "Dana Reyes");
        intent.putExtra("manager_id_key", "5001");
        intent.putExtra("source", true);
        intent.putExtra("subject_key", "Equipment question");
        intent.putExtra("subject_code_key", "CONTACTACCOUNTMANAGER");
        intent.putExtra("body_boolean_key", true);
        intent.putExtra("body_key", "I need help with my equipment.");
        // fragment_to_contact selects the contact form as the fragment the inner activity shows.
        intent.putExtra("fragment_to_contact", ContactUsFormFragment.IDENTIFIER);
        DashBoardInnerActivity form = Ui.launch(DashBoardInnerActivity.class, intent);
        Ui.waitForFragment(form, ContactUsFormFragment.class);
        // Nothing is typed: the body comes from body_key, and the manager extras shape the
        // comment.
        submit(form);

        Ui.waitForDialog(form.getString(R.string.message_st_str));
        JsonObject message = lastMessage();
        assertEquals("1", message.get("issueId").getAsString());
        // The comment opens with a greeting to the name in manager_name_key and ends with
        // body_key's text, so both extras reach the request.
        assertTrue(message.get("comment").getAsString().startsWith("Hi Dana Reyes,"));
        assertTrue(message.get("comment").getAsString().endsWith("I need help with my equipment."));
    }
}
