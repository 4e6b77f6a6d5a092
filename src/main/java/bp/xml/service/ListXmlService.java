package bp.xml.service;

import bp.pub.util.BeanReflectUtil;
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
    private Class<T> voClass = BeanReflectUtil.getSuperTClass(this.getClass());
    @Autowired
    private Environment environment;

    public ListXmlService() {
        this.xmlConfiguration = AnnotationUtil.getListXmlConfiguration(this.getClass());
        this.xmlDao = new XmlDao(xmlConfiguration.path(),xmlConfiguration.rootName(),xmlConfiguration.entityName(), voClass);
    }

    public void setXmlFilePath(String path) {
        this.xmlDao =  new XmlDao(path,xmlConfiguration.rootName(),xmlConfiguration.entityName(), voClass);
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
