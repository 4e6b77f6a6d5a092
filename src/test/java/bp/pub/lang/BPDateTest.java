/*
 * Exercises BPDate, BPDateTime and BPTime: parsing from text, millis and java.time values,
 * formatting that changes the displayed text, and offsets. It also covers comparisons in which an
 * empty value sorts first and range bounds must be set.
 */
package bp.pub.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Console;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

class BPDateTest {

    @Test
    void parsesTextDatesAndMillisAndFormats() {
        // Slashes and dots are accepted, and a single-digit month and day are zero-padded.
        assertEquals("2024-03-05", new BPDate("2024/3/5").toString());
        assertEquals("2024-03-05", new BPDate("2024.03.05").getValue());
        BPDate fromLocal = new BPDate(LocalDate.of(2024, 3, 5));
        assertTrue(fromLocal.equals(new BPDate("2024-03-05")));
        long millis = fromLocal.getDateValue().getTime();
        // A string of digits is read as epoch milliseconds.
        assertEquals(new Date(millis), new BPDate(String.valueOf(millis)).getDateValue());
        assertEquals("2024-03-05", new BPDate(millis).toString());
        assertEquals(new Timestamp(millis), fromLocal.toTimestamp());

        // Date-only text gives midnight, so the date-time equals the plain date's Date.
        BPDateTime dateTime = new BPDateTime("2024-03-05");
        assertEquals("2024-03-05 00:00:00", dateTime.toString());
        assertTrue(dateTime.equals(fromLocal.getDateValue()));
        BPDateTime full = new BPDateTime(LocalDateTime.of(2024, 3, 5, 8, 30, 15));
        assertEquals("2024-03-05", full.getVYearMonthDay());
        assertEquals("08:30:15", full.getVTime());
        assertEquals("2024/3/5", full.format("yyyy/M/d").getValue());

        BPTime time = new BPTime("08:30:15");
        assertEquals("30", time.getVMinute());
        assertEquals("15", time.getVSecond());
        assertEquals("08:30", new BPTime(new Date(full.getDateValue().getTime()), "HH:mm").toString());

        BPDate date = new BPDate("2024-03-15");
        // format changes this object's display text and returns it; setDateProperty then switches
        // the pattern again.
        assertSame(date, date.format("yyyy年MM月dd日"));
        assertEquals("2024年03月15日", date.getValue());
        date.setDateProperty("yyyyMMdd", BPDate.VALUE_TYPE_TIMESTAMP);
        assertEquals("20240315", date.getValue());
        // getVYearMonth keeps the dash form whatever the display pattern is.
        assertEquals("2024-03", date.getVYearMonth());
        assertEquals("星期五", date.getWeek());
        assertEquals("2024-03-13", date.getOffsetDate(Calendar.DAY_OF_MONTH, -2).toString());
        // Adding a month to the 31st is expected to overflow: the missing days roll into the month
        // after a 29-day February instead of clamping to its last day.
        assertEquals("2024-03-02", new BPDate("2024-01-31").getOffsetDate(Calendar.MONTH, 1).toString());
    }

    @Test
    void badTextThrowsDateParseException() {
        assertThrows(DateParseException.class, () -> new BPDate("not a date"));
        assertThrows(DateParseException.class, () -> new BPDateTime("2024-xx-01 10:00"));
        assertThrows(IllegalArgumentException.class, () -> new BPTime("25h"));
    }

    @Test
    void comparisonsTreatEmptyValuesAndRequireBothBounds() {
        // An empty value has no Date, prints as empty text and gives no Timestamp.
        BPDate empty = new BPDate("");
        BPDate jan1 = new BPDate("2024-01-01");
        BPDate jan31 = new BPDate("2024-01-31");
        assertNull(empty.getDateValue());
        assertEquals("", empty.toString());
        assertNull(empty.toTimestamp());

        // The empty value sorts before every date but is never after, equal to or between
        // anything. A real date is never before or after an empty or null one.
        assertTrue(empty.before(jan1));
        assertFalse(empty.after(jan1));
        assertFalse(empty.equals(jan1));
        assertFalse(jan1.before(empty));
        assertFalse(jan1.after(null));
        assertFalse(empty.between(jan1, jan31));
        // Both range bounds are inclusive.
        assertTrue(jan1.between(jan1, jan31));
        assertTrue(jan31.between(jan1, jan31));
        assertFalse(new BPDate("2024-02-01").between(jan1, jan31));
        // A range bound that is empty or null is rejected rather than treated as open.
        assertThrows(IllegalArgumentException.class, () -> jan1.between(empty, jan31));
        assertThrows(IllegalArgumentException.class, () -> jan1.between(jan1, null));

        BPTime morning = new BPTime("08:00:00");
        BPTime noon = new BPTime("12:00:00");
        assertTrue(morning.before(noon));
        assertTrue(new BPTime("12:00:00").equals(noon));
        assertTrue(noon.between(morning, noon));
        assertThrows(IllegalArgumentException.class, () -> noon.between(null, noon));

        // Values one second apart already compare as ordered.
        BPDateTime start = new BPDateTime("2024-01-01 10:00:00");
        BPDateTime end = new BPDateTime("2024-01-01 10:00:01");
        assertTrue(end.after(start));
        assertFalse(start.after(end));
        assertTrue(start.between(start, end));
    }

    @Test
    void manualTestMainPasses() throws Exception {
        // Only the closing line of the manual run's output is checked.
        assertTrue(Console.capture(() -> BPDateManualTest.main(new String[0])).endsWith("=== All tests passed! ===\n"));
    }
}
