/*
 * Base for single-object XML services: the subclass's SingleXmlConfiguration gives the path and
 * root name. The constructor builds an XmlDao, without an entity name, for the value-object type
 * taken from the subclass's generic superclass. getOne, saveOne and deleteOne delegate to that
 * dao.
 */
package bp.xml.service;

import bp.pub.util.BeanReflectUtil;
import bp.pub.util.SpringUtil;
import bp.pub.util.xml.XmlDao;
import bp.pub.valueobject.BaseVO;
import bp.xml.annotation.SingleXmlConfiguration;
import bp.xml.util.AnnotationUtil;

public class SingleXmlService<T extends BaseVO> implements XmlService {
    public XmlDao xmlDao;
    private SingleXmlConfiguration xmlConfiguration;
    private Class<T> voClass = BeanReflectUtil.getSuperTClass(this.getClass());

    public SingleXmlService() {
        this.xmlConfiguration = AnnotationUtil.getSingleXmlConfiguration(this.getClass());
        this.xmlDao = new XmlDao(getXmlFilePath(), xmlConfiguration.rootName(), voClass);
    }

    /**
     * Reads the annotation path on each call and resolves ${ or #{ placeholders only inside
     * Spring; after setXmlFilePath it still reports the annotation path, not the one in use.
     */
    public String getXmlFilePath(){
        String path = xmlConfiguration.path();
        // 判断有无${}或#{}占位符
        if(path.contains("#{")||path.contains("${")){
            // 判断是否为springBoot注册的instance,如果是，调用getEnvironment获取
            if(SpringUtil.isSpringEnv()){
                Object environment = BeanReflectUtil.invoke(true, "bp.spring.util.SpringContextUtil","getEnvironment");
                path = (String)BeanReflectUtil.invokeInstance(environment,"resolvePlaceholders",new Class[]{String.class},path);
            }
        }

        return path;
    }

    public void setXmlFilePath(String path) {
        // 判断有无${}或#{}占位符
        if(path.contains("#{")||path.contains("${")){
            // 判断是否为springBoot注册的instance,如果是，调用getEnvironment获取
            if(SpringUtil.isSpringEnv()){
                Object environment = BeanReflectUtil.invoke(true, "bp.spring.util.SpringContextUtil","getEnvironment");
                path = (String)BeanReflectUtil.invokeInstance(environment,"resolvePlaceholders",new Class[]{String.class},path);
            }
        }
        // The resolved path gets a new dao, and the root name stays the one from the annotation.
        this.xmlDao =  new XmlDao(path,xmlConfiguration.rootName(),voClass);
    }

    public T getOne() {
        return this.xmlDao.getOne();
    }

    public T saveOne(T t) {
        return this.xmlDao.saveOne(t);
    }

    public void deleteOne() {
        this.xmlDao.deleteOne();
    }
}
