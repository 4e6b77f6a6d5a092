package bp.xml.service.spring;

public class Secret {
    private String id;
    private String password;

    public Secret() {
    }

    public Secret(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
