/*
 * Gives value objects a reflective field-by-field clone: a new instance of the runtime class is
 * made, then each field named by BeanReflectUtil is read from this object and written into the
 * copy.
 */
package bp.pub.valueobject;

import bp.pub.util.BeanReflectUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;

/**
 * BaseVO
 * <p>
 * 抽象 BaseVO类，基类，ValueObject的基类
 */
public abstract class BaseVO  implements ValueObject{

    @Override
    public BaseVO clone()  {
        BaseVO vo = null;
        try {
            // Needs an accessible no-argument constructor on the concrete class; otherwise the
            // reflective exception is wrapped by the catch below.
            vo = (BaseVO) getClass().newInstance();
            List<String> fList = BeanReflectUtil.getFieldNames(getClass());
            for(int i=0;i<fList.size(); i++){
                String field = fList.get(i);
                Object v = BeanReflectUtil.getValue(field,this);
                // Arrays get a shallow copy and other Cloneable values a copy through their public
                // clone(); all other values are shared by reference.
                if(v != null && v.getClass().isArray()){
                    Object copy = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
                    System.arraycopy(v, 0, copy, 0, Array.getLength(v));
                    BeanReflectUtil.setValue(field, copy, vo);
                }else if(v instanceof Cloneable){
                    // getMethod finds only a public clone(); a Cloneable value without one raises
                    // NoSuchMethodException, which fails the whole clone.
                    Method method = v.getClass().getMethod("clone");
                    BeanReflectUtil.setValue(field, method.invoke(v),vo);
                }else{
                    BeanReflectUtil.setValue(field, v, vo);
                }
            }
        }catch (Exception e){
            throw new RuntimeException("clone failed: " + getClass().getName(), e);
        }
        return vo;
    }

}
