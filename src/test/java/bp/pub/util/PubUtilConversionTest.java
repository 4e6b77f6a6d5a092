package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.lang.BPDate;
import bp.pub.lang.DataConvertException;

import org.junit.jupiter.api.Test;

class PubUtilConversionTest {

    @Test
    void unsupportedSourceTypeThrowsDataConvertExceptionNamingBothClasses() {
        DataConvertException e = assertThrows(DataConvertException.class, () -> PubUtil.getValueBPDate(new StringBuilder("x")));
        assertTrue(e.getMessage().contains(StringBuilder.class.getName()));
        assertTrue(e.getMessage().contains(BPDate.class.getName()));
        assertThrows(DataConvertException.class, () -> PubUtil.getValueInteger(new Object()));
    }
}
