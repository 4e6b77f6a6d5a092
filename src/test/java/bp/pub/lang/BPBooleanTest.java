/*
 * Covers the default true/false spellings BPBoolean accepts, custom value pairs, how
 * setBooleanProperty re-reads a value, equality and the rejected inputs.
 */
package bp.pub.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BPBooleanTest {

    @Test
    void pairedValuesConvertBothWays() {
        // Each row is a true spelling and its false partner; case matters, since TRUE is rejected
        // below.
        String[][] pairs = {{"Y", "N"}, {"y", "n"}, {"是", "否"}, {"T", "F"}, {"t", "f"}, {"对", "错"}, {"true", "false"}};
        for (String[] pair : pairs) {
            assertTrue(new BPBoolean(pair[0]).booleanValue(), pair[0]);
            BPBoolean no = new BPBoolean(pair[1]);
            assertFalse(no.booleanValue(), pair[1]);
            // A false value keeps the text it was built from.
            assertEquals(pair[1], no.getValue());
            if (pair[0].length() == 1) {
                assertTrue(new BPBoolean(pair[0].charAt(0)).booleanValue());
                assertFalse(new BPBoolean(pair[1].charAt(0)).booleanValue());
            }
        }
        BPBoolean one = new BPBoolean(1);
        assertTrue(one.booleanValue());
        assertEquals(BPBoolean.VALUE_TYPE_INT, one.valueType());
        assertFalse(new BPBoolean(0).booleanValue());
        assertTrue(new BPBoolean(Boolean.TRUE).booleanValue());
        // A null Boolean is read as false with text N.
        assertEquals("N", new BPBoolean((Boolean) null).getValue());
    }

    @Test
    void customValuesPropertyAndEquality() {
        assertTrue(new BPBoolean("on", "on", "off").booleanValue());
        assertFalse(new BPBoolean("off", "on", "off").booleanValue());
        assertTrue(new BPBoolean(2, 2, 3).booleanValue());
        assertTrue(new BPBoolean('+', '+', '-').booleanValue());

        // setBooleanProperty matches the stored text against the new pair: 是 still equals the true
        // value, but Y is not 1, so the second flag turns false and its text becomes 0.
        BPBoolean flag = new BPBoolean("是");
        flag.setBooleanProperty("是", "否");
        assertTrue(flag.booleanValue());
        assertEquals("是", flag.getValue());
        BPBoolean other = new BPBoolean("Y");
        other.setBooleanProperty("1", "0");
        assertFalse(other.booleanValue());
        assertEquals("0", other.getValue());

        // Equality goes beyond truth: lower-case y differs from TRUE and a plain Boolean never
        // matches, while int 1 equals the text 1 under a 1/0 pair.
        assertEquals(BPBoolean.TRUE, new BPBoolean('Y'));
        assertEquals(new BPBoolean(1), new BPBoolean("1", "1", "0"));
        assertNotEquals(new BPBoolean("y"), BPBoolean.TRUE);
        assertNotEquals(BPBoolean.TRUE, true);
    }

    @Test
    void unknownTextIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> new BPBoolean("yes"));
        assertThrows(IllegalArgumentException.class, () -> new BPBoolean("TRUE"));
        assertThrows(IllegalArgumentException.class, () -> new BPBoolean((String) null));
        assertThrows(IllegalArgumentException.class, () -> new BPBoolean('x'));
    }
}
