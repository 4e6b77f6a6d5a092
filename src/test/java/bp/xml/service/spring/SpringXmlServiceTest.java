package bp.xml.service.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.util.FileUtil;
import bp.pub.util.SpringUtil;
import bp.spring.util.SpringContextUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

class SpringXmlServiceTest {

    @Test
    void annotatedServiceIsAComponentWhosePathResolvesFromTheEnvironment(@TempDir Path dir) throws Exception {
        assertTrue(SpringUtil.isSpringEnv());
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.getEnvironment().getPropertySources()
                    .addFirst(new MapPropertySource("test", Map.of("bp.test.dir", dir.toString())));
            context.register(SpringContextUtil.class);
            context.scan("bp.xml.service.spring");
            context.refresh();

            SecretService service = context.getBean(SecretService.class);
            assertEquals(dir + "/secrets.xml", service.getXmlFilePath());
            service.saveOne(new Secret("a", "pw"));

            File file = new File(dir.toFile(), "secrets.xml");
            assertTrue(file.exists());
            assertFalse(FileUtil.read(file).contains("pw"), "whole file is encrypted");
            assertEquals("pw", service.getOneById("a").getPassword());
        }
    }
}
