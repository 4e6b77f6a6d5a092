package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {

    /** Loaded again from a folder or jar of the test's own, to stand for an application's class. */
    public static class Marker {
    }

    private static final String MARKER = "bp/pub/util/FileUtilTest$Marker.class";

    private static byte[] markerBytes() throws Exception {
        try (InputStream in = FileUtilTest.class.getClassLoader().getResourceAsStream(MARKER)) {
            return in.readAllBytes();
        }
    }

    private static Class<?> loadMarker(URL root) throws Exception {
        return new URLClassLoader(new URL[]{root}, null).loadClass(Marker.class.getName());
    }

    /** Runs the call with FileUtil's caller class set to the given class, then restores it. */
    private static <T> T withCaller(Class<?> caller, Callable<T> call) throws Exception {
        Field field = FileUtil.class.getDeclaredField("currentCallerClass");
        field.setAccessible(true);
        Object before = field.get(null);
        field.set(null, caller);
        try {
            return call.call();
        } finally {
            field.set(null, before);
        }
    }

    private static Path jar(Path dir, String... entries) throws Exception {
        Path jar = dir.resolve("app.jar");
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jos = new JarOutputStream(out)) {
            jos.putNextEntry(new JarEntry(MARKER));
            jos.write(markerBytes());
            for (String entry : entries) {
                jos.putNextEntry(new JarEntry(entry));
                if (!entry.endsWith("/")) {
                    jos.write(("text of " + entry).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return jar;
    }

    @Test
    void newClasspathFileIsWrittenUnderAnAbsoluteClassesFolder(@TempDir Path dir) throws Exception {
        Path classes = dir.resolve("srv/app/classes");
        Files.createDirectories(classes.resolve(MARKER).getParent());
        Files.write(classes.resolve(MARKER), markerBytes());
        Class<?> caller = loadMarker(classes.toUri().toURL());

        File target = withCaller(caller, () -> FileUtil.getFile("classpath:store/new-roles.xml"));
        assertEquals(classes.resolve("resources/store/new-roles.xml").toFile(), target);
    }

    @Test
    void jarOfTheCallerGivesItsAbsoluteFolderAndItsEntries(@TempDir Path dir) throws Exception {
        Path app = Files.createDirectories(dir.resolve("srv/app"));
        Path jar = jar(app, "tpl/", "tpl/a/", "tpl/b/", "tpl/readme.txt");
        Class<?> caller = loadMarker(jar.toUri().toURL());

        assertEquals(app.toFile(), withCaller(caller, FileUtil::getMainClassJarFile));
        assertEquals("text of tpl/readme.txt\r\n", FileUtil.read("tpl/readme.txt", caller));
        assertEquals(List.of("a", "b"), FileUtil.listFirstDirectoryNames("tpl", caller, null));
    }
}
