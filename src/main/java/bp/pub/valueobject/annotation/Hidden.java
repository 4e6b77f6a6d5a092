/*
 * Runtime field annotation that simpleAttributes reads into SimpleAttribute's hidden flag;
 * unannotated fields count as not hidden.
 */
package bp.pub.valueobject.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Hidden
 *
 * 标记字段是否隐藏
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface Hidden {

    boolean value() default true;
}
