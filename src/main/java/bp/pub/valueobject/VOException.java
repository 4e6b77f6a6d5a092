/*
 * Unchecked exception for value-object errors, such as the class mismatch raised by
 * ValueObject.equalsByAttribute.
 */
package bp.pub.valueobject;

/**
 * VOException
 *
 * 值对象异常
 */

public class VOException extends RuntimeException {
    public VOException(String message) {
        super(message);
    }

    public VOException(String message, Throwable cause) {
        super(message, cause);
    }
}
