package com.cyvafen.fision.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelLineupFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelListFragmentNew;
import com.cyvafen.fision.fragment.dashboard.tv.TvEverywhereFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RC2: the line-up button of the TV hub, packages, a package's channels; RC3: TV Everywhere networks (the screen
 * TvFragmentDeprecated opened, through the inner activity's fragment_to_open). The hub's "Channel line-up" row is
 * only for user types other than 1 and 7, and every seeded user is type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {

    @Before
    public void fresh() {
        Backend.fresh();
    }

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
}
