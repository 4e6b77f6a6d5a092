package bp.xml.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.util.FileUtil;
import bp.pub.util.xml.XmlManager;
import bp.pub.valueobject.BaseVO;
import bp.xml.annotation.ListXmlConfiguration;
import bp.xml.annotation.SingleXmlConfiguration;
import bp.xml.annotation.x.XmlManagerConfiguration;
import bp.xml.service.manager.XmlManagerService;
import bp.xml.service.spring.Secret;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlServicesTest {

    public static class Note extends BaseVO {
        private String xid;
        private String title;

        public String getXid() { return xid; }
        public void setXid(String xid) { this.xid = xid; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }

    @ListXmlConfiguration(path = "notes.xml", rootName = "Notes", entityName = "Note")
    public static class NoteService extends ListXmlService<Note> {
    }

    @SingleXmlConfiguration(path = "setting.xml", rootName = "Setting")
    public static class SettingService extends SingleXmlService<Note> {
    }

    @XmlManagerConfiguration(path = "secrets.xml", rootName = "Secrets", idField = "id", encoded = true)
    public static class SecretFileService extends XmlManagerService<Secret> {
    }

    @XmlManagerConfiguration(path = "accounts.xml", rootName = "Accounts", idField = "id", autoGenerateId = true,
            compressed = true, encoded = true, salt = "ACCOUNT_SALT", fields = {"password"}, encryptedPrefix = "#ENC#")
    public static class AccountService extends XmlManagerService<Secret> {
    }

    @Test
    void listAndSingleServicesStoreValueObjects(@TempDir Path dir) {
        NoteService notes = new NoteService();
        notes.setXmlFilePath(dir.resolve("notes.xml").toString());
        Note note = new Note();
        note.setTitle("first");
        String xid = notes.saveOne(note).getXid();
        assertEquals("first", notes.getOneByXid(xid).getTitle());
        assertEquals(1, notes.getListByAttr("title", "first").size());
        notes.deleteOneByXid(xid);
        assertTrue(notes.getList().isEmpty());

        SettingService setting = new SettingService();
        setting.setXmlFilePath(dir.resolve("setting.xml").toString());
        note.setTitle("dark");
        setting.saveOne(note);
        assertEquals("dark", setting.getOne().getTitle());
    }

    @Test
    void coverSavesReplaceTheRecordsOfAnEncodedService(@TempDir Path dir) {
        SecretFileService service = new SecretFileService().setXmlFilePath(dir.resolve("secrets.xml").toString());
        service.saveList(List.of(new Secret("a", "1"), new Secret("b", "2")));
        assertEquals(1, service.saveListCover(List.of(new Secret("c", "3"))).size());
        assertNull(service.getOneById("a"));
        service.saveArrayCover(new Secret[]{new Secret("d", "4"), new Secret("e", "5")});
        assertEquals(List.of("d", "e"), service.getList().stream().map(Secret::getId).toList());
    }
}
