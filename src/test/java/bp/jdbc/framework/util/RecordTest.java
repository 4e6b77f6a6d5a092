/*
 * Checks Record's key lookup, value conversion and map operations, then the three subclasses that
 * rewrite keys as they are stored, and finally the exact console output of each class's main demo.
 */
package bp.jdbc.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Console;
import bp.pub.lang.BPDouble;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RecordTest {

    @Test
    void recordFallsBackToUpperCaseKeysAndConvertsValues() {
        // create takes alternating keys and values, so ten arguments make five entries; an odd
        // count is rejected further down.
        Record<String, Object> record = Record.create("NAME", "Ann", "AGE", "42", "PRICE", "2.5", "BORN", "2024/01/05", "OK", "Y");
        // No entry is stored as name, so the lookup is expected to fall back to the upper-case key
        // NAME.
        assertEquals("Ann", record.get("name"));
        assertEquals("Ann", record.getString("NAME"));
        assertEquals(42, record.getInteger("age"));
        assertEquals(new BPDouble("2.5"), record.getBPDouble("price"));
        // Conversions parse the stored strings: the slashed date prints with dashes and Y reads as
        // true.
        assertEquals("2024-01-05", record.getBPDate("born").toString());
        assertTrue(record.getBPBoolean("ok").booleanValue());
        // For a missing key each BlankAs getter returns its fallback; the boolean one yields a
        // false BPBoolean whose text is N.
        assertEquals("none", record.getStringBlankAsDefault("missing", "none"));
        assertEquals(0, record.getIntegerBlankAsZero("missing"));
        assertEquals(BPDouble.ZERO, record.getBPDoubleBlankAsZero("missing"));
        assertEquals("N", record.getBPBooleanBlankAsFalse("missing").getValue());

        // replace reaches AGE through the same fallback and returns the old value, so the entry is
        // updated in place rather than a lower-case key being added.
        assertEquals("42", record.replace("age", "43"));
        assertEquals("43", record.get("AGE"));
        assertEquals("Ann", record.remove("name"));
        assertEquals(List.of("AGE", "PRICE", "BORN", "OK"), List.copyOf(record.keySet()));
        record.putAll(Map.of("CITY", "Rome"));
        assertEquals("Rome", record.get("city"));
        Record<String, Object> copy = new Record<>();
        copy.putAll(Map.of("zip", "00100"));
        assertEquals("00100", copy.get("zip"));

        assertThrows(IllegalArgumentException.class, () -> Record.create("odd"));
    }

    @Test
    void subclassesNormaliseKeysOnPutAndLookUpExactly() {
        // Keys are lower-cased when stored and looked up exactly, so the upper-case spelling
        // misses.
        LowercaseRecord<String, Object> lower = LowercaseRecord.create("USer_CODE", "x");
        assertEquals("x", lower.get("user_code"));
        assertNull(lower.get("USER_CODE"));

        UppercaseRecord<String, Object> upper = UppercaseRecord.create("uSeR_Name", "y");
        assertEquals("y", upper.get("USER_NAME"));
        assertNull(upper.get("user_name"));

        // USER_NAME becomes userName, while a__b keeps its double underscore unchanged.
        CamelCaseRecord<String, Object> camel = CamelCaseRecord.create("USER_NAME", "z", "a__b", 1);
        assertEquals(List.of("userName", "a__b"), List.copyOf(camel.keySet()));
        assertNull(camel.get("user_name"));
        camel.put("userName", "w");
        assertEquals("w", camel.get("userName"));
        assertEquals(2, camel.size());
    }

    @Test
    void mainDemosPrintTheirRecords() throws Exception {
        // Each demo's whole output is compared, so any change to what the mains print breaks these
        // checks.
        assertEquals("中文\n{a=123, b=456, c=789, d=10112}\n", Console.capture(() -> Record.main(new String[0])));
        assertEquals("{user_name=张三, user_code=zhangsan}\nnull\n张三\nnull\n", Console.capture(() -> LowercaseRecord.main(new String[0])));
        assertEquals("{USER_NAME=张三, USER_CODE=zhangsan}\nnull\nnull\nzhangsan\n", Console.capture(() -> UppercaseRecord.main(new String[0])));
        assertEquals("{userName=张三, userCode=zhangsan}\n张三\nnull\n", Console.capture(() -> CamelCaseRecord.main(new String[0])));
    }
}
