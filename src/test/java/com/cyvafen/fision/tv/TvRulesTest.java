package com.cyvafen.fision.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.custom_epg_view.GuideCanvasEPGNewFragment;
import com.cyvafen.fision.database.Epg12hrsEntity;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.services.DeleteEPGdatabaseonDayChangeService;
import com.cyvafen.fision.services.EPGService;
import com.cyvafen.fision.testsupport.Backend;
import com.cyvafen.fision.testsupport.TvHub;
import com.cyvafen.fision.testsupport.Ui;
import com.cyvafen.fision.util.HotwireUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Rules the TV jobs rest on: guide time slots, the guide cache kept per day. */
@RunWith(RobolectricTestRunner.class)
public class TvRulesTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.DECEMBER, day, hour, minute, 17);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void todaysGuideStartsAtTheHalfHourHoldingNowAndOtherDaysAtMidnight() {
        assertEquals(at(14, 14, 0) - 17_000, GuideCanvasEPGNewFragment.guideWindowStart(at(14, 14, 10), at(14, 14, 10)));
        assertEquals(at(14, 14, 30) - 17_000, GuideCanvasEPGNewFragment.guideWindowStart(at(14, 14, 40), at(14, 14, 40)));
        assertEquals(at(16, 0, 0) - 17_000, GuideCanvasEPGNewFragment.guideWindowStart(at(16, 9, 45), at(14, 14, 40)));
    }

    private static Epg12hrsEntity todaysCache() {
        EpgDatabase db = HotwireUtil.getInstance().getEpgDatabaseInstance(RuntimeEnvironment.getApplication());
        return db.epg12hrsDao().getEpgEntity12hrsTotalRecords(-1);
    }

    @Test
    public void theGuideCacheHoldsTodayUntilTheDayChanges() {
        DashBoardInnerActivity hub = TvHub.open();
        Robolectric.buildService(EPGService.class, new Intent()).create().startCommand(0, 1);
        Ui.waitFor("today's guide in the cache", () -> todaysCache() != null);

        Epg12hrsEntity cached = todaysCache();
        assertEquals(HotwireUtil.getInstance().getCurrentDate(System.currentTimeMillis()), cached.epgDate);
        assertEquals(5, cached.jsonArrayListEpgStnExtIds.size()); // the recordable channels
        assertTrue(Backend.calls("GET", TvGuideTest.DVR + "EPG").get(0).query.startsWith("startUtc="));

        // The guide opened today reads the cache instead of asking for Schedules.
        TvGuideTest.openGuide(hub);
        assertTrue(Backend.calls("GET", TvGuideTest.DVR + "Schedules").isEmpty());

        Robolectric.buildIntentService(DeleteEPGdatabaseonDayChangeService.class, new Intent()).create().get()
                .onStart(new Intent(), 1);
        Ui.waitFor("the cache emptied", () -> todaysCache() == null);
        assertNull(todaysCache());
    }
}
