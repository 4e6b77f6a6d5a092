package bp.pub.util.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.util.FileUtil;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlManagerTest {

    public static class Item {
        private String id;
        private String name;

        public Item() {
        }

        public Item(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    @Test
    void encodedFileRoundTripsThroughDes(@TempDir Path dir) throws Exception {
        String path = dir.resolve("items.xml").toString();
        XmlManager manager = new XmlManager("Items", path, Item.class, true, "id", true, "SALT_PLACEHOLDER");
        manager.saveList(List.of(new Item("1", "apple"), new Item("2", "pear")));

        assertFalse(FileUtil.read(path).contains("apple"));
        assertEquals("pear", manager.<Item>getOneById("2").getName());
    }

    @Test
    void fileLeftByDeleteAllReadsAsEmptyPlainOrEncoded(@TempDir Path dir) {
        for (boolean encoded : new boolean[]{false, true}) {
            XmlManager manager = new XmlManager("Items", dir.resolve(encoded + ".xml").toString(), Item.class, true, "id", encoded, "SALT_PLACEHOLDER");
            manager.saveOne(new Item("1", "apple"));
            manager.deleteAll();
            assertTrue(manager.existsFile());
            assertEquals(List.of(), manager.getList(), "encoded=" + encoded);
            manager.saveOne(new Item("2", "pear"));
            assertEquals("pear", manager.<Item>getOneById("2").getName());
        }
    }
}
