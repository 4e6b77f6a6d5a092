/*
 * Annotation-driven service over an XmlManager: the subclass's XmlManagerConfiguration supplies
 * the path, root name, id rules, list mode, output style, encryption flag, salt, fields and
 * prefix. The manager is built lazily on the first getXmlManager call and is handed this service,
 * whose FieldEnDecrypt methods take their fields, key and prefix from the annotation. Reads,
 * saves, deletes and setters hold lock while delegating to the manager, and the setters return
 * this under the caller's type for chaining.
 */
package bp.xml.service.manager;

import bp.pub.util.BeanReflectUtil;
import bp.pub.util.SpringUtil;
import bp.pub.util.xml.XmlManager;
import bp.xml.annotation.x.XmlManagerConfiguration;
import bp.xml.safe.FieldEnDecrypt;
import bp.xml.util.AnnotationUtil;

import java.io.Serializable;
import java.util.List;

import org.dom4j.io.OutputFormat;

public class XmlManagerService<T> implements FieldEnDecrypt<T> {
    /**
     * Set once setXmlFilePath runs; until then every getXmlManager call reapplies the annotation
     * path.
     */
    private boolean isModifiedSetXmlFilePath = false;
    public XmlManager xmlManager;
    private XmlManagerConfiguration xmlManagerConfiguration;
    /**
     * The lock is the service itself, so these blocks share one monitor with any outside code that
     * synchronizes on the instance. Java monitors are reentrant, so nested calls such as
     * saveListCover calling deleteAll don't deadlock.
     */
    protected final Object lock = this; // 用于方法级同步

    /**
     * Only reads the annotation; no manager is created until getXmlManager is first called.
     */
    public XmlManagerService() {
        this.xmlManagerConfiguration = AnnotationUtil.getXmlManagerConfiguration(this.getClass());
    }

    /**
     * Not synchronized itself, but every caller in this class holds lock first, so those callers
     * never build two managers.
     */
    public XmlManager getXmlManager() {
        if (xmlManager != null){
            // Re-resolves and reapplies the annotation path on each access, so placeholder values
            // are read again, unless setXmlFilePath has already set an explicit path.
            if(!isModifiedSetXmlFilePath){
                xmlManager.setXmlFilePath(getXmlFilePath());
            }
            return xmlManager;
        }
        // compressed() selects compact output and otherwise pretty print, while the encoding flag
        // and salt are copied from the annotation at creation.
        xmlManager = new XmlManager(xmlManagerConfiguration.rootName(),getXmlFilePath(),
               BeanReflectUtil.getSuperTClass(this.getClass()),xmlManagerConfiguration.isList(),
               xmlManagerConfiguration.compressed()?OutputFormat.createCompactFormat():OutputFormat.createPrettyPrint(),
                xmlManagerConfiguration.idField(),xmlManagerConfiguration.autoGenerateId(),this.isEncoded(),this.getSalt()
                ,this);

        return xmlManager;
    }
    /**
     * enable() and salt() read the annotation, not the manager, so later setEncoded or setSalt
     * calls don't change what they return.
     */
    @Override
    public boolean enable() {
        return this.isEncoded();
    }

    @Override
    public String salt() {
        return this.getSalt();
    }
    @Override
    public String[] fields() {
        return this.xmlManagerConfiguration.fields();
    }
    @Override
    public String encryptedPrefix() {
        return this.xmlManagerConfiguration.encryptedPrefix();
    }
    public String getXmlFilePath() {
        String path = xmlManagerConfiguration.path();
        // 判断有无${}或#{}占位符
        if (path.contains("#{") || path.contains("${")) {
            // 判断是否为springBoot注册的instance,如果是，调用getEnvironment获取
            if (SpringUtil.isSpringEnv()) {
                Object environment = BeanReflectUtil.invoke(true, "bp.spring.util.SpringContextUtil", "getEnvironment");
                path = (String) BeanReflectUtil.invokeInstance(environment, "resolvePlaceholders", new Class[]{String.class}, path);
            }
        }

        return path;
    }
    public  boolean isEncoded(){
        return this.xmlManagerConfiguration.encoded();
    }
    public  String getSalt(){
        return this.xmlManagerConfiguration.salt();
    }

    public void setXmlRootName(String xmlRootName){
        synchronized (lock) {
            getXmlManager().setXmlRootName(xmlRootName);
        }
    }

    /**
     * A null path skips the placeholder check and goes straight to the manager. Any path set here,
     * with placeholders resolved only inside Spring, stops getXmlManager from restoring the
     * annotation path.
     */
    public <T> T setXmlFilePath( String xmlFilePath) {
        synchronized (lock) {
            // 判断有无${}或#{}占位符
            if (xmlFilePath != null && (xmlFilePath.contains("#{") || xmlFilePath.contains("${"))) {
                // 判断是否为springBoot注册的instance,如果是，调用getEnvironment获取
                if (SpringUtil.isSpringEnv()) {
                    Object environment = BeanReflectUtil.invoke(true, "bp.spring.util.SpringContextUtil", "getEnvironment");
                    xmlFilePath = (String) BeanReflectUtil.invokeInstance(environment, "resolvePlaceholders", new Class[]{String.class}, xmlFilePath);
                }
            }
            this.getXmlManager().setXmlFilePath(xmlFilePath);
            this.isModifiedSetXmlFilePath = true;
        }
            // The unchecked cast to the caller's inferred type fails at the call site if that type
            // is not one this object has.
            return ((T)this);
    }

    public <T>  T setOutputFormat(OutputFormat outputFormat) {
        synchronized (lock) {
            this.getXmlManager().setOutputFormat(outputFormat);
        }
            return ((T)this);
    }

    public <T>  T setBeanClass( Class beanClass) {
        synchronized (lock) {
            this.getXmlManager().setBeanClass(beanClass);
        }
            return ((T)this);

    }

    public <T>  T setIdField(String idField) {
        synchronized (lock) {
            this.getXmlManager().setIdField(idField);
        }
            return ((T)this);
    }
    public <T>  T setEncoded(boolean encoded) {
        synchronized (lock) {
            this.getXmlManager().setEncoded(encoded);
        }
            return ((T)this);
    }

    public <T>  T setSalt(String salt) {
        synchronized (lock) {
            this.getXmlManager().setSalt(salt);
        }
            return ((T)this);
    }

    public <T>  T setAutoGenerateId(boolean autoGenerateId) {
        synchronized (lock) {
            this.getXmlManager().setAutoGenerateId(autoGenerateId);
        }
            return ((T)this);
    }

    public <T>  T setList(boolean list) {
        synchronized (lock) {
            this.getXmlManager().setList(list);
        }
            return ((T)this);
    }

    public boolean existsFile(){
        synchronized (lock) {
            return this.getXmlManager().existsFile();
        }
    }

    public boolean isNeedEncryptRewrite(){
        synchronized (lock) {
            return this.getXmlManager().isNeedEncryptRewrite();
        }
    }
    public T getOne() {
        synchronized (lock) {
            return ((T)this.getXmlManager().getOne());
        }
    }

    public T getOneById(Serializable id){
        synchronized (lock) {
            return ((T)this.getXmlManager().getOneById(id));
        }
    }
    public <T> T getOneByAttr(String attr, Object value){
        synchronized (lock) {
            return ((T)this.getXmlManager().getOneByAttr(attr,value));
        }
    }
    public <T> List<T> getListByAttr(String attr, Object value){
        synchronized (lock) {
            return (this.getXmlManager().getListByAttr(attr,value));
        }
    }

    public <T> T getOneByAttrs(Object ... args){
        synchronized (lock) {
            return ((T)this.getXmlManager().getOneByAttrs(args));
        }
    }
    public <T> List<T> getListByAttrs(Object ... args){
        synchronized (lock) {
            return (this.getXmlManager().getListByAttrs(args));
        }
    }
    public <T> boolean hasOneByAttrs(Object ... args){
        synchronized (lock) {
            return (this.getXmlManager().hasOneByAttrs(args));
        }
    }
    public List<T> getList(){
        synchronized (lock) {
            return (this.getXmlManager().getList());
        }
    }

    public T saveOne(T t){
        synchronized (lock) {
            return this.getXmlManager().saveOne(t);
        }
    }
    public List<T> saveList(List<T> list){
        synchronized (lock) {
            return (this.getXmlManager().saveList(list));
        }
    }
    public T[] saveArray(T[] array){
        synchronized (lock) {
            return this.getXmlManager().saveArray(array);
        }
    }

    /**
     * Clearing and saving happen under one hold of lock, so other lock users never see the emptied
     * file; the clear is skipped when no file exists yet.
     */
    public List<T> saveListCover(List<T> list){
        synchronized (lock) {
            if(existsFile()){
                deleteAll();
            }
            return (this.getXmlManager().saveList(list));
        }
    }

    /**
     * Array form of saveListCover, with the same clear-then-save order.
     */
    public T[] saveArrayCover(T[] array){
        synchronized (lock) {
            if(existsFile()){
                deleteAll();
            }
            return this.getXmlManager().saveArray(array);
        }
    }
    public void deleteAll(){
        synchronized (lock) {
            this.getXmlManager().deleteAll();
        }
    }
    public void deleteOneById(Serializable id){
        synchronized (lock) {
            this.getXmlManager().deleteOneById(id);
        }
    }

    /**
     * Returns the annotation instance read in the constructor, because setters change the manager,
     * not this.
     */
    public XmlManagerConfiguration getXmlManagerConfiguration() {
        synchronized (lock) {
            return this.xmlManagerConfiguration;
        }
    }

}
