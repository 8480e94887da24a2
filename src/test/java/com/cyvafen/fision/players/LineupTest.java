/*
 * Drives the channel line-up screens under Robolectric: each test opens a screen through the
 * shared helpers, follows the activity it starts, waits for the expected fragment and then reads
 * rows from its list or recycler view. Private helpers carry the repeated paths. basicList goes
 * hub, line-up button, Basic group. openUpgradeLineup launches the inner dashboard activity with
 * the extras the Upgrade tab would send, and digitalRows waits until that screen's recycler has
 * rows. Backend request counts afterwards show how often a screen loaded. The Fision GO tests
 * share openDashboard and tapFisionGo, which polls the side menu until the row tagged with the
 * fision_go string shows up.
 */
package com.cyvafen.fision.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.cyvafen.fision.fragment.dashboard.service.channel_lineup.ChannelPackageListFragment;
import com.cyvafen.fision.fragment.dashboard.service.channel_lineup_new.ChannelLineupTabFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelLineupFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelListFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelListFragmentNew;
import com.cyvafen.fision.fragment.dashboard.tv.TvEquipmentStatusFragment;
import com.cyvafen.fision.fragment.dashboard.tv.TvEverywhereFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Form;
import com.cyvafen.fision.testsupport.Lists;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.testsupport.UpgradeTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The line-up button of the TV hub, the packages, and a package's row opening the channel list, which outside the
 * Fision TV mode (set by the Services tab's package list) shows the customer's line-up; the Upgrade tab's line-up link
 * (opened with the intent ServiceFragment.navigateToChannelPackageListScreenNew builds: the dashboard's tab pager
 * doesn't finish its scroll under Robolectric) and its Channel Lineup row (the packages, a package's own channels);
 * TV Everywhere networks from the TV tab's row, Fision GO from the side menu: the store
 * page, or for a customer without Fision TV the equipment status screen over the dashboard. The hub's "Channel line-up" row is
 * only for user types other than 1 and 7, and every seeded user is type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class LineupTest {

    @Before
    public void fresh() {
        // Runs before every test method (JUnit @Before), so each test starts from what
        // Backend.fresh sets up rather than from an earlier test's requests or changes.
        Backend.fresh();
    }

    @Test
    public void lineupButtonListsThePackagesAndAPackageItsChannels() {
        // openHub and press come from RemoteControlTest, so both classes reach the hub and press
        // its buttons the same way.
        DashBoardInnerActivity hub = RemoteControlTest.openHub();
        RemoteControlTest.press(hub, R.id.channel_lineup_btn);
        // The button starts a new DashBoardInnerActivity that Ui.follow picks up, and the package
        // list is a fragment inside it that can attach later, hence the wait.
        DashBoardInnerActivity lineup = Ui.follow(DashBoardInnerActivity.class);
        ChannelLineupFragment packages = Ui.waitForFragment(lineup, ChannelLineupFragment.class);
        // The "D" group holds the digital add-ons; a child opens its channel list.
        TvHub.tapText(packages.getView(), "Digital");
        // The child is looked for by its text in the same view after the group tap, so the two
        // taps must stay in this order.
        TvHub.tapText(packages.getView(), "Digital Sports");
        ChannelListFragmentNew list = Ui.waitForFragment(lineup, ChannelListFragmentNew.class);
        // Scrolling to a known channel first also makes sure the list has filled before the
        // absence check below, which would otherwise pass on an empty list.
        Lists.scrollTo(list.getView(), "Sports Arena");
        // Cinema One is in a package alice doesn't have.
        assertNull(Lists.find(list.getView(), "Cinema One"));
        // A count of exactly 1 shows the line-up was fetched once for both taps; a reload when the
        // package opened would make it 2.
        assertEquals(1, Backend.calls("GET", "/Channel/lineup/2100101/30000101").size());
    }

    /** A group other than the digital one (Basic) opens the channel list, which outside Fision TV lists the customer's line-up. */
    @Test
    public void lineupButtonsBasicGroupListsTheCustomersChannels() {
        ChannelListFragment list = basicList();
        // Cinema One is missing here, so the Basic group's list is limited to the customer's own
        // line-up rather than every channel.
        assertNull(Lists.find(list.getView(), "Cinema One"));
    }

    /** Turned on its side, the channel list keeps the channels it loaded. */
    @Test
    public void theChannelListKeepsItsChannelsWhenTurned() {
        ChannelListFragment list = basicList();
        View before = list.getView();
        // recreate takes the activity through destroy and create as a rotation does, while the
        // test keeps its reference to the old fragment object.
        list.requireActivity().recreate();
        // The wait passes only if that same fragment object gets a new view and is resumed again;
        // comparing with before stops the old view from satisfying the check at once.
        Ui.waitFor("the list's new view", () -> list.getView() != null && list.getView() != before && list.isResumed());
        // Finding Sports Arena in the new view shows the loaded channels survived the rotation
        // without the group being chosen again.
        Lists.scrollTo(list.getView(), "Sports Arena");
    }

    /** The Upgrade tab's "Channel lineup" link opens the Digital and Basics line-ups (ServiceFragment's intent). */
    @Test
    public void upgradeTabLineupListsTheCustomersChannels() {
        DashBoardInnerActivity lineup = openUpgradeLineup();
        RecyclerView rows = digitalRows(lineup);
        TextView arena = Lists.scrollTo(rows, "Sports Arena");
        // The channel number is a sibling of the name in the same row, so it is reached through
        // the name's parent; for Sports Arena it must read 402.
        assertEquals("402", Ui.read(((View) arena.getParent()).findViewById(R.id.tv_number)));
    }

    /** The Upgrade tab's Channel Lineup row lists the packages by group; a package's row shows that package's channels. */
    @Test
    public void upgradeTabChannelLineupRowShowsAPackagesChannels() {
        ServiceFragment tab = UpgradeTab.select("alice");
        // The row is matched by its visible title taken from the string resources, so the test
        // follows the label as shown to the user.
        String row = tab.getString(R.string.txt_channel_lineup);
        // The row can lie below the fold of the services list, so it is scrolled into view before
        // openRow looks for it.
        UpgradeTab.scrollTo(tab.requireView().findViewById(R.id.services_item_list_container), row);
        DashBoardInnerActivity packages = Dashboard.openRow(tab.requireActivity(), row, ChannelPackageListFragment.class);
        TvHub.tapText(Ui.shown(packages).getView(), "Basic");
        ChannelListFragmentNew list = Ui.waitForFragment(packages, ChannelListFragmentNew.class);
        Lists.scrollTo(list.getView(), "Harbor Public TV");
        // Sports Arena is listed elsewhere in the line-up, so its absence shows the list holds
        // only the Basic package's channels.
        assertNull(Lists.find(list.getView(), "Sports Arena"));
    }

    /** The line-up's search keeps only the channels whose name holds the text. */
    @Test
    public void lineupSearchNarrowsTheChannels() {
        DashBoardInnerActivity lineup = openUpgradeLineup();
        RecyclerView rows = digitalRows(lineup);
        // Typing "arena" should cut the adapter from more than one row (digitalRows waited for
        // that) down to the single matching channel.
        Form.type(lineup, R.id.et_search, "arena");
        // Filtering can finish after the typing returns, so the count is polled rather than read
        // once.
        Ui.waitFor("one channel left", () -> rows.getAdapter().getItemCount() == 1);
        assertNotNull(Lists.find(rows, "Sports Arena"));
    }

    /** The first tab's (Digital's) channel list once it has rows. */
    /** The hub's line-up button, then the Basic group: its channel list, scrolled to Sports Arena. */
    private static ChannelListFragment basicList() {
        // Unlike the Digital path, the Basic group is expected to open ChannelListFragment, not
        // ChannelListFragmentNew, so the two groups lead to different fragments.
        DashBoardInnerActivity hub = RemoteControlTest.openHub();
        RemoteControlTest.press(hub, R.id.channel_lineup_btn);
        DashBoardInnerActivity lineup = Ui.follow(DashBoardInnerActivity.class);
        TvHub.tapText(Ui.waitForFragment(lineup, ChannelLineupFragment.class).getView(), "Basic");
        ChannelListFragment list = Ui.waitForFragment(lineup, ChannelListFragment.class);
        // Scrolling here both checks that the list loaded and leaves it ready for callers, which
        // then assert on it or recreate it.
        Lists.scrollTo(list.getView(), "Sports Arena");
        return list;
    }

    /**
     * Polls until the line-up recycler exists, has an adapter and holds more than one row, so a
     * list of one row is not taken as loaded; this also gives the search test a start above the
     * single row it later waits for.
     */
    private static RecyclerView digitalRows(DashBoardInnerActivity lineup) {
        Ui.waitFor("the Digital line-up", () -> {
            RecyclerView rows = lineup.findViewById(R.id.rv_channel_lineup);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1;
        });
        // Looked up again because a local of the lambda can't be returned out of it.
        return lineup.findViewById(R.id.rv_channel_lineup);
    }

    /**
     * Builds the intent the Upgrade tab's link would send, with the fragment_to_open and
     * toolBarTitle extras, and launches it directly instead of tapping the link; the user signs in
     * first so the screen has an account behind it.
     */
    private static DashBoardInnerActivity openUpgradeLineup() {
        SignIn.toAccountSetup("alice");
        // The dashboard followed here is needed only as the context for the intent and for its
        // title string.
        DashBoardActivity dash = Ui.follow(DashBoardActivity.class);
        Intent intent = new Intent(dash, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", ChannelLineupTabFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", dash.getString(R.string.channel_lineup));
        DashBoardInnerActivity lineup = Ui.launch(DashBoardInnerActivity.class, intent);
        // Returns only after the tab fragment attaches, so callers can look for its views straight
        // away.
        Ui.waitForFragment(lineup, ChannelLineupTabFragment.class);
        return lineup;
    }

    @Test
    public void tvEverywhereFromTheTvTabListsNetworksWithAnApp() {
        DashBoardInnerActivity screen = TvHub.fromTab("alice", R.string.tv_everywhere);
        TvEverywhereFragment tve = Ui.waitForFragment(screen, TvEverywhereFragment.class);
        // Scrolling to a listed network first ensures the list has filled before the absence check
        // below.
        Lists.scrollTo(tve.getView(), "Sports Arena Live");
        // A network without an Android app is left out.
        assertNull(Lists.find(tve.getView(), "Kids Corner Play"));
        // A network that has an app stays listed, so the filter drops only those without one.
        assertNotNull(Lists.find(tve.getView(), "Discovery Lane Go"));
    }

    @Test
    public void fisionGoFromTheSideMenuOpensTheAppStorePage() {
        tapFisionGo(openDashboard("alice"));
        // The store page is only recorded as a started intent, not launched, and nextStarted hands
        // it back for inspection.
        Intent store = Ui.nextStarted("the Fision GO store page");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data URI is also the failure message, so a failing run shows what was opened; it
        // must contain com.provider.fisiongo.
        assertTrue(String.valueOf(store.getData()), String.valueOf(store.getData()).contains("com.provider.fisiongo"));
    }

    /** Without Fision TV the side menu's Fision GO shows, over the dashboard, what the app needs instead of the store. */
    @Test
    public void fisionGoWithoutTvShowsTheEquipmentStatusOverTheDashboard() {
        DashBoardActivity dashboard = openDashboard("tomas");
        tapFisionGo(dashboard);
        // The status screen replaces the fragment in the dashboard's own container rather than
        // opening a new activity, so the container is polled.
        Ui.waitFor("the equipment status", () -> dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TvEquipmentStatusFragment);
        View status = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
        assertEquals("Fision TV Service Required", Ui.read(status.findViewById(R.id.txt_notConfigured)));
        // No activity is queued after the tap, so the store page was not opened as well.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private static DashBoardActivity openDashboard(String user) {
        SignIn.toAccountSetup(user);
        // Launches the intent that account setup started for the dashboard, giving a created
        // activity whose drawer can be read.
        return Ui.launch(DashBoardActivity.class, Ui.nextStarted("the dashboard"));
    }

    /** Taps the side menu's Fision GO row once the API info (feature FISIONGO) has reached the account tab. */
    private static void tapFisionGo(DashBoardActivity dashboard) {
        ListView menu = dashboard.findViewById(R.id.drawer_list);
        // One-element arrays let the polling lambda hand its results out, since a Java lambda can
        // only capture effectively final locals.
        View[] row = new View[1];
        int[] at = new int[1];
        Ui.waitFor("the Fision GO row", () -> {
            // Every row is built fresh from the adapter with no recycled view and matched by its
            // tag against the fision_go string, ignoring case; the loop doesn't stop, so if
            // several rows matched, the last one would be used.
            for (int i = 0; i < menu.getCount(); i++) {
                View v = menu.getAdapter().getView(i, null, menu);
                if (dashboard.getString(R.string.fision_go).equalsIgnoreCase(String.valueOf(v.getTag()))) {
                    row[0] = v;
                    at[0] = i;
                }
            }
            // Stays false until the menu has the row, which can be added after the dashboard first
            // shows.
            return row[0] != null;
        });
        // Passing the found view with its index as both position and id fires the list's item
        // click listener as a tap would.
        menu.performItemClick(row[0], at[0], at[0]);
    }
}
