package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PubUtilTextTest {

    @Test
    void splitSqlKeepsAStatementWithoutFinalSemicolonAndQuotedSemicolons() {
        assertEquals(List.of("select 1", " select 'a;b'", " select 3"), PubUtil.splitSql("select 1; select 'a;b'; select 3"));
        assertEquals(List.of("select 1", " select 2"), PubUtil.splitSql("select 1; -- note\n select 2;"));
    }

    @Test
    void isNumericAcceptsOptionalSignAndDecimals() {
        for (String s : new String[]{"5", "12", "-1.5", "0.25"}) {
            assertTrue(PubUtil.isNumeric(s), s);
        }
        for (String s : new String[]{"1a2", "1.", "", "-", ".5"}) {
            assertFalse(PubUtil.isNumeric(s), s);
        }
    }

    @Test
    void fixLenRandomNumHasExactlyThatManyDigits() {
        for (int length = 1; length <= 18; length++) {
            String num = PubUtil.getFixLenRandomNum(length);
            assertTrue(num.matches("[0-9]{" + length + "}"), length + ": " + num);
        }
    }
}
