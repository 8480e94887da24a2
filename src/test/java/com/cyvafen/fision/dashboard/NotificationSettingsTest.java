/*
 * Opens notification settings from the Account tab, picks the community message type and flips its
 * SMS switch. It then checks that the backend's per-user settings changed for that type only. The
 * switch is located by walking the view tree for a type label with matching text and taking the
 * switch that sits beside it in the same row.
 */
package com.cyvafen.fision.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.account.notification_settings.NotificationDetailsFragment;
import com.cyvafen.fision.fragment.dashboard.account.notification_settings.NotificationSettingsFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A notification type's email / SMS / push switches change the user's settings on the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void turningOnSmsForCommunityMessagesIsSaved() {
        DashBoardActivity dash = Dashboard.open("carold");
        AccountTab.scrollTo(dash, dash.getString(R.string.txt_notification_settings));
        DashBoardInnerActivity inner = Dashboard.openRow(dash, dash.getString(R.string.txt_notification_settings), NotificationSettingsFragment.class);
        Dashboard.clickRow(inner, "Community Message");
        Ui.waitForFragment(inner, NotificationDetailsFragment.class);

        RecyclerView list = Ui.shown(inner).getView().findViewById(R.id.recycler_view_notification_settings_list);
        // Both the adapter count and the laid-out child count must reach 3, because find walks
        // real child views, and an adapter with items that are not yet laid out would give no
        // match.
        Ui.waitFor("the delivery rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        CompoundButton sms = switchOf(list, "Send SMS Notification");
        // The switch has to start off; otherwise the tap would turn SMS off, and the "1" below
        // would never appear.
        assertFalse(sms.isChecked());
        // The switch is marked pressed before the tap, as it would be during a real touch.
        sms.setPressed(true);
        Ui.tap(sms);

        Ui.waitFor("the update", () -> !Backend.calls("POST", "/User/notificationSettings/update").isEmpty());
        // The saved value is polled because the backend records the POST before the outcome can be
        // read here; "1" is the on value stored for notificationSms.
        Ui.waitFor("the stand-in to hold it", () -> "1".equals(Backend.state().object("notificationSettingsByUser")
                .getAsJsonObject("3").getAsJsonObject("comMessageNotification").get("notificationSms").getAsString()));
        // The event notification's SMS flag must stay "0", which shows the update changed only the
        // community message entry.
        assertEquals("0", Backend.state().object("notificationSettingsByUser")
                .getAsJsonObject("3").getAsJsonObject("comEventNotification").get("notificationSms").getAsString());
    }

    /** The switch in the row that shows the text. */
    private static CompoundButton switchOf(View root, String text) {
        // A one-element array lets the lambda store the match, since a captured local must be
        // effectively final.
        CompoundButton[] found = new CompoundButton[1];
        Ui.waitFor("the row \"" + text + "\"", () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static CompoundButton find(View view, String text) {
        // A match needs the type-label id and exactly equal text. The switch is then looked up
        // from the label's parent, so the label and switch must share one row layout.
        if (view instanceof TextView && view.getId() == R.id.text_view_notification_type
                && text.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.switch_notification);
        }
        // Depth-first over the children in order: the first matching row wins, and null means no
        // row shows the text yet, which makes switchOf keep waiting.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
