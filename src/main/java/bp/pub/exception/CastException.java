/*
 * Unchecked exception whose message names the unsupported conversion target class.
 */
package bp.pub.exception;

public class CastException extends RuntimeException {

	public CastException(Class type) {
		super("Unsupported target conversion type: " + type.getName());
	}
}
