/*
 * Map of column values whose put uppercases each key not already stored and whose get matches keys
 * exactly, replacing the fallback in Record. create fills it from alternating key and value
 * arguments.
 */
package bp.jdbc.framework.util;

import java.util.Locale;

/**
 * 数据库字段集封装，key全部为大写字母
 */
public class UppercaseRecord<K extends String, V> extends Record<K, V> {

	
	public static UppercaseRecord create(Object... keyAndValues) {
		if (keyAndValues.length % 2 != 0) {
			throw new IllegalArgumentException("参数必须是偶数，格式：key1,value1,key2,value2,...");
		}
		UppercaseRecord record = new UppercaseRecord();
		for (int i = 0; i < keyAndValues.length; i += 2) {
			record.put((String) keyAndValues[i], keyAndValues[i + 1]);
		}
		return record;
	}
	
	@Override
	protected K getPutKey(Object key) {
		if (this.containsKey(key)) {
			return (K) key;
		} else {
			return (K) String.valueOf(key).toUpperCase(Locale.ROOT);
		}
	}

	@Override
	protected K getGetKey(Object key) {
		// Lookups must use the stored uppercase form: in the demo get("USER_CODE") returns
		// "zhangsan" while get("user_Name") returns null.
		return (K) key;
	}

	public static void main(String[] args) {
		UppercaseRecord<String, Object> record = new UppercaseRecord();
		record.put("uSeR_Name", "张三");
		record.put("USer_CODE", "zhangsan");
		System.out.println(record);
		System.out.println(record.get("user_Name"));
		System.out.println(record.get("user_name"));
		System.out.println(record.get("USER_CODE"));

	}
}
