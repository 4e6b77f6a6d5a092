/*
 * Checks how LogTimer writes an elapsed time as text, naming only the non-zero units from days
 * down to milliseconds. The time comes from raw milliseconds, from two date-times, or from a timer
 * ended right after it starts.
 */
package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.lang.BPDateTime;

import org.junit.jupiter.api.Test;

class LogTimerTest {

    @Test
    void timeConsumingNamesEachNonZeroUnit() {
        // 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, which is one of each unit from day
        // down to millisecond.
        assertEquals("1天1小时1分1秒1毫秒", LogTimer.create(0, 90061001L).getTimeConsuming());
        assertEquals("1分", LogTimer.create(60000L, 0).toString());
        assertEquals("0毫秒", LogTimer.create().getTimeConsuming());
        LogTimer fromDates = LogTimer.create(new BPDateTime("2024-01-01 10:00:00"), new BPDateTime("2024-01-01 12:30:00"));
        assertEquals("2小时30分", fromDates.getTimeConsuming());
        assertEquals("2024-01-01 10:00:00", fromDates.getStartTime().toString());

        LogTimer timer = LogTimer.createAndStart();
        timer.end();
        assertTrue(timer.getEndTimeMillis() >= timer.getStartTimeMillis());
        // The real elapsed time varies, so only the shape of the text is checked.
        assertTrue(timer.getTimeConsuming().matches("0毫秒|\\d+毫秒|\\d+秒(\\d+毫秒)?"), timer.getTimeConsuming());
    }
}
