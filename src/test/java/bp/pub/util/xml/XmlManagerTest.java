/*
 * Exercises XmlManager, which maps beans of one class to an XML file in list mode or single-object
 * mode. The tests cover updating by an id field versus appending, generated ids, lookups by one or
 * several name/value pairs, deletion, encryption of chosen fields and whole-file DES encoding with
 * a salt. Each test uses its own file in a temp directory. Some open the same file with a second
 * manager to check what was stored.
 */
package bp.pub.util.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Item;
import bp.pub.util.FileUtil;
import bp.xml.safe.FieldEnDecrypt;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.io.OutputFormat;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlManagerTest {

    private static List<String> names(List<Item> items) {
        return items.stream().map(Item::getName).collect(Collectors.toList());
    }

    @Test
    void listWithIdFieldUpdatesByIdAndAppendsNewOnes(@TempDir Path dir) {
        // The arguments are root, path, class, list mode and id field, then the file-encoding flag
        // and salt, here off and null.
        XmlManager manager = new XmlManager("Items", dir.resolve("items.xml").toString(), Item.class, true, "id", false, null);
        // The file exists only after the first save.
        assertFalse(manager.existsFile());
        manager.saveOne(new Item("1", "apple"));
        // Id 1 is already stored, so apricot replaces apple in first position, and pear is
        // appended.
        manager.saveList(List.of(new Item("2", "pear"), new Item("1", "apricot")));
        // saveArray returns the three items it was given. Id 2 keeps the name pear.
        Item[] saved = manager.saveArray(new Item[]{new Item("3", "plum"), new Item("2", "pear")});
        assertEquals(3, saved.length);
        // This replaces plum under id 3, leaving two records named pear.
        manager.saveOne(new Item("3", "pear"));
        assertTrue(manager.existsFile());
        assertEquals(List.of("apricot", "pear", "pear"), names(manager.getList()));

        assertEquals("apricot", manager.<Item>getOneById("1").getName());
        assertNull(manager.getOneById("9"));
        // With two matches, the first record in file order is returned.
        assertEquals("2", manager.<Item>getOneByAttr("name", "pear").getId());
        assertEquals(2, manager.getListByAttr("name", "pear").size());
        // Arguments alternate name and value, and every pair must match.
        assertEquals("3", manager.<Item>getOneByAttrs("name", "pear", "id", "3").getId());
        assertEquals(1, manager.getListByAttrs("name", "pear", "id", "2").size());
        assertTrue(manager.hasOneByAttrs("id", "1"));
        assertFalse(manager.hasOneByAttrs("id", "1", "name", "pear"));
        // An odd argument count cannot form pairs, so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> manager.getOneByAttrs("name"));

        manager.deleteOneById("2");
        assertEquals(List.of("apricot", "pear"), names(manager.getList()));
        manager.deleteAll();
        assertEquals(List.of(), manager.getList());
        // A null id throws rather than returning null.
        assertThrows(XmlManagerException.class, () -> manager.getOneById(null));
    }

    @Test
    void autoGenerateIdGivesNewRecordsFreshIds(@TempDir Path dir) {
        // This longer form adds an OutputFormat after the list flag and an autoGenerateId flag
        // after the id field.
        XmlManager manager = new XmlManager("Items", dir.resolve("auto.xml").toString(), Item.class, true, OutputFormat.createCompactFormat(), "id", true, false, null);
        // With autoGenerateId on, the given id is replaced by a 36-character generated one, which
        // is set on the returned bean.
        Item first = manager.saveOne(new Item("mine", "a"));
        assertEquals(36, first.getId().length());
        first.setName("a2");
        // Saving again with the generated id updates the record rather than adding one.
        manager.saveOne(first);
        // A null id also receives a fresh id.
        manager.saveOne(new Item(null, "b"));
        List<Item> items = manager.getList();
        assertEquals(List.of("a2", "b"), names(items));
        assertEquals(first.getId(), items.get(0).getId());
        assertEquals(36, items.get(1).getId().length());
    }

    @Test
    void withoutIdFieldEverySaveAppendsAndIdLookupsAreRefused(@TempDir Path dir) {
        // With no id field, saves never match existing records, so equal items are stored twice.
        XmlManager manager = new XmlManager("Items", dir.resolve("plain.xml").toString(), Item.class, true, false, null);
        manager.saveOne(new Item("1", "a"));
        manager.saveOne(new Item("1", "a"));
        assertEquals(2, manager.getList().size());
        manager.saveList(List.of(new Item("2", "b")));
        assertEquals(List.of("a", "a", "b"), names(manager.getList()));
        // Lookups and deletions by id need an id field, and throw without one.
        assertThrows(XmlManagerException.class, () -> manager.getOneById("1"));
        assertThrows(XmlManagerException.class, () -> manager.deleteOneById("1"));
    }

    @Test
    void singleObjectIsRewrittenOnEachSave(@TempDir Path dir) {
        // With the list flag false, the file holds one object, and each save rewrites it.
        XmlManager manager = new XmlManager("Setting", dir.resolve("setting.xml").toString(), Item.class, false, false, null);
        manager.saveOne(new Item("1", "light"));
        manager.saveOne(new Item("1", "dark"));
        assertEquals("dark", manager.<Item>getOne().getName());
    }

    @Test
    void singleObjectModeDecryptsAndKeepsEncryptedFields(@TempDir Path dir) throws Exception {
        // Enables encryption for the name property only.
        FieldEnDecrypt<Item> fields = new FieldEnDecrypt<>() {
            public boolean enable() { return true; }
            public String[] fields() { return new String[]{"name"}; }
        };
        String one = dir.resolve("one.xml").toString();
        XmlManager single = new XmlManager("Item", one, Item.class, false, OutputFormat.createPrettyPrint(), "id", false, true, null, fields);
        single.saveOne(new Item("1", "pw1"));
        // The file must not hold the plain value, yet getOne returns it decrypted.
        assertFalse(FileUtil.read(one).contains("pw1"));
        assertEquals("pw1", single.<Item>getOne().getName());

        String many = dir.resolve("many.xml").toString();
        new XmlManager("Items", many, Item.class, true, OutputFormat.createPrettyPrint(), "id", false, true, null, fields)
                .saveList(List.of(new Item("1", "pw1"), new Item("2", "pw2")));
        // A second manager on the same file, built with the list flag false, still deletes by id.
        // The remaining name must stay encrypted on disk.
        new XmlManager("Items", many, Item.class, false, OutputFormat.createPrettyPrint(), "id", false, true, null, fields).deleteOneById("1");
        String xml = FileUtil.read(many);
        assertTrue(xml.contains("id=\"2\"") && !xml.contains("id=\"1\"") && !xml.contains("pw2"), xml);
    }

    @Test
    void encodedFileRoundTripsThroughDes(@TempDir Path dir) throws Exception {
        String path = dir.resolve("items.xml").toString();
        // File encoding is on with a salt, so the whole file is DES-encoded instead of selected
        // fields.
        XmlManager manager = new XmlManager("Items", path, Item.class, true, "id", true, "SALT_PLACEHOLDER");
        manager.saveList(List.of(new Item("1", "apple"), new Item("2", "pear")));

        assertTrue(manager.isFileEncrypt());
        assertFalse(manager.isFieldEncrypt());
        assertFalse(FileUtil.read(path).contains("apple"));
        assertEquals("pear", manager.<Item>getOneById("2").getName());
        manager.deleteOneById("1");
        assertEquals(List.of("pear"), names(manager.getList()));
        // setSalt returns the manager for chaining. Reading the file with a different salt fails.
        assertThrows(XmlManagerException.class, () -> manager.<XmlManager>setSalt("OTHER_SALT").getList());
    }

    @Test
    void fileLeftByDeleteAllReadsAsEmptyPlainOrEncoded(@TempDir Path dir) {
        // Runs the same steps on a plain file and on an encoded one. The flag value names the
        // file.
        for (boolean encoded : new boolean[]{false, true}) {
            XmlManager manager = new XmlManager("Items", dir.resolve(encoded + ".xml").toString(), Item.class, true, "id", encoded, "SALT_PLACEHOLDER");
            manager.saveOne(new Item("1", "apple"));
            // deleteAll keeps the file. It must read back as an empty list in both forms and then
            // accept new saves.
            manager.deleteAll();
            assertTrue(manager.existsFile());
            assertEquals(List.of(), manager.getList(), "encoded=" + encoded);
            manager.saveOne(new Item("2", "pear"));
            assertEquals("pear", manager.<Item>getOneById("2").getName());
        }
    }
}
