/*
 * Reads XML configuration annotations from a class: each static method passes the class and one
 * annotation type to BeanReflectUtil.getTypeAnnotation and returns its result unchanged.
 */
package bp.xml.util;

import bp.pub.util.BeanReflectUtil;
import bp.xml.annotation.ListXmlConfiguration;
import bp.xml.annotation.SingleXmlConfiguration;
import bp.xml.annotation.x.XmlManagerConfiguration;
import bp.xml.service.ListXmlService;
import bp.xml.service.SingleXmlService;

/**
 * 从类上获取信息的类
 *
 */
public class AnnotationUtil {

    /**
     * 获取单个xml的配置
     *
     */
    public static SingleXmlConfiguration getSingleXmlConfiguration(Class<? extends SingleXmlService> clazz) {
        // Only SingleXmlService subtypes are accepted; the result for an unannotated class depends
        // on BeanReflectUtil.
        return BeanReflectUtil.getTypeAnnotation(clazz, SingleXmlConfiguration.class);
    }

    /**
     * 获取列表xml的配置
     */
    public static ListXmlConfiguration getListXmlConfiguration(Class<? extends ListXmlService> clazz) {
        // The same lookup, for ListXmlService subtypes.
        return BeanReflectUtil.getTypeAnnotation(clazz, ListXmlConfiguration.class);
    }

    /**
     * 获取类上的XmlManager配置
     *
     */
    @SuppressWarnings("rawtypes")
    public static XmlManagerConfiguration getXmlManagerConfiguration(Class clazz) {
        // The raw Class parameter accepts any type, not only service classes.
        return BeanReflectUtil.getTypeAnnotation(clazz, XmlManagerConfiguration.class);
    }
}
