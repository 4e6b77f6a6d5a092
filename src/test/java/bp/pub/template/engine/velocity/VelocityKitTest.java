/*
 * Checks merging a classpath template to a string and to files, the stripping of leading spaces on
 * template lines, the b_space and b_tab directives, and a profile file that replaces the default
 * settings.
 */
package bp.pub.template.engine.velocity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.util.FileUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.exception.ParseErrorException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VelocityKitTest {

    private static final String PAGE = "<ul>\n<li>a</li>\n<li>b</li>\n</ul>\n    x\n  y\n";

    @Test
    void templatesMergeWithLineStartSpacesStrippedAndDirectivesKeepingThem(@TempDir Path dir) throws Exception {
        VelocityKit kit = VelocityKit.newInstance();
        VelocityContext context = kit.createContext();
        context.put("names", List.of("a", "b"));
        assertEquals(PAGE, kit.mergeWriteString("templates/greet.vm", context));

        // The site folder does not exist yet in the fresh temp directory, so mergeWrite must
        // create it. Both overloads are expected to write the file with CRLF line ends.
        File out = new File(dir.toFile(), "site/greet.html");
        kit.mergeWrite("templates/greet.vm", context, out);
        assertEquals(PAGE.replace("\n", "\r\n"), FileUtil.read(out));
        kit.mergeWrite("templates/greet.vm", context, out.getPath());
        assertEquals(PAGE.replace("\n", "\r\n"), FileUtil.read(out));

        // The spaces before each # are stripped and #b_tab(2) emits eight spaces, four per tab, as
        // the profile test below also shows, so the last line is eight spaces and !.
        assertEquals("Hi Ann\n#\n        !", kit.evaluate("Hi $name\n   #\n  #b_tab(2)!", Map.of("name", "Ann")));
        assertEquals("a\n   b", VelocityKit.newInstance(false).evaluate("a\n   b", Map.of()));
        assertThrows(ParseErrorException.class, () -> kit.evaluate("#if(", Map.of()));
    }

    @Test
    void profileFileReplacesTheBaseSettingsAndClasspathValuesAreRewritten() {
        VelocityKit kit = VelocityKit.newInstance("classpath:vprofile/velocity.properties");
        assertNull(kit.ve.getProperty("bp.test.base"));
        String home = String.valueOf(kit.ve.getProperty("bp.test.home"));
        // The profile's classpath value is rewritten to an absolute path ending in the vm folder.
        assertTrue(home.endsWith(File.separator + "vm") && new File(home).isAbsolute(), home);
        assertEquals("  ok", kit.evaluate("#b_space(2)ok", Map.of()));
        assertEquals("  ok\n        ok", kit.evaluate("#b_space($n)ok\n#b_tab($n)ok", Map.of("n", 2)));
    }
}
