package com.cyvafen.fision.interfaces;

import android.content.Context;
import android.content.Intent;

import com.cyvafen.fision.activity.NonToolBarActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.login.LoginFragment;
import com.cyvafen.fision.util.HotwireUtil;

/**
 * Login contract for screens; forceLogin below gives a shared way to drop the session and show the
 * login screen.
 */
public interface UserLoginInterface {

    /**
     * It attempts a login
     *
     * @param clearTop clear top or not
     */
    void attemptLogin(boolean clearTop);

    /**
     * It allows to force a user login
     *
     * @param context  context
     * @param clearTop clear top or not
     */
    default void forceLogin(Context context, boolean clearTop) {
        // The log write is wrapped in its own try, so a logging failure cannot stop the forced
        // login.
        try {
            HotwireUtil.saveGuideLogToLocal(context, "UserLoginInterface", "  attemptLogin " + clearTop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The session reset runs in its own try, so the login screen still opens when clearing
            // the stored state throws.
            try {
                // Clears the cached API info, the ebs location and the shared preferences, so the
                // login screen starts from an empty session.
                HotwireApplication.getInstance().setmApiInfoData(null);
                common_class commonClass = new common_class(context);
                commonClass.setebsLoc("");
                commonClass.sharedPrefReset();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(context, NonToolBarActivity.class);
            // With clearTop, NEW_TASK together with CLEAR_TASK ends the existing task, so back
            // cannot return to a signed-in screen. NEW_TASK also lets a non-Activity context start
            // the activity.
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // NonToolBarActivity reads this extra to decide which fragment to open.
            intent.putExtra("fragment_to_open", LoginFragment.IDENTIFIER);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It checks if user session is still active or not.
     *
     * @return a boolean value indicating if a session is active or not.
     */
    boolean isUserLoggedIn();

    /**
     * It allows to log out the user
     */
    void attemptLogout();

    void goToGetStarted();

}
