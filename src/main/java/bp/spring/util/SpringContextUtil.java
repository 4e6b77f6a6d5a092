/*
 * Spring hands its ApplicationContext to this bean once it is created, and the static field shares
 * it with every caller of getEnvironment.
 */
package bp.spring.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * SpringContextUtil
 *
 * 保存Spring容器交给它的ApplicationContext，供非Spring管理的类获取Environment。
 * 必须注册为Spring容器的Bean。
 */
@Component
public class SpringContextUtil implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    /**
     * Precondition: Spring must have set the context first; until then the field is null and this
     * throws NullPointerException.
     */
    public static Environment getEnvironment() {
        return applicationContext.getEnvironment();
    }
}
