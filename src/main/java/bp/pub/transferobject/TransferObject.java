/*
 * Base for transfer objects that reflectively copy values by field name from a source object and
 * set or read single attributes through BeanReflectUtil; setters return this for chaining.
 */
package bp.pub.transferobject;

import bp.pub.util.BeanReflectUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 通过字段完全匹配，把领域对象的内容提取到这个通用的表述层对象如：
 *      TerminalRepairVO vo=new TerminalRepairVO ();
 *      vo.extractFrom(terminalRepair);
 **/
public class TransferObject<T> implements Serializable {

    /**
     * Field names come from the runtime subclass, and each one is read from vo under the same
     * name.
     */
    public TransferObject<T> extractFrom(T vo) {
        List<String> fields = BeanReflectUtil.getFieldNames(this.getClass());
        for (String f : fields) {
            BeanReflectUtil.setValue(f, BeanReflectUtil.getValue(f, vo), this);
        }
        return this;
    }
    public TransferObject<T> setAttributeValue(String attributeName,Object attributeValue){
        BeanReflectUtil.setValue(attributeName,attributeValue,this);
        return this;
    }
    public Object getAttributeValue(String attributeName){
        return BeanReflectUtil.getValue(attributeName, this);
    }
}
