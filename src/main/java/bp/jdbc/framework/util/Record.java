/*
 * Insertion-ordered map of column values that routes keys through two hooks: getPutKey before put
 * and putAll store a value, and getGetKey before get, remove and replace find one. Here put keeps
 * keys unchanged and lookups fall back to the uppercase form of a missing key; subclasses override
 * both hooks. Typed getters read through get and hand the value to PubUtil for conversion.
 */
package bp.jdbc.framework.util;

import bp.pub.lang.BPBoolean;
import bp.pub.lang.BPDate;
import bp.pub.lang.BPDateTime;
import bp.pub.lang.BPDouble;
import bp.pub.lang.BPTime;
import bp.pub.util.PubUtil;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 数据库字段集封装，取值时原key不存在则按大写key查找
 */
public class Record<K extends String, V> extends LinkedHashMap<K, V> {

	private String getUpperCaseKey(Object key) {
		return String.valueOf(key).toUpperCase(Locale.ROOT);
	}

	protected K getPutKey(Object key) {
		return (K) key;
	}

	protected K getGetKey(Object key) {
		// An exact match wins; otherwise the uppercase form is tried, so get("name") finds a value
		// stored under "NAME" but not one under "Name".
		if (this.containsKey(key)) {
			return (K) key;
		} else {
			return (K) getUpperCaseKey(key);
		}
	}

	public static Record create(Object... keyAndValues) {
		// Arguments alternate key and value. An odd count throws, and a non-String key fails the
		// cast with ClassCastException.
		if (keyAndValues.length % 2 != 0) {
			throw new IllegalArgumentException("参数必须是偶数，格式：key1,value1,key2,value2,...");
		}
		Record record = new Record();
		for (int i = 0; i < keyAndValues.length; i += 2) {
			record.put((String) keyAndValues[i], keyAndValues[i + 1]);
		}
		return record;
	}

	@Override
	public V get(Object key) {
		return super.get(getGetKey(key));
	}

	@Override
	public boolean remove(Object key, Object value) {
		return super.remove(getGetKey(key), value);
	}

	@Override
	public V remove(Object key) {
		return super.remove(getGetKey(key));
	}

	@Override
	public V put(K key, V value) {
		return super.put(getPutKey(key), value);
	}

	public void set(K key, V value) {
		put(key, value);
	}

	@Override
	public void putAll(Map m) {
		// Keys are copied to an array first so the loop does not walk a live key view while put
		// adds keys, as when m is this map.
		Object[] keys = m.keySet().toArray(new Object[0]);
		for (Object key : keys) {
			put(getPutKey(key), (V) m.get(key));
		}
	}

	@Override
	public boolean replace(K key, V oldValue, V newValue) {
		return super.replace(getGetKey(key), oldValue, newValue);
	}

	@Override
	public V replace(K key, V value) {
		return super.replace(getGetKey(key), value);
	}

	/**
	 * Each typed getter reads through get, so the uppercase fallback applies before PubUtil
	 * converts the value.
	 */
	public String getString(String name) {
		return PubUtil.getValueString(this.get(name));
	}

	public BPDate getBPDate(String name) {
		return PubUtil.getValueBPDate(this.get(name));
	}

	public BPDateTime getBPDateTime(String name) {
		return PubUtil.getValueBPDateTime(this.get(name));
	}

	public Integer getInteger(String name) {
		return PubUtil.getValueInteger(this.get(name));
	}

	public BPDouble getBPDouble(String name) {
		return PubUtil.getValueBPDouble(this.get(name));
	}

	public BPTime getBPTime(String name) {
		return PubUtil.getValueBPTime(this.get(name));
	}

	public BPBoolean getBPBoolean(String name) {
		return PubUtil.getValueBPBoolean(this.get(name));
	}

	public String getStringBlankAsDefault(String name, String defultValue) {
		return PubUtil.getValueStringBlankAsDefault(this.get(name), defultValue);
	}

	public Integer getIntegerBlankAsZero(String name) {
		return PubUtil.getValueIntegerBlankAsZero(this.get(name));
	}

	public BPDouble getBPDoubleBlankAsZero(String name) {
		return PubUtil.getValueBPDoubleBlankAsZero(this.get(name));
	}

	public BPBoolean getBPBooleanBlankAsFalse(String name) {
		return PubUtil.getValueBPBooleanBlankAsFalse(this.get(name));
	}

	public static void main(String[] args) {
		System.out.println("中文");
		Record record = Record.create("a",123,"b",456,"c",789,"d",10112);
		System.out.println(record);

	}
}
