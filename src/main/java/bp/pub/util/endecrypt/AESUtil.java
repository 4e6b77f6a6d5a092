/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, and converts the
 * ciphertext to Base64 text and back. The key and the optional IV arrive as strings and are used
 * as their raw UTF-8 bytes. When no IV is passed, the 16-byte ZERO_IV constant is used. Decrypting
 * needs the same key and IV that were used to encrypt. The two-argument forms delegate with a null
 * IV.
 */
package bp.pub.util.endecrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * 编码方式采用AES
     */
    public static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5PADDING";

    public static final String ENCODE = "UTF-8";

    /**
     * Sixteen ASCII digit characters, which give the 16-byte block size that CBC requires for an
     * IV.
     */
    public static final byte[] ZERO_IV = "0000000000000000".getBytes(StandardCharsets.UTF_8);

    /**
     * 生成密钥
     */
    private static SecretKey keyGenerator(String keyStr){
        return new SecretKeySpec(keyStr.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /**
     * 使用默认的全零偏移生成加密字符串
     *
     * @param data 需要加密的字符串
     * @param key  加密密码
     * @return 加密后的数据
     * @throws Exception 异常
     */
    public static String encrypt(String data, String key) throws Exception {
        return encrypt(data, null, key);
    }

    /**
     * @return 加密后的字符串
     * @throws Exception 异常
     */
    public static String encrypt(String data, String iv, String key) throws Exception {
        // The IV must come to exactly 16 UTF-8 bytes, or cipher.init rejects it. A 16-character
        // ASCII string works, but non-ASCII characters take more than one byte each.
        byte[] ivec;
        if (iv == null) {
            ivec = ZERO_IV;
        } else {
            ivec = iv.getBytes(StandardCharsets.UTF_8);
        }
        // The key's UTF-8 length must be 16, 24 or 32 bytes, selecting AES-128, AES-192 or
        // AES-256. Any other length makes init throw.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);// 创建密码器
        IvParameterSpec encIv = new IvParameterSpec(ivec);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, encIv);// 初始化

        // Padding lets any input length work. For example, 8 bytes of text pad up to one 16-byte
        // block, which Base64 turns into 24 characters.
        byte[] results = cipher.doFinal(data.getBytes(ENCODE));//执行操作
        return Base64.getEncoder().encodeToString(results);//转化为字符串
    }

    /**
     * 使用默认的全零偏移生成解密字符串
     *
     * @param data 需要解密的字符串
     * @param key  加密密码
     * @return 解密后的字符串
     * @throws Exception 异常
     */
    public static String decrypt(String data, String key) throws Exception {
        return decrypt(data, null, key);
    }

    /**
     * 解密字符串
     *
     * @return 解密字符串
     * @throws Exception 异常
     */
    public static String decrypt(String data, String iv, String key) throws Exception {
        byte[] ivec;
        if (iv == null) {
            ivec = ZERO_IV;
        } else {
            ivec = iv.getBytes(StandardCharsets.UTF_8);
        }
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);// 创建密码器
        IvParameterSpec encIv = new IvParameterSpec(ivec);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, encIv);// 初始化

        // Base64 decoding throws IllegalArgumentException on malformed text. doFinal typically
        // throws when the padding does not check out, as happens with a wrong key or IV.
        byte[] results = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(ENCODE)));//执行操作
        return new String(results, ENCODE);//转化为字符串
    }

    /**
     * Round-trips a sample string with an explicit 16-character IV and key, and prints both
     * results.
     */
    public static void main(String[] args) throws Exception {
        String ss = "";
        System.out.println(ss = encrypt("demotext", "1234567890000000", "1234567890000000"));
        System.out.println(decrypt(ss, "1234567890000000", "1234567890000000"));
    }
}
