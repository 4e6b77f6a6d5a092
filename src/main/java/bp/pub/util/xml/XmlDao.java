/*
 * Stores BaseVO beans in an XML file with dom4j and reads them back by reflection, in three
 * layouts. In single mode, one bean's fields are child elements of the root. In collection mode,
 * each bean is an entity element under root/List, keyed by an xid child that is generated on its
 * first save. In classify mode, which is read-only here, entities are grouped under type elements
 * named by a name attribute. Writes obtain the document from XmlUtil, change it, apply any
 * XMLCommentInjector comments, and pretty-print the whole document back to m_xmlPath. Reads reload
 * the file unless a Document is passed in. Failures are routed through XmlDaoException.throwsDE.
 */
package bp.pub.util.xml;

import bp.pub.ids.UUIDGenerator;
import bp.pub.util.BeanReflectUtil;
import bp.pub.util.PubUtil;
import bp.pub.util.XmlUtil;
import bp.pub.valueobject.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.dom.DOMCDATA;
import org.dom4j.io.OutputFormat;
import org.jaxen.SimpleVariableContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlDao {
	/* 日志 */
	private static Logger logger = LoggerFactory.getLogger(XmlDao.class);

	
	public XmlDao() {

	}

	
	/**
	 * Single-entity constructor. Root and entity names are the same and single mode is on, so
	 * saving one bean writes its fields directly under the root element, and getOne reads them
	 * back from there.
	 */
	public XmlDao(String xmlPath, String xmlEntityName, Class xmlEntityClass) {
		this.m_xmlPath=xmlPath;
		
		this.m_XmlRootName=xmlEntityName;
		this.m_XmlEntityName=xmlEntityName;
		

		this.m_XmlEntityClass=xmlEntityClass;
		this.m_isDefinedModel=true;
		this.m_isSingle=true;

	}

	/**
	 * Collection constructor. Entities are stored under root/List as elements named xmlEntityName,
	 * and reads build instances of the given class instead of looking up a class attribute.
	 */
	public XmlDao(String xmlPath, String xmlRootName, String xmlEntityName, Class xmlEntityClass) {
		this.m_xmlPath=xmlPath;
		
		this.m_XmlRootName=xmlRootName;
		this.m_XmlEntityName=xmlEntityName;
		

		this.m_XmlEntityClass=xmlEntityClass;
		this.m_isDefinedModel=true;
	}

	/**
	 * Classify constructor. This is the only way to set m_isClassifyModel, which getListOfClassify
	 * requires; saveList, deleteOneByXid, readXML and readXMLOne reject this mode.
	 */
	public XmlDao(String xmlPath, String xmlRootName, String xmlEntityTypeName, String xmlEntityName, Class xmlEntityClass) {
		this.m_xmlPath=xmlPath;
		
		this.m_XmlRootName=xmlRootName;
		this.m_XmlEntityTypeName=xmlEntityTypeName;
		this.m_XmlEntityName=xmlEntityName;
		

		this.m_XmlEntityClass=xmlEntityClass;
		this.m_isDefinedModel=true;
		this.m_isClassifyModel=true;
	}

	/* XML文件根节点名称 */
	private String m_XmlRootName = "XMLBeans";
	
	/* XML文件VO节点名称 */
	private String m_XmlEntityName = "XMLBean";
	/* XML文件实体bean的xid字段名称 */
	public static final String XID_FIELD = "xid";
	/**
	 * Class that reads instantiate whenever m_isDefinedModel is true. Every constructor with
	 * parameters sets it.
	 */
	private Class<? extends BaseVO> m_XmlEntityClass = null;
	
	/**
	 * <pre>
	 * XML文件中级别1实体类型节点名称
	 * 分类模式专用
	 * </pre>
	 */
	private String m_XmlEntityTypeName = null;
	
	/**
	 * Every constructor except the no-arg one sets this to true. While it is false, the bean class
	 * comes from the root element's class attribute via getRootElementBeanClass.
	 */
	private boolean m_isDefinedModel=false;
	
	/**
	 * When true, saveList, deleteOneByXid, readXML and readXMLOne throw. readXML_ClassifyModel
	 * throws unless it is true.
	 */
	private boolean m_isClassifyModel=false;

	/**
	 * Path used for every load and write. Each method without a Document parameter reloads the
	 * file from here.
	 */
	private String m_xmlPath;
	
	/**
	 * saveList honours this only when exactly one bean is passed; a list of two or more beans
	 * still goes to the List layout.
	 */
	private boolean m_isSingle=false;

	///////////////////////////////////////////////////////////////////////////////////////////////
	// 公用方法
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 启用单VO模式[被持久化的实体类中不需要有xid字段]
	 * 
	 */
	public void enableSingleMode() {
		this.m_isSingle=true;
	}

	/**
	 * Wraps the bean in a one-element list. The returned object is the same instance, now holding
	 * a generated xid if collection mode assigned one.
	 */
	public  <T extends BaseVO> T saveOne(T objVO) throws XmlDaoException {
		
		List<T> list=saveList(Arrays.asList(objVO));
		return list==null?null:list.get(0);
	}

	/**
	 * Forwards the injector. Unless isUseOneTemplate is true, the injector must hold exactly one
	 * comment VO, or saveList throws IllegalArgumentException.
	 */
	public  <T extends BaseVO> T saveOne(BaseVO objVO, XMLCommentInjector commentInjector) throws XmlDaoException {

		List<BaseVO> list=saveList(Arrays.asList(objVO),commentInjector);
		return list==null?null:(T) list.get(0);
	}
	
	public  <T extends BaseVO> List<T> saveList(List<T> objVOs) throws XmlDaoException {
		return saveList(objVOs, null);
	}

	/**
	 * 保存(数组)记录[相同xid覆盖],将数组中的对象转成XML文件
	 * 
	 * @param objVOs
	 *            数组(非分类模式)
	 * @param commentInjector 
	 *             XML注释
	 */
	public  <T extends BaseVO> List<T> saveList(List<T> objVOs, XMLCommentInjector commentInjector) throws XmlDaoException {
		if (m_isClassifyModel) {
			throw new XmlDaoException("\u5f53\u524d\u6a21\u5f0f\u4e3a\u5206\u7c7b\u6a21\u5f0f\uff0c\u6682\u4e0d\u652f\u6301\u8be5\u64cd\u4f5c\uff01");
		}
			
		
		
		// This check runs before the try block, so the IllegalArgumentException reaches the caller
		// unwrapped. With a single template the counts may differ, for example 3 beans and 1
		// comment VO.
		if(commentInjector!=null&&commentInjector.isUseOneTemplate()==false&&objVOs.size() != commentInjector.getXMLCommentVOSize()) {
			throw new IllegalArgumentException("\u53c2\u6570objVOs\u548c\u6ce8\u91caVO\u957f\u5ea6\u4e0d\u4e00\u81f4\uff01");
		}
		
		try {
			// An empty list fails here with IndexOutOfBoundsException, which the catch turns into
			// XmlDaoException. The first bean's class also supplies the class name and the field
			// list used for all beans.
			T tmpObjVO=objVOs.get(0);
			List<String> fieldNamesList=null;
			String className=tmpObjVO.getClass().getName(); 
			Document document = XmlUtil.getDocumentIfNonExistToNewCreate(this.m_xmlPath, true);
			Element rootElement = document.getRootElement();
			// If the document has no root, one named m_XmlRootName is added before any content.
			if (rootElement == null) {
				rootElement = document.addElement(this.m_XmlRootName);
			} 
			Element voElement = null;
			Object fieldValue = null;
			String[] needSaveFieldNames = null;
			if (!PubUtil.isEmpty(needSaveFieldNames)) {
				fieldNamesList=PubUtil.getListByArray(needSaveFieldNames);
			} else {
				fieldNamesList=BeanReflectUtil.getFieldNames(objVOs.get(0).getClass());
			}
			// 单VO模式处理
			if(objVOs.size()==1&&this.m_isSingle) {
				Object objVO=objVOs.get(0);
				for (String classFieldName : fieldNamesList) {
					if (BeanReflectUtil.hasGetMethod(classFieldName, objVO.getClass())) {
						fieldValue = BeanReflectUtil.getValue(classFieldName, objVO);
						setElementContent(rootElement, classFieldName, fieldValue);
					}
				}

			}
			// 集合处理
			else {
				// Collection mode needs an xid property on the bean. After that check, rootElement
				// is switched to the existing List element, or to a newly added one.
				Asserts.hasXidField(objVOs.get(0));
				
				if (rootElement.element("List") == null) {
					rootElement = rootElement.addElement("List");
				} else {
					rootElement = rootElement.element("List");
				}
	
				for (T objVO : objVOs) {
					// An empty xid means a new record: an element with a fresh UUID xid child is
					// appended, and the UUID is written back into the bean. Otherwise the element
					// is looked up by xid. If no element has that xid, voElement is null, the
					// field loop fails, and the caller receives an XmlDaoException.
					Object xidValue = BeanReflectUtil.getValue(XID_FIELD, objVO);
					if (PubUtil.isEmpty(xidValue)) {//新加
						voElement = rootElement.addElement(m_XmlEntityName);
						String xid = UUIDGenerator.getUUID();
						BeanReflectUtil.setValue(XID_FIELD, xid, objVO);
						Element xidElement = voElement.addElement(XID_FIELD);
						xidElement.setText(xid);
						// The bean's class name is stored as a class attribute only when no class
						// was configured, and only on newly created entity elements.
						if(!m_isDefinedModel){//非自定义模型
							voElement.addAttribute("class", className);
						}
					} else {//修改
						voElement = this.getElementByXid(document, PubUtil.getValueStringBlankAsStrNull(xidValue));
					}
					for (String classFieldName : fieldNamesList) {
						// 由于xid已经设置过值，所以无需再次setValue成导致xml文档中出现一个<xid> </xid>节点
						if((PubUtil.isEmpty(xidValue)&&classFieldName.equals(XID_FIELD))||!BeanReflectUtil.hasGetMethod(classFieldName, objVO.getClass())) {
							continue;
						}
						
						fieldValue = BeanReflectUtil.getValue(classFieldName, objVO);
						setElementContent(voElement, classFieldName, fieldValue);
					}
				}
			}
			
			//xml注释补充
			this.fillXmlComment(document,commentInjector);

			// The whole document is rewritten, even when only one record changed.
			OutputFormat format = OutputFormat.createPrettyPrint();
			XmlUtil.writeXml(document, this.m_xmlPath, format);
			logger.debug("\u6587\u4ef6[{}]\u5df2\u6210\u529f\u4fdd\u5b58\uff01",this.m_xmlPath);
			
			
			// Returns the caller's list object itself, whose beans may now carry new xids.
			return objVOs;
		} catch (Exception e) {
			// throwsDE always throws, so the return after it is never reached.
			XmlDaoException.throwsDE( e);
			return null;
		}
	}
	
	/**
	 * Finds or adds the child named after the field, then clears its content, so old text, CDATA
	 * and any comment inside it are dropped. An empty value leaves the element empty. Otherwise
	 * the value's string goes in as CDATA when XmlUtil.needCDATA says so, and as plain text if
	 * not.
	 */
	private void setElementContent(Element voElement,String classFieldName,Object fieldValue) {

		// 字段不存在的情况下 加入
		Element attrElement = voElement.element(classFieldName);
		if (attrElement == null) {
			attrElement = voElement.addElement(classFieldName);
		} 
		attrElement.clearContent();
		if (PubUtil.isEmpty(fieldValue)) {
			return;
		}
		if (XmlUtil.needCDATA(fieldValue)) {
			attrElement.add(new DOMCDATA(PubUtil.getValueStringBlankAsStrNull(fieldValue)));

		} else {
			attrElement.setText(PubUtil.getValueStringBlankAsStrNull(fieldValue));
		}
	}

	
	/**
	 * <pre>
	 * 删除单VO记录，仅支持单VO模式。
	 * 删除记录，将记录对象转成XML文件
	 * </pre>
	 */
	public void deleteOne() throws XmlDaoException {
		try {
			// This guard is inside the try block, and throwsDE rethrows it unchanged.
			if(!m_isSingle) {
				throw new XmlDaoException("\u4ec5\u5355VO\u6a21\u5f0f\u652f\u6301deleteOne()\u65b9\u6cd5");
			}
			Document document = XmlUtil.getDocument(this.m_xmlPath, false, null);
			Element rootElement = document.getRootElement();
			// Only child elements are removed. The root element, its attributes and its comment
			// nodes stay, so the file keeps an empty root.
			List<Element> elements=rootElement.elements();
			if(elements!=null&&!elements.isEmpty()) {
				for(Element el:elements) {
					rootElement.remove(el);
				}
			}
			
			OutputFormat format = OutputFormat.createPrettyPrint();
			XmlUtil.writeXml(document, this.m_xmlPath, format);
		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
		}
	}

	/**
	 * <pre>
	 * 删除单个记录，仅支持集合模式。
	 * 根据xid，删除记录，将记录对象转成XML文件
	 * </pre>
	 * 
	 * @param xid
	 *            记录id
	 */
	public void deleteOneByXid(String xid) throws XmlDaoException {
		if (m_isClassifyModel) {
			throw new XmlDaoException("\u5f53\u524d\u6a21\u5f0f\u4e3a\u5206\u7c7b\u6a21\u5f0f\uff0c\u6682\u4e0d\u652f\u6301\u8be5\u64cd\u4f5c\uff01");
		}
		try {
			Document document = XmlUtil.getDocument(this.m_xmlPath, false, null);
			// Matches are removed from the List element directly under the root. An unknown xid
			// gives no matches, and the file is rewritten with no change.
			Element rootElement = document.getRootElement().element("List");
			List list = getElementsByXid(document, xid);
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Element element = (Element) iter.next();
				rootElement.remove(element);
			}
			OutputFormat format = OutputFormat.createPrettyPrint();
			XmlUtil.writeXml(document, this.m_xmlPath, format);
		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
		}
	}

	/**
	 * <pre>
	 * 获取XML文件中实体节点
	 * 
	 * 仅支持集合模式
	 * </pre>
	 * 
	 * @param document
	 *            XML文档
	 * @param xid
	 *            记录id
	 * @return element XML文件实体节点
	 */
	public Element getElementByXid(Document document, String xid) {

		// Returns the first match in document order, or null when no entity has a matching xid
		// child.
		List list = getElementsByXid(document, xid);

		Iterator iter = list.iterator();
		if (iter.hasNext()) {
			return (Element) iter.next();
		}
		return null;
	}

	/**
	 * <pre>
	 * 根据xid，获取满足条件的记录结果集
	 * 
	 * 仅支持集合模式
	 * </pre>
	 * 
	 * @param xid
	 *            记录id
	 * @return list 满足条件的记录结果集
	 */
	private List getElementsByXid(Document document, String xid) {
		// xid通过XPath变量传入，不直接拼接到表达式中
		XPath xpath = DocumentHelper.createXPath("//" + this.m_XmlRootName + "/List/" + this.m_XmlEntityName + "[xid=$xid]");
		SimpleVariableContext variableContext = new SimpleVariableContext();
		variableContext.setVariableValue("xid", String.valueOf(xid));
		xpath.setVariableContext(variableContext);
		// Selects entity elements at any depth whose xid child text equals the variable; with
		// default names the path is //XMLBeans/List/XMLBean[xid=$xid]. A null xid becomes the text
		// "null".
		return xpath.selectNodes(document);
	}

	/**
	 * <pre>
	 * 获取全部实体记录List(分类模式)
	 * </pre>
	 * 
	 * @return LinkedHashMap 按类型名分组的记录结果集
	 * @throws XmlDaoException
	 */
	private <T extends BaseVO> LinkedHashMap readXML_ClassifyModel(Document doc) throws XmlDaoException {
		if (!m_isClassifyModel) {
			throw new XmlDaoException("\u5f53\u524d\u6a21\u5f0f\u4e0d\u662f\u5206\u7c7b\u6a21\u5f0f\uff0c\u4e0d\u652f\u6301\u8be5\u64cd\u4f5c\uff01");
		}
		List entityList = null;
		T objVO = null;
		Class<T> clazz = (Class<T>) this.m_XmlEntityClass;
		LinkedHashMap beanTypeLinkedHashMap = new LinkedHashMap();
		Element rootElement = doc.getRootElement();
		Iterator rootIterator = rootElement.elementIterator();
		Element typeElement = null, entityElement = null;
		Iterator entityIterator = null;
		try {
			// Each root child is a type element: its name attribute becomes the map key and maps
			// to the beans built from its children, in document order. A duplicate name replaces
			// the earlier list. A child named List, in any case, replaces the iterator with its
			// own children, so siblings after it are not visited.
			while (rootIterator.hasNext()) {
				typeElement = (Element) rootIterator.next();
				if ("List".equalsIgnoreCase(typeElement.getName())) {
					rootIterator = typeElement.elementIterator();
				} else {
					String typeName = typeElement.attributeValue("name");
					entityList = new ArrayList();
					entityIterator = typeElement.elementIterator();
					while (entityIterator.hasNext()) {
						entityElement = (Element) entityIterator.next();
						if ("List".equalsIgnoreCase(entityElement.getName())) {
							entityIterator = entityElement.elementIterator();
						} else {
							// Each bean gets the xid attribute if present, then every attribute,
							// then each child element's text, all matched by name. A child element
							// therefore overrides an attribute with the same name.
							objVO = clazz.newInstance();
							// 实体bean是否存在xid属性
							if (objVO instanceof Object) {
								if(entityElement.attribute(XID_FIELD)!=null) {
									String xid = entityElement.attributeValue(XID_FIELD);
									BeanReflectUtil.setValue(XID_FIELD, xid, objVO);
								}
							}
							// xml节点属性赋值
							List<Attribute> attributeList = entityElement.attributes();
							if (attributeList != null && !attributeList.isEmpty()) {
								for (Attribute attribute : attributeList.toArray(new Attribute[0])) {
									BeanReflectUtil.setValue(attribute.getName(), attribute.getValue(), objVO);
								}
							}
							// xml子节点属性赋值
							List<Element> elemlist = entityElement.elements();
							if (elemlist != null && !elemlist.isEmpty()) {
								for (Element elem : elemlist) {
									BeanReflectUtil.setValue(elem.getName(), elem.getText(), objVO);
								}
							}
							entityList.add(objVO);
						}
					}
					beanTypeLinkedHashMap.put(typeName, entityList);
				}
			}
		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
		}
		return beanTypeLinkedHashMap;
	}
	
	/**
	 * 将element转换为VO 
	 * @param element
	 * @throws XmlDaoException
	 */
	public <T extends BaseVO> T getOneByElement(Element element,Class<T> clazz) throws XmlDaoException{
		T objVO = null;
		try {
			// Uses the class's no-arg constructor. Attributes are set first and direct child
			// elements second, so a child's text wins over a same-named attribute. Only direct
			// children are read. A null element fails here and is wrapped as XmlDaoException.
			objVO = clazz.newInstance();
			// xml节点属性赋值
			List<Attribute> attributeList = element.attributes();
			if (attributeList != null && !attributeList.isEmpty()) {
				for (Attribute attribute : attributeList.toArray(new Attribute[0])) {
					BeanReflectUtil.setValue(attribute.getName(), attribute.getValue(), objVO);
				}
			}
			// xml子节点属性赋值
			List<Element> elemlist = element.elements();
			if (elemlist != null && !elemlist.isEmpty()) {
				for (Element elem : elemlist) {
					BeanReflectUtil.setValue(elem.getName(), elem.getText(), objVO);
				}
			}
		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
		}
		return objVO;
	}

	/**
	 * <pre>
	 * 获取XML文件单记录VO(仅支持单VO模式)
	 *</pre>
	 * @return
	 * @throws XmlDaoException
	 */
	private <T extends BaseVO> T readXMLOne(Document doc) throws XmlDaoException {
		if (m_isClassifyModel) {
			throw new XmlDaoException("\u5f53\u524d\u6a21\u5f0f\u4e3a\u5206\u7c7b\u6a21\u5f0f\uff0c\u4e0d\u652f\u6301\u8be5\u64cd\u4f5c\uff01");
		}
		
		T objVO = null;
		Class<T> clazz = null;
		// Uses the configured class, or else the class named by the root's class attribute.
		if(m_isDefinedModel) {
			clazz = (Class<T>) this.m_XmlEntityClass;
		}else {
			clazz = this.getRootElementBeanClass(doc);
		}
		
		// In single mode the root element itself is the record, so its attributes and child
		// elements map onto one bean.
		objVO=this.getOneByElement(doc.getRootElement(), clazz);
		return objVO;
	}

	/**
	 * <pre>
	 * 获取全部实体记录List(非分类模式)
	 * </pre>
	 * 
	 * @return list 记录结果集
	 * @throws XmlDaoException
	 */
	private <T extends BaseVO> List<T> readXML(Document doc) throws XmlDaoException {
		if (m_isClassifyModel) {
			throw new XmlDaoException("\u5f53\u524d\u6a21\u5f0f\u4e3a\u5206\u7c7b\u6a21\u5f0f\uff0c\u4e0d\u652f\u6301\u8be5\u64cd\u4f5c\uff01");
		}
		List entityList = new ArrayList();
		T objVO = null;
		Class<T> clazz = null;
		
		if(m_isDefinedModel) {
			clazz = (Class<T>) this.m_XmlEntityClass;
		}else {
			clazz = this.getRootElementBeanClass(doc);
		}
		
		Element rootElement = doc.getRootElement();
		// Walks the root's children. A List child swaps the iterator to its own children, which is
		// how the root/List/entity layout is read. Every other element, including root children
		// that come before List, becomes one bean.
		Iterator entityIterator = rootElement.elementIterator();
		Element element = null;
		try {
			while (entityIterator.hasNext()) {
				element = (Element) entityIterator.next();
				if ("List".equalsIgnoreCase(element.getName())) {
					entityIterator = element.elementIterator();
				} else {
					objVO = clazz.newInstance();
					// 实体bean是否存在xid属性
					if (objVO instanceof Object) {
						if(element.attribute(XID_FIELD)!=null) {
							String xid = element.attributeValue(XID_FIELD);
							BeanReflectUtil.setValue(XID_FIELD, xid, objVO);
						}
						
					}
					// xml节点属性赋值
					List<Attribute> attributeList = element.attributes();
					if (attributeList != null && !attributeList.isEmpty()) {
						for (Attribute attribute : attributeList.toArray(new Attribute[0])) {
							BeanReflectUtil.setValue(attribute.getName(), attribute.getValue(), objVO);
						}
					}
					// xml子节点属性赋值
					List<Element> elemlist = element.elements();
					if (elemlist != null && !elemlist.isEmpty()) {
						for (Element elem : elemlist) {
							BeanReflectUtil.setValue(elem.getName(), elem.getText(), objVO);
						}
					}
					entityList.add(objVO);
				}
				
			}
		} catch (Exception e) {
			XmlDaoException.throwsDE(e);
		}
		return entityList;
	}

	/**
	 * <pre>
	 * 获取全部实体记录List(分类模式)
	 * 
	 * 仅支持分类模式
	 * </pre>
	 * 
	 * @return LinkedHashMap 记录结果集
	 * @throws XmlDaoException
	 */
	
	public LinkedHashMap getListOfClassify() throws XmlDaoException {
		try {
			Document document = XmlUtil.getDocument(m_xmlPath, false, null);
			if (document == null) {
				throw new XmlDaoException("\u6587\u4ef6[" + this.m_xmlPath + "\u4e0d\u5b58\u5728\uff01");
			}
			return this.readXML_ClassifyModel(document);
		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
			return null;
		}
	}
	/**
	 * Reads an already-loaded document and never touches m_xmlPath.
	 */
	public LinkedHashMap getListOfClassify(Document doc) throws XmlDaoException {
		return this.readXML_ClassifyModel(doc);
	}

	/**
	 * <pre>
	 * 获取全部实体记录List(非分类模式)
	 * 
	 * 仅支持集合模式
	 * </pre>
	 * 
	 * @return list 记录结果集
	 * @throws XmlDaoException
	 */
	
	public <T extends BaseVO> List<T> getList() throws XmlDaoException {
		try {
			Document document = XmlUtil.getDocument(m_xmlPath, false, null);
			if (document == null) {
				throw new XmlDaoException("\u6587\u4ef6[" + this.m_xmlPath + "\u4e0d\u5b58\u5728\uff01");
			}

			return this.readXML(document);

		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
			return null;
		}
	}
	
	public <T extends BaseVO> List<T> getList(Document doc) throws XmlDaoException {
		return this.readXML(doc);
	}

	/**
	 * <pre>
	 * 根据属性和属性值，获取实体记录
	 * 仅支持集合模式
	 * </pre>
	 * 
	 * @param attrName
	 * @param attrValue
	 * @return
	 * @throws XmlDaoException
	 */
	
	public <T extends BaseVO> List<T> getListByAttr(String attrName, String attrValue) throws XmlDaoException {
		
		// Builds an exact-match XPath with getXpath. Returns null, not an empty list, when nothing
		// matches.
		return getListByXpath(getXpath(attrName, attrValue));
	}

	/**
	 * <pre>
	 * 获取全部实体记录数组
	 * </pre>
	 * 
	 * @return array 记录结果集
	 * @throws XmlDaoException
	 */
	
	public <T extends BaseVO> T[] getArray() throws XmlDaoException {
		List<T> list = this.getList();
		if (list != null && list.size() >= 1) {
			// The array's component type is the runtime class of the first record. A null or empty
			// list gives null instead of an empty array.
			Class<T> cls = (Class<T>) list.get(0).getClass();
			return list.toArray(BeanReflectUtil.createArray(cls, 0));
		}
		return null;
	}
	public <T extends BaseVO> T[] getArray(Document doc) throws XmlDaoException {
		List<T> list = this.getList(doc);
		if (list != null && list.size() >= 1) {
			Class<T> cls = (Class<T>) list.get(0).getClass();
			return list.toArray(BeanReflectUtil.createArray(cls, 0));
		}
		return null;
	}

	/**
	 * <pre>
	 * 根据(xid)唯一标识，获取实体记录
	 * 
	 * 仅支持集合模式
	 * </pre>
	 * 
	 * @param xid
	 *            标识
	 * @throws XmlDaoException
	 */
	
	public <T extends BaseVO> T getOneByXid(String xid) throws XmlDaoException {
		try {
			Document document = XmlUtil.getDocument(m_xmlPath, false, null);
			// An unknown xid yields a null element, so getOneByElement fails and an
			// XmlDaoException is raised instead of returning null.
			Element voElement = this.getElementByXid(document, xid);
			return (T) this.getOneByElement(voElement, this.m_XmlEntityClass);

		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
			return null;
		}

	}

	/**
	 * <pre>
	 * 获取单记录VO(仅支持单VO模式)
	 *</pre>
	 * @return
	 * @throws XmlDaoException
	 */
	
	public <T extends BaseVO> T getOne() throws XmlDaoException {
		try {
			Document document = XmlUtil.getDocument(m_xmlPath, false, null);
			return this.readXMLOne(document);

		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
			return null;
		}

	}
	
	public <T extends BaseVO> T getOne(Document document) throws XmlDaoException {
		return this.readXMLOne(document);
	}

	/**
	 * <pre>
	 *  根据属性和属性值，获取实体记录
	 *  仅支持集合模式
	 * </pre>
	 * 
	 * @param attrName
	 * @param attrValue
	 * @return
	 * @throws XmlDaoException
	 */
	
	public <T extends BaseVO> T getOneByAttr(String attrName, String attrValue) throws XmlDaoException {
		// Returns the first match in document order, or null when getListByXpath found nothing.
		List<T> list = getListByAttr(attrName, attrValue);
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}
	/**
	 * <pre>
	 * 根据XPath获取第一个实体记录
	 *</pre>
	 * @param xPath
	 * @return
	 * @throws XmlDaoException 
	 */
	
	public <T extends BaseVO> T getOneByXpath(String xPath) throws XmlDaoException {

		List<T> list = this.getListByXpath(xPath);
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}
	
	/**
	 * 填充XML注释
	 * @param document
	 * @param commentInjector
	 */
	public void fillXmlComment(Document document, XMLCommentInjector commentInjector) {
		// A null injector adds nothing and removes nothing, so existing comments stay.
		if(commentInjector==null) {
			return;
		}
		
        Element rootElement = document.getRootElement();
        // 根节点注释
        if (!PubUtil.isEmpty(commentInjector.getRootComment())) {
        	// The first root-level comment is removed, and the new one is appended as the root's
        	// last child.
        	this.deleteRootElementComment(document);
        	rootElement.addComment(commentInjector.getRootComment());
        }
        
        //VO节点注释赋值[VO和VO注释数量相同时 或 指定使用单VO模板注释时]
        // 获取根节点中的所有VO节点{<List><VO></VO></List>}; single mode has no List, the root is the VO
        List<Element> voElements = rootElement.element("List") == null ? Arrays.asList(rootElement) : rootElement.element("List").elements(this.m_XmlEntityName);
        // Entity comments are skipped when the injector has no comment VOs. Without a single
        // template, they are also skipped unless the entity count equals the comment VO count; for
        // example, 3 entities and 2 comment VOs means no entity comments.
        if(commentInjector.getXMLCommentVOSize()<1 || (!commentInjector.isUseOneTemplate() && voElements.size() != commentInjector.getXMLCommentVOSize())) {
        	return;
        }
        XMLCommentVO tempCommentVO=null;
        int i=0;
        for (Iterator voIter = voElements.iterator(); voIter.hasNext();) {
            Element voElement = (Element) voIter.next();
            //VO注释
            if(commentInjector.isUseOneTemplate()) {
            	// With one template every entity uses comment VO 0. Otherwise entity i uses
            	// comment VO i, counting entities in document order.
            	tempCommentVO=commentInjector.getXMLCommentVO(0);
            }else {
            	tempCommentVO=commentInjector.getXMLCommentVO(i);
            }
            // VO节点前注释
            String tempComment=tempCommentVO.getVOComment();
            if (!PubUtil.isEmpty(tempComment)) {
            	// Replaces this VO's own first comment; in single mode the root comment comes first
            	List oldComments = voElement.selectNodes("comment()");
            	// addComment appends inside the element, so the new comment ends up as the
            	// entity's last child, after its fields.
            	if (oldComments.size() > (voElement == rootElement && !PubUtil.isEmpty(commentInjector.getRootComment()) ? 1 : 0)) voElement.remove((Node) oldComments.get(0));
            	voElement.addComment(tempComment);
            }
            
            // VO的字段元素节点{<VO><tag1></tag1><tag2></tag2></VO>}
            for (Iterator attrIter = voElement.elementIterator(); attrIter.hasNext();) {
                Element attrElement = (Element) attrIter.next();
                // VO字段元素节点前说明
                String attrElementName = attrElement.getName();
                tempComment=tempCommentVO.getComment(attrElementName);
                if (!PubUtil.isEmpty(tempComment)) {
                	Node oldComment = attrElement.selectSingleNode("comment()");
                	if (oldComment != null) attrElement.remove(oldComment);
                	attrElement.addComment(tempComment);
                }
            }
       // Advanced once per entity, so the index stays aligned with the order of the entity list.
       i++;
        }
	}
	
	/**
	 * 删除根节点注释
	 * @param document
	 */
	public void deleteRootElementComment(Document document) {
		// Takes the first comment directly under any element named like the root, and removes it
		// from the document's root element.
		Node commentNode=document.selectSingleNode("//" + this.m_XmlRootName + "/comment()");
    	if(commentNode!=null) {
    		document.getRootElement().remove(commentNode);
    	}
	}
	
	/**
	 * 删除第一个VO节点上的注释
	 * @param document
	 */
	public void deleteVOElementComment(Document document) {
		// Only the first entity element under List is handled.
		Node commentNode=document.selectSingleNode("//" + this.m_XmlRootName + "/List/" + this.m_XmlEntityName + "/comment()");
    	if(commentNode!=null) {
    		document.getRootElement().element("List").element(this.m_XmlEntityName).remove(commentNode);
    	}
	}
	
	/**
	 * 删除第一个VO节点下指定属性元素上的注释
	 * @param document
	 */
	public void deleteAttrElementComment(Document document,String attributeElementName) {
		// attributeElementName is inserted unchanged into the path, and only the first entity's
		// field is handled.
		Node commentNode=document.selectSingleNode("//" + this.m_XmlRootName + "/List/" + this.m_XmlEntityName + "/"+attributeElementName+ "/comment()");
    	if(commentNode!=null) {
    		document.getRootElement().element("List").element(this.m_XmlEntityName).element(attributeElementName).remove(commentNode);
    	}
	}
	

	/**
	 * 根据属性名和属性值拼接实体节点的XPath
	 * 
	 * @return
	 */
	public String getXpath(String attrName, String attrValue) {
		// Example with default names: getXpath("name", "a'b") gives
		// /XMLBeans/List/XMLBean[name="a'b"]. attrName is inserted unchanged, and the predicate
		// compares a child element's text.
		return "/" + this.m_XmlRootName + "/List/" + this.m_XmlEntityName + "[" + attrName + "=" + toXpathLiteral(attrValue) + "]";
	}

	/**
	 * 将字符串转换为XPath字符串字面量(含单引号时使用concat拼接)
	 */
	private static String toXpathLiteral(String value) {
		// A null value becomes 'null'. A value without single quotes is wrapped in them, and one
		// with single quotes but no double quotes is wrapped in double quotes.
		String s = String.valueOf(value);
		if (s.indexOf('\'') < 0) {
			return "'" + s + "'";
		}
		if (s.indexOf('"') < 0) {
			return "\"" + s + "\"";
		}
		// When both quote kinds appear, XPath 1.0 literals cannot escape them, so the value is
		// split on single quotes and rejoined with concat. For a'b"c this gives concat('a', "'",
		// 'b"c'). The -1 limit keeps trailing empty parts, so a value ending in a quote still ends
		// with "'" and ''.
		String[] parts = s.split("'", -1);
		StringBuilder sb = new StringBuilder("concat(");
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(", \"'\", ");
			}
			sb.append('\'').append(parts[i]).append('\'');
		}
		sb.append(')');
		return sb.toString();
	}
	
	/**
	 * 获取类, 
	 * 规则1: 获取XML的rootElement节点,再通过节点的class属性,获取到实体类的路径
	 * 规则2: XML文件根节点<rootElement class="java.util.Map"></rootElement>
	 * @param document  文档对象
	 * @return
	 */
	private Class getRootElementBeanClass(Document document){
		Element rootElement= null;
		// XML文件的根节点-自定义模型
		rootElement =  document.getRootElement();
		if(rootElement == null){
			throw new NullPointerException("\u8be5XML\u6587\u4ef6\u6ca1\u6709\u627e\u5230rootElement,\u8bf7\u68c0\u67e5\uff01\r\n\u8be6\u7ec6\uff1a"+document.getPath());
		}
		// A missing root or an empty class attribute raises NullPointerException with the document
		// path. Otherwise the named class is loaded through BeanReflectUtil.
		String className = rootElement.attributeValue("class");
		if(className==null || className.length() < 1){
			throw new NullPointerException("\u8be5XML\u6587\u4ef6rootElement\u7684class\u5c5e\u6027\u6ca1\u6709\u503c,\u8bf7\u68c0\u67e5\uff01\r\n\u8be6\u7ec6\uff1a"+document.getPath());
		}
		return BeanReflectUtil.createClass(className);
	}
	
	public <T extends BaseVO> List<T> getListByXpath(String xpath) throws XmlDaoException {
		
		List list = new ArrayList();
		try {
			Document document = XmlUtil.getDocument(m_xmlPath, false, null);
			
			Class<? extends BaseVO> xmlObjectClass = null;
			
			
			if(m_isDefinedModel) {
				xmlObjectClass = this.m_XmlEntityClass;
			} else {
				xmlObjectClass = getRootElementBeanClass(document);
			}
			
			List<Node> listNode=document.selectNodes(xpath);
			// Returns null instead of an empty list when nothing matches, and logs the XPath.
			if(PubUtil.isEmpty(listNode)) {
				logger.warn(getClass()+"::\u67e5\u8be2\u7ed3\u679c\u4e3a\u7a7a\uff1a"+xpath);
				return null;
			}
			for(Node node:listNode) {
				// Each matched node is cast to Element, so an XPath that selects attributes or
				// text fails here and is raised as XmlDaoException.
				list.add(this.getOneByElement((Element) node, xmlObjectClass));
			}
			

		} catch (Exception e) {
			XmlDaoException.throwsDE( e);
		}
		return list;
	}

}
