/*
 * ListXmlService and SingleXmlService implement this member-less interface as a shared type.
 */
package bp.xml.service;

public interface XmlService {
}
