/*
 * Holds one list service and one single service over Note for the Spring scan, both placing their
 * files in the directory named by bp.test.dir.
 */
package bp.xml.service.spring;

import bp.Note;
import bp.xml.annotation.ListXmlConfiguration;
import bp.xml.annotation.SingleXmlConfiguration;
import bp.xml.service.ListXmlService;
import bp.xml.service.SingleXmlService;

/** The list and single services that the Spring context scans beside SecretService. */
public class SpringServices {

    @ListXmlConfiguration(path = "${bp.test.dir}/notes.xml", rootName = "Notes", entityName = "Note")
    public static class NoteListService extends ListXmlService<Note> {
    }

    @SingleXmlConfiguration(path = "${bp.test.dir}/setting.xml", rootName = "Setting")
    public static class SettingService extends SingleXmlService<Note> {
    }
}
