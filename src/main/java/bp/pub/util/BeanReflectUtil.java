/*
 * Looks up JavaBean accessors by reflection and uses them to read and write property values, list
 * a class's properties and their annotations, create instances and arrays, call methods by name,
 * and test interface relations. Property lookup is layered: getGetMethod tries several getter name
 * forms, getSetMethod takes the setter's parameter type from the getter's return type, and the
 * has*, value, type and field-map methods all build on these two. The lookup helpers and
 * getValue/setValue catch failures and print them to System.err, returning null where a value is
 * expected. The *ThrowsError variants let errors from the accessor itself through, and the invoke
 * methods wrap failures in RuntimeException. No state is kept between calls, so each lookup
 * repeats the reflection.
 */
package bp.pub.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * javaBean的反射工具类
 */
public class BeanReflectUtil {

    /**
     * 不区分字段大小写、错误不会抛错
     * 获取javaBean的get方法
     */
    public static Method getGetMethod(String fieldName, Class clazz) {
        // Tries in order getX, then isX (or the name unchanged when it already starts with "is"),
        // then get plus the name with its first two characters dropped, then isX again. The first
        // public method found, inherited ones included, is returned. Example: field "isActive"
        // tries getIsActive, isActive, getActive, isIsActive. Class.getMethod compares names
        // exactly, so only the first letter's case is adjusted.
        try {
            Method getMethod = null;
            String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase(Locale.ROOT)
                                       + fieldName.substring(1);
            try {
                getMethod = clazz.getMethod(getMethodName);
            } catch (Exception e) {
                if (fieldName.startsWith("is")) {
                    getMethodName = fieldName;// is开头的方法其字段前可能没有get，也可能有get
                } else {
                    getMethodName = "is" + fieldName.substring(0, 1).toUpperCase(Locale.ROOT)
                                        + fieldName.substring(1);
                }
                try {
                    getMethod = clazz.getMethod(getMethodName);
                } catch (Exception e2) {
                    try {
                        // 跳过字段名前两个字符后再尝试get方法
                        getMethodName = "get" + fieldName.substring(2, 3).toUpperCase(Locale.ROOT)
                                            + fieldName.substring(3);
                        getMethod = clazz.getMethod(getMethodName);
                    } catch (Exception e3) {
                        // 最后再尝试is方法
                        getMethodName = "is" + fieldName.substring(0, 1).toUpperCase(Locale.ROOT)
                                            + fieldName.substring(1);
                        getMethod = clazz.getMethod(getMethodName);
                    }
                }
            }
            return getMethod;
        } catch (Exception e) {
            // A null or empty name, or a failure of the last isX attempt, ends here as null. A
            // name shorter than three characters moves from the third attempt straight to the
            // fourth because substring throws.
            return null;
        }
    }

    /**
     * 获取javaBean的set方法
     */
    public static Method getSetMethod(String fieldName, Class clazz) {
        // clazz.getName() runs before the try, so a null clazz throws NullPointerException here
        // instead of returning null.
        String className = clazz.getName();
        try {
            Method getMethod = getGetMethod(fieldName, clazz);
            if (getMethod == null) {
                return null;
            }
            // The setter is matched by exact parameter type taken from the getter's return type,
            // so an int getter paired with a setter taking Integer is not found.
            Class returnType = getMethod.getReturnType();// 返回值类型
            String setMethodName = "set" + fieldName.substring(0, 1).toUpperCase(Locale.ROOT)
                                       + fieldName.substring(1);

            Method setMethod;
            try {
                setMethod = clazz.getMethod(setMethodName, returnType);
            } catch (Exception e) {
                // For a field such as "isActive", setIsActive(boolean) was not found, so the "is"
                // prefix is dropped and setActive(boolean) is tried. Any other field retries the
                // same setter name, and the exception goes to the outer catch.
                if (fieldName.startsWith("is")) {
                    // Reassigning fieldName means the failure message below reports the stripped
                    // name.
                    fieldName = fieldName.substring(2);
                    setMethodName = "set" + fieldName.substring(0, 1).toUpperCase(Locale.ROOT)
                                        + fieldName.substring(1);
                }
                setMethod = clazz.getMethod(setMethodName, getMethod.getReturnType());
                if (setMethod == null) {
                    System.err.println("类：" + className + " 字段：" + fieldName + "获取set方法失败！");
                }
            }
            return setMethod;
        } catch (Exception e) {
            System.err.println("类：" + className + " 字段：" + fieldName + "获取set方法失败！");
            return null;
        }
    }

    /**
     * 获取javaBean的field值
     *
     * @param fieldName
     * @param objVo
     * @return
     * @throws Exception
     */
    public static <T> T getValueThrowsError(String fieldName, Object objVo) throws Exception {
        // hasGetMethod and the getGetMethod call that follows both run the full lookup. Passing
        // null as invoke's varargs array means no arguments. A null objVo throws
        // NullPointerException to the caller.
        Class cls = objVo.getClass();
        if (!hasGetMethod(fieldName, cls)) {
            return null;
        }
        return (T) getGetMethod(fieldName, cls).invoke(objVo, null);
    }

    /**
     * 获取javaBean的field值
     *
     * @param fieldName
     * @param objVo
     * @return
     */
    public static <T> T getValue(String fieldName, Object objVo) {
        // Any exception, including one thrown by the getter body, is printed and turned into null,
        // so a null result looks the same as a missing property or a getter that returned null.
        try {
            return getValueThrowsError(fieldName, objVo);
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return null;
        }
    }

    /**
     * 设置javaBean的field值
     *
     * @param fieldName
     * @param value
     * @throws Exception
     */
    public static void setValueThrowsError(String fieldName, Object value, Object objVo)
            throws Exception {
        Class clazz = objVo.getClass();
        // With no setter the call returns without writing or reporting anything, so a misspelled
        // field name goes unnoticed.
        if (!hasSetMethod(fieldName, clazz)) {
            return;
        }
        Method setMethod = getSetMethod(fieldName, clazz);
        // getParamType looks the setter up again and returns its declared generic parameter. For
        // List<String> the raw List is used. The Class casts below require that parameter to be a
        // plain class or a parameterized type; otherwise ClassCastException reaches the caller.
        Type fieldType = getParamType(fieldName, clazz);
        Class<?> paramType;
        if (fieldType instanceof ParameterizedType) {
            paramType = (Class) ((ParameterizedType) fieldType).getRawType();
        } else {
            paramType = (Class) fieldType;
        }
        // PubUtil.cast converts value to that raw class before the setter is invoked.
        setMethod.invoke(objVo, PubUtil.cast(value, paramType));
    }

    /**
     * 设置javaBean的field值
     *
     * @param fieldName
     * @param value
     */
    public static void setValue(String fieldName, Object value, Object objVo) {
        try {
            // Exceptions, including those from the setter body, are printed and dropped.
            setValueThrowsError(fieldName, value, objVo);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * @param fieldName 对于数组类型，返回的Type为Array，更详细信息需要进一步处理。
     * @param clazz
     * @return
     */
    public static Type getParamType(String fieldName, Class clazz) {
        try {
            Method method = getSetMethod(fieldName, clazz);
            if (method == null) {
                return null;
            }
            return method.getGenericParameterTypes()[0];
        } catch (Exception e) {
            System.err.println(e.getMessage());
            // A missing setter gives null above, but an exception gives clazz itself, so a
            // non-null result is not always the parameter type.
            return clazz;
        }
    }

    /**
     * @param fieldName 对于数组类型，返回的Type为Array，更详细信息需要进一步处理。
     * @param clazz
     * @return
     */
    public static Type[] getParamTypes(String fieldName, Class clazz) {
        try {
            // A missing setter makes getSetMethod return null; the resulting NullPointerException
            // is printed and mapped to null.
            return getSetMethod(fieldName, clazz).getGenericParameterTypes();
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return null;
        }
    }

    public static boolean hasField(String fieldName, Class clazz) {
        // Compares exactly against the names from getFieldNames, so only fields that have a getter
        // count, and case must match.
        return BeanReflectUtil.getFieldNames(clazz).contains(fieldName);
    }

    public static boolean hasSetMethod(String fieldName, Class clazz) {
        if (getSetMethod(fieldName, clazz) == null) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasGetMethod(String fieldName, Class clazz) {
        if (getGetMethod(fieldName, clazz) == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 通过数据库字段返回javaBean字段
     *
     * @return javaBean字段
     */
    public static String getFieldByUpperField(Class clazz, String dbField) {
        // Keys in getFieldNamesMap are upper-cased field names, so "username" and "USERNAME" both
        // map to "userName". "USER_NAME" finds nothing, because underscores are not removed. A
        // null dbField throws NullPointerException.
        dbField = dbField.toUpperCase(Locale.ROOT);
        return getFieldNamesMap(clazz).get(dbField);
    }

    /**
     * 组装当前类的匹配get方法的字段集合
     *
     * @param clazz
     * @return 返回LinkedHashMap 便于按顺序获取字段
     */
    public static Map<String, String> getFieldNamesMap(Class clazz) {
        LinkedHashMap<String, String> fieldMap = new LinkedHashMap<>();// 保存有get方法的字段map

        // 获取所有超类的所有字段（方便子类重写属性时，覆盖父类同名字段）
        Class[] superClasses = BeanReflectUtil.getAllSuperClass(clazz);// 所有超类按先子后父的顺序排列
        // Ancestors are visited nearest first and put overwrites. When two ancestors declare names
        // that are equal after upper-casing, the farther one's name is kept, and the key stays
        // where it was first inserted.
        for (int i = 0; i < superClasses.length; i++) {
            Field[] fields = superClasses[i].getDeclaredFields();
            // 遍历类字段
            for (int j = 0; j < fields.length; j++) {
                String fieldName = fields[j].getName();
                // 如果当前类有此字段的get方法，就收集此字段
                if (hasGetMethod(fieldName, clazz)) {
                    // The getter is looked up on clazz, not on the declaring class, so any
                    // declared field, private or static, counts once clazz exposes a public getter
                    // for it.
                    fieldMap.put(fieldName.toUpperCase(Locale.ROOT), fieldName);
                }
            }
        }

        // 获取本类的所有字段
        Field[] fields = clazz.getDeclaredFields();

        // 遍历类字段
        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            // 如果当前类有此字段的get方法，就收集此字段
            if (hasGetMethod(fieldName, clazz)) {
                // clazz's own fields are put last, so they override any ancestor entry with the
                // same upper-cased key.
                fieldMap.put(fieldName.toUpperCase(Locale.ROOT), fieldName);
            }
        }
        return fieldMap;
    }

    /**
     * 组装当前类的匹配set方法的字段集合
     *
     * @param clazz
     * @return 返回LinkedHashMap 便于按顺序获取字段
     */
    public static Map<String, Field> getFieldsMap(Class clazz) {
        // Same ordering as getFieldNamesMap, but filtered by setter, so the field sets of the two
        // maps can differ. clazz's own field wins, then the nearest ancestor's.
        LinkedHashMap<String, Field> fieldMap = new LinkedHashMap<>();// 保存有set方法的字段map

        // 获取所有超类的所有字段（方便子类重写属性时，覆盖父类同名字段）
        Class[] superClasses = BeanReflectUtil.getAllSuperClass(clazz);// 所有超类按先子后父的顺序排列
        for (int i = 0; i < superClasses.length; i++) {
            Field[] fields = superClasses[i].getDeclaredFields();
            // 遍历类字段
            for (int j = 0; j < fields.length; j++) {
                String fieldName = fields[j].getName();
                // 如果当前类有此字段的set方法，就收集此字段
                if (hasSetMethod(fieldName, clazz)) {
                    // Each stored Field belongs to its declaring class, so the annotation scans
                    // below see the annotations written on that declaration.
                    fieldMap.putIfAbsent(fieldName.toUpperCase(Locale.ROOT), fields[j]);
                }
            }
        }

        // 获取本类的所有字段
        Field[] fields = clazz.getDeclaredFields();
        // 遍历类字段
        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            // 如果当前类有此字段的set方法，就收集此字段
            if (hasSetMethod(fieldName, clazz)) {
                fieldMap.put(fieldName.toUpperCase(Locale.ROOT), fields[i]);
            }
        }
        return fieldMap;
    }

    public static List<Field> getFields(Class clazz) {
        // List order is the map's insertion order: ancestors' fields, nearest superclass first,
        // then clazz's own fields whose upper-cased names were new.
        return getFieldsMap(clazz).values().stream().collect(Collectors.toList());
    }

    public static List<String> getFieldNames(Class clazz) {
        Map<String, String> fieldMap = getFieldNamesMap(clazz);
        // Returns the real field names (the map values), not the upper-cased keys, in the same
        // order as the map.
        return fieldMap.values().stream().collect(Collectors.toList());
    }

    /**
     * 根据类名字符创建对象
     *
     * @param className 类名字符串
     * @return
     */
    public static <T> T createObject(String className) {
        // An unknown class name makes createClass return null; the failure that follows in
        // createObject is printed and yields null.
        return createObject(createClass(className));
    }

    /**
     * 创建对象
     *
     * @param clazz
     * @return
     */
    public static <T> T createObject(Class<T> clazz) {
        try {
            // Interfaces are rejected up front. Abstract classes and classes without an accessible
            // no-argument constructor fail in newInstance. Any of these cases, like an exception
            // from the constructor, is printed and mapped to null.
            if (clazz.isInterface()) {
                throw new IllegalArgumentException("实例化参数【" + clazz.getName() + "】不能是接口！");
            }
            return clazz.newInstance();
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return null;
        }
    }

    /**
     * 根据类名字符串获取类
     *
     * @param className 类名字符串
     * @return
     */
    public static <T> Class<T> createClass(String className) {
        try {
            // Only ClassNotFoundException is caught; linkage or initializer errors from
            // Class.forName propagate to the caller.
            return (Class<T>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            System.err.println(e.getMessage());
            return null;
        }
    }

    /**
     * 根据类型生成数组
     *
     * @param voClass
     * @return
     */
    public static <T> T[] createArray(Class<T> voClass, int length) {
        // Elements start as null, and a negative length throws NegativeArraySizeException.
        return (T[]) Array.newInstance(voClass, length);
    }

    /**
     * 获取某个类的泛型T的实际类型
     *
     * @Title: getSuperTClass
     * @param clazz
     * @return
     */
    public static <T> Class<T> getSuperTClass(Class clazz) {
        return getSuperTClass(clazz, 0);
    }

    /**
     * 获取某个类的泛型T的实际类型
     *
     * @Title: getSuperTClass
     * @param clazz
     * @param index 泛型位置
     * @return
     */
    public static <T> Class<T> getSuperTClass(Class clazz, int index) {
        // Only the direct superclass's type arguments are read. Example: for A extends
        // Base<String, Integer>, index 0 gives String and index 1 gives Integer. A non-generic
        // superclass leaves types null, which the isEmpty check handles. An index past the
        // arguments throws ArrayIndexOutOfBoundsException. An argument that is itself
        // parameterized or a type variable fails the Class cast.
        Type type = clazz.getGenericSuperclass();
        Type[] types = null;
        if (type instanceof ParameterizedType) {
            types = ((ParameterizedType) type).getActualTypeArguments();
        }
        if (PubUtil.isEmpty(types)) {
            return null;
        } else {
            return (Class<T>) types[index];
        }
    }

    /**
     * 获取类的所有超类(不含Object)
     *
     * @param clazz
     * @return
     */
    public static Class[] getAllSuperClass(Class clazz) {
        // Walks getSuperclass upward, collecting the nearest class first and stopping before
        // Object. Example: for C extends B extends A the result is [B, A]. For Object, an
        // interface or a primitive type it is empty.
        List<Class> list = new ArrayList<>();
        Class currClass = clazz;
        Class superClass = null;// 直接超类
        while (true) {
            superClass = currClass.getSuperclass();
            if (superClass == null || superClass == Object.class) {
                break;// 没有超类或已到顶层基类
            }
            list.add(superClass);// 收集所有超类
            currClass = superClass;// 继续向上查找
        }
        return list.toArray(new Class[0]);
    }

    /**
     * 根据字段名获取字段（不区分大小写）
     *
     * @param clazz
     * @param fieldName
     * @return
     */
    public static Field getFieldByName(Class clazz, String fieldName) {
        // Keys are upper-cased names of fields that have a setter, so "USERNAME" and "userName"
        // find the same Field. A field with only a getter is not found.
        return getFieldsMap(clazz).get(fieldName.toUpperCase(Locale.ROOT));
    }

    /**
     * 字段是否有指定的注解
     *
     * @param clazz
     * @param annotationClass
     * @return
     */
    public static boolean hasFieldAnnotation(Class clazz,
            Class<? extends Annotation> annotationClass) {
        // Only fields that have a setter are scanned, in getFields order.
        for (Field field : getFields(clazz)) {
            if (field.isAnnotationPresent(annotationClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Class是否有指定的注解
     *
     * @param clazz
     * @param annotationClass
     * @return
     */
    public static boolean hasTypeAnnotation(Class clazz,
            Class<? extends Annotation> annotationClass) {
        // isAnnotationPresent also reports annotations inherited from superclasses when the
        // annotation type is marked @Inherited.
        return clazz.isAnnotationPresent(annotationClass);
    }

    /**
     * 获取Class的注解,类型注解用Type一个即可
     *
     * @param clazz
     * @param annotationClass
     * @return
     */
    public static <T extends Annotation> T getTypeAnnotation(Class clazz, Class<T> annotationClass) {
        return (T) clazz.getAnnotation(annotationClass);
    }

    /**
     * 获取字段的指定注解，注解一个即可
     *
     * @param clazz
     * @param annotationClass
     * @return
     */
    public static <T extends Annotation> T getFieldAnnotation(Class clazz,
            Class<T> annotationClass) {
        // Returns the annotation of the first matching field in getFields order, or null when no
        // field has it.
        for (Field field : getFields(clazz)) {
            if (field.isAnnotationPresent(annotationClass)) {
                return field.getAnnotation(annotationClass);
            }
        }
        return null;
    }

    /**
     * 获取字段上的同一类型注解(注意属性)
     *
     * @param clazz
     * @param annotationClass
     * @return 属性上的注解可能存在多个
     */
    public static <T extends Annotation> List<T> getFieldAnnotations(Class clazz,
            Class<T> annotationClass) {
        // One entry for each field carrying the annotation, in getFields order.
        List<T> list = new ArrayList<>();
        for (Field field : getFields(clazz)) {
            if (field.isAnnotationPresent(annotationClass)) {
                list.add(field.getAnnotation(annotationClass));
            }
        }
        return list;
    }

    /**
     * 获取含有指定注解的第一个字段
     *
     * @param clazz           实体类型
     * @param annotationClass 注解类型
     * @return 注解所在字段
     */
    public static Field getFieldByAnnotation(Class clazz,
            Class<? extends Annotation> annotationClass) {
        // The first match in getFields order, so ancestor fields come before clazz's own new
        // fields.
        for (Field field : getFields(clazz)) {
            if (field.isAnnotationPresent(annotationClass)) {
                return field;
            }
        }
        return null;
    }

    /**
     * 获取更多含有指定注解的字段集合
     *
     * @param clazz           实体类型
     * @param annotationClass 注解类
     * @return 含有指定注解的字段列表
     */
    public static List<Field> getFieldsByAnnotation(Class clazz,
            Class<? extends Annotation> annotationClass) {
        // An empty list, never null, when no field carries the annotation.
        List<Field> list = new ArrayList<>();
        for (Field field : getFields(clazz)) {
            if (field.isAnnotationPresent(annotationClass)) {
                list.add(field);
            }
        }
        return list;
    }

    /**
     * 通过方法反射返回值
     *
     * @param isStaticClass
     * @param className
     * @param methodName
     * @return
     */
    public static Object invoke(boolean isStaticClass, String className, String methodName) {
        // Passing null as argTypes selects the no-argument branch below.
        return invoke(isStaticClass, className, methodName, null);
    }

    /**
     * 通过方法反射返回值
     *
     * @param isStaticClass 是否是静态类
     * @param className     类名
     * @param methodName    方法名
     * @param argTypes      方法参数类型
     * @param args          方法参数值
     * @return
     */
    public static Object invoke(boolean isStaticClass, String className, String methodName,
            Class<?>[] argTypes, Object... args) {
        // A non-static call builds a fresh instance through the no-argument constructor. If that
        // fails, obj stays null and invoking an instance method throws, which is wrapped below.
        // With no argTypes the no-argument method is called and args are ignored. getMethod sees
        // public methods only, inherited ones included.
        try {
            Object obj = null;
            if (!isStaticClass) {
                obj = createObject(className);
            }
            if (PubUtil.isNotEmpty(argTypes)) {
                Method method = createClass(className).getMethod(methodName, argTypes);
                // 执行方法
                return method.invoke(obj, args);
            } else {
                Method method = createClass(className).getMethod(methodName);
                return method.invoke(obj);
            }
        } catch (Exception e) {
            // Each failure in the try, including an exception thrown by the target method, is
            // rethrown as RuntimeException with the original as its cause.
            throw new RuntimeException("Invoke error: isStaticClass:" + isStaticClass + " class:"
                    + className + " method:" + methodName + " args:", e);
        }
    }

    /**
     * 通过方法反射返回值
     *
     * @param isStaticClass
     * @param clazz
     * @param methodName
     * @return
     */
    public static Object invoke(boolean isStaticClass, Class clazz, String methodName) {
        return invoke(isStaticClass, clazz, methodName, null);
    }

    /**
     * 通过方法反射返回值
     *
     * @param isStaticClass 是否是静态类
     * @param clazz         类
     * @param methodName    方法名
     * @param argTypes      方法参数类型
     * @param args          方法参数值
     * @return
     */
    public static Object invoke(boolean isStaticClass, Class clazz, String methodName,
            Class<?>[] argTypes, Object... args) {
        // Same steps as the class-name overload, but on a Class already loaded.
        // createObject(clazz) returns null for interfaces and failed constructions.
        try {
            Object obj = null;
            if (!isStaticClass) {
                obj = createObject(clazz);
            }
            if (PubUtil.isNotEmpty(argTypes)) {
                Method method = clazz.getMethod(methodName, argTypes);
                // 执行方法
                return method.invoke(obj, args);
            } else {
                Method method = clazz.getMethod(methodName);
                return method.invoke(obj);
            }
        } catch (Exception e) {
            throw new RuntimeException("Invoke error: isStaticClass:" + isStaticClass + " class:"
                    + clazz.getName() + " method:[" + methodName + "] args:" + args, e);
        }
    }


    /**
     * 调用实例方法(无参)
     *
     * @param instance   对象实例
     * @param methodName 方法名
     * @return
     */
    public static Object invokeInstance(Object instance, String methodName) {
        try {
            // instance must be non-null; the public no-argument method is looked up on its runtime
            // class.
            Method method = instance.getClass().getMethod(methodName);
            return method.invoke(instance);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Invoke error: class:" + instance.getClass().getName() + " method:" + methodName,
                    e);
        }
    }

    /**
     * 调用实例方法
     *
     * @param instance   对象实例
     * @param methodName 方法名
     * @param argTypes   方法参数
     * @param args       方法参数值
     * @return
     */
    public static Object invokeInstance(Object instance, String methodName, Class<?>[] argTypes,
            Object... args) {
        try {
            // 获取方法
            Method method;
            // argTypes chooses which method is looked up, and args separately decides how it is
            // called. Both must be given together: empty args with non-empty argTypes calls the
            // method without arguments and ends in the catch.
            if (PubUtil.isNotEmpty(argTypes)) {
                method = instance.getClass().getMethod(methodName, argTypes);
            } else {
                method = instance.getClass().getMethod(methodName);
            }

            // 执行方法
            if (PubUtil.isNotEmpty(args)) {
                return method.invoke(instance, args);
            } else {
                return method.invoke(instance);
            }
        } catch (Exception e) {
            throw new RuntimeException("Invoke error: class:" + instance.getClass().getName()
                    + " method:" + methodName + " args:" + args, e);
        }
    }

    /**
     * 判断某个方法（通过 Method 对象）是否为某个接口或其父接口的方法。
     *
     * @param method          要检测的方法（Method 对象）
     * @param targetInterface 目标接口
     * @return 如果方法是接口或父接口的方法，返回 true；否则返回 false
     */
    public static boolean isInterfaceMethod(Method method, Class<?> targetInterface) {
        // 检查目标类型是否为接口
        if (!targetInterface.isInterface()) {
            // Passing a class rather than an interface as targetInterface gives false.
            return false;
        }

        // 如果方法是来自目标接口类，则返回 true
        if (method.getDeclaringClass() == targetInterface) {
            return true;
        }

        // 获取目标接口的所有方法，包括继承的接口方法
        Method[] interfaceMethods = Stream
                .concat(Stream.of(targetInterface.getMethods()),
                        Arrays.stream(targetInterface.getInterfaces())
                                .flatMap(intf -> Arrays.stream(intf.getMethods())))
                .toArray(Method[]::new);

        // 检查方法是否匹配
        for (Method intfMethod : interfaceMethods) {
            // Matches by name and parameter types only, ignoring the declaring class and return
            // type, so an implementing method also counts. Example: ArrayList's size() matches
            // List.size() and gives true.
            if (method.getName().equals(intfMethod.getName())
                    && Arrays.equals(method.getParameterTypes(), intfMethod.getParameterTypes())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检查目标接口是否直接或间接继承自指定的接口。
     *
     * @param targetInterface 要检查的目标接口
     * @param extendsInterface 指定的接口（可能是某个父接口）
     * @return true 如果目标接口直接或间接继承自指定的接口；否则返回 false
     */
    public static boolean isSubInterfaceOf(Class<?> targetInterface, Class<?> extendsInterface) {
        // 检查目标类型是否为接口
        if (!targetInterface.isInterface()) {
            return false;
        }

        // 如果目标接口的父接口列表中包含指定的接口，返回 true
        for (Class<?> parentInterface : targetInterface.getInterfaces()) {
            // Direct parents are checked first, so a direct match returns before any recursion.
            if (parentInterface == extendsInterface) {
                return true;
            }
        }

        // 递归检查父接口是否有继承关系
        for (Class<?> parentInterface : targetInterface.getInterfaces()) {
            // Example: for List and Iterable, List's direct parent Collection is not Iterable, so
            // the recursion checks Collection, whose parent is Iterable, giving true. An interface
            // compared with itself gives false. Recursion ends because interface hierarchies
            // cannot form cycles.
            if (isSubInterfaceOf(parentInterface, extendsInterface)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取继承自指定接口的接口列表。
     *
     * @param interfaceClass 目标接口
     * @param extendsInterface 父接口
     * @return 继承自指定接口的接口列表
     */
    public static Class<?>[] getInterfacesExtendingOf(Class<?> interfaceClass, Class<?> extendsInterface) {
        // Only direct super-interfaces of interfaceClass are returned, and only those that
        // themselves extend extendsInterface. Example: for List and Iterable the result is
        // [Collection]; for List and Collection it is empty, since Collection does not extend
        // itself.
        if (!interfaceClass.isInterface()) {
            throw new IllegalArgumentException("输入的 interfaceClass 不是接口");
        }

        Class<?>[] directInterfaces = interfaceClass.getInterfaces();

        // 过滤出继承了 extendsInterface 的接口
        return Arrays.stream(directInterfaces)
                .filter(new Predicate<Class<?>>() {
                    @Override
                    public boolean test(Class<?> aClass) {
                        return isSubInterfaceOf(aClass, extendsInterface);
                    }
                })
                .toArray(Class<?>[]::new);
    }
}
