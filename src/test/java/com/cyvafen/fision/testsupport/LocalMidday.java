/*
 * A JUnit rule that sets the default time zone for the length of one test. Before the test it
 * saves the current zone and picks a GMT offset that puts local time between 12:00 and 13:00.
 * After the test it restores the saved zone.
 */
package com.cyvafen.fision.testsupport;

import org.junit.rules.ExternalResource;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device's time zone for a test: a whole-hour offset from UTC that makes the local time of the run fall between
 * 12:00 and 13:00, so that today's guide (the current half hour to local midnight) and times later today always
 * exist, whenever the run happens. The previous default zone is put back afterwards.
 */
public final class LocalMidday extends ExternalResource {
    private TimeZone previous;

    @Override
    protected void before() {
        previous = TimeZone.getDefault();
        // Whole hours since the epoch, modulo 24, give the current UTC hour, from 0 to 23.
        long utcHour = System.currentTimeMillis() / 3600_000L % 24;
        // For example, at 20:xx UTC the offset is 12 - 20 = -8 (GMT-8), so local time is 12:xx. At
        // 00:xx UTC it is GMT+12. The offset always lies between -11 and +12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 12 - utcHour)));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(previous);
    }
}
