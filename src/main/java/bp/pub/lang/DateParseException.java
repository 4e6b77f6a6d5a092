/*
 * Unchecked exception reporting that a date string did not match its pattern, keeping the cause.
 */
package bp.pub.lang;

public class DateParseException extends IllegalArgumentException {

	public DateParseException(String dateStr, String dateFormat, Throwable e) {
		super("Parsing failed. String [" + dateStr + "] and date format [" + dateFormat + "] do not match", e);
	}
}
