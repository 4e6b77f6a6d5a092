package bp.pub.lang;

import java.util.Date;

/**
 * The BP date types treat a null getDateValue() as an empty value when comparing.
 */
public interface IDateObject<T>{

	void setDateProperty(String dateFormat, String valueType);
	
	/**
	 * 获取日期属性
	 * @return
	 */
	Date getDateValue();
	
	/**
	 * 根据日期格式化规则格式化日期对象
	 * @param pattern
	 * @return
	 */
	T format(String pattern);
	
}
