/*
 * Checks XmlUtil's conversions between objects, XML documents, JSON and maps. It also covers
 * editing elements inside an XML file by XPath or by element, creating XML files on demand, and
 * reading and writing DES-encrypted files. The file methods take the path, a flag for encryption
 * and the key, which are false and null for plain files.
 */
package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Item;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlUtilTest {

    /**
     * Builds a detached Entry element with key and value attributes, used as new content by the
     * file-editing calls.
     */
    private static Element entry(String key, String value) {
        Element element = DocumentHelper.createElement("Entry");
        element.addAttribute("key", key).addAttribute("value", value);
        return element;
    }

    @Test
    void objectsJsonAndXmlConvertBothWays(@TempDir Path dir) throws Exception {
        String path = dir.resolve("items.xml").toString();
        // The name holds <, & and quotes to show that they survive writing the file and reading it
        // back as Item objects and as JSON.
        Document doc = XmlUtil.object2Xml(List.of(new Item("1", "a<b & 'c'"), new Item("2", "pear")), "Items");
        XmlUtil.writeXml(doc, path, OutputFormat.createPrettyPrint());
        List<Item> items = XmlUtil.xml2List(path, Item.class);
        assertEquals("a<b & 'c'", items.get(0).getName());
        assertEquals("[{\"id\":\"1\",\"name\":\"a<b & 'c'\"},{\"id\":\"2\",\"name\":\"pear\"}]", XmlUtil.xml2Json(path, false, null));

        Item one = XmlUtil.xml2Object(XmlUtil.object2Xml(new Item("3", "fig"), "Item"), Item.class);
        assertEquals("fig", one.getName());
        assertEquals("3", XmlUtil.<Item>xmlStr2Object("<Item id=\"3\"/>", Item.class).getId());

        // The single top-level key becomes the root element; an object with two top-level keys has
        // no single root and throws IllegalArgumentException.
        Document shop = XmlUtil.json2Xml("{\"Shop\":{\"name\":\"a\",\"owner\":{\"first\":\"x\"},\"items\":[{\"n\":1},{\"n\":2}]}}");
        assertEquals("Shop", shop.getRootElement().getName());
        // Numbers come back as strings, and the array turns back into a list of objects.
        assertEquals("{\"name\":\"a\",\"owner\":{\"first\":\"x\"},\"items\":[{\"n\":\"1\"},{\"n\":\"2\"}]}", XmlUtil.xml2Json(shop));
        Map map = XmlUtil.xml2Map(shop);
        assertEquals(Map.of("first", "x"), map.get("owner"));
        // The root name is dropped, and an attribute becomes a key just as a child element's text
        // does.
        assertEquals("{\"b\":\"1\",\"c\":{\"x\":\"2\"}}", XmlUtil.xmlStr2Json("<a><b>1</b><c x=\"2\"/></a>"));
        // Repeated children become a list of single-key maps under their shared name.
        assertEquals(Map.of("a", List.of(Map.of("a", "1"), Map.of("a", "2")), "b", List.of(Map.of("b", "3"), Map.of("b", "4"))),
                XmlUtil.xmlStr2Map("<o><a>1</a><a>2</a><b>3</b><b>4</b></o>"));
        assertThrows(IllegalArgumentException.class, () -> XmlUtil.json2Xml("{\"a\":1,\"b\":2}"));

        assertTrue(XmlUtil.needCDATA("a<b"));
        assertTrue(XmlUtil.needCDATA("say \"hi\""));
        assertFalse(XmlUtil.needCDATA("plain"));
        assertFalse(XmlUtil.needCDATA(null));
    }

    @Test
    void elementsAreInsertedUpdatedAndDeletedInTheFile(@TempDir Path dir) throws Exception {
        String path = dir.resolve("config.xml").toString();
        XmlUtil.writeXml("<Config><List/></Config>", path, OutputFormat.createPrettyPrint());
        // Both entries are expected under /Config/List. saveElement inserts when its XPath matches
        // nothing and replaces the match otherwise, so a ends with value 3 and the count stays at
        // 2.
        XmlUtil.insertElement(path, entry("a", "1"), false, null);
        XmlUtil.saveElement(path, entry("b", "2"), "//Entry[@key='b']", false, null);
        XmlUtil.saveElement(path, entry("a", "3"), "//Entry[@key='a']", false, null);

        Document doc = XmlUtil.getDocument(path, false, null);
        assertEquals(2, doc.selectNodes("/Config/List/Entry").size());
        assertEquals("3", doc.selectSingleNode("//Entry[@key='a']/@value").getText());
        XmlUtil.updateElement(path, entry("b", "4"), "//Entry[@key='b']", false, null);
        assertTrue(XmlUtil.hasElement(path, "//Entry[@value='4']", false, null));

        XmlUtil.deleteElements(path, "//Entry[@key='a']", false, null);
        assertFalse(XmlUtil.hasElement(path, "//Entry[@key='a']", false, null));
        assertTrue(XmlUtil.hasElement(path, "//Entry[@key='b']", false, null));

        // held is a separate copy loaded from the file; its elements only mark which element to
        // update and where to insert.
        Document held = XmlUtil.getDocument(path, false, null);
        XmlUtil.updateElement(path, DocumentHelper.createElement("Entry").addAttribute("note", "x"), (Element) held.selectSingleNode("//Entry"), false, null);
        XmlUtil.insertElement(path, entry("c", "5"), (Element) held.selectSingleNode("/Config/List"), false, null);
        // The update keeps key b alongside the new note attribute, and the insert places c under
        // List.
        assertTrue(XmlUtil.hasElement(path, "//Entry[@key='b' and @note='x']", false, null));
        assertTrue(XmlUtil.hasElement(path, "/Config/List/Entry[@key='c']", false, null));
        // Updating the root replaces it, so the file's root becomes Fresh.
        XmlUtil.updateElement(path, DocumentHelper.createElement("Fresh"), "/Config", false, null);
        assertEquals("Fresh", XmlUtil.getDocument(path, false, null).getRootElement().getName());
    }

    @Test
    void filesAreCreatedOnDemandAndEncryptedWithDes(@TempDir Path dir) throws Exception {
        String path = dir.resolve("a/b/new.xml").toString();
        // Without the create flag a missing file throws; with it the parent folders are made and
        // the document has no root yet.
        assertThrows(Exception.class, () -> XmlUtil.getDocumentIfNonExistToNewCreate(path, false));
        Document created = XmlUtil.getDocumentIfNonExistToNewCreate(path, true);
        assertNull(created.getRootElement());
        assertTrue(new File(path).getParentFile().isDirectory());

        File file = XmlUtil.createXmlFile(path, false);
        XmlUtil.writeXml("<Keep/>", path, OutputFormat.createCompactFormat());
        // false leaves an existing file as it is, while true recreates it without its old content.
        XmlUtil.createXmlFile(path, false);
        assertEquals("Keep", XmlUtil.getDocumentIfNonExistToNewCreate(path, false).getRootElement().getName());
        XmlUtil.createXmlFile(path, true);
        assertFalse(FileUtil.read(file).contains("Keep"));

        String secret = dir.resolve("secret.xml").toString();
        // The file holds no plain text and reads back only when the encryption flag and the key
        // are given.
        XmlUtil.writeEncodedXml("<Secret><v>hidden</v></Secret>", secret, OutputFormat.createPrettyPrint(), "KEY12345");
        assertFalse(FileUtil.read(secret).contains("hidden"));
        assertEquals("hidden", XmlUtil.getDocument(secret, true, "KEY12345").getRootElement().elementText("v"));
        assertEquals("{\"v\":\"hidden\"}", XmlUtil.xml2Json(secret, true, "KEY12345"));
        // Read as plain XML, the encrypted bytes fail to parse with DocumentException.
        assertThrows(DocumentException.class, () -> XmlUtil.getDocument(secret, false, null));

        // The file is recreated as an encrypted file before an object list is written to it and
        // read back with xml2List.
        XmlUtil.createXmlFile(secret, true, true, "KEY12345");
        XmlUtil.writeEncodedXml(XmlUtil.object2Xml(List.of(new Item("9", "x")), "Items"), secret, OutputFormat.createPrettyPrint(), "KEY12345");
        assertEquals("x", XmlUtil.<List<Item>>xml2List(secret, Item.class, true, "KEY12345").get(0).getName());
    }
}
