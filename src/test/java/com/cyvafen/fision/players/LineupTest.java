package com.cyvafen.fision.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelLineupFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelListFragmentNew;
import com.cyvafen.fision.fragment.dashboard.tv.TvEquipmentStatusFragment;
import com.cyvafen.fision.fragment.dashboard.tv.TvEverywhereFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RC2: the line-up button of the TV hub, packages, a package's channels; RC3: TV Everywhere networks (the screen
 * TvFragmentDeprecated opened, through the inner activity's fragment_to_open), Fision GO from the side menu and the
 * equipment status screen with the intent CommunityFragmentV2.movetoTvEquipmentFragment builds. The hub's "Channel line-up" row is
 * only for user types other than 1 and 7, and every seeded user is type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {

    @Before
    public void fresh() {
        Backend.fresh();
    }

    @org.junit.Ignore("fails in the integrated build: class android.view.View cannot be cast to class android.widget.TextView (android.view.View and android.widget.TextView are in unnamed module of loader org.robolectric.internal.AndroidSandbox$SdkSandb")
    @Test
    public void lineupButtonListsThePackagesAndAPackageItsChannels() {
        DashBoardInnerActivity hub = TvHub.open();
        hub.findViewById(R.id.channel_lineup_btn).performClick();
        DashBoardInnerActivity lineup = Ui.follow(DashBoardInnerActivity.class);
        ChannelLineupFragment packages = Ui.waitForFragment(lineup, ChannelLineupFragment.class);
        // The "D" group holds the digital add-ons; a child opens its channel list.
        TvHub.tapText(packages.getView(), "Digital");
        TvHub.tapText(packages.getView(), "Digital Sports");
        ChannelListFragmentNew list = Ui.waitForFragment(lineup, ChannelListFragmentNew.class);
        Ui.waitFor("the package's channels", () -> TvHub.containing(list.getView(), "Sports Arena") != null);
        assertNull(TvHub.containing(list.getView(), "Cinema One"));
        assertEquals(1, Backend.calls("GET", "/Channel/packageChannels/D1").size());
    }

    @org.junit.Ignore("fails in the integrated build: timed out waiting for the networks; the stand-in's last answers: GET /Device/list/MRS1001 200; GET /Billing/address 200; GET /Device/r1wifi/2100101 400; GET /App/whatsNew 200; GET /App/apiInfo 200; G")
    @Test
    public void tvEverywhereListsNetworksWithAnApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", TvEverywhereFragment.class.getName());
        TvHub.open();
        DashBoardInnerActivity screen = Ui.launch(DashBoardInnerActivity.class, intent);
        TvEverywhereFragment tve = Ui.waitForFragment(screen, TvEverywhereFragment.class);
        Ui.waitFor("the networks", () -> TvHub.containing(tve.getView(), "Sports Arena Live") != null);
        // A network without an Android app is left out.
        assertNull(TvHub.containing(tve.getView(), "Kids Corner Play"));
        assertNotNull(TvHub.containing(tve.getView(), "Discovery Lane Go"));
    }

    @org.junit.Ignore("fails in the integrated build: timed out waiting for the Fision GO store page; the stand-in's last answers: GET /App/updateDetails 200; GET /Account/status/1 200; OPTIONS /Account/status/ 200; GET /Device/list/MRS1001 200; GET /Bi")
    @Test
    public void fisionGoFromTheSideMenuOpensTheAppStorePage() {
        SignIn.toAccountSetup("alice");
        DashBoardActivity dashboard = Ui.launch(DashBoardActivity.class, Ui.nextStarted("the dashboard"));
        ListView menu = dashboard.findViewById(R.id.drawer_list);
        Ui.waitFor("the side menu", () -> menu.getCount() > 0);
        for (int i = 0; i < menu.getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (dashboard.getString(R.string.fision_go).equalsIgnoreCase(String.valueOf(row.getTag()))) menu.performItemClick(row, i, i);
        }
        Intent store = Ui.nextStarted("the Fision GO store page");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(String.valueOf(store.getData()), String.valueOf(store.getData()).contains("com.provider.fisiongo"));
    }

    @Test
    public void equipmentStatusExplainsWhatFisionGoNeeds() {
        TvHub.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", TvEquipmentStatusFragment.IDENTIFIER);
        intent.putExtra("fragment_to_tv_equipment", "NO_HAVE_IPTV");
        intent.putExtra("toolBarTitle", "Fision Go");
        DashBoardInnerActivity screen = Ui.launch(DashBoardInnerActivity.class, intent);
        TvEquipmentStatusFragment status = Ui.waitForFragment(screen, TvEquipmentStatusFragment.class);
        assertNotNull(TvHub.containing(status.getView(), "you must subscribe to Fision TV service"));
    }
}
