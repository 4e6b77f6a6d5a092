/*
 * Gives any implementing class name-based access to its fields through BeanReflectUtil: single
 * reads and writes, a map of all fields, and per-field metadata taken from the Label and Hidden
 * annotations. toMap and copyFrom build on getAttributeValue and setAttributeValue, so copying is
 * a by-name transfer of every source field into this object. equalsByAttribute compares only the
 * named fields of two objects of exactly the same class.
 */
package bp.pub.valueobject;

import bp.pub.util.BeanReflectUtil;
import bp.pub.valueobject.annotation.Hidden;
import bp.pub.valueobject.annotation.Label;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ValueObject
 *
 * 实体对象
 */

public interface ValueObject extends Cloneable, Serializable {

    /**
     * 设置属性值
     *
     * @param attributeName  属性名
     * @param attributeValue 赋值
     * @return ValueObject
     */
    default ValueObject setAttributeValue(String attributeName, Object attributeValue) {
        // Returns this so several writes can be chained.
        BeanReflectUtil.setValue(attributeName, attributeValue, this);
        return this;
    }

    /**
     * 获取属性值
     *
     * @param attributeName 属性名
     * @param <T>           属性类型
     * @return 返回属性值
     */
    default <T> T getAttributeValue(String attributeName) {
        return BeanReflectUtil.getValue(attributeName, this);
    }

    /**
     * ValueObject 转为 Map 类型数据
     *
     * @return Map
     */
    default Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        List<String> fieldNames = BeanReflectUtil.getFieldNames(this.getClass());
        // A null name list yields an empty map rather than an exception.
        if (fieldNames != null) {
            for (String fieldName : fieldNames) {
                // Values go in as read, so a field holding null becomes a null entry; HashMap
                // keeps no field order.
                map.put(fieldName, getAttributeValue(fieldName));

            }
        }
        return map;
    }

    /**
     * 获取属性名称
     *
     * @return 属性名称
     */
    default List<String> attributes() {
        return BeanReflectUtil.getFieldNames(this.getClass());
    }

    /**
     * 获取属性标签：Label注释
     *
     * @return 注释
     */
    default List<String> attributeLabels() {
        List<String> labels = new ArrayList<>();

        List<Field> fields = BeanReflectUtil.getFields(getClass());
        for (Field field : fields) {
            if (field.isAnnotationPresent(Label.class)) {
                labels.add(field.getAnnotation(Label.class).value());
            } else {
                // The empty string keeps one label per field, so index i here lines up with index
                // i of the list from getFields.
                labels.add("");
            }
        }
        return labels;
    }

    /**
     * Builds one SimpleAttribute per field with its name, type, Field handle, hidden flag and
     * label; an unannotated field gets hidden false and label "".
     */
    default List<SimpleAttribute> simpleAttributes(){
        List<SimpleAttribute> simpleAttributes = new ArrayList<>();
        List<Field> fields = BeanReflectUtil.getFields(getClass());
        for (Field field : fields) {
            SimpleAttribute simpleAttribute = new SimpleAttribute();
            simpleAttribute.setFieldName(field.getName());
            simpleAttribute.setType(field.getType());
            simpleAttribute.setField(field);
            if (field.isAnnotationPresent(Hidden.class)) {
                simpleAttribute.setHidden(field.getAnnotation(Hidden.class).value());
            } else {
                simpleAttribute.setHidden(false);
            }
            if (field.isAnnotationPresent(Label.class)) {
                simpleAttribute.setLabel(field.getAnnotation(Label.class).value());
            } else {
                simpleAttribute.setLabel("");
            }
            simpleAttributes.add(simpleAttribute);
        }

        return simpleAttributes;
    }

    /**
     * Plain holder for one field's metadata, filled in by simpleAttributes.
     */
    class SimpleAttribute{
        private String label;
        private String fieldName;
        private Class type;
        private Field field;
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public Field getField() {
            return field;
        }

        public void setField(Field field) {
            this.field = field;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public Class getType() {
            return type;
        }

        public void setType(Class type) {
            this.type = type;
        }

    }

    /**
     * ValueObject::equalsByAttribute
     * 根据属性判断对象是否相等，只要有一个属性不同则返回false，否则返回true
     *
     * @param vo    比较的对象
     * @param attrs 属性名称列表
     * @return 如果相等则返回true，否则返回false
     */
    default boolean equalsByAttribute(ValueObject vo, String... attrs) {
        // Exact class equality is required, so a subclass instance throws VOException; a null vo
        // throws NullPointerException here.
        if (this.getClass() != vo.getClass()) {
            throw new VOException("比较的两个EO对象类型必须一致！【" + this.getClass().getName() + "】<->【" + vo.getClass().getName() + "】");
        }

        // With no attribute names the loop is skipped and the result is true.
        for (String attr : attrs) {
            Object a = getAttributeValue(attr);
            Object b = vo.getAttributeValue(attr);
            if (a == null && b != null) {
                return false;
            }
            if (a != null && b == null) {
                return false;
            }
            // Example: both values null counts as equal and moves on to the next name; one null
            // and one not returns false before equals is reached.
            if (a == null && b == null) {
                continue;
            }
            if (!a.equals(b)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 从另外一个对象拷贝对象接口
     *
     * @param vo 源对象
     */
    default void copyFrom(ValueObject vo) {
        // Every field name from the source's toMap is written into this object through
        // setAttributeValue; the write order follows the HashMap, so it is not fixed.
        vo.toMap().forEach((s, o) -> setAttributeValue(s, o));
    }
}
