/*
 * Lets a value object name, as a string array, only the fields to skip when saving.
 */
package bp.pub.util.xml;

public interface IVO2XMLConverter2 {
	
	public String[] getNotNeedSaveFieldNames();
}
