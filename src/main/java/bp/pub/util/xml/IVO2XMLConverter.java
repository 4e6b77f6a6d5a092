/*
 * Lets a value object name, as string arrays, the fields to save and the fields to skip.
 */
package bp.pub.util.xml;

public interface IVO2XMLConverter {
	public String[] getNeedSaveFieldNames();
	public String[] getNotNeedSaveFieldNames();
}
