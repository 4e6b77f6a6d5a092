/*
 * Checks PubUtil's conversions: cast to primitive, boxed, big-number, bp.pub.lang and date types,
 * and the getValue family with its blank defaults. It also covers isEmpty, value equality, the
 * zero and truth tests, and the exceptions thrown for input a conversion cannot handle.
 */
package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.exception.CastException;
import bp.pub.lang.BPBoolean;
import bp.pub.lang.BPDate;
import bp.pub.lang.BPDateTime;
import bp.pub.lang.BPDouble;
import bp.pub.lang.BPTime;
import bp.pub.lang.DataConvertException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PubUtilConversionTest {

    @Test
    void castConvertsToEachTargetType() {
        assertEquals(5, PubUtil.cast("5", int.class));
        assertEquals(5, PubUtil.cast(5L, Integer.class));
        assertEquals(7L, PubUtil.cast("7", long.class));
        assertEquals((short) 3, PubUtil.cast("3", short.class));
        assertEquals((byte) 2, PubUtil.cast("2", byte.class));
        assertEquals(1.5f, PubUtil.cast("1.5", float.class));
        assertEquals(2.5d, PubUtil.cast("2.5", double.class));
        assertEquals(2.5d, PubUtil.cast(new BPDouble("2.5"), Double.class));
        // Only the first character is kept when casting to char, and "Y" counts as true.
        assertEquals('c', PubUtil.cast("cat", char.class));
        assertEquals(true, PubUtil.cast("Y", boolean.class));
        assertEquals("12", PubUtil.cast(12, String.class));
        assertEquals(new BigDecimal("1.5"), PubUtil.cast("1.5", BigDecimal.class));
        assertEquals(BigInteger.valueOf(12), PubUtil.cast("12", BigInteger.class));

        assertEquals(new BPDouble("1.25"), PubUtil.cast("1.25", BPDouble.class));
        assertTrue(PubUtil.cast("是", BPBoolean.class).booleanValue());
        assertEquals("2024-01-05", PubUtil.cast("2024-01-05", BPDate.class).toString());
        // A long is read as epoch milliseconds.
        BPDateTime dateTime = PubUtil.cast(0L, BPDateTime.class);
        assertEquals(0L, dateTime.getDateValue().getTime());
        assertEquals("10:20:30", PubUtil.cast("10:20:30", BPTime.class).toString());
        assertEquals("2024-01-05", PubUtil.cast("2024-01-05", java.sql.Date.class).toString());
        Date now = new Date();
        // A Date that already has the target type comes back as the same instance.
        assertSame(now, PubUtil.cast(now, Date.class));
        // Compared by milliseconds with java.sql.Date.valueOf, which also uses local midnight, so
        // the check holds in any time zone.
        assertEquals(java.sql.Date.valueOf("2024-01-05").getTime(), PubUtil.cast("2024-01-05", Date.class).getTime());
        // null converts to null even for a primitive target, not to a default such as 0.
        assertNull(PubUtil.cast(null, int.class));

        // An unsupported target throws CastException, while a decimal string cast to int fails in
        // parsing with NumberFormatException.
        assertThrows(CastException.class, () -> PubUtil.cast("x", List.class));
        assertThrows(NumberFormatException.class, () -> PubUtil.cast("1.5", int.class));
    }

    @Test
    void blankValuesAndTheirDefaults() {
        // Whitespace-only strings, empty object and primitive arrays, and empty collections and
        // maps count as empty; the number 0 does not.
        assertTrue(PubUtil.isEmpty(null));
        assertTrue(PubUtil.isEmpty("  "));
        assertTrue(PubUtil.isEmpty(new String[0]));
        assertTrue(PubUtil.isEmpty(List.of()));
        assertTrue(PubUtil.isEmpty(Map.of()));
        assertTrue(PubUtil.isNotEmpty(new Integer[]{1}));
        assertTrue(PubUtil.isEmpty(new int[0]));
        assertTrue(PubUtil.isNotEmpty(new byte[]{1}));
        assertTrue(PubUtil.isNotEmpty(0));

        // A blank gives null from getValueInteger and 0 from its BlankAsZero variant, while
        // getValueLong of "" throws.
        assertNull(PubUtil.getValueInteger(""));
        assertEquals(0, PubUtil.getValueIntegerBlankAsZero(" "));
        assertFalse(PubUtil.getValueBooleanBlankAsFalse(null));
        assertEquals(BPDouble.ZERO, PubUtil.getValueBPDoubleBlankAsZero(""));
        assertEquals(BPBoolean.FALSE, PubUtil.getValueBPBooleanBlankAsFalse(""));
        assertEquals("dflt", PubUtil.getValueStringBlankAsDefault(" ", "dflt"));
        // A numeric zero counts as blank here too and gives an empty string.
        assertEquals("", PubUtil.getValueStringBlankAsStrNull(0.0));
        assertEquals("", PubUtil.getValueStringNullAsStrNull(null));
        assertEquals(0L, PubUtil.getValueLongBlankAsZero(null));
        assertEquals(3.0f, PubUtil.getValueFloat(3));
        assertEquals(12L, PubUtil.getValueBigInteger(12L).longValue());
        assertThrows(NumberFormatException.class, () -> PubUtil.getValueLong(""));
    }

    @Test
    void equalityZeroAndTruth() {
        assertTrue(PubUtil.isEqValue(null, null));
        assertFalse(PubUtil.isEqValue(null, 1));
        // Numbers of different types compare by value, and BPDouble ignores scale, but a string
        // against a number throws IllegalArgumentException.
        assertTrue(PubUtil.isEqValue(1, 1.0));
        assertTrue(PubUtil.isEqValue(new BPDouble("2"), new BPDouble("2.0", 1)));
        assertTrue(PubUtil.isEqValue("a", "a"));
        assertThrows(IllegalArgumentException.class, () -> PubUtil.isEqValue("1", 1));

        assertTrue(PubUtil.isZero(0));
        // Numeric strings are parsed, so "0.00" is zero; an empty string and null are not zero,
        // and an unknown type throws.
        assertTrue(PubUtil.isZero("0.00"));
        assertTrue(PubUtil.isZero(BPDouble.ZERO));
        assertTrue(PubUtil.isZero(0.0f));
        assertFalse(PubUtil.isZero(""));
        assertFalse(PubUtil.isZero(null));
        assertThrows(IllegalArgumentException.class, () -> PubUtil.isZero(new Object()));

        assertTrue(PubUtil.isTrue(true));
        assertTrue(PubUtil.isTrue("true"));
        assertTrue(PubUtil.isTrue(BPBoolean.TRUE));
        assertFalse(PubUtil.isTrue("N"));
        assertFalse(PubUtil.isTrue(null));
        // An Integer is rejected with DataConvertException rather than read as a flag.
        assertThrows(DataConvertException.class, () -> PubUtil.isTrue(1));
    }

    @Test
    void unsupportedSourceTypeThrowsDataConvertExceptionNamingBothClasses() {
        // The message names both the source class and the target class.
        DataConvertException e = assertThrows(DataConvertException.class, () -> PubUtil.getValueBPDate(new StringBuilder("x")));
        assertTrue(e.getMessage().contains(StringBuilder.class.getName()));
        assertTrue(e.getMessage().contains(BPDate.class.getName()));
        assertThrows(DataConvertException.class, () -> PubUtil.getValueInteger(new Object()));
        assertThrows(DataConvertException.class, () -> PubUtil.cast(new Object(), BigDecimal.class));
    }
}
