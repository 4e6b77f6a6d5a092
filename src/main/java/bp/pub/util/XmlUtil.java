/*
 * Converts between XML documents and Java objects, maps and JSON, and reads, writes and edits XML
 * files that may be stored DES-encrypted. Reading goes through getDocument, which parses either
 * plain UTF-8 text or decrypted text with a SAX reader that has external entities turned off.
 * Writing goes through the private writeXml, which either pretty-prints the document or encrypts
 * its asXML text. Object-to-XML conversion recurses in readObj2Element, wrapping collections in a
 * List element and arrays in an Array element that carry a name attribute. element2Map reads that
 * convention back so that xml2Json, xml2Object and xml2List can hand the resulting map to
 * fastjson. Each element-editing method rereads the file, changes the fresh document and writes
 * the whole document back.
 */
package bp.pub.util;

import bp.pub.lang.IBPObject;
import bp.pub.util.endecrypt.DESUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.dom.DOMCDATA;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class XmlUtil {
    /**
     * Applied only in writeXml, to both the document declaration and the output format.
     */
    private static final String XML_ENCODING = "UTF-8";
    public static Logger logger = LoggerFactory.getLogger(XmlUtil.class);
    /**
     * Wrapper element name for collections; element2Map and isListValue match it ignoring case,
     * and insertElement uses it to find a list container.
     */
    public static final String LIST_ELEMENT_NAME = "List";
    /**
     * Wrapper element name for arrays; element2Map turns such a wrapper back into an Object[]
     * keyed by its name attribute.
     */
    public static final String ARRAY_ELEMENT_NAME = "Array";

    /**
     * 判断文件是否为空
     *
     * @param file
     * @return boolean
     */
    public static boolean isFileEmpty(File file) {
        // Reads a single character; -1 on the first read means the file has zero length.
        try (FileReader fr = new FileReader(file)) {
            return fr.read() == -1;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Reached only after opening or reading failed, so a missing or unreadable file is also
        // reported as empty.
        return true;
    }

    /**
     * 创建禁止解析外部实体的SAXReader
     *
     * @return SAXReader
     * @throws SAXException
     */
    private static SAXReader createSafeReader() throws SAXException {
        // Every parse in this class goes through this reader, including string input in
        // xmlStr2Json, xmlStr2Map, writeXml and writeEncodedXml; setFeature throws SAXException if
        // the underlying parser rejects a feature.
        SAXReader saxReader = new SAXReader();
        // Turning off external general and parameter entities keeps the parser from loading
        // content that a document refers to outside itself.
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return saxReader;
    }

    /**
     * 获取Document对象,isEncode是否需要解码
     *
     * @param filename
     * @param encode
     * @return
     * @throws Exception
     */
    public static Document getDocument(String filename, boolean encode, String key) throws Exception {
        // When FileUtil cannot open the path the method returns null instead of throwing, so
        // callers receive a null document.
        InputStream is = FileUtil.getInputStream(filename);
        if (is == null) return null;
        Document document = null;
        // try-with-resources closes the stream on both the encrypted and the plain branch,
        // including when parsing or decryption throws.
        try (InputStream in = is) {
            if (encode) {
                // The encrypted file is read whole as one string, and its CR and LF characters are
                // stripped before the text reaches DESUtil.decrypt, so stored text wrapped over
                // several lines still decrypts as one block.
                String enContent = FileUtil.read(in, false);
                //排除换行符
                enContent = enContent.replaceAll("\r|\n", "");
                //解密
                document = createSafeReader().read(new StringReader(DESUtil.decrypt(enContent, key)));
            } else {
                SAXReader saxReader = createSafeReader();
                // A Reader supplies characters rather than bytes, so the file is decoded as UTF-8
                // no matter what encoding its XML declaration names.
                document = saxReader.read(new BufferedReader(new InputStreamReader(in, "UTF-8")));
            }
        }
        return document;
    }

    /**
     * 获取Document对象,isEncode是否需要解码
     *
     * @param file
     * @param encode
     * @param key
     * @return
     * @throws Exception Document
     */
    public static Document getDocument(File file, boolean encode, String key) throws Exception {
        // Delegates through the path string, so the file is opened again by
        // FileUtil.getInputStream rather than read from the File object directly.
        return getDocument(file.getPath(), encode, key);
    }

    /**
     * 获取Document对象，如果对象不存在则按需创建, xml无需加密
     *
     * @param xmlPath      路径
     * @param AutoNewCreate  是否自动创建
     * @return Document
     */
    public static Document getDocumentIfNonExistToNewCreate(String xmlPath, boolean AutoNewCreate) throws Exception{
        // Unencrypted variant: encoded is false and the key is null.
        return getDocumentIfNonExistToNewCreate(xmlPath, AutoNewCreate, false, null);
    }

    /**
     * 获取Document对象，如果对象不存在则按需创建
     *
     * @param xmlPath
     * @param AutoNewCreate
     * @param encoded
     * @param key
     * @return Document
     */
    public static Document getDocumentIfNonExistToNewCreate(String xmlPath, boolean AutoNewCreate, boolean encoded, String key) throws Exception {
        Document document = null;
        try {
            // Both branches load through getDocument; if the document comes back null on the
            // second branch, document.getPath() throws and control passes to the catch below.
            if (FileUtil.exists(xmlPath)) {
                document = getDocument(xmlPath, encoded, key);
            } else {
                document = getDocument(xmlPath, encoded, key);
                System.out.println("\u8bfb\u53d6jar\u5305\u4e2d\u7684\u539f\u59cb\u6587\u4ef6\uff1a" + document.getPath());
            }
        } catch (Exception e) {
            // With AutoNewCreate, any exception from loading is swallowed so that the finally
            // block can supply an empty document instead; without it the exception propagates
            // unchanged.
            if (!AutoNewCreate) throw e;
        } finally {
            // The finally block runs on the success path too, but acts only when no document was
            // loaded. It creates the parent directories but writes no file, so the new empty
            // document exists only in memory until the caller writes it.
            if (document == null && AutoNewCreate) {
                File file = FileUtil.getFile(xmlPath);
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                document = DocumentHelper.createDocument();
                document.setXMLEncoding("UTF-8");
            }
        }
        return document;
    }

    /***
     * 创建xml文件
     * @param coverOnExists  true: 覆盖存在的， false: 不覆盖
     * @param encoded        是否加密
     * @param key            密钥
     * @return File
     */
    public static File createXmlFile(String path, boolean coverOnExists, boolean encoded, String key) throws Exception {
        // An existing file is left untouched unless coverOnExists is true. Otherwise the file is
        // written as an empty, rootless, pretty-printed document, encrypted with the key when
        // encoded is true.
        File file = FileUtil.getFile(path);
        if (!file.exists() || coverOnExists) {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            // xml初始化
            Document document = DocumentHelper.createDocument();
            document.setXMLEncoding("UTF-8");
            // 写入文件
            XmlUtil.writeXml(document, file.getPath(), OutputFormat.createPrettyPrint(), encoded, key);
        }
        return file;
    }

    /***
     * 创建xml文件
     * @param coverOnExists  true: 覆盖存在的， false: 不覆盖
     * @return File
     */
    public static File createXmlFile(String path, boolean coverOnExists) throws Exception {
        // Same as the four-argument overload but always writes plain text; an existing file is
        // kept unless coverOnExists is true.
        File file = FileUtil.getFile(path);
        if (!file.exists() || coverOnExists) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // xml初始化
            Document document = DocumentHelper.createDocument();
            document.setXMLEncoding("UTF-8");
            // 写入文件
            XmlUtil.writeXml(document, file.getPath(), OutputFormat.createPrettyPrint());
        }
        return file;
    }

    /***
     * java对象转Xml
     * @param anyObj
     * @param rootName
     * @return Document
     */
    public static Document object2Xml(Object anyObj, String rootName) {
        // With a rootName, the object's content is written under a new root of that name. Without
        // one, readObj2Element gets a null element, and only a Map with exactly one key can supply
        // the root.
        Document doc = DocumentHelper.createDocument();
        doc.setXMLEncoding("UTF-8");
        // For example json2Xml passes rootName null, so for the JSON object {"A":{"b":1}} the key
        // A becomes the root element and b="1" becomes its attribute.
        if (!PubUtil.isEmpty(rootName)) {
            readObj2Element(anyObj, null, doc.addElement(rootName), doc);
        } else {
            readObj2Element(anyObj, null, null, doc);
        }
        return doc;
    }

    /**
     * 判定Element转成xml时，是否需要CDATA包裹
     *
     * @param content 节点内容
     * @return boolean
     */
    public static boolean needCDATA(Object content) {
        // Values that PubUtil.isEmpty treats as empty are never wrapped.
        if (PubUtil.isEmpty(content))
            return false;
        String str = content.toString();
        // Any of the five characters that XML escapes as predefined entities triggers wrapping:
        // "a<b" gives true, "abc" gives false.
        if (str.contains("<")
                || str.contains(">")
                || str.contains("&")
                || str.contains("\'")
                || str.contains("\""))
            return true;
        return false;
    }

    /**
     * 给Element设置值
     *
     * @param elementValue
     * @param elementName
     * @param element
     */
    private static void setElementValue(Object elementValue, String elementName, Element element, boolean isNodeModel) {
        // A null name leaves nothing to write to, as when object2Xml converts a bare scalar with
        // no root name.
        if (elementName == null) {return; }
        String value = null;
        // A Class value is written as its fully qualified name, and an IBPObject is unwrapped
        // through getValue; every other value is converted by PubUtil.getValueStringNullAsStrNull.
        if (elementValue instanceof Class) {
            value = ((Class) elementValue).getName();
        } else if (elementValue instanceof IBPObject) {
            value = PubUtil.getValueStringNullAsStrNull(((IBPObject) elementValue).getValue());
        } else {
            value = PubUtil.getValueStringNullAsStrNull(elementValue);
        }
        if (PubUtil.isNotEmpty(element.attributes()) && element.attributes().contains(elementName)) {
            element.addAttribute(elementName, value);
        }
        else if (!elementName.equalsIgnoreCase(element.getName())) {
            // Reached only when the name differs, ignoring case, from the target element's own
            // name. true writes a child element whose text goes in CDATA when needCDATA says so;
            // false writes an attribute. Every call in this class passes false, so scalar values
            // end up as attributes.
            if (isNodeModel) {
                Element attrElement = element.addElement(elementName);
                if (needCDATA(value)) {
                    attrElement.add(new DOMCDATA(value));
                } else {
                    attrElement.setText(value);
                }
            } else {
                element.addAttribute(elementName, value);
            }
        }
    }

    /**
     * 递归将javabean转成xml对象
     *
     * @param elementValue
     * @param elementName
     * @param doc
     * @param element
     */
    private static void readObj2Element(Object elementValue, String elementName, Element element, Document doc) {
        // Empty values, basic types and Class objects are treated as scalars and written through
        // setElementValue onto the current element.
        if (PubUtil.isEmpty(elementValue)) {
            //设置ELement的值
            setElementValue(elementValue, elementName, element, false);
        } else if (PubUtil.isBasicType(elementValue.getClass())) {
            //设置ELement的值
            setElementValue(elementValue, elementName, element, false);
        } else if (elementValue instanceof Class) {
            setElementValue(elementValue, elementName, element, false);
        } else if (elementValue instanceof Map) {
            Map map = (Map) elementValue;
            // With no parent element, the map's single key names the document root; a map with
            // zero or several keys is rejected here.
            if (element == null && map.size() != 1) {
                throw new IllegalArgumentException("\u5f85\u8f6c\u5bf9\u8c61Map\u53ea\u80fd\u6709\u4e00\u4e2a\u6839\u503c\u4f5c\u4e3a\u6839\u8282\u70b9");
            }
            Iterator<String> keyIter = map.keySet().iterator();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                Element rootElement = null;
                if (element == null) {
                    // A root element is created only at the top level. Below that, keys are
                    // written into or under the passed element.
                    rootElement = doc.addElement(key);
                }
                Object vObj = map.get(key);
                // A nested map gets its own child element named by its key, while other values go
                // to the current element. For {"R":{"a":1,"m":{"b":2}}} the result is <R a="1"><m
                // b="2"/></R>.
                if (vObj instanceof Map) {
                    if(element!=null) {
                        // doc is passed as null because only the top-level call ever adds a root
                        // to the document.
                        readObj2Element(vObj, key, element.addElement(key), null);
                    } else {
                        readObj2Element(vObj, key, rootElement, null);
                    }
                } else {
                    // Non-map values include collections and arrays, which add their own List or
                    // Array wrapper, with the key as its name attribute, under this element.
                    readObj2Element(vObj, key, (element==null)?rootElement:element, null);
                }
            }
        } else if (elementValue instanceof Collection) {
            // A non-null element is required here. Each collection gets a List wrapper named after
            // the owning key or field, which element2Map later turns back into a list under that
            // name.
            Element beansElement = element.addElement(LIST_ELEMENT_NAME);
            if(PubUtil.isNotEmpty(elementName)) {
                beansElement.addAttribute("name", elementName);
            }
            Collection c = (Collection) elementValue;
            Iterator iter = c.iterator();
            while (iter.hasNext()) {
                Object itObj = iter.next();
                // Each item's element is named by the item's runtime simple class name, so
                // fastjson objects in a list become <JSONObject> children of the List element.
                String className = itObj.getClass().getSimpleName();
                readObj2Element(itObj, className, beansElement.addElement(className), null);
            }
        } else if (PubUtil.isArray(elementValue)) {
            Element beansElement = element.addElement(ARRAY_ELEMENT_NAME);
            if(PubUtil.isNotEmpty(elementName)) {
                beansElement.addAttribute("name", elementName);
            }
            // Array items are handled exactly like collection items, under an Array wrapper
            // instead.
            Object[] objs = (Object[]) elementValue;
            for (int i = 0; i < objs.length; i++) {
                Object itObj = objs[i];
                String className = itObj.getClass().getSimpleName();
                readObj2Element(itObj, className, beansElement.addElement(className), null);
            }
        } else {
            // A bean contributes only fields that BeanReflectUtil finds a getter for. The field's
            // declared type, not the runtime value, decides whether it is treated as a collection,
            // an array or a scalar.
            Class beanClass = elementValue.getClass();
            List<String> fieldNamesList = BeanReflectUtil.getFieldNames(beanClass);
            for (String classFieldName : fieldNamesList) {
                if (!BeanReflectUtil.hasGetMethod(classFieldName, beanClass)) continue;
                Object fieldValue = BeanReflectUtil.getValue(classFieldName, elementValue);
                Field field = BeanReflectUtil.getFieldByName(beanClass, classFieldName);
                // An empty collection field still produces an empty List element carrying the
                // field name, so element2Map reads it back as an empty list rather than dropping
                // the key.
                if (Collection.class.isAssignableFrom(field.getType())) {
                    if (PubUtil.isEmpty(fieldValue)) {
                        element.addElement(LIST_ELEMENT_NAME).addAttribute("name", classFieldName);
                    } else {
                        // A non-empty collection goes through the Collection branch, which adds
                        // its List wrapper under this bean's element.
                        readObj2Element(fieldValue, classFieldName, element, null);
                    }
                } else if (field.getType().isArray()) {
                    // An empty array field likewise produces an empty Array element, which
                    // element2Map reads back as an empty Object[].
                    if (PubUtil.isEmpty(fieldValue)) {
                        element.addElement(ARRAY_ELEMENT_NAME).addAttribute("name", classFieldName);
                    } else {
                        readObj2Element(fieldValue, classFieldName, element, null);
                    }
                } else {
                    //设置ELement的值
                    setElementValue(fieldValue, classFieldName, element, false);
                }
            }
        }
    }

    /**
     * json 转 xml
     *
     * @param json
     * @return Document
     */
    public static Document json2Xml(String json) {
        try {
            // The parse result is passed with no root name, so the JSON must be an object with
            // exactly one top-level key. A parse or conversion failure becomes an
            // IllegalArgumentException with the original exception appended to its message.
            return object2Xml(JSONObject.parse(json), null);
        } catch (Exception e) {
            throw new IllegalArgumentException("\u53c2\u6570json\u4e0d\u5408\u6cd5: " + e);
        }
    }

    /**
     * dom4j xml转Json
     *
     * @param document Document
     * @return json格式字符串
     */
    public static String xml2Json(Document document) {
        // An empty string is returned both when the document has no root and when reading the root
        // throws, for example on a null document.
        Element rootElement = null;
        try {
            rootElement = document.getRootElement(); // 获取根节点
            if (rootElement == null) return "";
        } catch (Exception e) {
            logger.error("xml2Json error:", e);
            return "";
        }
        LinkedHashMap<String, Object> mapXml = new LinkedHashMap<>();
        element2Map(mapXml, null, rootElement);
        String jsonXml = null;
        try {
            // When the root's first mapped value is itself a map or collection, only that value is
            // serialized, dropping the root wrapper. <R><List name="items"><x a="1"/></List></R>
            // becomes the map {items:[{a:"1"}]}, and the output is [{"a":"1"}], the array form
            // that xml2List expects.
            Object obj = mapXml.get(mapXml.keySet().iterator().next());
            if (obj instanceof Map || obj instanceof Collection) {
                // WriteMapNullValue keeps keys whose value is null in the output instead of
                // omitting them.
                jsonXml = JSONObject.toJSONString(obj, SerializerFeature.WriteMapNullValue);
            } else {
                jsonXml = JSONObject.toJSONString(mapXml, SerializerFeature.WriteMapNullValue);
            }
        } catch (Exception e) {
            // On any serialization failure the error is logged and the method returns null.
            logger.error("xml\u8f6c\u6362\u4e3ajson\u65f6\u51fa\u9519", e);
        }
        return jsonXml;
    }

    /***
     * xml到json
     *
     * @param filePath 文件路径
     * @param encoded 是否加密
     * @param key 密钥
     * @return json格式字符串
     * @throws Exception
     */
    public static String xml2Json(String filePath, boolean encoded, String key) throws Exception {
        // The file is loaded and decrypted through getDocument before conversion.
        return xml2Json(getDocument(filePath, encoded, key));
    }

    /**
     * @param responseXmlTemp
     * @return
     * @throws Exception
     */
    public static String xmlStr2Json(String responseXmlTemp) throws Exception {
        // The string is parsed with the entity-restricted reader, so a malformed string throws a
        // DocumentException instead of returning an empty result.
        return xml2Json(createSafeReader().read(new StringReader(responseXmlTemp)));
    }

    /**
     * Convert dom4j .
     *
     * @param document
     * @return
     */
    public static Map xml2Map(Document document) {
        // Unlike xml2Json, no root check is made and the root's own level is kept in the map
        // without unwrapping.
        Element rootElement = document.getRootElement(); // 获取根节点
        LinkedHashMap<String, Object> mapXml = new LinkedHashMap<>();
        element2Map(mapXml, null, rootElement);
        return mapXml;
    }

    /**
     * Convert dom4j .
     *
     * @param filepath
     * @return
     */
    public static Map xml2Map(String filepath, boolean isEncode, String key) throws Exception {
        // Loads the file through getDocument, decrypting first when isEncode is true.
        return xml2Map(getDocument(filepath, isEncode, key));
    }

    /**
     * @param responseXmlTemp
     * @return
     * @throws Exception
     */
    public static Map xmlStr2Map(String responseXmlTemp) throws Exception {
        // Parses the string with the entity-restricted reader and converts it with the Document
        // overload.
        return xml2Map(createSafeReader().read(new StringReader(responseXmlTemp)));
    }

    /**
     * Convert dom4j to an object.
     *
     * @param document
     * @param t        需要转成的类型(java bean)
     * @return Object
     */
    public static <T> T xml2Object(Document document, Class t) {
        // Goes through JSON text: the XML becomes a map, then a JSON string, and fastjson binds
        // that string to the class t.
        return parseObject(xml2Json(document), t);
    }

    /**
     * Convert dom4j to an object.
     *
     * @param t 需要转成的类型(java bean)
     * @return Object
     */
    public static <T> T xml2Object(String filePath, Class t, boolean isEncode, String key) throws Exception {
        // Same conversion as the Document overload, after loading the file through getDocument.
        return parseObject(xml2Json(filePath, isEncode, key), t);
    }

    /**
     * @param t
     * @return
     * @throws Exception
     */
    public static <T> T xmlStr2Object(String responseXmlTemp, Class t) throws Exception {
        // Parses the string with the entity-restricted reader before the same JSON round trip.
        return parseObject(xmlStr2Json(responseXmlTemp), t);
    }

    private static <T> T parseObject(String json, Class t) {
        // An empty result or an empty JSON object yields null rather than an empty bean, so a
        // rootless document maps to null.
        if (PubUtil.isEmpty(json) || json.equals("{}")) return null;
        return (T) JSON.parseObject(json, t);
    }

    private static <T> T parseArray(String json, Class t) {
        // An empty result or an empty JSON array yields a new empty ArrayList; otherwise fastjson
        // builds a list of t from the JSON array.
        if (PubUtil.isEmpty(json) || json.equals("[]")) return (T) new ArrayList<>();
        return (T) JSONArray.parseArray(json, t);
    }

    /**
     * Convert dom4j to a list object.
     *
     * @param document
     * @param t        需要转成的类型(java bean)
     * @return Object
     */
    public static <T> T xml2List(Document document, Class t) {
        // The document should have a single list-shaped value under its root, so that xml2Json's
        // unwrapping produces a JSON array.
        return parseArray(xml2Json(document), t);
    }

    /**
     * Convert dom4j to a list object.
     *
     * @param t 需要转成的类型(java bean)
     * @return Object
     */
    public static <T> T xml2List(String filePath, Class t) throws Exception {
        // Plain-text variant: the file is read without decryption.
        return parseArray(xml2Json(filePath, false, null), t);
    }

    /**
     * Convert dom4j to a list object.
     *
     * @param filePath
     * @param t        需要转成的类型(java bean)
     * @param key
     * @param encoded 是否加密
     * @return Object
     */
    public static <T> T xml2List(String filePath, Class t, boolean encoded, String key) throws Exception {
        // Loads the file through getDocument, decrypting when encoded is true, then parses the
        // resulting JSON array.
        return parseArray(xml2Json(filePath, encoded, key), t);
    }

    /**
     * @param t
     * @return
     * @throws Exception
     */
    public static <T> T xmlStr2List(String responseXmlTemp, Class t) throws Exception {
        // Parses the string with the entity-restricted reader, then returns a list of t from its
        // JSON array.
        return parseArray(xmlStr2Json(responseXmlTemp), t);
    }

    /**
     * @param map
     * @param entityElement
     */
    private static void readElementAttr(Map map, Element entityElement) {
        // 获得当前节点的属性
        List<Attribute> attributeList = entityElement.attributes();
        // Attributes are copied into the map under their own names; the toArray copy is iterated
        // rather than the element's attribute list.
        if (attributeList != null && !attributeList.isEmpty()) {
            for (Attribute attribute : attributeList.toArray(new Attribute[0])) {
                map.put(attribute.getName(), attribute.getValue());
            }
        }
        // 若当前节点含有子节点，取各子节点的文本放入map
        List<Element> elemlist = entityElement.elements();
        // Each direct child contributes its name and text only, and a later child overwrites an
        // earlier one of the same name. Its only caller reaches it with no child elements, so this
        // loop is not entered from element2Map.
        if (elemlist != null && !elemlist.isEmpty()) {
            for (Element elem : elemlist) {
                map.put(elem.getName(), elem.getText());
            }
        // 无子节点且无属性时，取当前节点文本放入map
        } else if (attributeList == null || attributeList.isEmpty()) {
            // A leaf with neither children nor attributes maps its own name to its text:
            // <code>7</code> gives {code:"7"}, which element2Map then merges into the parent's
            // map.
            String text = entityElement.getText();
            map.put(entityElement.getName(), text);
        }
    }

    /**
     * @param element
     * @return Map
     */
    public static Map<String, Object> element2Map(Object element) {
        // The argument must be a dom4j Element; any other type fails the cast with a
        // ClassCastException.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        element2Map(linkedHashMap, null, (Element) element);
        return linkedHashMap;
    }

    /**
     * @param list
     * @return Map
     */
    public static Map<String, Object>[] elements2Map(List list) {
        // One map per list entry, in list order; each entry must be an Element.
        Map[] maps = new LinkedHashMap[list.size()];
        for (int i = 0; i < list.size(); i++) {
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            element2Map(linkedHashMap, null, (Element) list.get(i));
            maps[i] = linkedHashMap;
        }
        return maps;
    }

    /**
     * 判断xml文件中是否包含列表
     *
     * @param document
     * @return boolean
     */
    public static boolean isListValue(Document document) throws Exception {
        // Only the root's direct children are checked, and a child named List in any letter case
        // counts.
        Element rootElement = document.getRootElement();
        List<Element> elements = rootElement.elements();
        if (elements.isEmpty()) return false;
        for (Element element : elements) {
            if(LIST_ELEMENT_NAME.equalsIgnoreCase(element.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * xml到map转换
     *
     * @param curMap 当前map
     * @param lastMap 上一个map
     * @param rootElement 根节点
     */
    private static void element2Map(LinkedHashMap<String, Object> curMap, LinkedHashMap<String, Object> lastMap, Element rootElement) {
        // 获得当前节点的属性
        List<Attribute> attributeList = rootElement.attributes();
        // Attributes are written first, so a child element with the same name as an attribute
        // later overwrites the attribute's value.
        if (attributeList != null && !attributeList.isEmpty()) {
            for (Attribute attribute : attributeList) {
                curMap.put(attribute.getName(), attribute.getValue());
            }
        }

        // 1.若当前节点含有子节点，继续递归遍历，直到取到出最小一级子节点取值
        List<Element> elements = rootElement.elements();
        // A leaf element is finished by readElementAttr, which adds its text when it has no
        // attributes.
        if (elements.size() == 0) {
            readElementAttr(curMap, rootElement);
            // 2.如果到了这里,说明这是当前节点的最小一级子节点了,此时取得当前节点值即可
        } else {
            // Grouping children by name keeps the order in which each name first appears, but put
            // replaces the value, so tempMap.get(key) is the last child with that name. Same-named
            // groups are fetched again below.
            LinkedHashMap<String, Element> tempMap = new LinkedHashMap<>();
            for (Element element : elements) {
                tempMap.put(element.getName(), element);
            }
            // 获得当前节点下的key值(即子节点标签名字)
            Set<String> keySet = tempMap.keySet();
            // 遍历当前map中key
            for (String key : keySet) {
               // A List wrapper becomes a list keyed by its name attribute, or by its own element
               // name when that attribute is absent. Each child is converted into its own map, and
               // an empty wrapper gives an empty list.
               if(LIST_ELEMENT_NAME.equalsIgnoreCase(key)) {
                    String attName = tempMap.get(key).attributeValue("name");
                    if(attName==null) {
                        attName = key;
                    }
                    // 先创建一个新的集合用于存放同名子节点
                    List list = new ArrayList<>();
                    List<Element> sameElements = tempMap.get(key).elements();
                    if (sameElements != null && !sameElements.isEmpty()) {
                        for (Element element : sameElements) {
                            // 存放同名子节点内容的map
                            LinkedHashMap<String, Object> sameTempMap = new LinkedHashMap<>();
                            element2Map(sameTempMap, curMap, element);
                            list.add(sameTempMap);
                        }
                    }
                    curMap.put(attName, list);
                }else if(ARRAY_ELEMENT_NAME.equalsIgnoreCase(key)) {
                   // An Array wrapper becomes an Object[] of child maps under the same naming
                   // rule, so fastjson serializes it as a JSON array; an empty wrapper gives a
                   // zero-length array.
                   String attName = tempMap.get(key).attributeValue("name");
                   if(attName==null) {
                       attName = key;
                   }
                   List<Element> sameElements = tempMap.get(key).elements();
                   if (sameElements != null && !sameElements.isEmpty()) {
                       Object[] objects = new Object[sameElements.size()];
                       int i = 0;
                       for (Element element : sameElements) {
                           LinkedHashMap<String, Object> sameTempMap = new LinkedHashMap<>();
                           element2Map(sameTempMap, curMap, element);
                           objects[i++] = sameTempMap;
                       }
                       curMap.put(attName, objects);
                   } else {
                       curMap.put(attName, new Object[0]);
                   }
               } else {
                   // 借助Namespace获取指定名称的同名子节点
                   Namespace namespace = elements.get(0).getNamespace();
                   // The namespace of the first child is used to look up every name, so children
                   // are matched by local name within that namespace.
                   List<Element> sameElements = rootElement.elements(new QName(key, namespace));
                   if (!sameElements.isEmpty()) {
                       // 同名子节点存在多个时, 逐个递归后放入列表
                       if (sameElements.size() > 1) {
                           // 先创建一个新的集合用于存放同名子节点
                           List list = new ArrayList<>();
                           for (Element element : sameElements) {
                               // 存放同名子节点内容的map
                               LinkedHashMap<String, Object> sameTempMap = new LinkedHashMap<>();
                               element2Map(sameTempMap, curMap, element);
                               list.add(sameTempMap);
                           }
                           curMap.put(key, list);
                       } else {
                           // 当节点存在子节点或属性时,存放它  否则直接存放值
                           LinkedHashMap<String, Object> sameTempMap = new LinkedHashMap<>();
                           // A single child is converted first, then kept as a nested map only
                           // when it has children or attributes.
                           element2Map(sameTempMap, curMap, tempMap.get(key));//转Map
                           //判断是否存在子节点或属性(自定义对象)
                           List els = tempMap.get(key).elements();
                           List attributes = tempMap.get(key).attributes();
                           if ((els != null && !els.isEmpty()) || (attributes != null && !attributes.isEmpty())) {
                               curMap.put(key, sameTempMap);
                           } else {
                               // A plain text child is flattened into this map:
                               // <R><code>7</code></R> gives {code:"7"} instead of
                               // {code:{code:"7"}}.
                               curMap.putAll(sameTempMap);
                           }
                       }
                   }
                }
            }
        }
    }

    /**
     * 写入xml文件
     *
     * @param encoded
     * @param key
     */
    private static void writeXml(Document document, String xmlPath, OutputFormat format, boolean encoded, String key) throws Exception {
        // Null document, empty path and null format are each rejected with a NullPointerException
        // before anything touches the file system.
        if (document == null) throw new NullPointerException("[writeXml] \u6587\u6863\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        if (PubUtil.isEmpty(xmlPath))
            throw new NullPointerException("[writeXml] \u6587\u4ef6\u5b58\u50a8\u8def\u5f84\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        if (format == null)
            throw new NullPointerException("[writeXml] \u8f93\u51fa\u683c\u5f0f\u5316\u5bf9\u8c61\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        // Setting the encoding on both objects keeps the XML declaration in agreement with the
        // bytes that XMLWriter produces through the format.
        document.setXMLEncoding(XML_ENCODING); // 设置参数应用于可能包含在 XML 声明中的字符编码
        format.setEncoding(XML_ENCODING); // 设置写入xml头文件中的编码格式
        File file = FileUtil.getFile(xmlPath);
        // Missing parent directories and an empty file are created first, so both write branches
        // can assume the file exists.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        if (encoded) {
            // The encrypted branch writes DESUtil.encrypt of document.asXML(), so the format's
            // pretty-printing affects only plain output.
            FileUtil.write(DESUtil.encrypt(document.asXML(), key), file);
        } else {
            // FileOutputStream replaces the file's previous content. close flushes the writer, and
            // the debug line runs only after a successful write.
            XMLWriter writer = new XMLWriter(new FileOutputStream(file), format);
            writer.write(document); // 写入xml文件
            writer.close(); // 关闭流
            if (logger.isDebugEnabled()) logger.debug("[writeXml] <xmlPath> \u6587\u4ef6\u5199\u5165\u6210\u529f\uff0c\u4f4d\u7f6e\uff1a" + file.getAbsolutePath());
        }
    }

    /**
     * 写入加密文件
     *
     * @param xmlTemplate 文档内容
     * @param xmlPath
     * @param format
     * @throws Exception
     */
    public static void writeEncodedXml(String xmlTemplate, String xmlPath, OutputFormat format, String key) throws Exception {
        // The template string is parsed with the entity-restricted reader before it is encrypted
        // and written.
        writeXml(createSafeReader().read(new StringReader(xmlTemplate)), xmlPath, format, true, key);
    }

    /**
     * 写入xml加密文件
     *
     * @param document
     * @param xmlPath
     * @param format
     * @param key
     * @throws Exception
     */
    public static void writeEncodedXml(Document document, String xmlPath, OutputFormat format, String key) throws Exception {
        // Passes encoded as true, so the document is stored as DES-encrypted text under the key.
        writeXml(document, xmlPath, format, true, key);
    }

    /**
     * 写入xml文件
     *
     * @param xmlTemplate 文档内容
     * @param xmlPath
     * @param format
     * @return void
     */
    public static void writeXml(String xmlTemplate, String xmlPath, OutputFormat format) throws Exception {
        // The template string is parsed first, so malformed text fails before the file is created
        // or touched.
        writeXml(createSafeReader().read(new StringReader(xmlTemplate)), xmlPath, format, false, null);
    }

    /**
     * 写入xml文件
     *
     * @param document
     * @param xmlPath
     * @param format
     * @return void
     */
    public static void writeXml(Document document, String xmlPath, OutputFormat format) throws Exception {
        // Plain variant: the document is pretty-printed or formatted exactly as the given
        // OutputFormat says.
        writeXml(document, xmlPath, format, false, null);
    }

    /**
     * 在xml文件中删除一个节点
     *
     * @param xmlPath
     * @param xpath
     * @param encoded
     * @param key
     */
    public static void deleteElements(String xmlPath, String xpath, boolean encoded, String key) throws Exception {
        // Every node the XPath selects is cast to Element and removed from its parent. The file is
        // then rewritten pretty-printed with the same encryption setting, even when nothing
        // matched.
        Document document = getDocument(xmlPath, encoded, key);
        List list = document.selectNodes(xpath);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Element element = (Element) iter.next();
            element.getParent().remove(element);
        }
        OutputFormat format = OutputFormat.createPrettyPrint();
        writeXml(document, xmlPath, format, encoded, key);
    }

    /**
     * 保存当前节点
     *
     * @param xmlPath
     * @param xpath
     * @param encoded
     * @param key
     * @return void
     */
    public static void saveElement(String xmlPath, Element newElement, String xpath, boolean encoded, String key) throws Exception {
        // The file is read once by hasElement and again by updateElement or insertElement. A match
        // replaces the first matching node; otherwise the element is added under the root, or
        // under the root's List child when there is one.
        if (hasElement(xmlPath, xpath, encoded, key)) {
            updateElement(xmlPath, newElement, xpath, encoded, key);
        } else {
            insertElement(xmlPath, newElement, encoded, key);
        }
    }

    /**
     * xml文件中是否存在当前节点
     *
     * @param xmlPath
     * @param xpath
     * @param encoded
     * @param key
     * @return boolean
     */
    public static boolean hasElement(String xmlPath, String xpath, boolean encoded, String key) throws Exception {
        // True when the XPath selects at least one node in the freshly read file.
        Document document = getDocument(xmlPath, encoded, key);
        List l = document.selectNodes(xpath);
        return PubUtil.isNotEmpty(l);
    }

    /**
     * 更新当前节点
     *
     * @param xmlPath
     * @param newElement
     * @param xpath
     * @param encoded
     * @param key
     * @throws Exception
     */
    public static void updateElement(String xmlPath, Element newElement, String xpath, boolean encoded, String key) throws Exception {
        Document document = getDocument(xmlPath, encoded, key);
        // selectSingleNode returns the first node the XPath matches in the freshly read document.
        Element oldElement = (Element) document.selectSingleNode(xpath);
        // A match with no parent element is the root, so the whole file is replaced by newElement,
        // or by the whole document newElement already belongs to.
        if (oldElement.getParent() == null) {
            // A detached new element becomes the root of a document of its own.
            writeXml(newElement.getDocument() == null ? DocumentHelper.createDocument(newElement) : newElement.getDocument(), xmlPath, OutputFormat.createPrettyPrint(), encoded, key);
        } else {
            // The parent's content list is edited in place, so newElement takes the old element's
            // exact position among its siblings.
            List parentELs = oldElement.getParent().content();
            parentELs.set(parentELs.indexOf(oldElement), newElement);
            writeXml(document, xmlPath, OutputFormat.createPrettyPrint(), encoded, key);
        }
    }

    /**
     * 更新当前节点
     *
     * @param xmlPath
     * @param newElement
     * @param oldElement
     * @param encoded
     * @param key
     * @throws Exception
     */
    public static void updateElement(String xmlPath, Element newElement, Element oldElement, boolean encoded, String key) throws Exception {
        Document document = getDocument(xmlPath, encoded, key);
        // The caller's element is matched by its path in the freshly read document.
        oldElement = (Element) document.selectSingleNode(oldElement.getUniquePath());
        // newElement's attributes and content are added to the matched element, whose existing
        // children are kept, and the result is written back.
        oldElement.appendAttributes(newElement);
        oldElement.appendContent(newElement);
        writeXml(document, xmlPath, OutputFormat.createPrettyPrint(), encoded, key);
    }

    /**
     * 插入当前节点
     *
     * @param xmlPath
     * @param newElement
     * @param encoded
     * @param key
     * @throws Exception
     */
    public static void insertElement(String xmlPath, Element newElement, boolean encoded, String key) throws Exception {
        insertElement(xmlPath, newElement, null, encoded, key);
    }

    /**
     * 插入当前节点
     *
     * @param xmlPath
     * @param newElement
     * @param parentElement
     * @param encoded
     * @param key
     * @throws Exception
     */
    public static void insertElement(String xmlPath, Element newElement, Element parentElement, boolean encoded, String key) throws Exception {
        Document document = getDocument(xmlPath, encoded, key);
        if (parentElement == null) {
            // By default the new element goes under the root, or under the root's List child when
            // present, so inserting into a list-shaped file adds one more list item.
            parentElement = document.getRootElement();
            if (parentElement.element(LIST_ELEMENT_NAME) != null)
                parentElement = document.getRootElement().element(LIST_ELEMENT_NAME);
        } else {
            // The caller's element is matched by its path in the freshly read document.
            parentElement = (Element) document.selectSingleNode(parentElement.getUniquePath());
        }
        // A new child with newElement's name receives copies of its attributes and content, so
        // newElement itself is not attached and may belong to another document.
        Element tempElement = parentElement.addElement(newElement.getName());
        tempElement.appendAttributes(newElement);
        tempElement.appendContent(newElement);
        writeXml(document, xmlPath, OutputFormat.createPrettyPrint(), encoded, key);
    }

    /**
     * @param args
     */
    public static void main(String[] args) {

        try {
            String s = "{\"OperatePowerRuleManager\":{operator:[{a:1},{b:1,c:\"111\"}]}}";
            // The example JSON becomes an OperatePowerRuleManager root holding a List element
            // named operator, with one JSONObject child per array item and each item's values as
            // attributes.
            Document d = XmlUtil.json2Xml(s);
            XmlUtil.writeXml(d, "D:\\UUU\\f.xml", OutputFormat.createPrettyPrint());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
