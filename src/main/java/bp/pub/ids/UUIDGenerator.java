/*
 * Produces random UUID strings one at a time or in batches. The static helpers do the work, and
 * getNextId/getNextIds delegate to them so the IdGenerator contract yields Strings.
 */
package bp.pub.ids;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * <p>
 * UUID生成器
 * </p>
 *
 */
public class UUIDGenerator  implements IdGenerator{

    /**
     * 获取UUID
     *
     * @return String UUID
     */
    public static synchronized String getUUID() {
        // UUID.randomUUID().toString() is the 36-character hyphenated form (8-4-4-4-12 hex), which
        // caps the length getUUIDByLen accepts at 36.
        return UUID.randomUUID().toString();
    }


    /**
     * 批量获取 getUUID
     */
    public static List<String> getUUID(int number) {
        if (number < 1) {
            // A count of zero or less yields null rather than an empty list, so getNextIds callers
            // must handle null.
            return null;
        }
        List<String> uuids = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            uuids.add(UUIDGenerator.getUUID());
        }
        return uuids;
    }

    /**
     * 获取指定长度的uuid，该方法有重复的隐患，慎用！！！
     */
    public static String getUUIDByLen(int length) {
        if (length < 1) {
            throw new RuntimeException("uuid长度必须大于0");
        }
        String uuid = UUIDGenerator.getUUID();
        if (uuid.length() < length) {
            throw new RuntimeException("length长度超长，uuid最大长度：" + uuid.length());
        }
        // Keeps the leading characters, hyphens included; for example, length 8 gives the first
        // hex group and length 9 ends with a hyphen.
        return uuid.substring(0, length);
    }


    @Override
    public String getNextId() {
        return getUUID();
    }

    @Override
    public List<String> getNextIds(int num) {
        return getUUID(num);
    }

    public static void main(String[] args) {
        List<String> uuids = UUIDGenerator.getUUID(10);
        uuids.forEach(s -> System.out.println(s));
        System.out.println();

        String s = UUIDGenerator.getUUIDByLen(30);
        System.out.println(s);
        System.out.println();

        // remove - char
        List<String> formattedUuids = UUIDGenerator.getUUID(10);
        // Removing the four hyphens and upper-casing gives 32 hex characters per line.
        formattedUuids.forEach(s1 -> System.out.println(s1.replace("-", "").toUpperCase(Locale.ROOT)));
    }
}
