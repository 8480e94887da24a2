package com.cyvafen.fision.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.dashboard.account.billing.BillingInfoFragment;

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

    /** Billing Info with the intent AccountFragment.moveToBillingInfo builds, its statement loaded. */
    public static DashBoardInnerActivity billingInfo() {
        signIn();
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
        Ui.waitFor("the rows", () -> true);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        TvHub.tapText(info.findViewById(R.id.services_item_list_container), info.getString(rowText));
        return Ui.follow(screen);
    }

    /** Taps a view as a user does: the screens ignore taps within 500 ms of the last one (or of their creation). */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }
}
