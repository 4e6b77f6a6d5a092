/*
 * Produces MD5 digests of a text joined with a key, in three forms: lowercase hex, Base64 of that
 * hex string, or the Base64 step repeated. It also checks a hex digest against a text and key.
 */
package bp.pub.util.endecrypt;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Base64;

import org.springframework.util.DigestUtils;

public class MD5 {
    public static String md5(String text, String key) {
        return DigestUtils.md5DigestAsHex((text + key).getBytes(Charset.forName("UTF-8")));
    }

    public static String md5_BASE64(String text, String key) {
        if (text == null) {
            return "";
        }
        try {
            // Encodes the 32 hex characters rather than the 16 raw digest bytes, so a non-null
            // result is 44 characters long.
            return Base64.getEncoder().encodeToString(md5(text, key).getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String md5_BASE64(String text, String key, int times) {
        // Each round hashes the previous round's output with the same key. A times of zero or less
        // returns text untouched. A null text becomes an empty string after the first round, and
        // later rounds hash that.
        for (int i = 0; i < times; i++) {
            text = md5_BASE64(text, key);
        }
        return text;
    }

    public static boolean verify(String text, String key, String md5) {
        String md5Text = md5(text, key);
        // Case is ignored, so an uppercase hex digest also matches. A null md5 simply fails the
        // check.
        if (md5Text.equalsIgnoreCase(md5)){
            System.out.println("MD5验证通过");
            return true;
        }
        return false;
    }
}
