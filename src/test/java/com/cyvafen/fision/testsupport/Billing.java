package com.cyvafen.fision.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.dashboard.account.billing.BillingInfoFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.robolectric.RuntimeEnvironment;

/** The billing side as alice reaches it: logged in through the start, then Billing Info as the Account tab opens it. */
public final class Billing {
    private Billing() {
    }

    /** Logs alice in; the start fetches her current statement (HotwireApplication.mBillingStatementList). */
    public static void signIn() {
        SignIn.submit(SignIn.loginScreen(), "alice", Backend.user("alice").get("password").getAsString());
        Ui.follow(SplashActivity.class);
        Ui.nextStarted("the screen after the start");
    }

    /**
     * The payment bounds the Account tab stores from the API info (AccountFragment: the minimum by position 4,
     * MAX_PAY_ABOVE_TOTAL_DUE by key), read from the stand-in's API info as that screen reads them.
     */
    public static void storeAppKeys() {
        JsonArray keys = Backend.state().object("app").getAsJsonObject("apiInfo").getAsJsonArray("appKeyValues");
        HotwireSharedPreference prefs = new HotwireSharedPreference(RuntimeEnvironment.getApplication());
        prefs.setMinAmmount(keys.get(4).getAsJsonObject().get("value").getAsString());
        for (JsonElement k : keys) {
            if ("MAX_PAY_ABOVE_TOTAL_DUE".equals(k.getAsJsonObject().get("key").getAsString())) {
                prefs.setMaxPayAboveTotalDue(k.getAsJsonObject().get("value").getAsString());
            }
        }
    }

    /** Billing Info with the intent AccountFragment.moveToBillingInfo builds, its statement loaded. */
    public static DashBoardInnerActivity billingInfo() {
        signIn();
        storeAppKeys();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", BillingInfoFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", RuntimeEnvironment.getApplication().getString(R.string.billing_info));
        intent.putExtra("billing_StatementList", HotwireApplication.getInstance().mBillingStatementList);
        DashBoardInnerActivity inner = Ui.launch(DashBoardInnerActivity.class, intent);
        Ui.waitForFragment(inner, BillingInfoFragment.class);
        Ui.waitFor("the statement", () -> inner.findViewById(R.id.btn_pay_bill_now).isEnabled());
        return inner;
    }

    /** Billing Info, then its row with that text; waits for the activity the row starts. */
    public static <T extends Activity> T openRow(Class<T> screen, int rowText) {
        DashBoardInnerActivity info = billingInfo();
        tapText(info.findViewById(R.id.services_item_list_container), info.getString(rowText));
        return Ui.follow(screen);
    }

    /** Fills the card form as a user does; the expiry comes from the month picker (next year, March). */
    public static void fillCard(Activity screen, AddPaymentDetailsFragment form, String number, String cvv, String zip) {
        Ui.type(screen.findViewById(R.id.et_cardholder_name_id), "ALICE MORENO");
        Ui.type(screen.findViewById(R.id.et_card_number_id), number);
        Ui.waitFor("the card check", () -> true);
        dismissDialogs();
        form.onDateSet(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, 2);
        Ui.type(screen.findViewById(R.id.et_cvv_code_id), cvv);
        Ui.type(screen.findViewById(R.id.et_address_id), "100 HARBOR POINT WAY");
        Ui.type(screen.findViewById(R.id.et_zipcode_id), zip);
        Ui.waitFor("the form", () -> true);
    }

    /** Closes the dialogs on screen (the invalid-card notice the number check shows). */
    public static void dismissDialogs() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
    }

    /** Taps a view as a user does: the screens ignore taps within 500 ms of the last one (or of their creation). */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        pause();
        Ui.tap(view);
    }

    /** Taps the view holding that text under the root, after the same pause. */
    public static void tapText(View root, String text) {
        pause();
        TvHub.tapText(root, text);
    }

    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
