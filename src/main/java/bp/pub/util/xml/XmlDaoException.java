/*
 * Unchecked exception for XML data-layer failures. Every throwsDE overload always throws. The
 * Throwable-only form rethrows an existing XmlDaoException unchanged and wraps anything else, so
 * nested catch blocks in XmlDao do not wrap twice.
 */
package bp.pub.util.xml;

/**
 * <pre>
 * XML数据层异常
 * </pre>
 */
public class XmlDaoException extends RuntimeException {

    public XmlDaoException(String message) {
        super(message);
    }

    public XmlDaoException(String message, Throwable cause) {
        super(message, cause);
    }

    public XmlDaoException(Throwable cause) {
        super(cause);
    }

    public static void throwsDE(Throwable e) throws XmlDaoException {
        if (e instanceof XmlDaoException) {
            throw (XmlDaoException) e;
        }
        throw new XmlDaoException(e);
    }

    public static void throwsDE(String message, Throwable e) throws XmlDaoException {
        throw new XmlDaoException(message, e);
    }

    public static void throwsDE(String message) throws XmlDaoException {
        throw new XmlDaoException(message);
    }

}
