/*
 * Field annotation kept at runtime, so reflection can read a field's display label, as
 * BeanReflectUtilTest does.
 */
package bp.pub.valueobject.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Label
 *
 * 字段的标签（显示名称）
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface Label {

    /**
     * Required, with no default.
     */
    String value();
}
