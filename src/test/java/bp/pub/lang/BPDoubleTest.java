/*
 * Checks BPDouble's default scale of eight decimals, exact decimal arithmetic, in-place rescaling,
 * and how compareTo and equals treat scale.
 */
package bp.pub.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class BPDoubleTest {

    @Test
    void arithmeticIsExactAtScaleEight() {
        BPDouble a = new BPDouble("10.5");
        BPDouble b = new BPDouble(4);
        assertEquals("10.50000000", a.toString());
        assertEquals("14.50000000", a.add(b).toString());
        assertEquals("6.50000000", a.subtract(b).toString());
        assertEquals("42.00000000", a.multiply(b).toString());
        assertEquals("2.62500000", a.divide(b).toString());
        assertEquals("2.50000000", a.mod(b).toString());
        // The double 0.2 is added without its binary error showing: the sum is 0.30000000, where
        // plain doubles give 0.30000000000000004.
        assertEquals("0.30000000", new BPDouble("0.1").add(0.2).toString());
        assertEquals("21.00000000", a.multiply(2).toString());
        assertEquals(a, a.max(b));
        assertEquals(b, b.min(a));
        // Quotients are cut at eight decimals: 10/3 rounds half up to 3.33333333, and 1/3 without
        // a mode still gives 0.33333333.
        assertEquals("3.33333333", new BPDouble(10).divide(new BPDouble(3), BPDouble.ROUND_HALF_UP).toString());
        assertEquals("0.33333333", new BPDouble(1).divide(new BPDouble(3)).toString());
        assertEquals("100.00000000", new BPDouble(10).divide(0.1).toString());
        assertThrows(ArithmeticException.class, () -> a.divide(BPDouble.ZERO));
    }

    @Test
    void subtractIsExactLikeAdd() {
        // Fourteen integer digits plus eight decimals make 22 significant digits, beyond a
        // double's 15 to 17, so subtract must stay exact to move the last digit by one.
        BPDouble big = new BPDouble("12345678901234.12345678");
        assertEquals("12345678901234.12345677", big.subtract(new BPDouble("0.00000001")).toString());
        assertEquals("12345678901234.12345678", big.subtract(0d).toString());
        assertEquals("12345678901234.12345679", big.add(new BPDouble("0.00000001")).toString());
    }

    @Test
    void scaleRoundingCompareAndEquals() {
        assertEquals("2.35", new BPDouble("2.345", 2, BPDouble.ROUND_HALF_UP).toString());
        assertEquals("2.34", new BPDouble("2.345", 2, BPDouble.ROUND_DOWN).toString());
        // 2.5 at scale zero becomes 3, so the default rounding rounds halves up; half-even would
        // give 2.
        assertEquals("3", new BPDouble(new BigDecimal("2.5"), 0).toString());
        BPDouble value = new BPDouble("1.005");
        // setScale changes this object and returns it. Because 1.005 is exact in decimal, half-up
        // gives 1.01, and precision then reports 2, the new scale.
        assertSame(value, value.setScale(2, BPDouble.ROUND_HALF_UP));
        assertEquals("1.01", value.toString());
        assertEquals(2, value.precision());
        assertThrows(IllegalArgumentException.class, () -> new BPDouble("abc"));

        BPDouble one = new BPDouble(1);
        BPDouble oneShort = new BPDouble("1.0", 1);
        // compareTo ignores scale while equals does not, here scale 8 against scale 1; hashCode
        // agrees with equals, as the HashSet lookup shows.
        assertEquals(0, one.compareTo(oneShort));
        assertNotEquals(one, oneShort);
        assertEquals(one, new BPDouble("1"));
        assertTrue(new HashSet<>(List.of(one)).contains(new BPDouble("1")));
        assertFalse(one.equals(1));
        assertTrue(new BPDouble("0.000").isZero());
        assertFalse(one.isZero());
    }
}
