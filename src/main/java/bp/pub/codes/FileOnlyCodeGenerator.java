/*
 * Builds file codes as the user id, an underscore, a millisecond timestamp, three random digits
 * and the suffix, with an optional underscore and extra text before the suffix.
 */
package bp.pub.codes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 文件类的唯一码生成器
 */
public class FileOnlyCodeGenerator {

	/**
	 * The pattern yields a 17-digit timestamp, so codes for one user within one millisecond differ
	 * only in the three random digits.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

	public static String getNextOnlyCode(String currUserId,String suffix) {
		// new StringBuffer(null) throws NullPointerException, so currUserId must not be null.
		StringBuffer buf = new StringBuffer(currUserId);
		buf.append("_");
		buf.append(getTimestamp());
		Random r = new Random();
		// 比如随机取3个随机数
		for (int x = 0; x < 3; x++) {
			buf.append(r.nextInt(10));
		}
		buf.append(suffix);
		return buf.toString();
	}

	public static String getNextOnlyCode(String currUserId, String otherInfo, String suffix) {
		StringBuffer buf = new StringBuffer(currUserId);
		buf.append("_");
		buf.append(getTimestamp());
		Random r = new Random();
		// 比如随机取3个随机数
		for (int x = 0; x < 3; x++) {
			buf.append(r.nextInt(10));
		}
		buf.append("_");
		buf.append(otherInfo);
		buf.append(suffix);
		return buf.toString();
	}

	// 取得时间戳; sdf is shared, so calls are serialised
	private static synchronized String getTimestamp() {
		return sdf.format(new Date());
	}
	
	public static void main(String[] args) {
		System.out.println(getNextOnlyCode("MN0001000000023W", ".jpg"));
	}

}
