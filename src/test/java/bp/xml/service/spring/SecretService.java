/*
 * A Spring-scanned service that stores Item beans keyed by id in an encoded file, whose directory
 * comes from the bp.test.dir property.
 */
package bp.xml.service.spring;

import bp.Item;
import bp.xml.annotation.x.XmlManagerConfiguration;
import bp.xml.service.manager.XmlManagerService;

@XmlManagerConfiguration(path = "${bp.test.dir}/secrets.xml", rootName = "Secrets", idField = "id", encoded = true)
public class SecretService extends XmlManagerService<Item> {
}
