/*
 * Checks that a value object's class declares an xid field. If it does not, the error is raised
 * through XmlDaoException.throwsDE.
 */
package bp.pub.util.xml;

import bp.pub.util.BeanReflectUtil;
import bp.pub.valueobject.BaseVO;

public class Asserts {
    /**
     * VO有xid字段
     */
    public static void hasXidField(BaseVO baseVO){
        if(BeanReflectUtil.hasField("xid", baseVO.getClass()) == false){
        	XmlDaoException.throwsDE("类【"+baseVO.getClass()+"】没有xid字段！");
        }
    }
}
