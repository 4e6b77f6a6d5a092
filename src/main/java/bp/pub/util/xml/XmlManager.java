/*
 * Stores Java beans in one XML file through XmlUtil, either a single bean or a list of beans under
 * the root element, and offers lookups by id or by attribute pairs, upserts, and deletes. Every
 * read parses the whole file through getList or getOne, and every write rebuilds the whole file
 * through writeObj2Xml or writeDocument. The encoded flag and fieldEnDecrypt pick one of two
 * modes: when fieldEnDecrypt names fields, only those bean properties are encrypted and decrypted,
 * otherwise the whole file is written and read in encoded form with the salt. Failures are
 * rethrown as XmlManagerException with the file path in the message.
 */
package bp.pub.util.xml;

import bp.pub.ids.UUIDGenerator;
import bp.pub.util.BeanReflectUtil;
import bp.pub.util.FileUtil;
import bp.pub.util.PubUtil;
import bp.pub.util.XmlUtil;
import bp.xml.safe.FieldEnDecrypt;
import bp.xml.safe.FieldEnDecryptException;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;

/**
 * 封装Xml操作
 *
 * @see XmlUtil
 */
public class XmlManager {

    private String xmlRootName;
    private String xmlFilePath;
    private OutputFormat outputFormat;
    private Class beanClass;
    private String idField;
    /**
     * Master switch for encryption; which kind applies depends on whether fieldEnDecrypt lists any
     * fields, see isFieldEncrypt and isFileEncrypt.
     */
    private boolean encoded;
    private String salt;
    /**
     * Only takes effect together with a non-empty idField; the save methods then write a fresh
     * UUID into the id property of beans they add.
     */
    private boolean autoGenerateId;
    /**
     * True when the file holds a list of beans, false when it holds one bean; changes how saveOne
     * and deleteOneById write the file.
     */
    private boolean isList;
    private FieldEnDecrypt fieldEnDecrypt; // 字段加解密


    public XmlManager(String xmlRootName, String xmlFilePath, Class beanClass, boolean isList, boolean encoded, String salt) {
        this(xmlRootName, xmlFilePath, beanClass, isList, OutputFormat.createPrettyPrint(), encoded, salt);
    }

    public XmlManager(String xmlRootName, String xmlFilePath, Class beanClass, boolean isList, OutputFormat outputFormat, boolean encoded, String salt) {
        this(xmlRootName, xmlFilePath, beanClass, isList, outputFormat, null, false, encoded, salt);
    }

    public XmlManager(String xmlRootName, String xmlFilePath, Class beanClass, boolean isList, String idField, boolean encoded, String salt) {
        this(xmlRootName, xmlFilePath, beanClass, isList, OutputFormat.createPrettyPrint(), idField, false, encoded, salt);
    }

    public XmlManager(String xmlRootName, String xmlFilePath, Class beanClass, boolean isList, OutputFormat outputFormat, String idField, boolean autoGenerateId, boolean encoded, String salt) {
        this(xmlRootName, xmlFilePath, beanClass, isList, outputFormat, idField, autoGenerateId, encoded, salt, null);
    }

    /**
     * Every other constructor delegates here; the shorter ones default to pretty-print output, no
     * idField, autoGenerateId false and no fieldEnDecrypt.
     */
    public XmlManager(String xmlRootName, String xmlFilePath, Class beanClass, boolean isList, OutputFormat outputFormat, String idField, boolean autoGenerateId, boolean encoded, String salt, FieldEnDecrypt fieldEnDecrypt) {
        this.xmlRootName = xmlRootName;
        this.xmlFilePath = xmlFilePath;
        this.beanClass = beanClass;
        this.isList = isList;
        this.outputFormat = outputFormat;
        this.idField = idField;
        this.encoded = encoded;
        this.salt = salt;
        this.autoGenerateId = autoGenerateId;
        this.fieldEnDecrypt = fieldEnDecrypt;
    }

    /**
     * With encoded true, exactly one of isFieldEncrypt and isFileEncrypt is true; with encoded
     * false both are false. Example: encoded true and fields() returning one name gives field
     * mode; an empty or null fields() gives whole-file mode.
     */
    public boolean isFieldEncrypt() { // 这里强制逻辑：有值就必须标注为enable！
        return encoded && fieldEnDecrypt != null && fieldEnDecrypt.fields() != null && fieldEnDecrypt.fields().length > 0;
    }

    public boolean isFileEncrypt() {
        return encoded && (fieldEnDecrypt == null || fieldEnDecrypt.fields() == null || fieldEnDecrypt.fields().length == 0);
    }

    /**
     * Like every setter here, returns this cast to a caller-chosen T for chaining; a T that this
     * object is not an instance of fails with ClassCastException at the call site.
     */
    public <T> T setFieldEnDecrypt(FieldEnDecrypt fieldEnDecrypt) {
        this.fieldEnDecrypt = fieldEnDecrypt;
        return (T) this;
    }

    public FieldEnDecrypt getFieldEnDecrypt() {
        return fieldEnDecrypt;
    }

    public String getXmlRootName() {
        return xmlRootName;
    }

    public <T> T setXmlRootName(String xmlRootName) {
        this.xmlRootName = xmlRootName;
        return (T) this;
    }

    public String getXmlFilePath() {
        return xmlFilePath;
    }

    public <T> T setXmlFilePath(String xmlFilePath) {
        this.xmlFilePath = xmlFilePath;
        return (T) this;
    }

    public OutputFormat getOutputFormat() {
        return outputFormat;
    }

    public <T> T setOutputFormat(OutputFormat outputFormat) {
        this.outputFormat = outputFormat;
        return (T) this;
    }

    public Class getBeanClass() {
        return beanClass;
    }

    public <T> T setBeanClass(Class beanClass) {
        this.beanClass = beanClass;
        return (T) this;
    }

    public boolean isList() {
        return isList;
    }

    public <T> T setList(boolean list) {
        isList = list;
        return (T) this;
    }

    public String getIdField() {
        return idField;
    }

    public <T> T setIdField(String idField) {
        this.idField = idField;
        return (T) this;
    }

    public boolean isEncoded() {
        return encoded;
    }

    public <T> T setEncoded(boolean encoded) {
        this.encoded = encoded;
        return (T) this;
    }

    public String getSalt() {
        return salt;
    }

    public <T> T setSalt(String salt) {
        this.salt = salt;
        return (T) this;
    }

    public boolean isAutoGenerateId() {
        return autoGenerateId;
    }

    public <T> T setAutoGenerateId(boolean autoGenerateId) {
        this.autoGenerateId = autoGenerateId;
        return (T) this;
    }

    /**
     * A non-empty idField is the precondition for getOneById, deleteOneById and for id matching in
     * the save methods.
     */
    public boolean hasIdField() {
        return PubUtil.isNotEmpty(idField);
    }

    /**
     * 检查是否支持id操作
     */
    public void assertSupport() {
        if (!hasIdField()) {
            // throwsXME always throws, so the caller never continues past a failed check.
            XmlManagerException.throwsXME("不支持该操作：构造器未提供idField参数！");
        }
    }

    public void assertNonNull(Serializable id) {
        if (id == null) {
            XmlManagerException.throwsXME("参数id必须提供");
        }
    }

    /**
     * 检查文件是否存在
     *
     * @return 文件是否存在
     */
    public boolean existsFile() {
        boolean exist;
        // Counts as existing only if the stream opens and yields at least one byte, so an empty
        // file is treated like a missing one and any exception gives false.
        try (InputStream stream = FileUtil.getInputStream(this.getXmlFilePath())) {
            exist = stream.read() != -1;
        } catch (Exception e) {
            exist = false;
        }
        return exist;
    }

    /**
     * 获取根节点内的第一个对象
     *
     * @param <T> 对象类型
     * @return 解析后的对象
     */
    public <T> T getOne() {
        try {
            // In field mode isFileEncrypt is false, so the file is parsed as plain XML and only
            // the named fields are decrypted afterwards.
            Object obj = XmlUtil.xml2Object(getXmlFilePath(), beanClass, isFileEncrypt(), getSalt());
            if (obj instanceof List) {
                // A list file yields its first bean; an empty list throws
                // IndexOutOfBoundsException, which ends in the catch below.
                obj = ((List<T>) obj).get(0);
            }
            // 如果配置了字段级加密解密, fields are decrypted as in getList
            if (isFieldEncrypt()) {
                fieldEnDecrypt.decrypt(obj);
            }
            return (T) obj;
        } catch (Exception e) {
            try {
                // throwsXME always throws, so the return after it is never reached; the
                // IOException caught below can only come from FileUtil.getFilePath while building
                // the message.
                XmlManagerException.throwsXME(String.format("[XmlManager][getOne] <%s> %s", getXmlFilePath(), FileUtil.getFilePath(getXmlFilePath())), e);
                return null;
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * 通过ID属性获取对象
     *
     * @param <T> 对象类型
     * @param id  id属性值
     * @return 对象
     */
    public <T> T getOneById(Serializable id) {
        // Both checks run before the file is read. Matching uses equals, so the id must have the
        // same type as the property: a Long 5 does not equal an Integer 5.
        assertNonNull(id);
        assertSupport();
        List<T> list = getList();
        for (T t : list) {
            if (id.equals(BeanReflectUtil.getValue(idField, t))) {
                return t;
            }
        }
        return null;
    }

    /**
     * 通过任意属性值获取对象
     *
     * @param <T>   对象类型
     * @param attr  属性
     * @param value 属性值
     * @return 对象
     */
    public <T> T getOneByAttr(String attr, Object value) {
        List<T> list = getList();
        for (T t : list) {
            // value is the receiver of equals, so a null value throws NullPointerException; the
            // first matching bean in file order is returned.
            if (value.equals(BeanReflectUtil.getValue(attr, t))) {
                return t;
            }
        }
        return null;
    }

    /**
     * 通过任意属性值获取对象
     *
     * @param args 属性1, 值1, 属性2, 值2...
     * @param <T>  对象类型
     * @return 对象
     */
    public <T> T getOneByAttrs(Object... args) {
        if (args == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        // Arguments are name/value pairs that must all match. Example: ("name", "a", "age", 3)
        // reads name/"a" at idx 0 and age/3 at idx 2; a bean is returned only if both match.
        if (args.length % 2 != 0) {
            throw new IllegalArgumentException("参数个数必须是偶数，格式为：属性名1,值1,属性名2,值2...");
        }
        List<T> list = getList();
        for (T t : list) {
            int idx = 0;
            boolean eq = true;
            while (idx < args.length) {
                // A non-String in a name slot throws ClassCastException, and a null value throws
                // NullPointerException at the equals below.
                String attrName = (String) args[idx++];
                Object attrVal = args[idx++];
                if (!attrVal.equals(BeanReflectUtil.getValue(attrName, t))) {
                    eq = false;
                    break;
                }
            }
            if (eq) {
                return t;
            }
        }
        return null;
    }

    /**
     * 通过任意属性值获取对象
     *
     * @param args 属性1, 值1, 属性2, 值2...
     * @param <T>  对象类型
     * @return 对象列表
     */
    public <T> List<T> getListByAttrs(Object... args) {
        // Same pair rules and matching as getOneByAttrs, but every matching bean is collected, in
        // file order.
        if (args == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        if (args.length % 2 != 0) {
            throw new IllegalArgumentException("参数个数必须是偶数，格式为：属性名1,值1,属性名2,值2...");
        }
        List<T> retList = new ArrayList<>();
        List<T> list = getList();
        for (T t : list) {
            int idx = 0;
            boolean eq = true;
            while (idx < args.length) {
                String attrName = (String) args[idx++];
                Object attrVal = args[idx++];
                if (!attrVal.equals(BeanReflectUtil.getValue(attrName, t))) {
                    eq = false;
                    break;
                }
            }
            if (eq) {
                retList.add(t);
            }
        }
        return retList;
    }

    /**
     * 返回根节点内的所有对象
     *
     * @param <T> 对象类型
     * @return 解析后的对象
     */
    public <T> List<T> getList() {
        try {
            // 如果配置了字段级加密解密
            if (isFieldEncrypt()) {
                // Field mode: the file is parsed without whole-file decryption, then each bean's
                // configured fields are decrypted in place.
                List<T> list = (List) XmlUtil.xml2List(getXmlFilePath(), beanClass);
                // 循环所有元素对象，传入fieldEnDecrypt进行解密
                for (T t : list) {
                    try {
                        fieldEnDecrypt.decrypt(t);
                    } catch (Exception e) {
                        // The message carries the bean as JSON as it stands at failure, with its
                        // fields still in stored form.
                        throw new FieldEnDecryptException("An error occurred during the decryption of the object: " + JSON.toJSONString(t), e);
                    }
                }
                return list;
            } else {
                // Whole-file decryption with the salt happens inside XmlUtil only when
                // isFileEncrypt is true.
                return (List) XmlUtil.xml2List(getXmlFilePath(), beanClass, isFileEncrypt(), getSalt());
            }
        } catch (Exception e) {
            // When parsing fails, the raw text is inspected to tell an empty store from a damaged
            // file.
            try {
                // A wholly encrypted file is decrypted first.
                String content = isFileEncrypt() ? XmlUtil.getDocument(getXmlFilePath(), true, getSalt()).asXML() : FileUtil.read(getXmlFilePath());
                // Trims the text and removes vertical whitespace such as line breaks before the
                // test below.
                String afterContent = content.trim().replaceAll("\\v+", "");
                // Empty content, or content naming the root without a <List> element, counts as an
                // empty store. Example: with root name Users, the text "<Users/>" gives an empty
                // list instead of an exception.
                if (PubUtil.isEmpty(afterContent) || (afterContent.contains(getXmlRootName()) && !afterContent.contains("<List>"))) {
                    return new ArrayList<>();
                }
            } catch (Exception e1) {
                try {
                    // A failure while rereading the file is raised with that failure as cause, not
                    // the original parse error.
                    XmlManagerException.throwsXME(String.format("[XmlManager][getList] <%s> %s", getXmlFilePath(), FileUtil.getFilePath(getXmlFilePath())), e1);
                } catch (IOException e2) {
                    throw new RuntimeException(e2);
                }
            }
            try {
                // Content that is neither empty nor a bare root rethrows the original parse
                // failure wrapped with the file path.
                XmlManagerException.throwsXME(String.format("[XmlManager][getList] <%s> %s", getXmlFilePath(), FileUtil.getFilePath(getXmlFilePath())), e);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
        return new ArrayList<>();
    }

    /**
     * 是否需要重写（加密）
     * 只有设置了需要加密fields，且目标字段为非空且非already encrypted，才会return true
     */
    public <T> boolean isNeedEncryptRewrite() {
        // Only field mode can need a rewrite; any other configuration returns false without
        // reading the file.
        if (isFieldEncrypt()) {
            try {
                // 获取原始数据（直接转换，不进行解密）
                List<T> list = (List) XmlUtil.xml2List(getXmlFilePath(), beanClass, false, null);
                for (T t : list) {
                    // 循环所有元素对象，按fieldEnDecrypt.fields()逐个字段判断
                    for (String field : fieldEnDecrypt.fields()) {
                        Object val = BeanReflectUtil.getValue(field, t);
                        // Null, empty and already prefixed values are skipped; the first value
                        // without the prefix, in any configured field of any bean, returns true at
                        // once.
                        if (val == null || val.equals("") || val.toString().startsWith(fieldEnDecrypt.encryptedPrefix())) {
                            continue;
                        }
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                try {
                    XmlManagerException.throwsXME(String.format("[XmlManager][isNeedEncryptRewrite] <%s> %s", getXmlFilePath(), FileUtil.getFilePath(getXmlFilePath())), e);
                    return false;
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
        return false;
    }

    /**
     * 是否存在该Xml节点
     * 通过任意属性值判断
     *
     * @param args 属性1, 值1, 属性2, 值2...
     * @param <T>  对象类型
     * @return 是否存在对象
     */
    public <T> boolean hasOneByAttrs(Object... args) {
        // Same pair rules and matching as getOneByAttrs, but only reports whether any bean
        // matches.
        if (args == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        if (args.length % 2 != 0) {
            throw new IllegalArgumentException("参数个数必须是偶数，格式为：属性名1,值1,属性名2,值2...");
        }
        List<T> list = getList();
        for (T t : list) {
            int idx = 0;
            boolean eq = true;
            while (idx < args.length) {
                String attrName = (String) args[idx++];
                Object attrVal = args[idx++];
                if (!attrVal.equals(BeanReflectUtil.getValue(attrName, t))) {
                    eq = false;
                    break;
                }
            }
            if (eq) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过任意属性值获取对象列表
     *
     * @param attr  属性
     * @param value 属性值
     * @param <T>   对象类型
     * @return 对象列表
     */
    public <T> List<T> getListByAttr(String attr, Object value) {
        List<T> list = getList();
        List<T> restList = new ArrayList<>();
        for (T t : list) {
            // Same null rule as getOneByAttr: value must be non-null, and all matching beans are
            // kept in file order.
            if (value.equals(BeanReflectUtil.getValue(attr, t))) {
                restList.add(t);
            }
        }
        return restList;
    }

    /**
     * 写入文档对象
     * 根据配置决定是否加密输出
     *
     * @param document 文档
     * @throws Exception IO异常
     */
    private void writeDocument(Document document) throws Exception {
        // Used by the delete methods, which edit a parsed DOM. In field mode the DOM was read
        // without decryption, so stored encrypted values are written back unchanged.
        if (isFileEncrypt()) { // 文件级加密则整体加密输出
            XmlUtil.writeEncodedXml(document, getXmlFilePath(), outputFormat, getSalt());
        } else {
            XmlUtil.writeXml(document, getXmlFilePath(), outputFormat);
        }
    }

    /**
     * 将对象写入Xml文件
     * 若已配置需要加密，则按字段级或文件级方式加密后输出
     *
     * @param obj 对象
     * @throws Exception IO异常
     */
    private <T> void writeObj2Xml(Object obj) throws Exception {
        // Only beans, lists of beans and VOs are accepted; a prebuilt Document must go through
        // writeDocument.
        if (obj instanceof Document) {
            throw new IllegalArgumentException("非法的参数类型：" + obj.getClass() + "，请传入数据对象，如：VO、Java Bean、List！");
        }
        if (isEncoded()) {
            if (isFieldEncrypt()) { // 只要配置了fieldEnDecrypt的加密字段，说明需要进行字段级加密，优先最高！
                // encrypt's result is ignored and obj is serialized afterwards, so encrypted
                // values reach the file only through changes to these objects, which are the
                // caller's own. A List, as list mode and deleteOneById pass, is encrypted bean by
                // bean.
                if (obj instanceof List) {
                    List<T> list = (List<T>) obj;
                    for (T t : list) {
                        try {
                            fieldEnDecrypt.encrypt(t);
                        } catch (Exception e) {
                            throw new FieldEnDecryptException("An error occurred during the encryption of the object: " + JSON.toJSONString(t), e);
                        }
                    }
                } else {
                    try {
                        fieldEnDecrypt.encrypt(obj);
                    } catch (Exception e) {
                        throw new FieldEnDecryptException("An error occurred during the encryption of the object: " + JSON.toJSONString(obj), e);
                    }
                }
                // Field mode writes plain XML because the configured fields already hold encrypted
                // values at this point.
                XmlUtil.writeXml(XmlUtil.object2Xml(obj, xmlRootName), getXmlFilePath(), outputFormat);
            } else {
                // Whole-file mode: the document is written in encoded form with the salt.
                XmlUtil.writeEncodedXml(XmlUtil.object2Xml(obj, xmlRootName), getXmlFilePath(), outputFormat, getSalt());
            }
        } else {
            XmlUtil.writeXml(XmlUtil.object2Xml(obj, xmlRootName), getXmlFilePath(), outputFormat);
        }
    }

    /**
     * 保存一个对象( 若已存在，则修改 )
     *
     * @param one 对象
     * @param <T> 对象类型
     * @return 持久化后的对象
     */

    public <T> T saveOne(T one) {
        try {
            // List mode is an upsert over the whole file: read every bean, replace or append, then
            // write the full list back.
            if (isList) { // 当文档中包含多个同类别对象
                // A missing or empty file is created holding a one-element list.
                if (!existsFile()) { // 当前目录下文件没有存在，则创建文件，并添加数据
                    if (hasIdField() && autoGenerateId) {
                        BeanReflectUtil.setValue(idField, UUIDGenerator.getUUID(), one);
                    }
                    writeObj2Xml(Arrays.asList(one));
                    return one;
                }
                // In field mode these beans come back decrypted, so writeObj2Xml re-encrypts every
                // bean on the write below.
                List<T> oldList = getList();
                if (oldList.isEmpty()) { // Xml文件尚无记录, 新增
                    if (hasIdField() && autoGenerateId) {
                        BeanReflectUtil.setValue(idField, UUIDGenerator.getUUID(), one);
                    }
                    oldList.add(one);
                    writeObj2Xml(oldList);
                    return one;
                }
                // Without an id property there is nothing to match on, so the bean is always
                // appended and duplicates are possible.
                if (!hasIdField()) { // 当存在多个one，但又没有提供idField，则直接新增
                    oldList.add(one);
                    writeObj2Xml(oldList);
                    return one;
                }
                if (hasIdField()) { // 当存在多个one，若提供idField，则修改
                    boolean updated = false;
                    Object id = BeanReflectUtil.getValue(idField, one); // 取出ONE的idField属性
                    // An empty id skips matching and the bean is treated as new. Example: id "a1"
                    // equal to the second stored bean replaces index 1, keeping the file order.
                    if (PubUtil.isNotEmpty(id)) {
                        for (int i = 0; i < oldList.size(); i++) {
                            if (id.equals(BeanReflectUtil.getValue(idField, oldList.get(i)))) {
                                oldList.set(i, one);
                                updated = true;
                                break;
                            }
                        }
                    }
                    if (!updated) { // 未找到该属性，则直接新增
                        // Any unmatched bean gets a fresh UUID when autoGenerateId is set, even if
                        // the caller had already given it an id.
                        if (autoGenerateId) {
                            BeanReflectUtil.setValue(idField, UUIDGenerator.getUUID(), one);
                        }
                        oldList.add(one);
                    }
                    writeObj2Xml(oldList);
                }
            } else { // 当文档中只有一个对象
                // Single-bean mode overwrites the whole file with this bean.
                writeObj2Xml(one);
            }

        } catch (Exception e) {
            try {
                XmlManagerException.throwsXME(String.format("[XmlManager][saveOne] <%s> %s", getXmlFilePath(), FileUtil.getFilePath(getXmlFilePath())), e);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
        // Returns the caller's bean, which may now carry a generated id and, in field mode,
        // encrypted field values.
        return one;
    }

    /**
     * 保存对象列表( 若其中任意对象已存在，则修改 )
     *
     * @param list 对象列表
     * @return 保存后的对象列表
     */
    public <T> List<T> saveList(List<T> list) {
        // Stays null when the file is missing or empty, in which case the given list itself is
        // written and returned.
        List<T> oldList = null;
        try {
            if (existsFile()) {
                oldList = getList();
            }
            if (oldList == null || oldList.isEmpty()) { // 若不存在任何节点或旧节点为空, 直接将参数列表写入文件
                if (hasIdField() && autoGenerateId) { // 如设置自动生成idField
                    for (T t : list) {
                        BeanReflectUtil.setValue(idField, UUIDGenerator.getUUID(), t);
                    }
                }
                writeObj2Xml(list);
                return list;
            }
            // Each new bean replaces the first stored bean with an equal id, and unmatched ones
            // are appended. Two input beans with the same stored id both hit that slot, so the
            // later one wins; unmatched duplicates are both appended.
            if (hasIdField()) { //如指定UID参数，则必须做Entity覆写.
                List<T> restList = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    T newOne = list.get(j);
                    boolean matched = false;
                    for (int i = 0; i < oldList.size(); i++) {
                        T oldOne = oldList.get(i);
                        // The stored bean's id is the receiver, so a stored bean with a null id
                        // throws NullPointerException, which is wrapped like any other failure.
                        if (BeanReflectUtil.getValue(idField, oldOne).equals(BeanReflectUtil.getValue(idField, newOne))) { // 判断UID值
                            oldList.set(i, newOne);
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) { // 若无重复节点
                        restList.add(newOne);
                    }
                }
                // Only appended beans get fresh UUIDs; replaced beans keep their ids.
                if (autoGenerateId) {
                    for (T t : restList) {
                        BeanReflectUtil.setValue(idField, UUIDGenerator.getUUID(), t);
                    }
                }
                oldList.addAll(restList);
                writeObj2Xml(oldList); // 追加到末尾
            } else { // 没有提供idField，则直接新增
                oldList.addAll(list);
                writeObj2Xml(oldList);
            }
        } catch (Exception e) {
            try {
                XmlManagerException.throwsXME(String.format("[XmlManager][saveList] <%s> %s", getXmlFilePath(), FileUtil.getFilePath(getXmlFilePath())), e);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
        // When the file already had beans, this is the merged stored list, not the argument.
        return oldList;
    }

    /**
     * 保存对象数组( 若其中任意对象已存在，则修改 )
     *
     * @param array 对象数组
     * @return 保存后的对象数组
     */
    public <T> T[] saveArray(T[] array) {
        // Arrays.asList is a fixed-size view backed by the array, so generated ids land in the
        // caller's array elements.
        List<T> list = saveList(Arrays.asList(array));
        // A zero-length copy carries the array's runtime component type, so toArray returns an
        // array of the same type as the argument.
        return list.toArray(Arrays.copyOf(array, 0));
    }

    /**
     * 删除全部
     */
    public void deleteAll() {
        try {
            // The document is decrypted only in whole-file mode, and writeDocument re-encodes it
            // the same way.
            Document document = XmlUtil.getDocument(getXmlFilePath(), isFileEncrypt(), getSalt());
            Element rootElement = document.getRootElement();
            // Every child of the root is removed, including a List wrapper in list mode; the
            // remaining bare root is the shape getList's fallback treats as an empty store.
            for (Object element : rootElement.elements()) {
                rootElement.remove((Element) element);
            }
            // 根据是否文件级加密决定输出方式
            writeDocument(document);
        } catch (Exception e) {
            try {
                XmlManagerException.throwsXME(String.format("[XmlManager][deleteAll] <%s> %s", getXmlFilePath(), FileUtil.getFilePath(getXmlFilePath())), e);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * 根据UID删除对象
     *
     * @param id id
     * @param <T> 对象类型
     */
    public <T> void deleteOneById(Serializable id) {
        // Both checks run before the file is opened.
        assertNonNull(id);
        assertSupport();
        try {
            Document document = XmlUtil.getDocument(getXmlFilePath(), isFileEncrypt(), getSalt());
            assert document != null;
            Element rootElement = document.getRootElement();
            if (isList) {
                // List mode edits the DOM directly: entries under the List child are matched on
                // the id as an attribute or as a child element's text.
                Element listElement = rootElement.element("List");
                for (Object element : listElement.elements()) {
                    Element entryElement = (Element) element;
                    // The id is compared with equals to a String, so only a String id can match.
                    // Example: a Long 7 never equals the text "7", and nothing is removed.
                    if ((entryElement.attribute(idField) != null && id.equals(entryElement.attribute(idField).getValue())) || (entryElement.element(idField) != null && id.equals(entryElement.element(idField).getText()))) {
                        listElement.remove(entryElement);
                    }
                }
                writeDocument(document);
            } else {
                // Otherwise the beans are loaded, every bean with an equal id is dropped, and the
                // rest are rewritten as a list.
                List<T> list = getList();
                List<T> restList = new ArrayList<>();
                for (T t : list) {
                    if (!id.equals(BeanReflectUtil.getValue(idField, t))) {
                        restList.add(t);
                    }
                }
                writeObj2Xml(restList);
            }

        } catch (Exception e) {
            try {
                XmlManagerException.throwsXME(String.format("[XmlManager][deleteOneById] <%s> %s", getXmlFilePath(), FileUtil.getFilePath(getXmlFilePath())), e);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

}
