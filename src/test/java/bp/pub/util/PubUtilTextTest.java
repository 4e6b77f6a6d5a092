/*
 * Checks PubUtil's text and collection helpers: SQL script splitting, numeric checks, random digit
 * strings, spreadsheet date serials and month ends. It also covers array and list splitting,
 * concatenation and joining, regex matching, and deep copy through serialization.
 */
package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PubUtilTextTest {

    @Test
    void splitSqlKeepsAStatementWithoutFinalSemicolonAndQuotedSemicolons() {
        // Each statement keeps the space that follows a semicolon, a semicolon inside quotes does
        // not split, and the last statement needs no closing semicolon.
        assertEquals(List.of("select 1", " select 'a;b'", " select 3"), PubUtil.splitSql("select 1; select 'a;b'; select 3"));
        // Line and block comments are dropped, a doubled quote stays inside its literal, and the
        // trailing comment yields no statement.
        assertEquals(List.of("select 1", " select 'it''s;'"), PubUtil.splitSql("select 1; -- note\n select 'it''s;'; /* x; */"));
        assertThrows(NullPointerException.class, () -> PubUtil.splitSql("  "));
    }

    @Test
    void isNumericAcceptsOptionalSignAndDecimals() {
        for (String s : new String[]{"5", "12", "-1.5", "0.25"}) {
            assertTrue(PubUtil.isNumeric(s), s);
        }
        // A digit is needed on each side of the point, so "1." and ".5" fail, as do a bare sign
        // and the empty string.
        for (String s : new String[]{"1a2", "1.", "", "-", ".5"}) {
            assertFalse(PubUtil.isNumeric(s), s);
        }
    }

    @Test
    void fixLenRandomNumHasExactlyThatManyDigits() {
        for (int length = 1; length <= 18; length++) {
            String num = PubUtil.getFixLenRandomNum(length);
            // Each result must have exactly the requested number of digits, leading zeros
            // included.
            assertTrue(num.matches("[0-9]{" + length + "}"), length + ": " + num);
        }
    }

    @Test
    void excelSerialsAndMonthEnds() {
        // The whole part counts days and the fraction gives the time of day, so .5 is noon and .25
        // is 06:00; a negative serial is rejected.
        assertEquals("2020-01-01 12:00:00", PubUtil.getDateTime("43831.5"));
        assertEquals("2024-01-01 06:00:00", PubUtil.getDateTime("45292.25"));
        assertThrows(IllegalArgumentException.class, () -> PubUtil.getDateTime("-1"));
        // 2024 is a leap year and 2023 is not.
        assertEquals("2024-02-29", PubUtil.getLastDayOfMonth("2024-02").toString());
        assertEquals("2023-02-28", PubUtil.getLastDayOfMonth("2023-02").toString());
    }

    @Test
    void arraysAndListsSplitConcatAndJoin() {
        // Five items in chunks of two give {1,2}, {3,4} and {5}; chunks keep the element array
        // type, and an empty array gives null.
        Integer[][] chunks = PubUtil.splitArray(new Integer[]{1, 2, 3, 4, 5}, 2);
        assertArrayEquals(new Integer[][]{{1, 2}, {3, 4}, {5}}, chunks);
        assertEquals(Integer[].class, chunks[2].getClass());
        assertNull(PubUtil.splitArray(new Integer[0], 2));
        assertEquals(List.of(List.of("a", "b"), List.of("c")), PubUtil.splitList(List.of("a", "b", "c"), 2));
        assertEquals(List.of(), PubUtil.splitList(null, 2));

        // A null array is skipped when concatenating, and empty strings are skipped when joining.
        assertArrayEquals(new String[]{"a", "b", "c"}, PubUtil.concatArray(new String[]{"a"}, new String[]{"b", "c"}, null));
        assertEquals(List.of(1, 2, 3), PubUtil.concatList(List.of(1), List.of(2), List.of(3)));
        assertEquals("a,b", PubUtil.join(List.of("", "a", "b"), ","));
        assertEquals("x-y", PubUtil.join(new String[]{"x", "y"}, "-"));
        assertEquals("a,b", PubUtil.getStringFromArrays(new String[]{"a", "b"}));
        assertEquals("1,2", PubUtil.getStringFromArrays(new Integer[]{1, 2}));
        assertNull(PubUtil.getStringFromArrays(new Object[0]));
        // A null element becomes the text "null", and an empty array gives null.
        assertArrayEquals(new String[]{"1", "null"}, PubUtil.long2String(new Long[]{1L, null}));
        assertNull(PubUtil.long2String(new Long[0]));
    }

    @Test
    void regexHelpersAndDeepCopy() throws Exception {
        // Every case form of the pattern is replaced.
        assertEquals("Select x from t from u", PubUtil.replaceAllIgnoreCase("Select x FROM t From u", "from", "from"));
        assertArrayEquals(new String[]{"1", "22"}, PubUtil.getMatchers("\\d+", "a1b22"));
        // The extra argument picks capture group 2 from each match.
        assertArrayEquals(new String[]{"b", "d"}, PubUtil.getMatchers("(\\w)=(\\w)", "a=b,c=d", 2));

        Map<String, List<String>> source = new HashMap<>();
        source.put("k", new ArrayList<>(List.of("v")));
        Map<String, List<String>> copy = PubUtil.deepCopy(source);
        assertEquals(source, copy);
        // Nested values are copied too, so the copy's list is a different instance.
        assertNotSame(source.get("k"), copy.get("k"));
        assertThrows(java.io.NotSerializableException.class, () -> PubUtil.deepCopy(new Object()));
    }
}
