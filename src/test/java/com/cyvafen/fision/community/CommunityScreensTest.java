package com.cyvafen.fision.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.DeepLinkEventDetailActivity;
import com.cyvafen.fision.activity.IBMPlayerActivity;
import com.cyvafen.fision.activity.PlayerActivity;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarEventListViewPagerFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesDetailsFragmentV3;
import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.RealEstateDetailsFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.RealEstateFiltersFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.RealEstateFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.SurveyTabsFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.TemplateFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.VideoFragmentCommunity;
import com.cyvafen.fision.fragment_new.dashboard.community_new.Community_Event_Details;
import com.cyvafen.fision.fragment.dashboard.SupportFragment;
import com.cyvafen.fision.fragment.dashboard.community.AnnouncementsFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.MyProperty;
import com.cyvafen.fision.testsupport.SupportTab;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;

import standin.State;

/** The My Property tab and what its tiles open, against the stand-in (alice: MR portal; tomas: TV+ portal). */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {
    private static final String V2 = "/residentialService/restService/mobile/v2/";
    private static final String SURVEY = "/poaSurveyService/restService/survey/mobile/";

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** The tab loads the property's menu for the account's MR subscriber id and shows one tile per menu; the
     * config dialog points the tab at another portal address, reached over plain HTTP. */
    @Test
    public void myPropertyShowsTheMenuTiles() {
        DashBoardActivity dash = MyProperty.open("alice");

        for (String tile : new String[]{"Messages", "Calendar", "Announcements", "Resident Survey", "Real Estate"}) {
            MyProperty.tile(dash, tile);
        }
        State.Received menu = Backend.calls("GET", V2 + "community").get(0);
        assertTrue(menu.query, menu.query.contains("accountId=MRS1001") && menu.query.contains("mainMenuId=_MyProperty"));

        Ui.tap(MyProperty.reveal(MyProperty.page(dash).findViewById(R.id.Txt_opts)));
        Dialog config = ShadowDialog.getLatestDialog();
        Ui.type(config.findViewById(R.id.Edt_ipaddr), "resiportal-api.example/residentialService");
        Ui.type(config.findViewById(R.id.Edt_acc_id), "MRS1001");
        Ui.type(config.findViewById(R.id.Edt_lang), "en-us");
        Ui.tap(config.findViewById(R.id.btn_ok));
        MyProperty.reselect(dash);
        Ui.waitFor("the menu over HTTP", () -> Backend.calls("GET", V2 + "community").stream().anyMatch(c -> c.port == 80));
        MyProperty.tile(dash, "Messages");
    }

    /** A menu answer without the property's name still shows the tiles. */
    @Test
    public void menuWithoutThePropertyNameShowsTheTiles() {
        Backend.state().find("communityProperties", "propertyName", "Harbor Point Residences").remove("propertyName");
        MyProperty.tile(MyProperty.open("alice"), "Messages");
    }

    /** The inbox lists the home messages; a message opens with its details; Delete removes it after the undo time. */
    @Test
    public void messagesOpenAndDelete() {
        DashBoardInnerActivity details = openWaterShutOff();
        assertEquals("messageSentId=1001", Backend.calls("GET", V2 + "getMessageDetails").get(0).query);

        MyProperty.chooseMenuItem(details, R.id.Delete);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Ui.waitFor("the delete", () -> !Backend.calls("DELETE", V2 + "deleteMessagePerAccount/messageSentDetailsIdList").isEmpty());
        assertEquals("[1001]", Backend.calls("DELETE", V2 + "deleteMessagePerAccount/messageSentDetailsIdList").get(0).body.trim());
        assertTrue(message(1001).getAsJsonArray("deletedFor").toString().contains("\"1\""));
        Ui.waitFor("the details to close", details::isFinishing);
    }

    /** The calendar marks the event days and a marked day opens its events; an event row opens its details, where it
     * is added to the device calendar (calendar access allowed), the directions open the map, and it is saved and unsaved. */
    @Test
    public void calendarEventsSaveAndUnsave() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        DashBoardInnerActivity calendar = MyProperty.tapTile(MyProperty.open("alice"), "Calendar");
        Ui.waitForFragment(calendar, CalendarFragmentV2.class);
        Ui.waitFor("the event dates", () -> !Backend.calls("GET", V2 + "getMobileCalenderEventDates").isEmpty());
        assertTrue(Backend.calls("GET", V2 + "getMobileCalenderEventDates").get(0).query.contains("accountId=MRS1001"));
        View widget = calendar.findViewById(R.id.calendar);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) Ui.tap(widget.findViewById(R.id.btn_next_month));
        String date = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        Ui.waitFor("the marked day " + date, () -> MyProperty.text(widget, date) != null
                && "1".equals(((View) MyProperty.text(widget, date).getParent()).getTag()));
        MyProperty.tap(widget, date);

        Ui.waitFor("the day's events", () -> calendar.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CalendarEventListViewPagerFragment && f.getView() != null && Ui.unusable(f.getView()) == null));

        MyProperty.tap(calendar.findViewById(R.id.fragment_container), "Residents Meeting");
        Ui.waitForFragment(calendar, Community_Event_Details.class);
        View details = calendar.findViewById(R.id.fragment_container);
        Ui.waitFor("the drawn details", () -> ((TextView) details.findViewById(R.id.Txt_date_time)).getText().length() > 0);
        Ui.usable(details.findViewById(R.id.Rel_template), "the event's description");
        MyProperty.tap(details, calendar.getString(R.string.txt_add_calendar));
        Intent add = Ui.nextStarted("the calendar's new event");
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("Residents Meeting", add.getStringExtra(CalendarContract.Events.TITLE));
        View directions = MyProperty.reveal(details.findViewById(R.id.Txt_directions));
        assertNotNull(((ImageView) directions).getDrawable());
        assertEquals(calendar.getString(R.string.event_directions), directions.getContentDescription());
        Ui.tap(directions);
        assertTrue(Ui.nextStarted("the map").getDataString().contains("100 Harbor Point Way"));
        View heart = MyProperty.reveal(details.findViewById(R.id.mImgFavourite));
        Ui.tap(heart);
        Ui.waitFor("the save", () -> !Backend.calls("POST", V2 + "markMobileCalendarEventAsFavorite").isEmpty());
        assertNotNull(Backend.state().find("communityFavourites", "eventid", "501"));

        Ui.waitFor("the saved mark", () -> Boolean.TRUE.equals(heart.getTag()));
        Ui.tap(heart);
        Ui.waitFor("the unsave", () -> !Backend.calls("DELETE", V2 + "deleteMobileCalendarEventFromFavourite").isEmpty());
        assertEquals(null, Backend.state().find("communityFavourites", "eventid", "501"));
        Ui.waitFor("the unsaved mark", () -> Boolean.FALSE.equals(heart.getTag()) && Ui.unusable(heart) == null);
    }

    /** With the session's token run out, the heart tells that the save failed and the event stays shown. */
    @Test
    public void heartWithAnExpiredTokenKeepsTheEvent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MyProperty.open("alice");
        DashBoardInnerActivity details = eventDetails("501");
        new HotwireSharedPreference(details).setAccessTokenExp(System.currentTimeMillis() - 1);
        Ui.tap(MyProperty.reveal(details.findViewById(R.id.mImgFavourite)));

        Ui.waitFor("the notice", () -> details.getString(R.string.txt_save_event_error).equals(ShadowToast.getTextOfLatestToast()));
        Ui.usable(details.findViewById(R.id.mImgFavourite), "the heart");
    }

    /** A template menu opens one tab per submenu; the first one's pages show with their subjects; an image page shows its header. */
    @Test
    public void templatePages() {
        DashBoardInnerActivity templates = MyProperty.tapTile(MyProperty.open("alice"), "Announcements");
        Ui.waitForFragment(templates, TemplateFragment.class);
        View screen = templates.findViewById(R.id.fragment_container);
        Ui.waitFor("the tabs", () -> MyProperty.text(screen, "Lobby Channel") != null);
        Ui.waitFor("the pages", () -> !Backend.calls("GET", V2 + "secondLevelMenu/131/communityMainMenuKey/13/pages").isEmpty());
        Ui.waitFor("the first page", () -> MyProperty.text(screen, "Pool Hours") != null);
        // The page shows its text (a WebView, which draws nothing and keeps no size here), and nothing else.
        WebView text = screen.findViewById(R.id.Webview_text);
        ViewGroup page = (ViewGroup) Ui.usable((View) text.getParent(), "the text page");
        assertTrue(text.isShown() && shadowOf(text).getLastLoadData().data.contains("The pool is open from 8 AM to 9 PM every day."));
        for (int i = 0; i < page.getChildCount(); i++) {
            assertTrue("the text page also shows " + page.getChildAt(i), page.getChildAt(i) == text || !page.getChildAt(i).isShown());
        }
        // An image page (HotelImg_HTxt_BTxt) shows its header with its body.
        MyProperty.selectTab(screen, "Building News");
        Ui.waitFor("the image page", () -> webView(screen, "The lobby has new seating") != null);
        WebView image = webView(screen, "The lobby has new seating");
        Ui.usable((View) image.getParent(), "the image page");
        assertTrue(shadowOf(image).getLastLoadData().data.contains("New Lobby Look"));
    }

    /** An all-video menu lists its videos; a video plays in the YouTube player. */
    @Test
    public void communityVideos() {
        DashBoardInnerActivity videos = MyProperty.tapTile(MyProperty.open("alice"), "On Demand Fitness");
        Ui.waitForFragment(videos, VideoFragmentCommunity.class);
        MyProperty.tap(videos.findViewById(R.id.fragment_container), "Morning Yoga");

        Intent player = Ui.nextStarted("the player");
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("videoId").contains("yogaMorning1"));
    }

    /** The channel tab finds the property's stream for its menu and plays it live in the IBM player. */
    @Test
    public void communityChannel() {
        DashBoardInnerActivity templates = MyProperty.tapTile(MyProperty.open("alice"), "Announcements");
        Ui.waitForFragment(templates, TemplateFragment.class);
        MyProperty.selectTab(templates.findViewById(R.id.fragment_container), "Lobby Channel");
        MyProperty.tap(templates.findViewById(R.id.fragment_container), templates.getString(R.string.community_channel_watch));

        Intent player = Ui.nextStarted("the player");
        assertEquals(IBMPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("23456789", player.getStringExtra("content_id"));
        assertTrue(player.getBooleanExtra("is_live_stream", false));
    }

    /** A survey question is answered and submitted; the answers are saved and the thank-you shows. */
    @Test
    public void answerASurvey() {
        DashBoardInnerActivity survey = MyProperty.tapTile(MyProperty.open("alice"), "Resident Survey");
        Ui.waitForFragment(survey, SurveyTabsFragment.class);
        Ui.waitFor("the questions", () -> MyProperty.text(survey.findViewById(R.id.fragment_container), "How do you rate the gym?") != null);
        answerTheQuestions(survey);
        JsonObject saved = Backend.state().find("surveyAnswers", "accountId", "MRS1001");
        assertEquals("801", saved.get("surveyId").getAsString());
        assertEquals(2, saved.getAsJsonArray("questionTOList").size());
    }

    /** A property named with an accented letter: the submitted answers carry the property's name as the app reads it. */
    @Test
    public void surveyAnswersCarryAnAccentedPropertyName() {
        String name = "R\u00e9sidences du Port";
        Backend.state().find("communityProperties", "propertyId", "1001").addProperty("propertyName", name);
        DashBoardInnerActivity survey = MyProperty.tapTile(MyProperty.open("alice"), "Resident Survey");
        Ui.waitFor("the questions", () -> MyProperty.text(survey.findViewById(R.id.fragment_container), "How do you rate the gym?") != null);
        answerTheQuestions(survey);
        // The app reads the portal's UTF-8 reply in the platform's charset (UTF-8 on a device).
        String read = new String(name.getBytes(StandardCharsets.UTF_8), Charset.defaultCharset());
        assertEquals(read, Backend.state().find("surveyAnswers", "accountId", "MRS1001").get("propertyName").getAsString());
    }

    /** The real-estate tile opens the listings with their category tabs; a filter choice is applied; a listing opens its details. */
    @Test
    public void realEstateListings() {
        DashBoardInnerActivity listings = MyProperty.tapTile(MyProperty.open("alice"), "Real Estate");
        Ui.waitForFragment(listings, RealEstateFragmentV2.class);
        View screen = listings.findViewById(R.id.fragment_container);
        for (String text : new String[]{"For Sale", "For Rent"}) {
            Ui.waitFor(text, () -> MyProperty.text(screen, text) != null);
        }
        Ui.tap(listings.findViewById(R.id.real_estate_filter));
        View filters = Ui.waitForFragment(listings, RealEstateFiltersFragment.class).getView();
        MyProperty.tap(filters, listings.getString(R.string.community_house));
        assertTrue(filters.findViewById(R.id.home_type_house).isSelected());
        Ui.tap(MyProperty.reveal(filters.findViewById(R.id.filters_apply)));
        Ui.waitForFragment(listings, RealEstateFragmentV2.class);
        MyProperty.tap(screen, listings.getString(R.string.real_estate_lease_amount));

        View details = Ui.waitForFragment(listings, RealEstateDetailsFragment.class).getView();
        Ui.waitFor("the listing's description", () -> MyProperty.text(details, listings.getString(R.string.real_estate_desc)) != null);
        Ui.waitFor("the listing's photo", () -> Ui.unusable(details.findViewById(R.id.real_estate_desc_item_banner)) == null);
        // The next photo, tapped, shows full screen: the album stays on that photo.
        RecyclerView album = details.findViewById(R.id.album_list);
        Ui.tap(MyProperty.reveal(details.findViewById(R.id.img_right_arrow)));
        Ui.settle(album, 10, () -> false);
        Ui.tap(album.getChildAt(0));
        Ui.settle(album, 10, () -> false);
        assertEquals(1, ((LinearLayoutManager) album.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** On a TV+ portal property the tab shows the portal's cards and a Messages tab with the inbox; a swiped
     * message is deleted after the undo time; a long press selects a message and shows the count. */
    @Test
    public void tvPlusPortalCommunity() {
        DashBoardActivity dash = MyProperty.open("tomas");

        Ui.waitFor("the second-level card", () -> MyProperty.text(MyProperty.page(dash), "Welcome") != null);
        State.Received first = Backend.calls("GET", "/residentialService/restService/v2/firstLevelMenuMobile").get(0);
        assertEquals(9750, first.port);
        assertTrue(first.query, first.query.contains("accountId=7003"));

        MyProperty.selectTab(MyProperty.page(dash), "Messages");
        Ui.waitFor("the inbox", () -> MyProperty.text(MyProperty.page(dash), "Elevator maintenance") != null);
        CommunityRulesTest.swipeAndDelete(dash, "Elevator maintenance");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Ui.waitFor("the delete", () -> !Backend.calls("DELETE", V2 + "deleteMessagePerAccount/messageSentDetailsIdList").isEmpty());
        assertEquals("[2001]", Backend.calls("DELETE", V2 + "deleteMessagePerAccount/messageSentDetailsIdList").get(0).body.trim());

        // A long press on another message selects it.
        Ui.waitFor("the rest of the inbox", () -> MyProperty.text(MyProperty.page(dash), "Movie night") != null);
        View other = row(MyProperty.text(MyProperty.page(dash), "Movie night"));
        RecyclerView list = (RecyclerView) other.getParent();
        float w = list.getWidth();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 2, other.getY() + other.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, w / 2, other.getY() + other.getHeight() / 2f, 0));
        Ui.waitFor("the count", () -> Ui.hasText(MyProperty.page(dash).findViewById(R.id.txt_SelectCount), "1 Selected"));
    }

    /** A help menu without videos, left before its videos' answer comes: the app goes on (the Support tab still shows). */
    @Test
    public void leavingTheHelpVideosBeforeTheirAnswer() {
        Backend.state().find("communityMenus", "menuKey", "_HelpVideos").remove("submenus");
        Backend.state().data.add("supportMenuItems", new JsonArray());
        SupportFragment support = SupportTab.open("alice");
        State stall = Backend.state();
        synchronized (stall) { // the stand-in answers nothing meanwhile: the answer is on its way
            Dashboard.clickRow(support.requireView(), "Fision Help");
            ActivityController<DashBoardInnerActivity> help = Robolectric.buildActivity(DashBoardInnerActivity.class, Ui.nextStarted("the help videos")).setup();
            Ui.waitForFragment(help.get(), AnnouncementsFragment.class);
            help.get().onBackPressed();
            assertTrue(help.get().isFinishing());
            help.pause().stop().destroy();
        }
        Ui.waitFor("the help videos' answer", () -> !Backend.calls("GET", "/Support/Menu/menu/HOME_FEATURE_SECTION/en").isEmpty());
        long end = System.currentTimeMillis() + 2000;
        Ui.waitFor("the answer's arrival", () -> System.currentTimeMillis() > end);
        Ui.usable(support.requireView(), "the Support tab");
    }

    /** The tab's stream row, with its word, opens the stream player. */
    @Test
    public void streamRowOpensThePlayer() {
        DashBoardActivity dash = MyProperty.open("alice");
        MyProperty.tap(MyProperty.page(dash), dash.getString(R.string.community_watch_stream));

        assertEquals(PlayerActivity.class.getName(), Ui.nextStarted("the player").getComponent().getClassName());
    }

    // ------------------------------------------------------------------ shared steps

    /** The event's details as the app opens them from an event link (DashBoardActivity's type=event). */
    static DashBoardInnerActivity eventDetails(String eventId) {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), DeepLinkEventDetailActivity.class);
        link.putExtra("EventDeepLinkId", eventId);
        Ui.launch(DeepLinkEventDetailActivity.class, link);
        DashBoardInnerActivity details = Ui.follow(DashBoardInnerActivity.class);
        Ui.waitForFragment(details, Community_Event_Details.class);
        TextView when = details.findViewById(R.id.Txt_date_time);
        Ui.waitFor("the drawn details", () -> when.getText().length() > 0);
        return details;
    }

    /** Rates the gym 3, answers Yes, submits, and waits for the thank-you. */
    private static void answerTheQuestions(DashBoardInnerActivity survey) {
        pickOption(survey, 3);
        Ui.tap(MyProperty.reveal(survey.findViewById(R.id.survey_submit_button)));
        MyProperty.tap(survey.findViewById(R.id.fragment_container), "Yes");
        Ui.tap(MyProperty.reveal(survey.findViewById(R.id.survey_submit_button)));

        Ui.waitForDialog("satisfaction survey");
    }

    /** Taps the option at that index of the shown survey question (all options sit in the list's one row). */
    static void pickOption(DashBoardInnerActivity survey, int index) {
        RecyclerView list = survey.findViewById(R.id.survey_options_view);
        Ui.waitFor("the options", () -> list.findViewById(R.id.options_layout) != null
                && ((ViewGroup) list.findViewById(R.id.options_layout)).getChildCount() > index);
        Ui.tap(MyProperty.reveal(((ViewGroup) list.findViewById(R.id.options_layout)).getChildAt(index)));
    }

    /** Alice's inbox -> the "Water shut-off on Friday" message, once its details show (the menu acts on what is shown). */
    static DashBoardInnerActivity openWaterShutOff() {
        DashBoardInnerActivity inbox = MyProperty.tapTile(MyProperty.open("alice"), "Messages");
        Ui.waitForFragment(inbox, MessagesFragmentV2.class);
        MyProperty.tap(inbox.findViewById(R.id.fragment_container), "Water shut-off on Friday");
        DashBoardInnerActivity details = Ui.follow(DashBoardInnerActivity.class);
        Ui.waitForFragment(details, MessagesDetailsFragmentV3.class);
        Ui.waitFor("the message details", () -> webView(details.findViewById(R.id.fragment_container), "Water will be off") != null);
        return details;
    }

    /** The list row that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The WebView under the view whose loaded page contains the text, or null. */
    static WebView webView(View view, String text) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadData() != null
                && shadowOf((WebView) view).getLastLoadData().data.contains(text)) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static JsonObject message(int id) {
        return Backend.state().find("communityMessages", "id", String.valueOf(id));
    }
}
