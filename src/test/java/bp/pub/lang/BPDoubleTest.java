package bp.pub.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BPDoubleTest {

    @Test
    void subtractIsExactLikeAdd() {
        BPDouble big = new BPDouble("12345678901234.12345678");
        assertEquals("12345678901234.12345677", big.subtract(new BPDouble("0.00000001")).toString());
        assertEquals("12345678901234.12345678", big.subtract(0d).toString());
        assertEquals("12345678901234.12345679", big.add(new BPDouble("0.00000001")).toString());
    }
}
