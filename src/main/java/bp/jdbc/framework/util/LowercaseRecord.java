/*
 * Map of column values whose put lowercases each key not already stored and whose get matches keys
 * exactly, replacing the uppercase fallback of Record. create fills it from alternating key and
 * value arguments.
 */
package bp.jdbc.framework.util;

import java.util.Locale;

/**
 * 数据库字段集封装，key全部为小写字母，可方便转换为json
 */
public class LowercaseRecord<K extends String, V> extends Record<K, V> {

	public static LowercaseRecord create(Object... keyAndValues) {
		if (keyAndValues.length % 2 != 0) {
			throw new IllegalArgumentException("参数必须是偶数，格式：key1,value1,key2,value2,...");
		}
		LowercaseRecord record = new LowercaseRecord();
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
			return (K) String.valueOf(key).toLowerCase(Locale.ROOT);
		}
	}

	@Override
	protected K getGetKey(Object key) {
		// In the demo "uSeR_Name" is stored as "user_name", so get("user_Name") and
		// get("USER_CODE") both return null.
		return (K) key;
	}

	public static void main(String[] args) {
		LowercaseRecord<String, Object> record = new LowercaseRecord();
		record.put("uSeR_Name", "张三");
		record.put("USer_CODE", "zhangsan");
		System.out.println(record);
		System.out.println(record.get("user_Name"));
		System.out.println(record.get("user_name"));
		System.out.println(record.get("USER_CODE"));

	}
}
