/*
 * Checks the AES, DES and MD5 helpers by round trips and fixed expected values, and checks the
 * text that AESUtil.main prints. No test touches files or shared state.
 */
package bp.pub.util.endecrypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Console;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class CiphersTest {

    @Test
    void aesAndDesRoundTripWithTheirKeys() throws Exception {
        String aesKey = "1234567890abcdef";
        String aes = AESUtil.encrypt("数据 data", aesKey);
        assertEquals("数据 data", AESUtil.decrypt(aes, aesKey));
        // The three-argument form takes an IV before the key. Its output must differ from the
        // two-argument form for the same text and key.
        String withIv = AESUtil.encrypt("数据 data", "fedcba0987654321", aesKey);
        assertNotEquals(aes, withIv);
        assertEquals("数据 data", AESUtil.decrypt(withIv, "fedcba0987654321", aesKey));

        String des = DESUtil.encrypt("<Secrets/> 数据", "SALT_PLACEHOLDER");
        assertFalse(des.contains("Secrets"));
        assertEquals("<Secrets/> 数据", DESUtil.decrypt(des, "SALT_PLACEHOLDER"));
        // The same text under a different key must give different cipher text, which shows the key
        // takes part in the result.
        assertNotEquals(des, DESUtil.encrypt("<Secrets/> 数据", "CHANGE_ME_DEFAULT_KEY"));
        // Input that is not Base64 must make decrypt throw rather than return garbage.
        assertThrows(Exception.class, () -> DESUtil.decrypt("not base64!", "SALT_PLACEHOLDER"));
    }

    @Test
    void md5HashesAndVerifies() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("a", "bc"));
        String once = MD5.md5_BASE64("a", "bc");
        assertEquals(Base64.getEncoder().encodeToString("900150983cd24fb0d6963f7d28e17f72".getBytes(StandardCharsets.UTF_8)), once);
        // A repeat count of 2 must equal hashing the first Base64 result again with the same
        // second argument.
        assertEquals(MD5.md5_BASE64(once, "bc"), MD5.md5_BASE64("a", "bc", 2));
        // A null input gives an empty string rather than an exception.
        assertEquals("", MD5.md5_BASE64(null, "bc"));
        // The digest is accepted in upper case, so verify compares without regard to case.
        assertTrue(MD5.verify("a", "bc", "900150983CD24FB0D6963F7D28E17F72"));
        assertFalse(MD5.verify("a", "b", "900150983cd24fb0d6963f7d28e17f72"));
    }

    @Test
    void aesMainPrintsCipherTextAndPlainText() throws Exception {
        // Console.capture collects what main prints. Splitting on newline must give exactly two
        // lines: the cipher text, then the plain text.
        String[] lines = Console.capture(() -> AESUtil.main(new String[0])).split("\n");
        assertEquals(2, lines.length);
        // With the same 16-character value as both IV and key, the order of the two arguments
        // cannot matter, so this call reproduces main's first line.
        assertEquals(AESUtil.encrypt("demotext", "1234567890000000", "1234567890000000"), lines[0]);
        assertEquals("demotext", lines[1]);
    }
}
