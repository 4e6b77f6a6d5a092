/*
 * Checks UUIDGenerator's formats and count limits, the file-code pattern, and the line layout of
 * both generators' main demos.
 */
package bp.pub.ids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Console;
import bp.pub.codes.FileOnlyCodeGenerator;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class IdsTest {

    /**
     * Lower-case hexadecimal UUID in 8-4-4-4-12 groups, 36 characters in all.
     */
    private static final String UUID = "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}";

    @Test
    void uuidsAndCodes() {
        assertTrue(UUIDGenerator.getUUID().matches(UUID));
        List<String> five = UUIDGenerator.getUUID(5);
        assertEquals(5, new HashSet<>(five).size());
        // A count of zero yields null, not an empty list.
        assertNull(UUIDGenerator.getUUID(0));
        assertEquals(8, UUIDGenerator.getUUIDByLen(8).length());
        assertThrows(RuntimeException.class, () -> UUIDGenerator.getUUIDByLen(37));
        assertThrows(RuntimeException.class, () -> UUIDGenerator.getUUIDByLen(0));

        IdGenerator generator = new UUIDGenerator();
        String id = generator.getNextId();
        assertTrue(id.matches(UUID));
        List<String> ids = generator.getNextIds(2);
        assertNotEquals(ids.get(0), ids.get(1));

        // The code is the prefix, an underscore, twenty digits, another underscore, then the name
        // and suffix.
        assertTrue(FileOnlyCodeGenerator.getNextOnlyCode("U1", "scan", ".pdf").matches("U1_\\d{20}_scan\\.pdf"));
    }

    @Test
    void mainDemosPrintIdsAndACode() throws Exception {
        // split with limit -1 keeps the empty string after the last newline. Ten UUID lines, a
        // blank, a 30-character line, a blank and ten upper-case 32-digit lines make 23, and that
        // trailing entry makes 24.
        String[] lines = Console.capture(() -> UUIDGenerator.main(new String[0])).split("\n", -1);
        assertEquals(24, lines.length);
        for (int i = 0; i < 10; i++) {
            assertTrue(lines[i].matches(UUID), lines[i]);
            assertTrue(lines[i + 13].matches("[0-9A-F]{32}"), lines[i + 13]);
        }
        assertEquals("", lines[10]);
        assertEquals(30, lines[11].length());
        assertEquals("", lines[12]);

        String code = Console.capture(() -> FileOnlyCodeGenerator.main(new String[0]));
        assertTrue(code.matches("MN0001000000023W_\\d{20}\\.jpg\n"), code);
    }
}
