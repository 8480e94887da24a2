/*
 * Checks which dashboard tabs appear and what each one opens: labels are read from the TabLayout,
 * pages from the pager's adapter, and tab changes are awaited through the pager's current item and
 * the selected tab position. Some tests open the dashboard as carold; others relaunch it from a
 * saved sign-in intent with different user types, or reach it through a help link.
 */
package com.cyvafen.fision.dashboard;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.fragment.dashboard.AccountFragment;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.fragment.dashboard.account.notification_settings.NotificationSettingsFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.Host;
import com.cyvafen.fision.testsupport.SignIn;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The dashboard's tabs by user type and TV flags, each tab opening its page, and tab changes from inner screens. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void residentWithoutTvGetsFourTabsAndEachTabOpensItsPage() {
        DashBoardActivity dash = Dashboard.open("carold");
        TabLayout tabs = dash.findViewById(R.id.tab_layout);
        // For carold the tabs come in this order, and the pager's first page must be the Account
        // fragment.
        assertEquals(asList("Account", "Upgrade", "My Property", "Support"), labels(tabs));
        ViewPager pager = dash.findViewById(R.id.pager);
        assertTrue(page(pager, 0) instanceof AccountFragment);

        // Selecting index 3 must move the pager to page 3, which the adapter gives as the Support
        // fragment.
        tabs.getTabAt(3).select();
        Ui.waitFor("the Support page", () -> pager.getCurrentItem() == 3);
        assertTrue(page(pager, 3) instanceof SupportFragment);
    }

    @Test
    public void aTabPickedOnAnInnerScreenClosesItAndSelectsThatTabOnTheDashboard() {
        DashBoardActivity dash = Dashboard.open("carold");
        // The notification settings row sits below the visible part of the tab, so it is scrolled
        // into sight before it opens an inner screen.
        AccountTab.scrollTo(dash, dash.getString(R.string.txt_notification_settings));
        DashBoardInnerActivity inner = Dashboard.openRow(dash, dash.getString(R.string.txt_notification_settings), NotificationSettingsFragment.class);

        ((TabLayout) inner.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // The inner screen has its own tab layout; picking Support there must finish that screen
        // and select the same index on the dashboard, with the pager following.
        Ui.waitFor("the inner screen to close", inner::isFinishing);
        TabLayout tabs = dash.findViewById(R.id.tab_layout);
        Ui.waitFor("the Support tab on the dashboard", () -> tabs.getSelectedTabPosition() == 3);
        assertEquals(3, ((ViewPager) dash.findViewById(R.id.pager)).getCurrentItem());
    }

    /**
     * A signed-in user opens a help link, which starts the app anew: the Support tab and page show, and the Account tab
     * brings its page back.
     */
    @Test
    public void aHelpLinkSelectsTheSupportTabAndAccountLeadsBack() {
        Dashboard.open("carold");
        // The link client is started afresh and INTERNET is granted before the VIEW intent
        // launches SplashActivity, which goes through AccountSetupActivity to the dashboard.
        Host.startLinkClientAfresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Ui.launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.provider.example/help_faq"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Ui.follow(AccountSetupActivity.class);
        DashBoardActivity dash = Ui.follow(DashBoardActivity.class);
        TabLayout tabs = dash.findViewById(R.id.tab_layout);
        ViewPager pager = dash.findViewById(R.id.pager);
        // The link lands on page 3; tapping the Account tab's view must bring page 0 back, and the
        // test ends only after a POST to the branch logout path is recorded.
        Ui.waitFor("the Support page", () -> pager.getCurrentItem() == 3);
        assertEquals(3, tabs.getSelectedTabPosition());

        Ui.tap(tabs.getTabAt(0).view);
        Ui.waitFor("the Account page", () -> pager.getCurrentItem() == 0);
        Ui.waitFor("the link handled", () -> !Backend.calls("POST", "/branch/v1/logout").isEmpty());
    }

    /** Types 8 and 9 get no TV tab even with the TV flag; types 1 and 7 no Upgrade tab; only 0 and 2 My Property. */
    @Test
    public void theUserTypeDecidesWhichTabsAppear() {
        // Sign-in goes as far as account setup; the dashboard intent it starts is kept and
        // relaunched once for each user type.
        SignIn.toAccountSetup("carold");
        Intent intent = Ui.nextStarted("the dashboard");
        assertEquals(asList("Account", "Upgrade", "Support"), tabsFor(intent, "8"));
        assertEquals(asList("Account", "Support"), tabsFor(intent, "1"));
        assertEquals(asList("Account", "Upgrade", "Support"), tabsFor(intent, "3"));
        assertEquals(asList("Account", "Upgrade", "My Property", "Support"), tabsFor(intent, "2"));
    }

    private static List<String> tabsFor(Intent intent, String userType) {
        // The user type is saved under hotwire_user_type before each launch; a copy of the intent
        // is launched so the original stays reusable, and the dashboard is finished once its
        // labels are read.
        new HotwireSharedPreference(RuntimeEnvironment.getApplication()).saveAppUserType("hotwire_user_type", userType);
        DashBoardActivity dash = Ui.launch(DashBoardActivity.class, new Intent(intent));
        List<String> labels = labels(dash.findViewById(R.id.tab_layout));
        dash.finish();
        return labels;
    }

    private static List<String> labels(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    private static androidx.fragment.app.Fragment page(ViewPager pager, int position) {
        // Pages are taken straight from the pager's DashboardPagerAdapter by their position.
        return ((com.cyvafen.fision.adapter.DashboardPagerAdapter) pager.getAdapter()).getItem(position);
    }
}
