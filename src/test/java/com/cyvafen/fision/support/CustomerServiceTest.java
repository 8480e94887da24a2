/*
 * Exercises three Support entries that leave the app: customer service, live chat and feedback.
 * Each test checks the intent the app starts, recorded by Robolectric in place of a real dialer,
 * browser or mail app. Live chat is switched on by editing the apiInfo held in Backend.state()
 * before the Support tab opens. The edit enables the LIVE_CHAT feature and adds a LIVE_CHAT_URL
 * key.
 */
package com.cyvafen.fision.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.SupportTab;
import com.cyvafen.fision.testsupport.Ui;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Call customer service (confirm, then the dialer), live chat when the API info turns it on, and app feedback by email. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Before
    public void setUp() {
        Backend.fresh();
        // Declares telephony on the shadow package manager, so any FEATURE_TELEPHONY check in the
        // app sees a phone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    @Test
    public void callCustomerServiceConfirmsThenOpensTheDialer() {
        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.customer_service);

        AlertDialog confirm = (AlertDialog) Ui.waitForDialog(support.getString(R.string.call_to_number_title));
        // The dial intent is expected only after the confirm dialog's positive button is tapped.
        Ui.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent dial = Ui.nextStarted("the dialer");
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // Non-digits are stripped before comparing, so the check holds whether the number carries
        // dashes, spaces or a prefix in front.
        assertTrue(dial.getData().toString().replaceAll("\\D", "").endsWith("5555550100"));
    }

    @Test
    public void liveChatOpensTheChatPageWhenTheFeatureIsOn() {
        // Changed before the Support tab is opened, so the screens built afterwards see the
        // feature on.
        JsonObject apiInfo = Backend.state().object("app").getAsJsonObject("apiInfo");
        for (JsonElement f : apiInfo.getAsJsonArray("appFeatures")) {
            // isEnabled is set as the string "1", in the same form as the other JSON values.
            if (f.getAsJsonObject().get("code").getAsString().equals("LIVE_CHAT")) f.getAsJsonObject().addProperty("isEnabled", "1");
        }
        JsonObject key = new JsonObject();
        key.addProperty("key", "LIVE_CHAT_URL");
        key.addProperty("value", "https://chat.provider.example/start");
        JsonArray keys = apiInfo.getAsJsonArray("appKeyValues");
        // The key is appended to appKeyValues. The intent's data only has to start with its value,
        // so extra query parts may follow.
        keys.add(key);

        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.live_chat);

        Intent chat = Ui.nextStarted("the live chat page");
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getData().toString().startsWith("https://chat.provider.example/start"));
    }

    @Test
    public void feedbackPreparesAnEmailToTheAppTeam() {
        SupportFragment support = SupportTab.open("alice");
        SupportTab.tap(support, R.string.txt_feedback);

        Intent chooser = Ui.nextStarted("the mail chooser");
        // The mail intent is wrapped in a chooser, and EXTRA_INTENT holds the SENDTO intent inside
        // it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("app-feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The prepared body must mention the signed-in username.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("alice"));
    }
}
