/*
 * Encrypts and decrypts, in place, the named fields of an object through reflection, using DESUtil
 * keyed by salt() and marking each ciphertext with encryptedPrefix(). Implementers must supply
 * enable(), while the field list, key and prefix have defaults that XmlManagerService overrides
 * from its annotation. Each value is checked against the prefix first, so either method can run on
 * data already in the target state.
 */
package bp.xml.safe;

import bp.pub.util.BeanReflectUtil;
import bp.pub.util.endecrypt.DESUtil;

/**
 * XML 字段敏感数据加密解密接口
 */
public interface FieldEnDecrypt<T> {
    /**
     * Key that salt() returns unless an implementer overrides it.
     */
    String DEFAULT_KEY = "CHANGE_ME_DEFAULT_KEY";

    /**
     * 获取加密解密密码
     *
     * @return 密码
     */
    default String salt() {
        return DEFAULT_KEY;
    }

    /**
     * 是否开启了加密解密处理器,不开启时，直接读取数据
     *
     * @return true 开启
     */
    boolean enable();

    /**
     * 加密解密的字段集合
     *
     * @return 字段集合
     */
    default String[] fields() {
        return new String[0];
    }

    /**
     * 加密前缀
     *
     * @return 默认“@ENCRYPTED:”
     */
    default String encryptedPrefix() {
        return "@ENCRYPTED:";
    }


    /**
     * 字段加密
     */
    default void encrypt(T t) throws Exception {
        // Nothing happens when the handler is disabled or lists no fields, and names missing from
        // the object's class are skipped.
        if (enable() && fields().length != 0) {
            final String[] fields = fields();
            for (String field : fields) {
                if (BeanReflectUtil.hasField(field, t.getClass())) {
                    Object val = BeanReflectUtil.getValue(field, t);
                    // Null, empty and already-prefixed values are left alone, so encrypting twice
                    // never wraps a value a second time.
                    if (val != null && !val.equals("") && !val.toString().startsWith(encryptedPrefix())) {
                        BeanReflectUtil.setValue(field, encryptedPrefix() + DESUtil.encrypt(String.valueOf(val),
                                salt()), t);
                    }
                }

            }
        }

    }


    /**
     * 字段解密
     */
    default void decrypt(T t) throws Exception {
        if (enable() && fields().length != 0) {
            final String[] fields = fields();
            for (String field : fields) {
                if (BeanReflectUtil.hasField(field, t.getClass())) {
                    Object val = BeanReflectUtil.getValue(field, t);
                    // Only prefixed values are decrypted; with the default prefix the first 11
                    // characters are cut off before DESUtil.decrypt, and plain values pass through
                    // unchanged.
                    if (val != null && !val.equals("") && val.toString().startsWith(encryptedPrefix())) {
                        BeanReflectUtil.setValue(field, DESUtil.decrypt(val.toString().substring(encryptedPrefix().length()),
                                salt()), t);
                    }
                }
            }
        }
    }
}
