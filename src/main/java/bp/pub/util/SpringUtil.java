/*
 * Checks whether Spring is on the classpath and, if it is, requires that the companion helper
 * class is present too. Each class lookup is cached in a static Boolean field, and later calls
 * reuse the cached result.
 */
package bp.pub.util;

public class SpringUtil {

    public static final String SPRING_UTIL_CLASS = "bp.spring.util.SpringContextUtil";
    /**
     * Null until the first isSpringEnv call. After that it holds the cached lookup result.
     */
    public static Boolean isSpringEnvironment = null;
    public static Boolean hasBPSpringJarInLib = null;

    public static boolean isSpringEnv(){
        if(isSpringEnvironment == null){
            try {
                Class.forName("org.springframework.context.ApplicationContext");
                isSpringEnvironment = true;
            } catch (ClassNotFoundException e) {
                isSpringEnvironment = false;
            }
        }
        if(isSpringEnvironment) {
            if(hasBPSpringJarInLib == null) {
                try {
                    Class.forName(SPRING_UTIL_CLASS);
                    hasBPSpringJarInLib = true;
                } catch (ClassNotFoundException e) {
                    hasBPSpringJarInLib = false;
                }
            }
            // The false result stays cached, so every later call in a Spring environment throws
            // again rather than returning.
            if(hasBPSpringJarInLib == false){
                throw new RuntimeException("当前为Spring环境，必须引用 bp-spring 包！");
            }
        }
        return isSpringEnvironment;
    }
}
