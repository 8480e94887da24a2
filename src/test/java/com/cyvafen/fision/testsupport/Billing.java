/*
 * Brings a test to the signed-in billing screens and drives them the way a user would.
 * billingInfo() signs in through the splash flow, which loads the current billing statement into
 * HotwireApplication. It then stores the payment bounds in shared preferences and launches
 * DashBoardInnerActivity with the same extras the Account tab sends. openRow and fillCard build on
 * that screen. Every tap first waits 600 ms, because the screens drop taps that come within 500 ms
 * of the previous one, and views are scrolled into sight before being tapped or typed into.
 */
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
        // Uses the password from the seeded user record, so the login always matches the server
        // data that Backend.fresh restored.
        SignIn.submit(SignIn.loginScreen(), "alice", Backend.user("alice").get("password").getAsString());
        Ui.follow(SplashActivity.class);
        // Consumes the activity the splash screen starts, so a later Ui.follow or nextStarted does
        // not pick it up by mistake.
        Ui.nextStarted("the screen after the start");
    }

    /**
     * The payment bounds the Account tab stores from the API info (AccountFragment: the minimum by position 4,
     * MAX_PAY_ABOVE_TOTAL_DUE by key), read from the stand-in's API info as that screen reads them.
     */
    public static void storeAppKeys() {
        // Reads the bounds from the server's API info, not from constants, so the test uses
        // whatever values the seed holds.
        JsonArray keys = Backend.state().object("app").getAsJsonObject("apiInfo").getAsJsonArray("appKeyValues");
        HotwireSharedPreference prefs = new HotwireSharedPreference(RuntimeEnvironment.getApplication());
        // The minimum is taken by position, not by key, as the screen takes it, so it fails if the
        // array has fewer than five entries.
        prefs.setMinAmmount(keys.get(4).getAsJsonObject().get("value").getAsString());
        // Scans every entry for the key; if the key occurs more than once, the last match is what
        // gets stored.
        for (JsonElement k : keys) {
            if ("MAX_PAY_ABOVE_TOTAL_DUE".equals(k.getAsJsonObject().get("key").getAsString())) {
                prefs.setMaxPayAboveTotalDue(k.getAsJsonObject().get("value").getAsString());
            }
        }
    }

    /** Billing Info with the intent AccountFragment.moveToBillingInfo builds, its statement loaded. */
    public static DashBoardInnerActivity billingInfo() {
        // Order matters: signing in fills mBillingStatementList, and the preferences have to be
        // written before the activity below reads them.
        signIn();
        storeAppKeys();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", BillingInfoFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", RuntimeEnvironment.getApplication().getString(R.string.billing_info));
        // Passes the statement list the sign-in loaded, so the screen starts with the same
        // statement data the Account tab would hand it.
        intent.putExtra("billing_StatementList", HotwireApplication.getInstance().mBillingStatementList);
        DashBoardInnerActivity inner = Ui.launch(DashBoardInnerActivity.class, intent);
        Ui.waitForFragment(inner, BillingInfoFragment.class);
        // The Pay Bill button is enabled only once the statement has loaded, so its enabled state
        // is what the wait checks.
        Ui.waitFor("the statement", () -> inner.findViewById(R.id.btn_pay_bill_now).isEnabled());
        return inner;
    }

    /** Billing Info, then its row with that text; waits for the activity the row starts. */
    public static <T extends Activity> T openRow(Class<T> screen, int rowText) {
        DashBoardInnerActivity info = billingInfo();
        // Searches only inside the services list container, so text that matches elsewhere on the
        // screen cannot be tapped instead.
        tapText(info.findViewById(R.id.services_item_list_container), info.getString(rowText));
        return Ui.follow(screen);
    }

    /** Fills the card form as a user does; the expiry comes from the month picker (next year, March). */
    public static void fillCard(Activity screen, AddPaymentDetailsFragment form, String number, String cvv, String zip) {
        type(screen.findViewById(R.id.et_cardholder_name_id), "ALICE MORENO");
        // Typing the number starts a card check, which can show an invalid-card dialog; the dialog
        // is closed before the date is set.
        type(screen.findViewById(R.id.et_card_number_id), number);
        Ui.waitFor("the card check", () -> true);
        dismissDialogs();
        // Calendar months count from zero, so month 2 is March; the year is always next year, so
        // the expiry date is never in the past.
        form.onDateSet(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, 2);
        type(screen.findViewById(R.id.et_cvv_code_id), cvv);
        type(screen.findViewById(R.id.et_address_id), "100 HARBOR POINT WAY");
        type(screen.findViewById(R.id.et_zipcode_id), zip);
        Ui.waitFor("the form", () -> true);
    }

    /** Closes the dialogs on screen (the invalid-card notice the number check shows). */
    public static void dismissDialogs() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Dismisses only dialogs still showing; getShownDialogs also lists dialogs shown
            // before and already closed.
            if (d.isShowing()) d.dismiss();
        }
    }

    /** Taps a view as a user does: the screens ignore taps within 500 ms of the last one (or of their creation). */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        // Pauses before scrolling so the tap lands more than 500 ms after the last tap or after
        // the screen was created.
        pause();
        scrollTo(view);
        Ui.tap(view);
    }

    /** Taps the view holding that text under the root, after the same pause, scrolling it into sight first. */
    public static void tapText(View root, String text) {
        pause();
        View[] found = new View[1];
        // The one-element array carries the match out of the lambda, so the view found in the last
        // poll is the one scrolled to.
        Ui.waitFor("\"" + text + "\" on screen", () -> (found[0] = shown(root, text)) != null);
        scrollTo(found[0]);
        TvHub.tapText(root, text);
    }

    /** Types into the field as a user does, scrolling it into sight first. */
    public static void type(View field, String text) {
        scrollTo(field);
        Ui.type(field, text);
    }

    /** Scrolls the screen as a user does until the view is in sight (a screen longer than the window). */
    public static void scrollTo(View view) {
        // Asks the view's scrolling parents to bring its whole area on screen at once, without
        // animation (the immediate flag is true).
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Ui.waitFor("the scroll", () -> true);
    }

    /** The first shown TextView under the view whose text contains that string, in sight or not. */
    private static View shown(View view, String text) {
        // A null or hidden view ends that branch, so text inside a gone or invisible container is
        // never matched.
        if (view == null || !view.isShown()) return null;
        // Checks the view before its children (depth-first), so the first match in layout order
        // wins, and a partial text match is enough.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View hit = shown(((android.view.ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static void pause() {
        try {
            // 600 ms is above the 500 ms the screens require between taps; if the sleep is
            // interrupted, the interrupt flag is set again.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
