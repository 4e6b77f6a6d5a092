package bp.pub.ids;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * id生成器
 * </p>
 *
 */
public interface IdGenerator {

    /**
     * 获取下一个id
     */
    public <T extends Serializable> T getNextId();

    /**
     * 批量获取下一个id
     */
    public <T extends Serializable> List<T> getNextIds(int num);

}
