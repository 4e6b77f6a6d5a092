/*
 * Base for list-style XML services: a subclass's ListXmlConfiguration supplies the path, root name
 * and entity name. The constructor builds an XmlDao for the value-object type taken from the
 * subclass's generic superclass. Every read, save and delete call goes straight to that dao, and
 * setXmlFilePath swaps in a new one.
 */
package bp.xml.service;

import bp.pub.util.BeanReflectUtil;
import bp.pub.util.SpringUtil;
import bp.pub.util.xml.XmlDao;
import bp.pub.valueobject.BaseVO;
import bp.xml.annotation.ListXmlConfiguration;
import bp.xml.util.AnnotationUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

public class ListXmlService<T extends BaseVO> implements XmlService {
    public XmlDao xmlDao;
    private ListXmlConfiguration xmlConfiguration;
    /**
     * Field initializers run before the constructor body, so voClass is already set when the
     * XmlDao is built.
     */
    private Class<T> voClass = BeanReflectUtil.getSuperTClass(this.getClass());
    @Autowired
    private Environment environment;

    public ListXmlService() {
        this.xmlConfiguration = AnnotationUtil.getListXmlConfiguration(this.getClass());
        this.xmlDao = new XmlDao(resolvePlaceholders(xmlConfiguration.path()),xmlConfiguration.rootName(),xmlConfiguration.entityName(), voClass);
    }

    /**
     * Replaces the dao with one at the new path, while the root and entity names still come from
     * the annotation.
     */
    public void setXmlFilePath(String path) {
        this.xmlDao =  new XmlDao(resolvePlaceholders(path),xmlConfiguration.rootName(),xmlConfiguration.entityName(), voClass);
    }

    /**
     * A path with a ${ or #{ placeholder is resolved through the Spring environment, which is
     * fetched by class name via reflection. Outside Spring, or with no placeholder, the path comes
     * back unchanged, so "${dir}/a.xml" stays literal.
     */
    private String resolvePlaceholders(String path) {
        // 判断有无${}或#{}占位符; the autowired environment is not set yet while the constructor runs
        if(path.contains("#{")||path.contains("${")){
            // 判断是否为springBoot注册的instance,如果是，调用getEnvironment获取
            if(SpringUtil.isSpringEnv()){
                Object environment = BeanReflectUtil.invoke(true, "bp.spring.util.SpringContextUtil","getEnvironment");
                path = (String)BeanReflectUtil.invokeInstance(environment,"resolvePlaceholders",new Class[]{String.class},path);
            }
        }
        return path;
    }

    public T getOneByXid(String xid) {
        return this.xmlDao.getOneByXid(xid);
    }

    public T getOneByXpath(String xpath) {
        return this.xmlDao.getOneByXpath(xpath);
    }

    public T getOneByAttr(String attrName, String attrValue) {
        return this.xmlDao.getOneByAttr(attrName, attrValue);
    }

    public T saveOne(T t) {
        return  this.xmlDao.saveOne(t);
    }

    public void deleteOneByXid(String xid) {
        this.xmlDao.deleteOneByXid(xid);
    }

    public List<T> getList() {
        return this.xmlDao.getList();
    }
    
    public List<T> getListByAttr(String attrName, String attrValue){
        return this.xmlDao.getListByAttr(attrName,attrValue);
    }

    public List<T> getListByXpath(String xpath){
        return this.xmlDao.getListByXpath(xpath);
    }
    
    public List<T> saveList(List<T>  ts){
        return this.xmlDao.saveList(ts) ;
    }
}
