/*
 * Pins down HotwireUtil helpers the screens share, using real HotwireSharedPreference storage in
 * the Robolectric application. The default time zone is forced to America/New_York before each
 * test and restored after it, so the time conversions give fixed results on any machine. login
 * parses a LoginResponse from JSON and passes it through saveUserDetailsToSharedPrefs, which is
 * how the token tests set an expiry.
 */
package com.cyvafen.fision.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvafen.fision.fragment.dashboard.CommunityFragmentV2;
import com.cyvafen.fision.fragment.dashboard.tivo.CommunityFragmentV3;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/** Shared rules the screens rest on: session expiry, DVR/server time conversion, phone and card text, portal screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotwireUtilTest {

    private final HotwireUtil util = HotwireUtil.getInstance();
    private HotwireSharedPreference prefs;
    private TimeZone zone;

    @Before
    public void setUp() {
        prefs = new HotwireSharedPreference(RuntimeEnvironment.getApplication());
        // TimeZone.setDefault is JVM-wide, so the old zone is kept for tearDown to restore;
        // otherwise the change would leak into later test classes.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private void login(String expiresIn) {
        // The response is built the way the server's JSON would deliver it, with expires_in given
        // as a string of seconds.
        LoginResponse response = new Gson().fromJson(
                "{\"data\":{\"access_token\":\"jwt-1\",\"expires_in\":\"" + expiresIn + "\"}}", LoginResponse.class);
        util.saveUserDetailsToSharedPrefs(response.getData(), prefs, RuntimeEnvironment.getApplication());
    }

    @Test
    public void tokenIsValidUntilAMinuteBeforeItsExpiry() {
        login("3600");
        assertEquals("jwt-1", prefs.getAccessToken());
        assertTrue(prefs.getLoginStatus());
        // With 3600 seconds left the token counts as valid.
        assertTrue(util.isTokenValid(prefs));
        login("30");
        // With 30 seconds left the token is already inside the final minute, so it is refused even
        // though it has not expired.
        assertFalse(util.isTokenValid(prefs));
        // The expiry is stored in epoch milliseconds, and one millisecond in the past is also
        // refused.
        prefs.setAccessTokenExp(System.currentTimeMillis() - 1);
        assertFalse(util.isTokenValid(prefs));
    }

    @Test
    public void convertsBetweenServerUtcAndLocalTime() {
        // 18:30 UTC in January is 13:30 in New York (UTC-5), and the result carries no Z.
        assertEquals("2024-01-05T13:30:00", util.COnvertUTCtoLocalTime("2024-01-05T18:30:00Z"));
        // The reverse adds the five hours back and restores the Z, and a null first argument is
        // accepted.
        assertEquals("2024-01-05T18:30:00Z", util.COnvertLocaltoUTCTime(null, "2024-01-05T13:30:00Z"));
        // The offline time of the API-info feature: "2024-03-14 21:05:00" UTC is 5:05 PM in New York (DST).
        String shown = HotwireUtil.convertUTCtoLocal(HotwireUtil.mmddyyampmformatWitSlash(
                HotwireUtil.mmddyyformatWitSlash("2024-03-14") + " 21:05:00"), "MM/dd/yyyy hh:mm aa");
        // The date passes through the two slash-format helpers, then convertUTCtoLocal applies the
        // four-hour summer offset and renders the pattern given.
        assertEquals("03/14/2024 05:05 PM", shown);
    }

    @Test
    public void formatsPhoneNumbers() {
        // The +1 country code and the punctuation are stripped, and the ten digits are regrouped
        // as (555) 555-0100.
        assertEquals("(555) 555-0100", HotwireUtil.getValidNumber("+1 (555) 555-0100"));
        assertEquals("(555) 555-0100", HotwireUtil.formatNumbersAsCode("555.555.0100"));
        // The dash format key gives plain 3-3-4 grouping without parentheses.
        assertEquals("555-555-0100", util.formatCustomerCareNumber("5555550100", "FORMAT_TYPE_DASH_SEPARATOR"));
    }

    @Test
    public void formatsCards() {
        // Sixteen digits are grouped in fours.
        assertEquals("4111 1111 1111 1111", util.insertSpace("4111111111111111"));
        assertEquals("09/26", HotwireUtil.getCreditCardExpDate("0926"));
        // The MMYY form and a full ISO date both come out as MM/YY, using month 09 and the year's
        // last two digits.
        assertEquals("09/26", HotwireUtil.getCreditCardExpDate("2026-09-30"));
    }

    @Test
    public void portalPlatformPicksTheCommunityScreen() {
        // With nothing saved, the portal type defaults to MR, which selects CommunityFragmentV2.
        assertEquals("MR", HotwireUtil.communityPortalType(prefs));
        assertTrue(util.setCommunityFragmentV2(HotwireUtil.communityPortalType(prefs)) instanceof CommunityFragmentV2);
        prefs.setCommunityPortalPlatform("TiVo");
        // The stored platform is upper-cased on read, so TiVo becomes TIVO and selects
        // CommunityFragmentV3.
        assertEquals("TIVO", HotwireUtil.communityPortalType(prefs));
        assertTrue(util.setCommunityFragmentV2(HotwireUtil.communityPortalType(prefs)) instanceof CommunityFragmentV3);
    }
}
