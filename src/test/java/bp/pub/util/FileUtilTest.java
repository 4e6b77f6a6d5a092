/*
 * Exercises FileUtil's reading, writing, copying, listing and deleting of plain files, its
 * classpath: paths and its path joining. Classpath lookups depend on which class FileUtil treats
 * as the caller. The tests therefore load a copy of Marker from a temporary folder or jar through
 * a separate class loader. withCaller installs that class as the caller and afterwards restores
 * FileUtil's static caller and main-class fields and the bpBootMainClass property, so no test
 * leaks state into another.
 */
package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileUtilTest {

    /** Loaded again from a folder or jar of the test's own, to stand for an application's class. */
    public static class Marker {
    }

    /**
     * Resource path of Marker's compiled class, used both to read its bytes and as the entry name
     * written into test folders and jars.
     */
    private static final String MARKER = "bp/pub/util/FileUtilTest$Marker.class";

    private static byte[] markerBytes() throws Exception {
        try (InputStream in = FileUtilTest.class.getClassLoader().getResourceAsStream(MARKER)) {
            return in.readAllBytes();
        }
    }

    private static Class<?> loadMarker(URL root) throws Exception {
        // A null parent keeps the loader from delegating to the test classpath, so Marker is
        // defined from the given root and its code source points there.
        return new URLClassLoader(new URL[]{root}, null).loadClass(Marker.class.getName());
    }

    /** Runs the call with FileUtil's caller class set to the given class, then restores the caller and main class. */
    public static <T> T withCaller(Class<?> caller, Callable<T> call) throws Exception {
        Field current = FileUtil.class.getDeclaredField("currentCallerClass");
        Field main = FileUtil.class.getDeclaredField("mainApplicationClass");
        current.setAccessible(true);
        main.setAccessible(true);
        // Old values are saved first because the call may change them, and setMainApplicationClass
        // also writes bpBootMainClass.
        Object currentBefore = current.get(null);
        Object mainBefore = main.get(null);
        String property = System.getProperty("bpBootMainClass");
        current.set(null, caller);
        try {
            return call.call();
        } finally {
            current.set(null, currentBefore);
            main.set(null, mainBefore);
            // The property is cleared when it was absent, since System.setProperty rejects a null
            // value.
            if (property == null) {
                System.clearProperty("bpBootMainClass");
            } else {
                System.setProperty("bpBootMainClass", property);
            }
        }
    }

    /**
     * Builds app.jar with folder entries for the package path and Marker's class, so loadMarker
     * can load it from the jar, then adds each extra entry; names ending in "/" become empty
     * folder entries, and others hold "text of " followed by the name.
     */
    private static Path jar(Path dir, String... entries) throws Exception {
        Path jar = dir.resolve("app.jar");
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jos = new JarOutputStream(out)) {
            for (String folder : new String[]{"bp/", "bp/pub/", "bp/pub/util/"}) {
                jos.putNextEntry(new JarEntry(folder));
            }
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

    private static List<String> sorted(List<String> names) {
        return names.stream().sorted().collect(Collectors.toList());
    }

    @Test
    void classpathFilesAreReadForAFolderOrJarCaller(@TempDir Path dir) throws Exception {
        // The expected file is found through the test's own class loader, and both callers must
        // resolve classpath: paths to this same file.
        File hello = Paths.get(FileUtilTest.class.getResource("/fileutil/hello.txt").toURI()).toFile();
        Class<?> jarCaller = loadMarker(jar(dir).toUri().toURL());
        for (Class<?> caller : new Class<?>[]{FileUtilTest.class, jarCaller}) {
            withCaller(caller, () -> {
                // read ends every line with "\r\n", the last one included, while readList returns
                // bare lines; the slash after "classpath:" is optional.
                assertEquals("hello\r\n", FileUtil.read("classpath:fileutil/hello.txt"));
                assertEquals(List.of("hello"), FileUtil.readList("classpath:/fileutil/hello.txt"));
                assertTrue(FileUtil.exists("classpath:fileutil/hello.txt"));
                assertFalse(FileUtil.exists("classpath:fileutil/missing.txt"));
                assertEquals(hello, FileUtil.getFile("classpath:fileutil/hello.txt"));
                assertEquals(hello.getAbsolutePath(), FileUtil.getFilePath("classpath:fileutil/hello.txt"));
                return null;
            });
        }
        assertEquals("hello\r\n", FileUtil.read("fileutil/hello.txt", FileUtilTest.class));
        // Only immediate subfolder names are listed, so fileutil gives just tpl; the filter gets
        // the folder and a name, and here drops "a".
        assertEquals(List.of("tpl"), FileUtil.listFirstDirectoryNames("fileutil", FileUtilTest.class, null));
        assertEquals(List.of("b"), FileUtil.listFirstDirectoryNames("fileutil/tpl", FileUtilTest.class, (d, name) -> !name.equals("a")));
    }

    @Test
    void newClasspathFileIsWrittenUnderAnAbsoluteClassesFolder(@TempDir Path dir) throws Exception {
        Path classes = dir.resolve("srv/app/classes");
        Files.createDirectories(classes.resolve(MARKER).getParent());
        Files.write(classes.resolve(MARKER), markerBytes());
        Class<?> caller = loadMarker(classes.toUri().toURL());

        // The file does not exist yet, so it is expected under a resources folder inside the
        // caller's absolute classes folder.
        File target = withCaller(caller, () -> FileUtil.getFile("classpath:store/new-roles.xml"));
        assertEquals(classes.resolve("resources/store/new-roles.xml").toFile(), target);
    }

    @Test
    void jarOfTheCallerGivesItsAbsoluteFolderAndItsEntries(@TempDir Path dir) throws Exception {
        Path app = Files.createDirectories(dir.resolve("srv/app"));
        Path jar = jar(app, "tpl/", "tpl/a/", "tpl/b/", "tpl/readme.txt");
        Class<?> caller = loadMarker(jar.toUri().toURL());

        // For a caller loaded from a jar, getMainClassJarFile gives the folder holding the jar,
        // not the jar itself.
        assertEquals(app.toFile(), withCaller(caller, FileUtil::getMainClassJarFile));
        assertEquals("text of tpl/readme.txt\r\n", FileUtil.read("tpl/readme.txt", caller));
        // Jar entry order is not fixed, so the names are sorted; readme.txt is a file entry and is
        // not listed.
        assertEquals(List.of("a", "b"), sorted(FileUtil.listFirstDirectoryNames("tpl", caller, null)));
    }

    @Test
    void appRootAndMainClass() throws Exception {
        assertTrue(new File(FileUtil.getAppRootDir()).isDirectory());
        // With the caller cleared, the reported caller is expected to be the main class just set,
        // and setting it also writes bpBootMainClass.
        withCaller(null, () -> {
            FileUtil.setMainApplicationClass(FileUtilTest.class.getName());
            assertEquals(FileUtilTest.class.getName(), System.getProperty("bpBootMainClass"));
            assertSame(FileUtilTest.class, FileUtil.getMainApplicationClass());
            assertSame(FileUtilTest.class, FileUtil.getCurrentCallerClass());
            return null;
        });
    }

    @Test
    void plainFilesAndFolders(@TempDir Path dir) throws Exception {
        String root = dir.toString();
        String text = FileUtil.concatDirs(root, "/docs/", "note.txt");
        assertEquals(root + "/docs/note.txt", text);
        FileUtil.createDirectory(root, "docs", false);
        FileUtil.write("one", text);
        // The third argument appends, so "one" and then "\ntwo" make two lines.
        FileUtil.write("\ntwo", text, true);
        assertEquals("one\r\ntwo\r\n", FileUtil.read(text));
        assertEquals(List.of("one", "two"), FileUtil.readList(text));
        FileUtil.write("new", new File(text));
        assertEquals("new\r\n", FileUtil.read(new File(text)));

        File deep = FileUtil.createDirectorys(root, "x/y/z", false);
        assertTrue(deep.isDirectory());
        File created = FileUtil.createFile(FileUtil.concatDirs(root, "made/sub/f.txt"), false);
        assertTrue(created.isFile());
        FileUtil.write("old", created);
        // Passing true recreates an existing file empty, so the "old" text is gone.
        FileUtil.createFile(created.getPath(), true);
        assertEquals(0, created.length());
        // Copying a folder into a target folder nests it there as copy/docs, while copying a file
        // to a full path gives it the new name.
        FileUtil.copyFile(new File(root, "docs"), FileUtil.concatDirs(root, "copy"));
        FileUtil.copyFile(new File(text), FileUtil.concatDirs(root, "copy", "renamed.txt"));
        assertEquals("new\r\n", FileUtil.read(FileUtil.concatDirs(root, "copy", "docs", "note.txt")));
        assertEquals("new\r\n", FileUtil.read(FileUtil.concatDirs(root, "copy", "renamed.txt")));

        List<File> files = new ArrayList<>();
        FileUtil.listFiles(files, dir.toFile(), (File f) -> f.getName().endsWith(".txt"));
        // Four .txt files are found at any depth: docs/note.txt, made/sub/f.txt,
        // copy/docs/note.txt and copy/renamed.txt.
        assertEquals(4, files.size());
        List<File> folders = new ArrayList<>();
        FileUtil.listDirectories(folders, new File(root, "x"), (File f) -> !f.getName().equals("z"));
        // The starting folder itself is part of the result, and the filter keeps everything but z.
        assertEquals(List.of(new File(root, "x"), new File(root, "x/y")), folders);
        List<String> names = new ArrayList<>();
        FileUtil.listFirstDirectoryNames(names, dir.toFile(), null);
        // The starting folder's own name is listed along with its direct subfolders; the order is
        // not fixed.
        assertEquals(sorted(List.of("copy", "docs", "made", "x", dir.toFile().getName())), sorted(names));

        assertTrue(FileUtil.deleteFile(created));
        // Deleting a file that is already gone returns false.
        assertFalse(FileUtil.deleteFile(created));
        assertTrue(FileUtil.deleteDirectory(FileUtil.concatDirs(root, "x")));
        assertTrue(FileUtil.deleteFileOrDirectory(FileUtil.concatDirs(root, "copy")));
        assertFalse(FileUtil.exists(FileUtil.concatDirs(root, "copy")));
        assertTrue(FileUtil.exists(FileUtil.concatDirs(root, "made")));
        // With true an existing folder is emptied, so made loses its sub folder.
        File again = FileUtil.createDirectory(root + "/made", true);
        assertEquals(0, again.list().length);
    }

    @Test
    void pathsAreJoinedWithOneSeparator() {
        // Repeated separators where parts meet collapse to one, and an empty first part adds no
        // leading slash; concatPath turns every slash or backslash into the given separator.
        assertEquals("a/b/c", FileUtil.concatDirs("a/", "/b", "c"));
        assertEquals("x", FileUtil.concatDirs("", "x"));
        assertEquals("a/b/c/d", FileUtil.concatPath("a\\b", "c/d", "/"));
        assertEquals("a\\b\\c", FileUtil.concatPath("a/b", "c", "\\"));
        assertEquals("http://host/app/page", FileUtil.concatUrlPath("http://host/app/", "page"));
        assertEquals("http://host/app/x", FileUtil.concatUrlDirs("http://host/", "/app", "x"));
        assertEquals(File.separator.equals("/") ? "dir/f.txt" : "dir\\f.txt", FileUtil.getFilePath("dir", "f.txt"));
    }
}
