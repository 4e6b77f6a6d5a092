package bp;

import bp.pub.valueobject.BaseVO;

/** A value object with an xid, as XmlDao and the XML services store it. */
public class Note extends BaseVO {
    private String xid;
    private String title;
    private Integer stars;

    public Note() {
    }

    public Note(String title, Integer stars) {
        this.title = title;
        this.stars = stars;
    }

    public String getXid() { return xid; }
    public void setXid(String xid) { this.xid = xid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Integer getStars() { return stars; }
    public void setStars(Integer stars) { this.stars = stars; }
}
