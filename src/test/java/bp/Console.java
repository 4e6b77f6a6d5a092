/*
 * Swaps System.out for an in-memory buffer while the action runs and restores it in finally, even
 * if the action throws. It returns the UTF-8 text with CRLF turned into LF, so expected strings
 * match on any platform.
 */
package bp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Captures what a main demo prints. */
public final class Console {

    public interface Action {
        void run() throws Exception;
    }

    public static String capture(Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8).replace("\r\n", "\n");
    }
}
