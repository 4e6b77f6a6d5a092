/*
 * Map of column values whose put turns each new underscore key into camel case, while get matches
 * keys exactly, so reads must use the converted name. create fills a record from alternating key
 * and value arguments through that same put.
 */
package bp.jdbc.framework.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据库字段集封装，key全部为小写字母，为java语言中的驼峰命名规范。 即数据库字段是user_name，则在实体中创建vo获取userName值。
 */
public class CamelCaseRecord<K extends String, V> extends Record<K, V> {

	public static CamelCaseRecord create(Object... keyAndValues) {
		if (keyAndValues.length % 2 != 0) {
			throw new IllegalArgumentException("参数必须是偶数，格式：key1,value1,key2,value2,...");
		}
		CamelCaseRecord record = new CamelCaseRecord();
		for (int i = 0; i < keyAndValues.length; i += 2) {
			record.put((String) keyAndValues[i], keyAndValues[i + 1]);
		}
		return record;
	}

	@Override
	protected K getPutKey(Object key) {
		// A key already stored is kept as is; otherwise it is converted, so put("userName") on an
		// empty record stores "username", because conversion lowercases first.
		if (this.containsKey(key)) {
			return (K) key;
		} else {
			return (K) lineToHump(String.valueOf(key));
		}
	}

	@Override
	protected K getGetKey(Object key) {
		return (K) key;
	}

	private static Pattern linePattern = Pattern.compile("_(\\w)");

	/**
	 * 下划线转驼峰
	 */
	private String lineToHump(String str) {
		str = str.toLowerCase(Locale.ROOT);
		Matcher matcher = linePattern.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String w = matcher.group(1);
			// \w also matches an underscore, and that match is left unreplaced, so "a__b" comes
			// out unchanged.
			if ("_".equals(w)) {
				continue;
			}
			matcher.appendReplacement(sb, w.toUpperCase(Locale.ROOT));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	public static void main(String[] args) {
		CamelCaseRecord<String, Object> record = new CamelCaseRecord();
		record.put("user_name", "张三");
		record.put("user_code", "zhangsan");
		System.out.println(record);
		System.out.println(record.get("userName"));
		System.out.println(record.get("user_name"));

	}
}
