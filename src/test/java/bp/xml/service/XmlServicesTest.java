/*
 * Exercises the annotation-configured XML services without Spring: list and single services over
 * Note, and XmlManagerService subclasses over Item with file encoding, generated ids and field
 * encryption. The annotation paths are relative, so each test points the service at its temp
 * directory before the first call. The tests check what lands on disk, that lookups still decode
 * it, and that chained setters reconfigure the underlying manager.
 */
package bp.xml.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Item;
import bp.Note;
import bp.pub.util.FileUtil;
import bp.pub.util.endecrypt.DESUtil;
import bp.pub.util.xml.XmlManager;
import bp.pub.util.xml.XmlManagerException;
import bp.xml.annotation.ListXmlConfiguration;
import bp.xml.annotation.SingleXmlConfiguration;
import bp.xml.annotation.x.XmlManagerConfiguration;
import bp.xml.service.manager.XmlManagerService;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.io.OutputFormat;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlServicesTest {

    @ListXmlConfiguration(path = "notes.xml", rootName = "Notes", entityName = "Note")
    public static class NoteService extends ListXmlService<Note> {
    }

    @SingleXmlConfiguration(path = "setting.xml", rootName = "Setting")
    public static class SettingService extends SingleXmlService<Note> {
    }

    /**
     * Turns on encoding with no fields listed and no salt or list flag given.
     */
    @XmlManagerConfiguration(path = "secrets.xml", rootName = "Secrets", idField = "id", encoded = true)
    public static class SecretFileService extends XmlManagerService<Item> {
    }

    /**
     * Combines list mode, generated ids, compact output, encoding under its own salt, and
     * encryption of the name attribute behind a marker prefix. The test below expects readable
     * compact XML whose name attributes hold the prefix plus DES text.
     */
    @XmlManagerConfiguration(path = "accounts.xml", rootName = "Accounts", isList = true, idField = "id", autoGenerateId = true,
            compressed = true, encoded = true, salt = "ACCOUNT_SALT", fields = {"name"}, encryptedPrefix = "#ENC#")
    public static class AccountService extends XmlManagerService<Item> {
    }

    private static List<String> names(List<Item> items) {
        return items.stream().map(Item::getName).collect(Collectors.toList());
    }

    @Test
    void listAndSingleServicesStoreValueObjects(@TempDir Path dir) {
        NoteService notes = new NoteService();
        // The annotation's path is relative, so it is redirected into the temp directory before
        // use.
        notes.setXmlFilePath(dir.resolve("notes.xml").toString());
        String xid = notes.saveOne(new Note("first", 1)).getXid();
        notes.saveList(List.of(new Note("second", 2)));
        assertEquals("first", notes.getOneByXid(xid).getTitle());
        assertEquals("second", notes.getOneByAttr("stars", "2").getTitle());
        assertEquals(1, notes.getListByAttr("title", "first").size());
        // The XPath passes through the List element under the root.
        assertEquals("second", notes.getOneByXpath("/Notes/List/Note[stars=2]").getTitle());
        assertEquals(2, notes.getListByXpath("//Note").size());
        notes.deleteOneByXid(xid);
        assertEquals(1, notes.getList().size());

        SettingService setting = new SettingService();
        setting.setXmlFilePath(dir.resolve("setting.xml").toString());
        setting.saveOne(new Note("dark", 3));
        assertEquals("dark", setting.getOne().getTitle());
        setting.deleteOne();
        // After deleteOne, getOne returns an object with empty fields rather than null.
        assertNull(setting.getOne().getTitle());
    }

    @Test
    void fieldEncryptionFollowsEveryConfiguredAttribute(@TempDir Path dir) throws Exception {
        String path = dir.resolve("accounts.xml").toString();
        AccountService service = new AccountService().setXmlFilePath(path);
        service.saveList(new ArrayList<>(List.of(new Item(null, "pw1"), new Item(null, "pw2"))));

        String xml = FileUtil.read(path);
        assertTrue(xml.contains("<Accounts><List><Item "), xml);
        // The stored attribute is the prefix followed by DESUtil.encrypt of the value under the
        // configured salt, so the test can rebuild it exactly.
        assertTrue(xml.contains("name=\"#ENC#" + DESUtil.encrypt("pw1", "ACCOUNT_SALT") + "\""), xml);
        List<Item> items = service.getList();
        assertEquals(List.of("pw1", "pw2"), names(items));
        assertEquals(36, items.get(0).getId().length());
        assertEquals("pw2", service.getOneById(items.get(1).getId()).getName());
        // Lookup by name matches the decrypted value, not the stored cipher text.
        assertEquals(items.get(0).getId(), service.<Item>getOneByAttr("name", "pw1").getId());
        // No rewrite is pending while every stored name is encrypted.
        assertFalse(service.isNeedEncryptRewrite());

        // Each setter returns the service as the call's type argument, so the calls chain. With
        // encoding off, this save stores the name in clear and keeps the given id x.
        service.<AccountService>setEncoded(false).<AccountService>setAutoGenerateId(false).saveOne(new Item("x", "plain"));
        assertTrue(FileUtil.read(path).contains("name=\"plain\""));
        service.setEncoded(true);
        // Turning encoding back on while a clear value is stored flags the file for rewriting.
        // Saving the full list again encrypts it and clears the flag.
        assertTrue(service.isNeedEncryptRewrite());
        service.saveList(service.getList());
        assertFalse(service.isNeedEncryptRewrite());
        assertFalse(FileUtil.read(path).contains("plain"));
        assertEquals("plain", service.getOneById("x").getName());
    }

    @Test
    void coverSavesReplaceTheRecordsOfAnEncodedService(@TempDir Path dir) {
        SecretFileService service = new SecretFileService().setXmlFilePath(dir.resolve("secrets.xml").toString());
        assertFalse(service.existsFile());
        service.saveList(List.of(new Item("a", "1"), new Item("b", "2")));
        // A cover save replaces every record with the given ones and returns them, so a and b are
        // gone.
        assertEquals(1, service.saveListCover(List.of(new Item("c", "3"))).size());
        assertNull(service.getOneById("a"));
        service.saveArrayCover(new Item[]{new Item("d", "4"), new Item("e", "5")});
        assertEquals(List.of("d", "e"), service.getList().stream().map(Item::getId).collect(Collectors.toList()));
        service.deleteOneById("d");
        assertTrue(service.hasOneByAttrs("id", "e"));
        assertEquals(1, service.getListByAttrs("name", "5").size());
    }

    @Test
    void chainedSettersReconfigureTheManager(@TempDir Path dir) throws Exception {
        String path = dir.resolve("one.xml").toString();
        // Each chained setter reconfigures the service's manager: another salt, single mode,
        // compact output and no id field.
        SecretFileService service = new SecretFileService().<SecretFileService>setXmlFilePath(path)
                .<SecretFileService>setSalt("OTHER_SALT").<SecretFileService>setList(false)
                .<SecretFileService>setOutputFormat(OutputFormat.createCompactFormat()).<SecretFileService>setBeanClass(Item.class)
                .setIdField("");
        // The root name must be Secret, matching the direct managers that read the same file
        // below.
        service.setXmlRootName("Secret");
        service.saveOne(new Item("1", "x"));
        assertEquals("x", service.getOne().getName());
        // Reading with the other salt fails and reading with OTHER_SALT works, which shows the
        // setter's salt was used for writing.
        assertThrows(XmlManagerException.class, () -> new XmlManager("Secret", path, Item.class, false, true, "SALT_PLACEHOLDER").getOne());
        assertEquals("x", new XmlManager("Secret", path, Item.class, false, true, "OTHER_SALT").<Item>getOne().getName());
        assertEquals("OTHER_SALT", service.getXmlManager().getSalt());
        // The service's own getSalt still gives its configured value, while its manager holds the
        // one set through setSalt.
        assertEquals("SALT_PLACEHOLDER", service.getSalt());
    }
}
