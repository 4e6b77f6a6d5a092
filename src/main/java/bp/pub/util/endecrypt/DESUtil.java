package bp.pub.util.endecrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {
    /**
     * 编码方式采用DES
     */
    public static final String CIPHER_ALGORITHM = "DES/ECB/PKCS5Padding";

    public static final String ENCODE = "UTF-8";

    /**
     * 生成密钥, 取密码的前8个字节(密码不能少于8个字节)
     */
    private static SecretKey keyGenerator(String keyStr) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes(StandardCharsets.UTF_8));
        return SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
    }

    /**
     * 加密字符串
     *
     * @param data 需要加密的字符串
     * @param key  加密密码
     * @return 加密后的数据(Base64)
     * @throws Exception 异常
     */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, keyGenerator(key));// 初始化

        byte[] results = cipher.doFinal(data.getBytes(ENCODE));//执行操作
        return Base64.getEncoder().encodeToString(results);//转化为字符串
    }

    /**
     * 解密字符串
     *
     * @param data 需要解密的字符串(Base64)
     * @param key  加密密码
     * @return 解密后的字符串
     * @throws Exception 异常
     */
    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);// 创建密码器
        cipher.init(Cipher.DECRYPT_MODE, keyGenerator(key));// 初始化

        byte[] results = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(ENCODE)));//执行操作
        return new String(results, ENCODE);//转化为字符串
    }
}
