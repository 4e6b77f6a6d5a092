package bp.xml.annotation.x;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * XmlManagerConfiguration
 *
 * 用于注释配置信息，关联XML配置
 */

@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface XmlManagerConfiguration {
    /**
     * 配置文件在classpath下的路径
     */
    String path();

    /**
     * 配置根节点名字，比如元素或实体(Role,User...)管理的根节点名字
     */
    String rootName();

    /**
     * 用于区分是配置是否是单一实体，还是多个同类型实体
     */
    boolean isList() default true;

    /**
     * 元素或实体的ID字段名字
     */
    String idField() default "";

    /**
     * 是否自动生成ID字段
     */
    boolean autoGenerateId() default false;
    /**
     * 用于是否是需要压缩
     */
    boolean compressed() default false;

    /**
     * 用于是否是需要加密和解密
     */
    boolean encoded() default false;

    /**
     * 加密或解密时的随机干扰因子
     */
    String salt() default "SALT_PLACEHOLDER";

    /**
     * 配置信息所包含的字段和属性
     */
    String[] fields() default {};

    /**
     * encryptedPrefix 加密后的前缀
     */
    String encryptedPrefix() default "@ENCRYPTED:";
}
