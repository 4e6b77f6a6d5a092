/*
 * Bean with an id and a name, built empty through the no-argument constructor and setters, or
 * filled at once through the two-argument constructor.
 */
package bp;

/** A plain bean the XML tests store. */
public class Item {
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
