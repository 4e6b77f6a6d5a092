package bp.xml.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * SingleXmlConfiguration
 *
 * 用于注释配置信息，关联XML配置
 */

@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface SingleXmlConfiguration {
    /**
     * 配置文件在classpath下的路径
     */
    String path();

    /**
     * 配置根节点名字，比如元素或实体(ApplicationSetting)管理的根节点名字
     */
    String rootName();
}
