/*
 * Unchecked exception for XmlManager failures, with static throwsXME helpers that always throw so
 * callers raise it in one statement.
 */
package bp.pub.util.xml;

/**
 * @see XmlManager
 */
public class XmlManagerException extends RuntimeException {

    public XmlManagerException(String message) {
        super(message);
    }

    public XmlManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public XmlManagerException(Throwable cause) {
        super(cause);
    }

    /**
     * An existing XmlManagerException is rethrown unchanged; any other cause is wrapped once.
     */
    public static void throwsXME(Throwable e) throws XmlManagerException {
        if (e instanceof XmlManagerException) {
            throw (XmlManagerException) e;
        }
        throw new XmlManagerException(e);
    }

    public static void throwsXME(String message, Throwable e) throws XmlManagerException {
        throw new XmlManagerException(message, e);
    }

    public static void throwsXME(String message) throws XmlManagerException {
        throw new XmlManagerException(message);
    }


}
