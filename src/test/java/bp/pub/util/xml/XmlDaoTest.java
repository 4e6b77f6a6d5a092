/*
 * Exercises XmlDao in three file layouts: collection mode, where records sit under
 * root/List/entity and are keyed by a generated xid; single mode, with one record straight under
 * the root; and classify mode, where records are grouped under named type elements. Each test
 * writes through the DAO into a JUnit temp directory, then reads back by xid, attribute or XPath.
 * The helpers build comment injectors and count comment occurrences in the written file, so
 * repeated saves can be checked not to duplicate comments.
 */
package bp.pub.util.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Note;
import bp.pub.util.FileUtil;
import bp.pub.util.FileUtilTest;
import bp.pub.util.XmlUtil;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlDaoTest {

    /**
     * Keeps the notes' order, so list assertions also check record order.
     */
    private static List<String> titles(List<Note> notes) {
        return notes.stream().map(Note::getTitle).collect(Collectors.toList());
    }

    /**
     * Builds one injector holding a root comment, one record template and a comment for the title
     * field. Tests reuse the same instance across several saves.
     */
    private static XMLCommentInjector injector(String root, String record, String title) {
        XMLCommentVO commentVO = new XMLCommentVO();
        commentVO.setVOComment(record);
        commentVO.addComment("title", title);
        XMLCommentInjector injector = new XMLCommentInjector();
        injector.setRootComment(root);
        injector.addXMLCommentVO(commentVO);
        return injector;
    }

    private static void assertEachCommentOnce(String path, String... comments) throws Exception {
        String xml = FileUtil.read(path);
        for (String comment : comments) {
            // A split limit of -1 keeps trailing empty pieces, so pieces minus one is the exact
            // occurrence count even when the comment ends the text. For example, one occurrence
            // gives two pieces, so the count is 1. The whole XML is the failure message.
            assertEquals(1, xml.split("<!--" + comment + "-->", -1).length - 1, xml);
        }
    }

    @Test
    void collectionModeAddsNewRecordsAndReplacesByXid(@TempDir Path dir) throws Exception {
        // Four arguments (path, root, entity, class) select the collection layout.
        XmlDao dao = new XmlDao(dir.resolve("notes.xml").toString(), "Notes", "Note", Note.class);
        // The second title carries XML special characters, to check that they survive escaping and
        // attribute lookup.
        dao.saveList(List.of(new Note("a", 1), new Note("b <&> 'quoted'", 2)));
        Note c = dao.saveOne(new Note("c", 2));
        // A record saved without an xid gets one assigned. 36 characters is the length of a
        // hyphenated UUID string.
        assertEquals(36, c.getXid().length());

        c.setTitle("c2");
        // The xid already exists, so this save replaces that record in place. The list stays at
        // three records, with c2 last.
        dao.saveOne(c);
        assertEquals(List.of("a", "b <&> 'quoted'", "c2"), titles(dao.getList()));
        assertEquals(3, dao.<Note>getArray().length);
        Note read = dao.getOneByXid(c.getXid());
        assertEquals("c2", read.getTitle());
        assertEquals(2, read.getStars());

        assertEquals(List.of("b <&> 'quoted'", "c2"), titles(dao.getListByAttr("stars", "2")));
        assertEquals("a", dao.<Note>getOneByAttr("stars", "1").getTitle());
        assertEquals("b <&> 'quoted'", dao.<Note>getOneByAttr("title", "b <&> 'quoted'").getTitle());
        // The XPath runs root/List/entity, matching the collection layout on disk.
        assertEquals(List.of("a"), titles(dao.getListByXpath("/Notes/List/Note[stars<2]")));
        // A query with no match returns null, not an empty list.
        assertNull(dao.getListByXpath("/Notes/List/Note[stars>5]"));

        dao.deleteOneByXid(c.getXid());
        assertEquals(List.of("a", "b <&> 'quoted'"), titles(dao.getList()));
        assertThrows(XmlDaoException.class, () -> dao.getOneByXid("no-such-xid"));
        // Once deleted, c's xid is unknown, and saving it again is refused rather than appended.
        assertThrows(XmlDaoException.class, () -> dao.saveOne(c));
        // deleteOne is refused in collection mode.
        assertThrows(XmlDaoException.class, dao::deleteOne);

        XmlDao missing = new XmlDao("classpath:no/such.xml", "Notes", "Note", Note.class);
        // withCaller runs the check with this test class as the caller. A classpath path that
        // resolves to nothing makes the read throw.
        FileUtilTest.withCaller(XmlDaoTest.class, () -> assertThrows(XmlDaoException.class, missing::getList));
    }

    @Test
    void singleModeStoresOneRecordUnderTheRoot(@TempDir Path dir) throws Exception {
        String path = dir.resolve("setting.xml").toString();
        // Three arguments (path, root, class) select the single layout.
        XmlDao dao = new XmlDao(path, "Setting", Note.class);
        dao.saveOne(new Note("theme", 3));
        // A second save overwrites the first record instead of adding one.
        dao.saveOne(new Note("dark", 4));
        Note one = dao.getOne();
        assertEquals("dark", one.getTitle());
        assertEquals(4, one.getStars());
        dao.deleteOne();
        // After deleteOne, getOne still returns an object, but with empty fields, and the root
        // element has no children left.
        assertNull(dao.<Note>getOne().getTitle());
        assertTrue(XmlUtil.getDocument(path, false, null).getRootElement().elements().isEmpty());

        XMLCommentInjector injector = injector("settings", "one setting", "its title");
        // Saving twice with the same injector must leave each comment in the file only once.
        dao.saveOne(new Note("dark", 4), injector);
        dao.saveOne(new Note("dark", 4), injector);
        assertEachCommentOnce(path, "settings", "one setting", "its title");
    }

    @Test
    void classifyModeGroupsRecordsByType(@TempDir Path dir) throws Exception {
        String path = dir.resolve("catalog.xml").toString();
        // The file is written by hand with mixed shapes: fields as child elements or as
        // attributes, and records either directly under a Type or inside a List.
        FileUtil.write("<Catalog><Type name=\"fruit\"><Note xid=\"1\"><title>apple</title></Note><Note xid=\"2\" title=\"pear\"/></Type>"
                + "<Type name=\"veg\"><List><Note><title>leek</title></Note></List></Type></Catalog>", path);
        // Five arguments add the type element name between root and entity, selecting the classify
        // layout.
        XmlDao dao = new XmlDao(path, "Catalog", "Type", "Note", Note.class);
        LinkedHashMap<String, List<Note>> groups = dao.getListOfClassify();
        // Group order follows the file, and each group is keyed by its type's name attribute.
        assertEquals(List.of("fruit", "veg"), List.copyOf(groups.keySet()));
        assertEquals(List.of("apple", "pear"), titles(groups.get("fruit")));
        // An xid given in the file is kept as written.
        assertEquals("2", groups.get("fruit").get(1).getXid());
        assertEquals(List.of("leek"), titles(groups.get("veg")));
        // Classify mode refuses saveOne and the flat getList.
        assertThrows(XmlDaoException.class, () -> dao.saveOne(new Note("x", 1)));
        assertThrows(XmlDaoException.class, dao::getList);
    }

    @Test
    void commentsAreWrittenOnceBeforeRootRecordAndFields(@TempDir Path dir) throws Exception {
        String path = dir.resolve("notes.xml").toString();
        XmlDao dao = new XmlDao(path, "Notes", "Note", Note.class);
        XMLCommentInjector injector = injector("all notes", "one note", "its title");

        Note note = dao.saveOne(new Note("a", 1), injector);
        dao.saveOne(note, injector);
        assertEachCommentOnce(path, "all notes", "one note", "its title");
        // The injector holds one record template. Saving two records with useOneTemplate off is
        // rejected, and nothing is written.
        assertThrows(IllegalArgumentException.class, () -> dao.saveList(List.of(new Note("b", 1), new Note("c", 1)), injector));
        // With the flag on, the single template serves every record in the list.
        injector.setUseOneTemplate(true);
        dao.saveList(List.of(new Note("b", 1), new Note("c", 1)), injector);
        assertEquals(3, dao.getList().size());
        injector.setUseOneTemplate(false);
        // After the flag is turned off again, single saves still accept the injector.
        dao.saveOne(new Note("d", 1), injector);
        assertEquals(4, dao.getList().size());
    }
}
