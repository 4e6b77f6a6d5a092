/*
 * Converts loosely typed values (text, boxed numbers, dates and the BP wrapper types) into a
 * requested type, tests values for emptiness, zero and equality, and adds array, list, string,
 * regex, Excel-date and SQL-splitting helpers. isEmpty is the shared gate: the BP-type, Integer
 * and Boolean converters return null (or a default in the BlankAs variants) for null, blank text
 * or empty arrays, collections and maps, while the Float, Byte, Short, Long, Double, Character,
 * BigDecimal, BigInteger and Date converters test only for null. Each converter checks the input
 * type in a fixed order and throws DataConvertException for any other type, and cast picks a
 * converter from the target class. Every method is static and no state is shared between calls.
 */
package bp.pub.util;

import bp.pub.exception.CastException;
import bp.pub.lang.BPBoolean;
import bp.pub.lang.BPDate;
import bp.pub.lang.BPDateTime;
import bp.pub.lang.BPDouble;
import bp.pub.lang.BPTime;
import bp.pub.lang.DataConvertException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 取值工具类
 */
public class PubUtil {

	/**
	 * Null is tested first because isStrNull calls toString on its argument. Anything whose
	 * toString trims to "" counts as empty, so "  " is empty, while Integer 0 ("0") and Boolean
	 * false ("false") are not. An int[0], an empty list or an empty map is also empty.
	 */
	public static boolean isEmpty(Object o) {
		if (isNull(o))
			return true;
		else if (isStrNull(o))
			return true;
		else if (o.getClass().isArray() && Array.getLength(o) < 1)
			return true;
		else if (o instanceof Collection && ((Collection) o).size() < 1)
			return true;
		else if (o instanceof Map && ((Map) o).size() < 1)
			return true;
		else
			return false;
	}
	
	/**
	 * Because isEmpty trims, "  " gives false here, while "0" gives true.
	 */
	public static boolean isNotEmpty(Object o){
		return !isEmpty(o);
	}
	
	/**
	 * 判断是否为数组
	 * @param o
	 * @return
	 */
	public static boolean isArray(Object o) {
		// Null gives false instead of throwing, so this is safe to call before a cast to Object[].
		if (o == null)
			return false;
		else if (o.getClass().isArray())
			return true;
		else
			return false;
	}

	/**
	 * The argument must be non-null, since toString is called on it. Trimming makes text that is
	 * only spaces or tabs count as blank.
	 */
	public static boolean isStrNull(Object o) {
		return "".equals(o.toString().trim());
	}

	public static boolean isNull(Object o) {
		return o == null;
	}

	/**
	 * String.valueOf would turn null into the text "null", so null is passed through as null
	 * instead.
	 */
	public static String getValueString(Object o) {
		if (o == null)
			return null;
		else
			return String.valueOf(o);
	}
	
	/**
	 * 如果值为空，则返回""字符串
	 * @param o
	 * @return
	 */
	public static String getValueStringBlankAsStrNull(Object o) {
		// Only BPDouble and Double zeros are blanked, so 0.0 and -0.0 both give "", while Integer
		// 0 or Long 0 still give "0".
		if (o == null)
			return "";
		else if (o instanceof BPDouble && ((BPDouble)o).doubleValue() == BPDouble.ZERO.doubleValue())
			return "";
		else if (o instanceof Double && Double.parseDouble(o.toString().trim()) == 0)
			return "";
		else
			return String.valueOf(o);
	}

	/**
	 * isNaN and isInfinite call this, so a null argument is compared as "" there and never
	 * matches.
	 */
	public static String getValueStringNullAsStrNull(Object o) {
		if (o == null)
			return "";
		else
			return String.valueOf(o);
	}
	
	/**
	 * 值为空时使用默认值
	 * @param o
	 * @param defaultVal 默认值
	 * @return 默认值
	 */
	public static String getValueStringBlankAsDefault(Object o,String defaultVal) {
		// Because the test is isEmpty, a blank string, an empty list or an empty array all yield
		// defaultVal. Other values are returned untrimmed through String.valueOf.
		if (isEmpty(o))
			return defaultVal;
		else
			return String.valueOf(o);
	}

	/**
	 * 值为空时返回0
	 * @param o 1、String的形式为："1" or "1.5"
	 * 2、和float的区别，返回值为BPDouble
	 * @return 0
	 */
	public static BPDouble getValueBPDoubleBlankAsZero(Object o) {
		// Blank input stops here with BPDouble.ZERO. getValueBPDouble would return null for the
		// same input.
		if (isEmpty(o))
			return BPDouble.ZERO;
		return getValueBPDouble(o);
	}
	
	/**
	 * 转换为 BPDouble
	 * @param o 1、String的形式为："1" or "1.5"
	 * 2、和float的区别，返回值为BPDouble
	 * @return
	 */
	public static BPDouble getValueBPDouble(Object o) {
		// Strings go to BPDouble's String constructor, and other Numbers pass through doubleValue.
		// A Long above 2^53 can therefore lose its low digits.
		if (isEmpty(o))
			return null;
		else if (o instanceof BPDouble)
			return (BPDouble)o;
		else if (o instanceof String)
			return new BPDouble((String)o);
		else if (o instanceof Number)
			return new BPDouble(((Number)o).doubleValue());
		else
			throw new DataConvertException(o.getClass(), BPDouble.class);
	}
	
	/**
	 * 转换为 BPDate
	 * @param o
	 * @return
	 */
	public static BPDate getValueBPDate(Object o) {
		// A Long is read as milliseconds since the epoch through java.util.Date. Subclasses of
		// Date such as java.sql.Timestamp take the Date branch.
		if (isEmpty(o))
			return null;
		else if (o instanceof String)
			return new BPDate((String)o);
		else if (o instanceof BPDate)
			return (BPDate)o;
		else if (o instanceof Date)
			return new BPDate((Date)o);
		else if (o instanceof Long)
			return new BPDate(new Date((long)o));
		else if (o instanceof LocalDate)
			return new BPDate((LocalDate)o);
		else
			throw new DataConvertException(o.getClass(), BPDate.class);
	}
	
	
	/**
	 * 转换为 BPDateTime
	 * @param o
	 * @return
	 */
	public static BPDateTime getValueBPDateTime(Object o) {
		// Unlike getValueBPDate, the Long is handed straight to the BPDateTime constructor rather
		// than wrapped in a Date first.
		if (isEmpty(o))
			return null;
		else if (o instanceof BPDateTime)
			return (BPDateTime)o;
		else if (o instanceof Date)
			return new BPDateTime((Date)o);
		else if (o instanceof Long)
			return new BPDateTime((Long)o);
		else if (o instanceof String)
			return new BPDateTime((String)o);
		else if (o instanceof LocalDateTime)
			return new BPDateTime((LocalDateTime)o);
		else
			throw new DataConvertException(o.getClass(), BPDateTime.class);
	}

	/**
	 * 转换为 BPTime
	 * @param o
	 * @return
	 */
	public static BPTime getValueBPTime(Object o) {
		// Blank input gives null. A LocalDate is accepted here, but a LocalTime is not and reaches
		// DataConvertException.
		if (isEmpty(o))
			return null;
		else if (o instanceof BPTime)
			return (BPTime)o;
		else if (o instanceof Date)
			return new BPTime((Date)o);
		else if (o instanceof Long)
			return new BPTime((Long)o);
		else if (o instanceof String)
			return new BPTime((String)o);
		else if (o instanceof LocalDate)
			return new BPTime((LocalDate)o);
		else
			throw new DataConvertException(o.getClass(), BPTime.class);
	}
	
	/**
	 * 转成整型（int）
	 * @param o 1、String的形式为："1"
	 * @return
	 */
	public static Integer getValueInteger(Object o) {
		// Non-Integer Numbers are narrowed by intValue, so Double 3.9 becomes 3 and a Long above
		// the int range wraps. Text goes to Integer.parseInt, which throws NumberFormatException
		// for "1.5" or " 1".
		if (isEmpty(o))
			return null;
		else if (o instanceof Integer)
			return (Integer)o;
		else if (o instanceof java.lang.Number)
			return ((java.lang.Number)o).intValue();
		else if (o instanceof java.lang.String)
			return Integer.parseInt((String) o);
		else
			throw new DataConvertException(o.getClass(), Integer.class);
	}

	/**
	 * 值为空时返回0
	 * @param o 1、String的形式为："1"
	 * @return 0
	 */
	public static Integer getValueIntegerBlankAsZero(Object o) {
		// Only blank input is defaulted to 0. Unparsable text such as "x" still throws from
		// getValueInteger.
		if (isEmpty(o))
			return 0;
		return getValueInteger(o);
	}
	
	/**
	 * 转成布尔型（Boolean）
	 * @param o 1、String的形式为："1"
	 * @return
	 */
	public static Boolean getValueBoolean(Object o) {
		// Text is interpreted by BPBoolean's String constructor. Numbers are not accepted here, so
		// Integer 1 throws DataConvertException, unlike in getValueBPBoolean.
		if (isEmpty(o))
			return null;
		else if (o instanceof BPBoolean)
			return ((BPBoolean) o).booleanValue();
		else if (o instanceof Boolean)
			return (Boolean) o;
		else if (o instanceof java.lang.String)
			return new BPBoolean((String)o).booleanValue();
		else
			throw new DataConvertException(o.getClass(), Boolean.class);
	}
	/**
	 * 值为空时返回false
	 * @param o 1、String的形式为："1"
	 * @return false
	 */
	public static Boolean getValueBooleanBlankAsFalse(Object o) {
		// isTrue relies on this, so null, "" and empty collections all read as false.
		if (isEmpty(o))// 如果为空，则返回false
			return false;
		return getValueBoolean(o);
	}
	
	/**
	 * 转为BPBoolean
	 * @param o
	 * @return
	 */
	public static BPBoolean getValueBPBoolean(Object o) {
		// Besides Boolean and String, this also takes Integer and Character and passes them to the
		// matching BPBoolean constructor, which decides how they map to true or false.
		if (isEmpty(o))
			return null;
		else if (o instanceof BPBoolean)
			return (BPBoolean) o;
		else if (o instanceof Boolean)
			return new BPBoolean((Boolean) o);
		else if (o instanceof java.lang.String)
			return new BPBoolean((String)o);
		else if (o instanceof java.lang.Integer)
			return new BPBoolean((int)o);
		else if (o instanceof java.lang.Character)
			return new BPBoolean((char)o);
		else
			throw new DataConvertException(o.getClass(), BPBoolean.class);
	}
	/**
	 * 值为空时返回false
	 * @param o 1、String的形式为："1"
	 * @return false
	 */
	public static BPBoolean getValueBPBooleanBlankAsFalse(Object o) {
		// Blank input returns the shared BPBoolean.FALSE constant, not a new instance.
		if (isEmpty(o))// 如果为空，则返回false
			return BPBoolean.FALSE;
		return getValueBPBoolean(o);
	}

	/**
	 * 转为 float
	 * @param o
	 * @return
	 */
	public static Float getValueFloat(Object o) {
		// Only null counts as empty here, so "" reaches Float.parseFloat and throws
		// NumberFormatException. Other Numbers are narrowed by floatValue.
		if (o == null)
			return null;
		else if (o instanceof Float)
			return (Float) o;
		else if (o instanceof java.lang.Number)
			return ((Number) o).floatValue();
		else if (o instanceof java.lang.String)
			return (Float.parseFloat((String) o));
		else
			throw new DataConvertException(o.getClass(), Float.class);
	}

	/**
	 * 值为空时返回0
	 * @param o 
	 * @return 0
	 */
	public static Float getValueFloatBlankAsZero(Object o) {
		// The 0 default applies only to null. Blank text still fails inside getValueFloat.
		if (o == null)
			return 0f;
		return getValueFloat(o);
	}

	/**
	 * 转为 Byte
	 * @param o
	 * @return
	 */
	public static Byte getValueByte(Object o) {
		// byteValue keeps only the low 8 bits, so Integer 300 becomes 44. Text must fit the byte
		// range, or parseByte throws.
		if (o == null)
			return null;
		else if (o instanceof Byte)
			return (Byte) o;
		else if (o instanceof java.lang.Number)
			return ((Number) o).byteValue();
		else if (o instanceof java.lang.String)
			return (Byte.parseByte((String) o));
		else
			throw new DataConvertException(o.getClass(), Byte.class);
	}

	/**
	 * 值为空时返回0
	 * @param o 
	 * @return 0
	 */
	public static Byte getValueByteBlankAsZero(Object o) {
		// Like the other numeric BlankAsZero methods, only null is defaulted here.
		if (o == null)
			return (byte)0;
		return getValueByte(o);
	}
	
	/**
	 * 转为 Short
	 * @param o
	 * @return
	 */
	public static Short getValueShort(Object o) {
		// shortValue keeps the low 16 bits, so Integer 70000 becomes 4464.
		if (o == null)
			return null;
		else if (o instanceof Short)
			return (Short) o;
		else if (o instanceof java.lang.Number)
			return ((Number) o).shortValue();
		else if (o instanceof java.lang.String)
			return (Short.parseShort((String) o));
		else
			throw new DataConvertException(o.getClass(), Short.class);
	}

	/**
	 * 值为空时返回0
	 * @param o 
	 * @return 0
	 */
	public static Short getValueShortBlankAsZero(Object o) {
		if (o == null)
			return (short)0;
		return getValueShort(o);
	}

	/**
	 * 转为 Long
	 * @param o
	 * @return
	 */
	public static Long getValueLong(Object o) {
		// longValue truncates, so Double 2.9 becomes 2, but parseLong rejects the text "2.9".
		if (o == null)
			return null;
		else if (o instanceof Long)
			return (Long) o;
		else if (o instanceof java.lang.Number)
			return ((Number) o).longValue();
		else if (o instanceof java.lang.String)
			return (Long.parseLong((String) o));
		else
			throw new DataConvertException(o.getClass(), Long.class);
	}

	/**
	 * 值为空时返回0
	 * @param o 
	 * @return 0
	 */
	public static Long getValueLongBlankAsZero(Object o) {
		if (o == null)
			return 0L;
		return getValueLong(o);
	}

	/**
	 * 转为 Double
	 * @param o
	 * @return
	 */
	public static Double getValueDouble(Object o) {
		// Any Number is widened through doubleValue. Text is parsed by Double.parseDouble, which
		// accepts forms such as "1e3" and "NaN".
		if (o == null)
			return null;
		else if (o instanceof Double)
			return (Double) o;
		else if (o instanceof java.lang.Number)
			return ((Number) o).doubleValue();
		else if (o instanceof java.lang.String)
			return (Double.parseDouble((String) o));
		else
			throw new DataConvertException(o.getClass(), Double.class);
	}

	/**
	 * 值为空时返回0
	 * @param o 
	 * @return 0
	 */
	public static Double getValueDoubleBlankAsZero(Object o) {
		if (o == null)
			return 0D;
		return getValueDouble(o);
	}

	/**
	 * 转为 Character
	 * @param o
	 * @return
	 */
	public static Character getValueCharacter(Object o) {
		// The first character of the text is taken, so "abc" gives 'a'. An empty string has no
		// element 0 and throws ArrayIndexOutOfBoundsException.
		if (o == null)
			return null;
		else if (o instanceof Character)
			return (Character) o;
		else if (o instanceof java.lang.String)
			return ((String)o).toCharArray()[0];
		else
			throw new DataConvertException(o.getClass(), Character.class);
	}


	/**
	 * 转为 BigDecimal
	 * @param o
	 * @return
	 */
	public static BigDecimal getValueBigDecimal(Object o) {
		// BigDecimal.valueOf(Double) goes through Double.toString, so 0.1 stays 0.1. Text first
		// passes through getValueDouble, so "0.10" loses its scale and becomes 0.1. Integer and
		// other unlisted Numbers throw DataConvertException.
		if (o == null)
			return null;
		else if (o instanceof BigDecimal)
			return (BigDecimal) o;
		else if (o instanceof Long)
			return BigDecimal.valueOf((Long) o);
		else if (o instanceof Double)
			return BigDecimal.valueOf((Double) o);
		else if (o instanceof java.lang.String)
			return BigDecimal.valueOf(getValueDouble(o.toString()));
		else
			throw new DataConvertException(o.getClass(), BigDecimal.class);
	}
	
	/**
	 * 转为 BigInteger
	 * @param o
	 * @return
	 */
	public static BigInteger getValueBigInteger(Object o) {
		// Text is parsed through getValueLong, so only values within the long range are accepted.
		// Integer input throws DataConvertException.
		if (o == null)
			return null;
		else if (o instanceof BigInteger)
			return (BigInteger) o;
		else if (o instanceof Long)
			return BigInteger.valueOf((Long) o);
		else if (o instanceof java.lang.String)
			return BigInteger.valueOf(getValueLong(o));
		else
			throw new DataConvertException(o.getClass(), BigInteger.class);
	}

	/**
	 * 转为 Date
	 * @param o
	 * @return
	 */
	public static Date getValueDate(Object o) {
		// Subclasses of Date, such as java.sql.Date or Timestamp, are returned unchanged.
		// SimpleDateFormat is lenient by default, so "2020-13-01" rolls over into 2021-01-01, and
		// text after the date, as in "2020-01-05 10:00", is ignored.
		if (o == null)
			return null;
		else if (o instanceof Date)
			return (Date) o;
		else if (o instanceof String) {
			try {
				// Text is read as yyyy-MM-dd, as getValueSqlDate reads it, whatever the locale.
				return new SimpleDateFormat("yyyy-MM-dd").parse(o.toString());
			} catch (ParseException e) {
				// The checked ParseException is rethrown unchecked, so callers such as cast need
				// no throws clause.
				throw new IllegalArgumentException(e);
			}
		}else
			throw new DataConvertException(o.getClass(), Date.class);
	}

	/**
	 * 转换为sql.Date
	 * @param o 
	 * @return 转换后的日期
	 */
	public static java.sql.Date getValueSqlDate(Object o) {
		// Only java.sql.Date and String are accepted. A plain java.util.Date throws
		// DataConvertException, unlike in getValueDate.
		if (o == null)
			return null;

		java.sql.Date date;
		if (o instanceof java.sql.Date)
			date = (java.sql.Date) o;
		else if (o instanceof String) {
			// A new formatter is built on each call because SimpleDateFormat instances are not
			// thread-safe.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date d = null;
			try {
				d = format.parse(o.toString());
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
			// The parsed Date is midnight local time, so the sql.Date carries that instant in
			// milliseconds.
			date = new java.sql.Date(d.getTime());
		}else
			throw new DataConvertException(o.getClass(), java.sql.Date.class);

		return date;
	}



	/**
	 * 判断值大小
	 * @param o1
	 * @param o2
	 * @return o1是否等于o2,如果两个值都是空。则返回true
	 */
	public static boolean isEqValue(Object o1, Object o2) {
		// Two nulls are equal, and exactly one null is unequal.
		if(o1==null && o2==null)
			return true;
		if(o1==null || o2==null)
			return false;

		// Two BPDoubles are compared by their double values rather than by equals.
		if(o1 instanceof BPDouble && o2 instanceof BPDouble){
			return ((BPDouble)o1).doubleValue() == ((BPDouble)o2).doubleValue();
		}

		if (o1 instanceof String && o2 instanceof String) // 用于字符串比较
			return o1.equals(o2);
		else if (o1 instanceof java.lang.Number && o2 instanceof java.lang.Number) {// 用于数值比较
			// Mixed Number types are compared as doubles, so Integer 1, Long 1L and Double 1.0 are
			// all equal. NaN is never equal to itself. A String compared with a Number, such as
			// "1" against 1, throws.
			return ((java.lang.Number) o1).doubleValue() == ((java.lang.Number) o2).doubleValue();
		}else
			throw new IllegalArgumentException("Can not support ["+o1.getClass()+"] and ["+o2.getClass()+"] compare!");
	}

	/**
	 * 判断值是否为0
	 * @param o
	 * @return true为0，false非0
	 */
	public static boolean isZero(Object o) {
		// Empty input gives false, so null and "" are not zero. Text such as "0.00" is parsed
		// through BPDouble and counts as zero, while a Boolean throws IllegalArgumentException.
		if (isEmpty(o))
			return false;
		if (o instanceof Integer)
			return getValueIntegerBlankAsZero(o) == 0;
		else if (o instanceof BPDouble)
			return ((BPDouble) o).doubleValue()==0;
		else if (o instanceof java.lang.Number) 
			return ((java.lang.Number) o).doubleValue()==0;
		else if (o instanceof java.lang.String)
			return getValueBPDoubleBlankAsZero(o).doubleValue() == 0D;
		else
			throw new IllegalArgumentException("Can not support confirm " + o
					+ " of value is zero!");
	}

	/**
	 * 根据传入的数组，获取所有元素拼接的字符串，以逗号分隔
	 * @param os
	 * @return
	 */
	public static String getStringFromArrays(Object[] os) {
		// Null or an empty array gives null, not "". Items are joined with "," and no spaces. A
		// null item in a String[] becomes "null" through concatenation, while a null item in any
		// other array throws at toString.
		if (os == null || os.length < 1)
			return null;

		String str = null;

		if (os instanceof String[]) {
			String[] ss = (String[]) os;
			str = ss[0];
			for (int i = 1; i < ss.length; i++) {
				str += "," + ss[i];
			}
		} else {
			str = os[0].toString();
			for (int i = 1; i < os.length; i++) {
				str += "," + os[i].toString();
			}
		}
		return str;
	}

	
	/**
	 * 获取一个数组的集合
	 * @param objs
	 * @return 数组的集合
	 */
	public static <E> List<E> getListByArray(E[] objs) {
		// Null gives an immutable empty list. Otherwise the list is a fixed-size view over objs:
		// set writes through to the array, and add or remove throw UnsupportedOperationException.
		if (objs==null) {
			return Collections.emptyList();
		}
		return Arrays.asList(objs);
	}

	/**
	 * This throws when obj is null, using message as the exception text, and does nothing
	 * otherwise.
	 */
	public static void assertIsNull(Object obj,String message){
		if(obj==null){
			throw new IllegalArgumentException(message);
		}
	}


	/**
	 * 是否JSON空值
	 * @param value
	 * @return
	 */
	public static boolean isJSONNull(String value){
		// The match is exact and case-sensitive, so " null" or "NULL" give false. A null value
		// also gives false.
		return "".equals(value) || "null".equals(value) || "undefined".equals(value);
	}

	/**
	 * 返回String类型，"1"或"true"（不区分大小写）或布尔类型true则转化为true，其他为false；
	 * @param obj
	 * @return
	 */
	public static boolean isTrue(Object obj) {
		// Integer 1 is not accepted by getValueBoolean and throws DataConvertException. Only
		// Boolean, BPBoolean and text are read.
		return getValueBooleanBlankAsFalse(obj);
	}


	/**
	 * 合并数组
	 * @param first
	 * @param rest
	 * @return
	 */
	public static <T> T[] concatArray(T[] first, T[]... rest) {
		// first must be non-null, while null arrays in rest are skipped. For example, first of
		// length 2 with rest {3 items, null, 1 item} gives length 6, filled at offsets 2 and then
		// 5. Arrays.copyOf keeps first's runtime component type, so items from rest must fit it or
		// ArrayStoreException follows.
		int totalLength = first.length;
		for (T[] array : rest) {
			if (array!=null)
				totalLength += array.length;
		}
		T[] result = Arrays.copyOf(first, totalLength);
		int offset = first.length;
		for (T[] array : rest) {
			if (array!=null){
				System.arraycopy(array, 0, result, offset, array.length);
				offset += array.length;
			}
		}
		return result;
	}

	/**
	 * 合并多个list
	 * @param first 第一个列表
	 * @param rest
	 * @return
	 */
	public static <T> List<T> concatList(List<T> first,List<T>... rest) {
		// A new ArrayList is returned and the inputs are not changed. first and every list in rest
		// must be non-null.
		List<T> retList = new ArrayList<T>();
		retList.addAll(first);
		for(List<T> list : rest){
			retList.addAll(list);
		}
		return retList;
	}

	/**
	 * 字符串连接
	 * @param vals
	 * @param separator
	 * @return
	 */
	public static String join(Collection vals,String separator){
		// The separator is added only once the builder is non-empty, so leading empty strings
		// produce no separator: ["", "a"] with "," gives "a". Every element is cast to String.
		StringBuilder sb = new StringBuilder();
		Iterator it = vals.iterator();
		while(it.hasNext()){
			if(sb.length()!=0){
				sb.append(separator);
			}
			sb.append((String)it.next());
		}
		return sb.toString();
	}

	/**
	 * 字符串连接
	 * @param vals
	 * @param separator
	 * @return
	 */
	public static String join(String[] vals,String separator){
		// Position decides the separator here, so ["", "a"] with "," gives ",a", unlike the
		// Collection overload.
		StringBuilder sb = new StringBuilder();
		for(int i = 0 ;i<vals.length;i++){
			if(i>0){
				sb.append(separator);
			}
			sb.append(vals[i]);
		}
		return sb.toString();
	}


	/**
	 * 替换字符串（忽略大小写）
	 * @param inputStr
	 * @param regex
	 * @param replaceStr
	 * @return
	 */
	public static String replaceAllIgnoreCase(String inputStr,String regex,String replaceStr){
		// regex is a full regular expression, not literal text, and replaceStr follows
		// Matcher.replaceAll rules, where $1 and backslashes are special.
		Pattern p = Pattern.compile(regex, Pattern
				.CASE_INSENSITIVE);
		Matcher m = p.matcher(inputStr);

		return m.replaceAll(replaceStr);
	}


	/**
	 * 获取固定长度的随机数
	 * @param length
	 * @return
	 */
	public static String getFixLenRandomNum(int length){
		Random rm = new Random();
		// rd lies in [10^length, 2·10^length), so its plain form always starts with "1".
		// substring(1, length + 1) drops that 1 and keeps the next length digits. For length 4, rd
		// = 13572.8… gives "3572".
		double rd = (1 + rm.nextDouble()) * Math.pow(10, length);
		String fixLenthString = new BigDecimal(rd).toPlainString();
		return fixLenthString.substring(1, length + 1);
	}


	/**
	 * 是否为基本类型
	 * @param cls
	 * @return
	 */
	public static boolean isBasicType(Class cls){
		// Exact matches cover the JDK value types, primitives and the BP types. The
		// isAssignableFrom checks also accept subclasses, such as any subclass of Date, BigDecimal
		// or BigInteger. Integer is matched only exactly.
		if(cls == Integer.class || cls == String.class ||
				cls == Byte.class || cls == Long.class
				|| cls == Double.class || cls == Float.class
				|| cls == Character.class || cls == Short.class
				|| cls == BigDecimal.class || cls == BigInteger.class
				|| cls == Boolean.class || cls == Date.class
				|| cls == java.sql.Date.class || cls.isPrimitive()

				||cls == BPBoolean.class || cls == BPDouble.class
				|| cls == BPDate.class || cls == BPDateTime.class
				|| cls == BPTime.class
				|| cls == Timestamp.class


				||String.class.isAssignableFrom(cls)

				|| Byte.class.isAssignableFrom(cls)

				|| Long.class.isAssignableFrom(cls)

				|| Double.class.isAssignableFrom(cls)

				|| Float.class.isAssignableFrom(cls)
				|| Character.class.isAssignableFrom(cls)

				|| Short.class.isAssignableFrom(cls)

				|| BigDecimal.class.isAssignableFrom(cls)
				|| BigInteger.class.isAssignableFrom(cls)

				|| Boolean.class.isAssignableFrom(cls)
				|| Date.class.isAssignableFrom(cls)
				|| java.sql.Date.class.isAssignableFrom(cls)

				|| BPBoolean.class.isAssignableFrom(cls)
				|| BPDouble.class.isAssignableFrom(cls)
				|| BPDate.class.isAssignableFrom(cls)
				|| BPDateTime.class.isAssignableFrom(cls)
				|| BPTime.class.isAssignableFrom(cls)

		){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 是否为基本数组类型
	 * @param cls
	 * @return
	 */
	public static boolean isBasicArrayType(Class cls){
		// Both boxed and primitive element arrays are listed. Array covariance makes the
		// isAssignableFrom checks accept arrays of subclasses, so Timestamp[] also passes the
		// Date[] check. int[] is never assignable to Integer[].
		if(cls == Integer[].class || cls == String[].class ||
				cls == Byte[].class || cls == Long[].class
				|| cls == Double[].class || cls == Float[].class
				|| cls == Character[].class || cls == Short[].class
				|| cls == BigDecimal[].class || cls == BigInteger[].class
				|| cls == Boolean[].class || cls == Date[].class
				|| cls == java.sql.Date[].class

				|| cls == boolean[].class || cls == byte[].class
				|| cls == char[].class || cls == short[].class
				|| cls == int[].class || cls == long[].class
				|| cls == float[].class || cls == double[].class

				|| cls == BPBoolean[].class || cls == BPDouble[].class
				|| cls == BPDate[].class || cls == BPDateTime[].class
				|| cls == BPTime[].class
				|| cls == Timestamp[].class

				||String[].class.isAssignableFrom(cls)

				|| Byte[].class.isAssignableFrom(cls)

				|| Long[].class.isAssignableFrom(cls)

				|| Double[].class.isAssignableFrom(cls)

				|| Float[].class.isAssignableFrom(cls)
				|| Character[].class.isAssignableFrom(cls)

				|| Short[].class.isAssignableFrom(cls)

				|| BigDecimal[].class.isAssignableFrom(cls)
				|| BigInteger[].class.isAssignableFrom(cls)

				|| Boolean[].class.isAssignableFrom(cls)
				|| Date[].class.isAssignableFrom(cls)
				|| java.sql.Date[].class.isAssignableFrom(cls)

				|| BPBoolean[].class.isAssignableFrom(cls)
				|| BPDouble[].class.isAssignableFrom(cls)
				|| BPDate[].class.isAssignableFrom(cls)
				|| BPDateTime[].class.isAssignableFrom(cls)
				|| BPTime[].class.isAssignableFrom(cls)
		){
			return true;
		}else{
			return false;
		}
	}


	/**
	 * 通过正则提取相关数据
	 * @param regex
	 * @param content
	 * @return
	 */
	public static String[] getMatchers(String regex, String content){
		// 定义一个容器
		List<String> list = new ArrayList<String>();

		// 预编译regex
		Pattern r = Pattern.compile(regex);

		// 利用已经编译好的r规则，对目标字符串content进行匹配
		Matcher m = r.matcher(content);

		// 利用find()进行查找，一次一次往下找
		while (m.find()) {
			// 如果找到，就把它存到容器中
			list.add(m.group());
		}

		// Whole matches are collected in order of occurrence. No match gives an empty array, not
		// null.
		return list.toArray(new String[] {});
	}

	/**
	 * 通过正则提取相关数据
	 * 
	 * @param regex
	 *            正则表达式
	 * @param content
	 *            带匹配的内容
	 * @param groupIndex
	 *            匹配内容中的第n个取出内容项(1为第一个）
	 * @return
	 */
	public static String[] getMatchers(String regex, String content, int groupIndex) {
		// 定义一个容器
		List<String> list = new ArrayList<String>();

		// 预编译regex
		Pattern r = Pattern.compile(regex);

		// 利用已经编译好的r规则，对目标字符串content进行匹配
		Matcher m = r.matcher(content);

		// 利用find()进行查找，一次一次往下找
		while (m.find()) {
			// 如果找到，就把它存到容器中
			list.add(m.group(groupIndex));
		}

		// Group 0 is the whole match. An index above the pattern's group count throws
		// IndexOutOfBoundsException, and a group that did not take part in a match adds null.
		return list.toArray(new String[] {});
	}

	/**
	 * excel中的时间转化
	 * @param ditNumber
	 * @return
	 */
	public static String getDateTime(String ditNumber) {
		// The input must be digits with an optional fraction and no sign, so negative serials
		// throw here.
		if(!isDateNumeric(ditNumber)){
			throw new IllegalArgumentException("参数ditNumber不是数字："+ditNumber);
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		BigDecimal bd = new BigDecimal(ditNumber);
		int days = bd.intValue();// 天数
		// The fraction of a day becomes whole seconds, rounded: 0.5 gives 43200 seconds.
		int mills = (int) Math.round(bd.subtract(new BigDecimal(days)).doubleValue() * 24 * 3600);// 转换成秒
		Calendar c = Calendar.getInstance();
		// EXCEL用的是1900年的1月1日加上天数
		c.set(1900, 0, 1);

		// Serial 1 is 1900-01-01, so one day is taken off. One more is taken off because Excel
		// counts a 29 February 1900. For example, 43831.5 gives 2020-01-01 12:00:00.
		c.add(Calendar.DAY_OF_MONTH, days - 2);
		int hour = mills / 3600;// 转换成小时
		int minute = (mills - hour * 3600) / 60;// 转换成分钟
		int second = mills - hour * 3600 - minute * 60;// 转换成秒
		// These sets are needed because Calendar.getInstance starts from the current time of day.
		// A fraction that rounds to 86400 seconds gives hour 24, which the lenient calendar rolls
		// into the next day at 00:00:00.
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		try {
			return dateFormat.format(c.getTime());
		} catch (Exception e) {
			throw new IllegalArgumentException("传入日期错误："+ditNumber);
		}
	}

	// 判断一个字符串是否都为数字
	private static boolean isDateNumeric(String str) {

		// This accepts digits, then any run of dots, then optional digits, with no sign, so "45"
		// and "45.25" match.
		Pattern pattern = Pattern.compile("[0-9]+\\.*[0-9]*");

		Matcher isNum = pattern.matcher(str);

		if (!isNum.matches()) {

			return false;

		}

		return true;

	}
	
	/**判断一个字符串是否都为数字
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){
		// This needs an optional minus sign, digits, and optionally a dot followed by at least one
		// digit. "1.", ".5" and "+1" are rejected, and a null str throws NullPointerException.
		Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;

	}
	
	/**判断字符串是否是非数值
	 * @param v
	 * @return
	 */
	public static boolean isNaN(Object v){
		// The value's text form is compared, so Double.NaN, Float.NaN and the string "NaN" all
		// match, while null compares as "".
		return PubUtil.getValueStringNullAsStrNull(v).equals("NaN");
	}
	
	/**判断字符串是否是无穷数
	 * @param v
	 * @return
	 */
	public static boolean isInfinite(Object v){
		// This matches the text that Double and Float give for their infinities, and the same
		// strings typed as text.
		return PubUtil.getValueStringNullAsStrNull(v).equals("Infinity") || 
			   PubUtil.getValueStringNullAsStrNull(v).equals("-Infinity");
	}
	
	/**
	 * 将Long数组转换为String数组
	 * @param longArray
	 * @return
	 */
	public static String[] long2String(Long[] longArray){
		// Null or an empty array gives null. A null element goes through String.valueOf(Object)
		// and becomes the text "null".
		if(longArray == null || longArray.length < 1)
			return null;
		String[] stringArray = new String[longArray.length];
		for(int i=0;i<stringArray.length;i++){
			try{
				stringArray[i] = String.valueOf(longArray[i]);
			}catch(NumberFormatException e){
				stringArray[i] = null;
			}
		}
		return stringArray;
	}
	
	/**
	 * 将数组拆分成几个小数组
	 * @param ary
	 * @param subSize
	 * @return
	 */
	public static <T> T[][] splitArray(T[] ary, int subSize) {
		if(null == ary || ary.length == 0)
			return null;

		// The count is the ceiling of length / subSize: 7 items with subSize 3 give 3 chunks of 3,
		// 3 and 1. subSize 0 throws ArithmeticException.
		int count = ary.length % subSize == 0 ? ary.length / subSize: ary.length / subSize + 1;
		
		List<List<T>> subAryList = new ArrayList<List<T>>();
		for (int i = 0; i < count; i++) {
			int index = i * subSize;
			List<T> list = new ArrayList<T>();
			int j = 0;
			while (j < subSize && index < ary.length) {
				list.add(ary[index++]);
				j++;
			}
			subAryList.add(list);
		}
		T[][] subAry = (T[][]) BeanReflectUtil.createArray(ary.getClass(), subAryList.size());
		for(int i=0;i<subAryList.size();i++){
			List<T> subList = subAryList.get(i);
			// Each chunk's element type is taken from the runtime class of ary[0], so ary[0] must
			// be non-null, and elements of another class can fail to store.
			T[] subAryItem = (T[]) BeanReflectUtil.createArray(ary[0].getClass(), subList.size());
			for(int j=0;j<subList.size();j++){
				subAryItem[j] = subList.get(j);
			}
			subAry[i] = subAryItem;
		}
		return subAry;
	}
	
	
	
	/**
	 * 将list拆分成几个小数组
	 * @param ary
	 * @param subSize
	 * @return
	 */
	public static <T> List<List<T>> splitList(List<T> ary, int subSize) {
		// Empty or null input gives the shared immutable Collections.EMPTY_LIST. Otherwise the
		// chunks are new ArrayLists, so 5 items with subSize 2 give [a,b], [c,d], [e].
		if(null == ary || ary.size() == 0)
			return Collections.EMPTY_LIST;

		int count = ary.size() % subSize == 0 ? ary.size() / subSize: ary.size() / subSize + 1;
		
		List<List<T>> subAryList = new ArrayList<List<T>>();
		for (int i = 0; i < count; i++) {
			int index = i * subSize;
			List<T> list = new ArrayList<T>();
			int j = 0;
			while (j < subSize && index < ary.size()) {
				list.add(ary.get(index++));
				j++;
			}
			subAryList.add(list);
		}

		return subAryList;
	}

	/**
	 * java的深度copy
	 * 可能会产生：java.io.NotSerializableException: 异常
	 * 原因是没有将序列化接口在类上赋予相关访问权限！
	 * @param src
	 * @param <T>
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static <T> T deepCopy(Object src) throws IOException, ClassNotFoundException {
		// The copy is a serialize-and-read round trip in memory, so every object in the graph must
		// be Serializable and transient fields come back with default values. The cast to T is
		// unchecked, so a wrong T only fails where the caller assigns the result.
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);


		ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);

		T obj = (T)in.readObject();
		out.close();
		in.close();
		return obj;
	}

	/**
	 * 获取一个月的最后一天 对于闰月也有效
	 *
	 * @param yyyyMM 日期,格式为yyyy-MM
	 * @return 该月最后一天的日期
	 *
	 */
	public static BPDate getLastDayOfMonth(String yyyyMM) {
		// "2024-02" becomes "2024-02-01", goes through BPDate and then through the Date overload,
		// which gives 2024-02-29. The text must be in a form that BPDate's String constructor
		// accepts.
		return getLastDayOfMonth(getValueBPDate(yyyyMM+"-01").getDateValue());
	}

	/**
	 * 获取一个月的最后一天 对于闰月也有效
	 *
	 * @param date 日期
	 * @return 该月最后一天的日期
	 */
	public static BPDate getLastDayOfMonth(Date date) {
		// getActualMaximum follows the calendar, giving 28 for February 2023 and 29 for February
		// 2024. The time of day from date is kept in cal.
		Calendar cal = Calendar.getInstance();
		// 设置日期
		cal.setTime(date);
		// 获取某月最大天数
		int value = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 设置日历中月份的最大天数
		cal.set(Calendar.DAY_OF_MONTH, value);
		return getValueBPDate(cal.getTime());
	}


	/**
	 * 分隔sql语句
	 * 此方法会自动过滤注释、回车、换行和制表符
	 * 多个空格将被转换为单个空格
	 * 根据分号进行拆分，文本中的分号不会被拆分
	 *
	 * @param sqlText 要拆分的sql语句
	 * @return 拆分后的Sql
	 */
	public static List<String> splitSql(String sqlText) {
		if (isEmpty(sqlText)) {
			throw new NullPointerException("参数[sqlText]不能为空！");
		}
		//过滤所有注释
		sqlText = sqlText.trim().replaceAll("(?ms)('(?:''|[^'])*')|--.*?$|/\\*.*?\\*/", "$1");

		//去掉所有“\t”，“\r”，“\n“
		Pattern p = Pattern.compile("\t|\r|\n");
		Matcher m = p.matcher(sqlText);
		// Collapsing whitespace also applies inside quoted literals, so 'a  b' becomes 'a b'.
		sqlText = m.replaceAll(" ");

		//2个以上的空格换成1个空格
		sqlText = sqlText.replaceAll("\\s+", " ");

		List<String> sqlList = new ArrayList<>();
		StringBuilder sql = new StringBuilder();
		// Each quote flips isStr, so a doubled quote flips twice and leaves the state unchanged.
		// In 'it''s;' the semicolon stays inside the literal.
		boolean isStr = false;
		for (char c : sqlText.toCharArray()) {
			//不在文本中碰到分号的时候就拆分
			if (c == ';' && !isStr) {
				// Statements keep their surrounding spaces, and ";;" adds an empty statement. For
				// example, "a; b" gives "a" and " b".
				sqlList.add(sql.toString());
				sql = new StringBuilder();
			} else {
				sql.append(c);
			}

			if (c == '\'') {//文本开始
				isStr = !isStr;//标记文本状态
			}
		}
		// isNotEmpty trims, so a remainder that is only a space after the last semicolon is
		// dropped.
		if (isNotEmpty(sql.toString())) {//最后一条语句可以不以分号结尾
			sqlList.add(sql.toString());
		}
		return sqlList;
	}



	/**
	 * 值进行类型转换
	 * @param value 值
	 * @param type 转换后的类型
	 * @param <T> 转换后的类型
	 * @return 转换后的值
	 */
	public static <T> T cast(Object value, Class<T> type){
		// Null gives null even for primitive targets. int.class is not assignable from Integer, so
		// primitive targets fall through to the converter branches. For example, cast("12",
		// Integer.class) gives 12 and cast("", Integer.class) gives null, but cast("", Long.class)
		// throws NumberFormatException because getValueLong checks only for null.
		if(value == null) return null;
		if (value.getClass() == type || type.isAssignableFrom(value.getClass()) ) {
			return (T) value;
		}
		else if(type == BPDate.class)
			return (T) getValueBPDate(value);
		else if(type == BPBoolean.class)
			return (T) getValueBPBoolean(value);
		else if(type == BPDouble.class)
			return (T) getValueBPDouble(value);
		else if(type == BPDateTime.class || type == Timestamp.class)
			return (T) getValueBPDateTime(value);
		else if(type == BPTime.class)
			return (T) getValueBPTime(value);
		// JDK targets are matched one class per branch, so their order does not matter. Any target
		// not listed throws CastException.
		if(type == String.class)
			return (T)getValueString(value);
		else if(type == Integer.class || type == int.class)
			return (T)getValueInteger(value);
		else if(type == Boolean.class || type == boolean.class)
			return (T)getValueBoolean(value);
		else if(type == Float.class || type == float.class)
			return (T)getValueFloat(value);
		else if(type == Double.class || type == double.class)
			return (T)getValueDouble(value);
		else if(type == Long.class || type == long.class)
			return (T)getValueLong(value);
		else if(type == Short.class || type == short.class)
			return (T)getValueShort(value);
		else if(type == java.sql.Date.class)
			return (T)getValueSqlDate(value);
		else if(type == Date.class)
			return (T)getValueDate(value);
		else if(type == BigDecimal.class)
			return (T)getValueBigDecimal(value);
		else if(type == BigInteger.class)
			return (T)getValueBigInteger(value);
		else if(type == Byte.class || type == byte.class)
			return (T)getValueByte(value);
		else if(type == Character.class || type == char.class)
			return (T)getValueCharacter(value);
		else
			throw new CastException(type);
	}
}
