/*
 * Starts an annotation-based Spring context, adds bp.test.dir as the first property source, and
 * scans this test package so the annotated services become beans. It then checks that each
 * service's path placeholder resolved to the temp directory, and that saving through the beans
 * creates the files there.
 */
package bp.xml.service.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.Item;
import bp.Note;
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
    void annotatedServicesAreComponentsWhosePathsResolveFromTheEnvironment(@TempDir Path dir) throws Exception {
        // Expects SpringUtil to report a Spring environment before the context is built.
        assertTrue(SpringUtil.isSpringEnv());
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The property source is added first and before refresh, so path placeholders resolve
            // to the temp directory when the beans are created.
            context.getEnvironment().getPropertySources()
                    .addFirst(new MapPropertySource("test", Map.of("bp.test.dir", dir.toString())));
            // SpringContextUtil is registered so that its static environment accessor works, as
            // the next assertion checks.
            context.register(SpringContextUtil.class);
            context.scan("bp.xml.service.spring");
            context.refresh();
            assertEquals(dir.toString(), SpringContextUtil.getEnvironment().getProperty("bp.test.dir"));

            SecretService service = context.getBean(SecretService.class);
            // The resolved path is the directory plus the annotation's suffix, which shows the
            // placeholder was replaced.
            assertEquals(dir + "/secrets.xml", service.getXmlFilePath());
            service.saveOne(new Item("a", "pw"));
            File file = new File(dir.toFile(), "secrets.xml");
            assertTrue(file.exists());
            // The file must not contain the plain value, while lookup by id still returns it.
            assertFalse(FileUtil.read(file).contains("pw"), "whole file is encrypted");
            assertEquals("pw", service.getOneById("a").getName());

            SpringServices.SettingService setting = context.getBean(SpringServices.SettingService.class);
            assertEquals(dir + "/setting.xml", setting.getXmlFilePath());
            setting.saveOne(new Note("dark", 1));
            assertEquals("dark", setting.getOne().getTitle());
            assertTrue(new File(dir.toFile(), "setting.xml").exists());
            // Saving through the list bean must create notes.xml in the same directory.
            context.getBean(SpringServices.NoteListService.class).saveOne(new Note("n", 1));
            assertTrue(new File(dir.toFile(), "notes.xml").exists());
        }
    }
}
