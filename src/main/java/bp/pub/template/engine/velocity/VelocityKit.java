/*
 * Wraps an Apache Velocity engine and renders named templates to a file or a string, and renders a
 * template given as text with a map context. A factory loads a properties file, can switch to a
 * profile-specific file, rewrites classpath: values into filesystem paths, and initializes the
 * engine once. Rendering by name rereads the raw template source, can strip the spaces that start
 * each line, and evaluates that text instead of merging the parsed Template, so the stripping
 * shows in the output.
 */
package bp.pub.template.engine.velocity;

import bp.pub.util.FileUtil;
import bp.pub.util.PubUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.ParseErrorException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VelocityKit {
    /**
     * Engine shared by every render call; it is set and initialized only in newInstance(String,
     * boolean).
     */
    public VelocityEngine ve;
    /**
     * Private, so instances come only from the newInstance factories, which initialize ve.
     */
    private VelocityKit(){}
    /**
     * When true, the spaces after each newline in template text are removed before evaluation.
     */
    private boolean cleanLineBeginSpace=true;

    private static Logger logger = LoggerFactory.getLogger(VelocityKit.class);

    public static final String ConfigFilePath="classpath:velocity.properties";

    /**
     * If loading throws an IOException, it is logged and the engine is still initialized with
     * whatever properties were loaded so far, possibly none.
     */
    public static VelocityKit newInstance(String configFilePath,boolean cleanLineBeginSpace) {
        VelocityKit self=new VelocityKit();
        self.cleanLineBeginSpace = cleanLineBeginSpace;
        Properties properties = new Properties();
        try {
            InputStream in = FileUtil.getInputStream(configFilePath);
            properties.load(in);
            in.close();
            String velocityProfile = properties.getProperty("velocity.profile");

            if (PubUtil.isNotEmpty(velocityProfile)) {
                // With velocity.profile=dev, classpath:velocity.properties becomes
                // classpath:velocity-dev.properties; the base entries are cleared, so only the
                // profile file's entries are used.
                configFilePath = configFilePath.replace("velocity.properties", "velocity-" + velocityProfile + ".properties");
                logger.info("velocity.profile: " + velocityProfile);
                properties.clear();
                in = FileUtil.getInputStream(configFilePath);
                properties.load(in);
                in.close();
            }
            String classpath= FileUtil.getCurrentCallerInClasspath();


            // A value such as classpath:templates becomes the directory from
            // FileUtil.getCurrentCallerInClasspath(), then File.separator, then templates.
            properties.forEach((k, v) -> {
                if (PubUtil.isNotEmpty(v)) {
                    if (v.toString().startsWith("classpath:")) {
                        properties.setProperty((String) k,classpath + File.separator + v.toString().substring("classpath:".length()));
                    }
                }
            });
            if (logger.isDebugEnabled()) {
                properties.forEach((k, v) -> logger.debug(k + ": " + v));
            }
        } catch (FileNotFoundException e) {
            logger.error("",e);
        } catch (IOException e) {
            logger.error("",e);
        }
        self.ve = new VelocityEngine();
        self.ve.init(properties);

        return self;
    }
    public static VelocityKit newInstance(){
        return newInstance(ConfigFilePath);
    }
    public static VelocityKit newInstance(String configFilePath){
        return newInstance(configFilePath,true);
    }
    public static VelocityKit newInstance(boolean cleanLineBeginSpace){
        return newInstance(ConfigFilePath,cleanLineBeginSpace);
    }


    public VelocityContext createContext() {
        return new VelocityContext();
    }

    private Template createTemplate(String templetName) {
        return ve.getTemplate(templetName, "UTF-8");
    }

    private String getAfterCompressStr(String content) {
        // Only space characters that follow a newline are removed, not tabs, so the first line
        // keeps its indentation: a, newline, four spaces, b becomes a, newline, b.
        if (cleanLineBeginSpace) {
            content=content.replaceAll("\n[ ]*", "\n");
        }
        return content;

    }

    private String getAfterCompressTemplateContent(String templetName) {
        StringBuilder content=new StringBuilder();
        Template template = createTemplate(templetName);
        // The template's resource loader supplies the raw source. readLine drops the line
        // terminators and each line gets a newline added, so CRLF becomes LF and the result always
        // ends in a newline. An IOException is printed and the partial text is still used.
        try (BufferedReader reader = new BufferedReader(template.getResourceLoader().getResourceReader(templetName, "UTF-8"))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getAfterCompressStr(content.toString());
    }

    /**
     * 输出管道的形式生成文件（推荐）
     *
     * @param templetName
     * @param context
     * @param outfile
     * @throws IOException
     */
    public void mergeWrite(String templetName, VelocityContext context, File outfile) throws IOException {
        // Missing parent directories are created; an existing file is overwritten after a warning.
        if (!outfile.getAbsoluteFile().getParentFile().exists()) {
            outfile.getAbsoluteFile().getParentFile().mkdirs();
        }
        if (outfile.exists()) {
            logger.warn("文件" + outfile + "已经存在，系统将覆盖");
        }
        try (
                FileOutputStream outputStream = new FileOutputStream(outfile);
                OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                BufferedWriter bufferedWriter = new BufferedWriter(writer)
        ) {
            // templetName only names the evaluation for logging; the text rendered is the stripped
            // source.
            ve.evaluate(context, bufferedWriter, templetName, getAfterCompressTemplateContent(templetName));
            outputStream.flush();
            writer.flush();
            // The resources then close in reverse order, the BufferedWriter first, which pushes
            // any remaining buffered text to the file.
            bufferedWriter.flush();
            logger.info("文件" + outfile + "已经成功保存.");
        } catch (IOException e) {
            // Rethrown as a new IOException that carries only the original message.
            throw new IOException("VM生成错误：" + e.getMessage());
        }

    }


    /**
     * 把输出内容直接写到文件中去
     *
     * @param templetName
     * @param context
     * @param outfilePath
     * @throws IOException
     */
    public void mergeWrite(String templetName, VelocityContext context, String outfilePath) throws IOException {

        try {
            // The path is resolved with FileUtil.getFile, and the result is delegated to the File
            // overload.
            mergeWrite(templetName, context, FileUtil.getFile(outfilePath));
        } catch (IOException e) {
            throw new IOException("VM生成错误：" + e.getMessage());
        }
    }

    /**
     * 把对应的内容合并成字符串输出
     *
     * @param templetName
     * @param context
     * @return
     */
    public String mergeWriteString(String templetName, VelocityContext context) {
        StringWriter sw = new StringWriter();
        ve.evaluate(context, sw, templetName, getAfterCompressTemplateContent(templetName));
        return sw.toString();
    }

    public String evaluate(String templateContent,Map context){
        // The map is wrapped as a VelocityContext, and the empty name is used only for logging.
        templateContent=getAfterCompressStr(templateContent);
        VelocityContext vc = new VelocityContext(context);
        StringWriter out = new StringWriter();
        boolean success = ve.evaluate(vc,out,"",templateContent);
        // A false result from Velocity becomes a ParseErrorException whose message includes the
        // stripped template text.
        if(!success){
            throw new ParseErrorException("文本模板解析失败:template:"+templateContent);
        }
        return out.toString();
    }

}
