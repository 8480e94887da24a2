package com.cyvafen.fision.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.SurveyTabsFragment;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.Dashboard;
import com.cyvafen.fision.testsupport.MyProperty;
import com.cyvafen.fision.testsupport.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the community screens rest on: survey expiry and submit gating, calendar bounds and past events, undo. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {
    private static final String V2 = "/residentialService/restService/mobile/v2/";

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /** A survey whose surveyExpiryDate has passed gets no tab. */
    @Test
    public void expiredSurveysAreNotOffered() {
        DashBoardInnerActivity survey = MyProperty.tapTile(MyProperty.open("alice"), "Resident Survey");
        Ui.waitForFragment(survey, SurveyTabsFragment.class);
        View screen = survey.findViewById(R.id.fragment_container);
        Ui.waitFor("the open survey's tab", () -> MyProperty.text(screen, "Amenities") != null);
        assertNull(MyProperty.text(screen, "Last Year"));
    }

    /** Submit stays off until an option is picked, and nothing is sent before. */
    @Test
    public void surveySubmitWaitsForAnAnswer() {
        DashBoardInnerActivity survey = MyProperty.tapTile(MyProperty.open("alice"), "Resident Survey");
        Ui.waitFor("the questions", () -> MyProperty.text(survey.findViewById(R.id.fragment_container), "How do you rate the gym?") != null);
        View submit = survey.findViewById(R.id.survey_submit_button);
        assertFalse(submit.isEnabled());

        CommunityScreensTest.pickOption(survey, 4);
        assertTrue(submit.isEnabled());
        assertTrue(Backend.calls("POST", "/poaSurveyService/restService/survey/mobile/saveAnswers").isEmpty());
    }

    /** A day before the calendar's range (one month back) is refused with a notice, and asks for no events. */
    @Test
    public void calendarRefusesDaysOutsideItsRange() {
        DashBoardInnerActivity calendar = MyProperty.tapTile(MyProperty.open("alice"), "Calendar");
        Ui.waitForFragment(calendar, CalendarFragmentV2.class);
        View widget = calendar.findViewById(R.id.calendar);
        // The screen listens to the widget's days only once the event dates are drawn (a marked day).
        Ui.waitFor("a day with events", () -> widget.findViewWithTag("1") != null);
        Ui.tap(widget.findViewById(R.id.btn_prev_month));
        Ui.tap(widget.findViewById(R.id.btn_prev_month));
        Ui.tap(widget.findViewWithTag("0"));

        Ui.waitFor("the notice", () -> ShadowToast.getLatestToast() != null);
        assertEquals(calendar.getString(R.string.sel_currentdate), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.calls("GET", V2 + "getMobileCalendarAllEvents").isEmpty());
    }

    /** A past event can't be saved: the heart only tells so. */
    @Test
    public void pastEventsCannotBeSaved() {
        MyProperty.open("alice");
        DashBoardInnerActivity details = CommunityScreensTest.eventDetails("503");
        View heart = MyProperty.reveal(details.findViewById(R.id.mImgFavourite));
        Ui.tap(heart);

        Ui.waitFor("the notice", () -> ShadowToast.getLatestToast() != null);
        assertEquals(details.getString(R.string.txt_past_event), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.calls("POST", V2 + "markMobileCalendarEventAsFavorite").isEmpty());
    }

    /** Undo during the countdown keeps the message: no delete is sent and the inbox still has it. */
    @Test
    public void undoKeepsADeletedMessage() {
        DashBoardInnerActivity details = CommunityScreensTest.openWaterShutOff();
        MyProperty.chooseMenuItem(details, R.id.Delete);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ui.tap(details.findViewById(R.id.mIvBtnDeleteUndo));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        assertTrue(Backend.calls("DELETE", V2 + "deleteMessagePerAccount/messageSentDetailsIdList").isEmpty());
        assertEquals(0, CommunityScreensTest.message(1001).getAsJsonArray("deletedFor").size());
    }

    /** A second message deleted during the first one's undo time is deleted too: both reach the server. */
    @Test
    public void twoMessagesDeletedInTurnAreBothDeleted() {
        DashBoardActivity dash = MyProperty.open("tomas");
        MyProperty.selectTab(MyProperty.page(dash), "Messages");
        Ui.waitFor("the inbox", () -> MyProperty.text(MyProperty.page(dash), "Elevator maintenance") != null);
        swipeAndDelete(dash, "Elevator maintenance");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dashboard.pauseLikeAUser();
        swipeAndDelete(dash, "Movie night");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        Ui.waitFor("the delete", () -> !Backend.calls("DELETE", V2 + "deleteMessagePerAccount/messageSentDetailsIdList").isEmpty());
        assertEquals(1, CommunityScreensTest.message(2001).getAsJsonArray("deletedFor").size());
        assertEquals(1, CommunityScreensTest.message(2003).getAsJsonArray("deletedFor").size());
    }

    /** Swipes the inbox row with that subject left, as a user does (drawing the frames meanwhile), and taps its delete button. */
    static void swipeAndDelete(DashBoardActivity dash, String subject) {
        Ui.waitFor(subject, () -> MyProperty.text(MyProperty.page(dash), subject) != null);
        View row = CommunityScreensTest.row(MyProperty.text(MyProperty.page(dash), subject));
        RecyclerView list = (RecyclerView) row.getParent();
        float y = row.getY() + row.getHeight() / 2f, w = list.getWidth();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap((int) w, list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, w * (0.9f - 0.06f * i), y, 0));
            list.draw(frame);
        }
        Ui.settle(list, 5, () -> false);
        Ui.tap(((ViewGroup) row.findViewById(R.id.mConsDeleteLayout)).getChildAt(0));
    }
}
