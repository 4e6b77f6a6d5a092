package bp.pub.lang;

/**
 * Thrown when a value of one type can not be converted to the target type; unchecked like
 * DateParseException.
 */
public class DataConvertException extends IllegalArgumentException {

	public DataConvertException(Class sourceClass, Class targetClass) {
		super("Conversion failed. Type [" + sourceClass.getName() + "] can not be converted to [" + targetClass.getName() + "]");
	}
}
