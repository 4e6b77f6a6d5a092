/*
 * Resolves, reads and writes files named either by plain file-system paths or by "classpath:"
 * paths, and offers directory listing, creation, deletion and copy helpers. For a "classpath:"
 * path, getFile and getInputStream first need getCurrentCallerClass, which deduces the main class
 * once (from a system property, a manifest Start-Class, launcher class names or a "main" stack
 * frame) and caches it. isInJar on that class then chooses the lookup: jar mode searches the app
 * root dir, its "config" and its "resources" subfolders before the classpath, while other modes
 * search the classpath and the classes directory. getAppRootDir takes its result from Spring
 * Boot's ApplicationHome by reflection in a Spring environment, otherwise from the caller class's
 * code source, and caches it. All state lives in static fields that are filled lazily on first use
 * and then reused.
 */
package bp.pub.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.PathResource;
import org.springframework.core.io.Resource;
import org.springframework.util.ClassUtils;
import org.springframework.util.FileCopyUtils;
import org.springframework.util.ResourceUtils;

public class FileUtil {
    /**
     * Loaded by name on the first getApplicationHomeClass call in a Spring environment and kept
     * for later calls; outside Spring it stays null.
     */
    private static Class applicationHomeClass;// org.springframework.boot.system.ApplicationHome
    /**
     * Instance on which getAppRootDir reflectively calls getDir; created once, like the class
     * above.
     */
    private static Object applicationHome;// org.springframework.boot.system.ApplicationHome

    /**
     * System property that carries the main class name, so setMainApplicationClass and
     * getMainApplicationClass can share it across class loaders and later calls.
     */
    private static String BP_BOOT_MAIN_CLASS_PROP = "bpBootMainClass";

    private static Logger log = LoggerFactory.getLogger(FileUtil.class);
    /**
     * Filled once by getCurrentCallerClass from deduceMainApplicationClass and never reset, so
     * calling setMainApplicationClass after it is set does not change it.
     */
    private static Class<?> currentCallerClass;//当前main函数入口类(Spring项目为运行类)
    /**
     * Cache for getMainApplicationClass, filled either by setMainApplicationClass or from the
     * system property.
     */
    private static Class<?> mainApplicationClass;

    /**
     * Filled once by getAppRootDir; a null or empty value means it has not been resolved yet.
     */
    private static String appRootDir;//项目所在目录(JavaSE使用Jar所在目录，Spring使用项目根目录)

    /**
     * 尝试创建或获取ApplicationHome Class
     */
    private static Class getApplicationHomeClass(){
        // Outside a Spring environment this returns the field as it is, which may be null; inside,
        // it loads the class once and turns a failed load into a NullPointerException instead of
        // returning null.
        if(SpringUtil.isSpringEnv() && applicationHomeClass==null) {
            applicationHomeClass = BeanReflectUtil.createClass("org.springframework.boot.system.ApplicationHome");
            if (applicationHomeClass == null){
                throw new NullPointerException("org.springframework.boot.system.ApplicationHome not found!");
            }
        }
        return applicationHomeClass;
    }

    /**
     * Same lazy pattern as getApplicationHomeClass: whatever createObject returns is cached, and a
     * null result inside Spring is raised as a NullPointerException.
     */
    private static Object getApplicationHome(){
        if (SpringUtil.isSpringEnv() && applicationHome==null){
            applicationHome = BeanReflectUtil.createObject("org.springframework.boot.system.ApplicationHome");
            if (applicationHome==null){
                throw new NullPointerException("org.springframework.boot.system.ApplicationHome not found!");
            }
        }
        return applicationHome;
    }

    /**
     * 判断是否是jar运行模式
     *
     * @param clazz
     * @return true 是在jar里运行; false 不在jar里运行
     */
    public static boolean isInJar(Class clazz){
        // A null class counts as not in a jar, so callers that pass an unresolved caller class
        // fall into the non-jar branch.
        if (clazz==null){ return false; }
        // getResource("") gives the URL of the class's package folder; its protocol is "jar" when
        // the class was loaded from an archive and "file" when it was loaded from a classes
        // directory.
        URL url = clazz.getResource("");
        if (log.isDebugEnabled()) {
            log.debug("<CallerClass> {}", currentCallerClass == null ? "null" : currentCallerClass.getName());
            log.debug("[isInJar] class: {}, url: {}", clazz.getName(), URLDecoder.decode(url.toString(), StandardCharsets.UTF_8));
        }
        // Only the protocol decides the result, compared without regard to case.
        return "jar".equalsIgnoreCase(url.getProtocol());
    }

    /**
     * 获取主类所在 jar 文件的目录或 .exe 文件的目录
     *
     * @return 主类所在 jar/.exe 的目录，不是 jar/.exe 时返回主类代码所在路径
     */
    public static File getMainClassJarFile() {
        String filePath = null;
        // The code source location is the jar file itself for packaged code and the classes
        // directory for code run from a build or IDE.
        URL location = getCurrentCallerClass().getProtectionDomain().getCodeSource().getLocation();
        try {
            // Decoding turns percent escapes back into characters, e.g. "%20" into a space, so the
            // path matches the real folder name.
            filePath = URLDecoder.decode(location.getPath(), "utf-8");
        } catch (Exception e) {throw new RuntimeException(e);}

        if (filePath.endsWith(".jar") || filePath.endsWith(".exe")) {
            // For a jar or exe only the parent directory is kept, e.g. "/C:/app/lib/app.jar"
            // becomes "C:/app/lib/" and "/srv/app/app.jar" becomes "/srv/app/". Any other
            // location, such as a classes directory, is used as decoded.
            if (filePath.matches("[/\\\\][A-Za-z]:.*"))
                filePath = filePath.substring(1, filePath.lastIndexOf("/") + 1);
            else
                filePath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        }
        // The returned File names a directory in every branch: the jar or exe's folder, or the
        // classes location itself.
        return Paths.get(filePath).toFile();
    }

    public static String getMainClassJarFilePath() {
        // Used by getAppRootDir outside Spring, so its value becomes the cached app root for all
        // later classpath lookups.
        return getMainClassJarFile().getAbsolutePath();
    }

    /**
     * 判断文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean exists(String path) {
        // A "classpath:" path that cannot be resolved because the caller class is unknown throws a
        // NullPointerException rather than returning false, since only IOException is caught.
        try (InputStream inputStream = getInputStream(path)){
            // When the stream opens, the result is true only if there is at least one byte, so an
            // empty file reports false. The file-system check runs only when opening fails. That
            // is how a plain directory path is decided, because a directory cannot be opened as a
            // file stream. A classpath file that is not found gives no stream and false.
            return inputStream != null && inputStream.read() != -1;
        } catch (IOException e) {
            return Paths.get(path).toFile().exists();
        }
    }

    /**
     * newFile
     *
     * @param path
     * @return
     */
    private static File newFile(String path) throws FileNotFoundException {
        // The three conversions are tried in order and the first that succeeds wins, so a URL
        // string reaches the URL or URI attempt only where Paths.get rejects it as a path on this
        // platform; null or empty input gives a NullPointerException.
        if (path != null && !path.isEmpty()) {
            try {
                return Paths.get(path).toFile();
            } catch (Exception e) {
                try {
                    return Paths.get(new URL(path).toURI()).toFile();
                } catch (Exception e2) {
                    try {
                        return Paths.get(new URI(path)).toFile();
                    } catch (Exception e3) {
                        log.error("new File(path) error", e3);
                        // The message of the last failure is kept so callers see why the URI form
                        // was rejected.
                        throw new FileNotFoundException(e3.getMessage());
                    }
                }
            }
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * 获取App根目录，
     * Spring环境返回Spring项目根目录，
     * JavaSE环境返回Jar包所在目录
     * @return
     * @throws IOException
     */
    public static String getAppRootDir() throws IOException {
        // The cached value is returned as it stands, so a root resolved once is used for the whole
        // run even if the environment changes.
        if (appRootDir != null && !appRootDir.isEmpty()) { return appRootDir; }

        if (log.isDebugEnabled() ){ log.debug("[getAppRootDir] 开始定位运行项目根路径..."); }

        // The Spring branch and the jar branch can give different roots for the same program,
        // because ApplicationHome decides the folder by its own rules.
        if (SpringUtil.isSpringEnv()) {
            if (log.isDebugEnabled() ){ log.debug("[getAppRootDir] FileUtil In Spring Environment"); }

            Object file;
            try {
                // getDir is called on the ApplicationHome instance and returns a File, whose
                // getPath is then called reflectively; any reflection or lookup failure is
                // reported as an IOException with the cause attached.
                file = getApplicationHomeClass().getMethod("getDir").invoke(getApplicationHome());
                appRootDir = (String)file.getClass().getMethod("getPath").invoke(file);
            } catch (Exception e) {
                throw new IOException("[getAppRootDir] Failed to obtain Spring project root directory",e);
            }
        } else {
            // Outside Spring the root depends on getCurrentCallerClass, so the main class must be
            // resolvable before this point.
            appRootDir = FileUtil.getMainClassJarFilePath();//jar包所在目录
        }
        if (log.isDebugEnabled() ){ log.debug("[getAppRootDir] App Root Dir: {}",appRootDir); }

        return appRootDir;
    }

    /**
     * 获取文件路径,适用于本地文件和classpath文件
     * 本地文件:
     * <ul>绝对路径</ul>
     * <ul>相对路径(相对于运行目录)</ul>
     * classpath文件:
     * <ul>classpath:开头,不分Jar运行模式和IDE运行模式</ul>
     *
     * @param path
     * @return
     * @throws IOException
     */
    public static File getFile(String path) throws IOException {
        // Only null is rejected here; an empty string falls through to the file-system branch.
        if (path == null) {
            throw new IllegalArgumentException("path不能为空");
        }
        if (log.isDebugEnabled()) { log.debug("[getFile] <{}> 开始查找文件...",path); }
        if (path.startsWith("classpath:")) { //classpath file
            // Every classpath lookup below needs the caller class, both to find the app root and
            // to decide jar mode.
            if (getCurrentCallerClass() == null) {
                log.error("[getFile] <{}> getCurrentCallerClass is null,please call 'setMainApplicationClass' method to set 'bpBootMainClass' system properties",path);
                throw new NullPointerException("getCurrentCallerClass is null," +
                        "please call 'setMainApplicationClass' method to set 'bpBootMainClass' system properties");
            }
            String rootDir = getAppRootDir();
            String fPath = path.substring("classpath:".length());
            // For root "/srv/app" and "classpath:conf/a.yml" the candidates are
            // "/srv/app/conf/a.yml", "/srv/app/config/conf/a.yml" and
            // "/srv/app/resources/conf/a.yml", checked in that order; they are used only in jar
            // mode.
            String[] paths = {rootDir+File.separator+fPath,
                    rootDir+File.separator+"config"+File.separator+fPath,
                    rootDir+File.separator+"resources"+File.separator+fPath};

            // In jar mode, external files next to the jar take precedence over packaged ones;
            // otherwise the classpath is consulted first.
            if (isInJar(getCurrentCallerClass())) { //Jar
                return getFileByJar(path, paths,fPath);
            } else {
                return getFileByFileSystem(path,fPath);
            }
        } else {
            //---------File System File----------
            File f;
            try {
                // For a plain path with no URL scheme, ResourceUtils returns a File without
                // checking that it exists, so a missing local file is still returned here and
                // callers such as createFile and write can create it.
                f = ResourceUtils.getFile(path);
                if (log.isDebugEnabled()) { log.debug("[getFile] <{}> ResourceUtils.getFile找到文件: {}", path, f); }
                return f;
            } catch (IOException e) {
                // Reached when ResourceUtils rejects the string, for instance a URL whose protocol
                // is not "file"; any failure here is logged and rethrown to the caller.
                PathResource resource = new PathResource(path);
                try {
                    f = resource.getFile();
                    if (log.isDebugEnabled()) { log.debug("[getFile] <{}> PathResource.getFile找到文件: {}", path, f); }
                    return f;
                } catch (IOException e1) {
                    log.error("[getFile] <{}> PathResource.getFile找不到文件: {}", path, e1);
                    throw e1;
                }
            }
            //-------End File System File---------
        }
    }

    /**
     * Hosted runtime (not Jar)
     *
     * @param path
     * @param fPath
     * @return
     * @throws IOException
     */
    private static File getFileByFileSystem(String path, String fPath) throws IOException {
        // Used when the caller class is loaded from a directory, as in a build tree or IDE run.
        if (log.isDebugEnabled()) { log.debug("[getFile] <{}>FileUtil is not in Jar", path); }

        try {// 从classpath获取
            // ClassPathResource.getFile succeeds only for a resource that exists as a real file on
            // disk; a missing resource throws and moves on to the default write path.
            ClassPathResource resource = new ClassPathResource(path.substring("classpath:".length()));
            File f = resource.getFile();
            if (log.isDebugEnabled()) { log.debug("[getFile] <{}> classpath资源中找到文件: {}", path, f); }
            return f;
        } catch (IOException e1) {
            //jar 在dos窗口里运行时,classpath找不到文件时，无法获取Jar绝对路径时，无法从jar内获取classes目录

            //设置默认路径作为写入路径
            String outFilePath = getOutFilePath(fPath);
            if (log.isDebugEnabled()) {
                log.debug("[getFile][InJar] <{}> classpath资源中未找到文件，返回默认路径作为写入路径: {}", path, outFilePath);
            }
            // The returned File may not exist, so a miss still gives callers such as createFile
            // and write a place to create the file.
            return newFile(outFilePath);
        }
    }

    private static String getOutFilePath(String fPath) throws IOException {
        // With "/" as the separator this asks for the root of the caller class's classpath entry;
        // a null result falls back to the app root dir.
        URL resource = getCurrentCallerClass().getResource(File.separator);
        String classpath;
        if (resource!=null) {
            classpath = resource.getPath();
            // The leading slash before a drive letter is dropped, e.g. "/C:/p/classes/" becomes
            // "C:/p/classes/"; "/srv/app/classes/" stays absolute.
            if (classpath.matches("/[A-Za-z]:.*")) {
                classpath = classpath.substring(1);
            }

            final String classesDirName = "/classes/";
            // Paths under a "classes" directory are cut back to end at the last "/classes/", e.g.
            // "/p/build/classes/java/main/" becomes "/p/build/classes/", so output lands next to
            // the compiled classes.
            if (classpath.contains(classesDirName)){//IDE Develop mode and package output
                if (!classpath.endsWith(classesDirName)){
                    classpath = classpath.substring(0, classpath.lastIndexOf(classesDirName)+classesDirName.length());
                }
            } else {//Jar运行模式下不存在classpath目录，使用appRootDir补充
                classpath = getAppRootDir();
            }
        } else {
            classpath = getAppRootDir();
        }
        // firstDir is the first segment of the relative path, e.g. "conf" for "conf/a.yml"; a name
        // with no separator is used whole, and "/" is checked before "\\".
        String firstDir = fPath;
        if (fPath.contains("/")) {
            firstDir = fPath.substring(0,fPath.indexOf("/"));
        } else if (fPath.contains("\\")) {
            firstDir = fPath.substring(0,fPath.indexOf("\\"));
        }
        // If that first segment already exists under the classpath, the file goes beside it, e.g.
        // "/p/build/classes/conf/a.yml"; otherwise it goes under a "resources" subfolder, e.g.
        // "/p/build/classes/resources/conf/a.yml".
        if (exists(concatDirs(classpath,firstDir))) {
            return concatDirs(classpath, fPath);
        } else {
            return concatDirs(classpath,"resources",fPath);
        }
    }

    /**
     * 查找Jar运行模式下，基于Jar所在当前目录下的目录查找，找不到则从classpath查找。
     * @param path
     * @param paths
     * @return
     * @throws IOException
     */
    public static File getFileByJar(String path, String[] paths,String fPath) throws IOException {
        // paths must be the three candidates built in getFile, and fPath the same path without the
        // "classpath:" prefix.
        if (log.isDebugEnabled()) { log.debug("[getFile][InJar] <{}> is in jar", path); }

        try { // 自定义classpath
            for (String s : paths) { // 依次查找文件
                // The first candidate that exists wins, so a file in the root folder shadows the
                // same name in "config" or "resources".
                if (exists(s)) {
                    if (log.isDebugEnabled()) { log.debug("[getFile][InJar] <{}> 找到文件: {}", path, s); }
                    return Paths.get(s).toFile();
                }
            }
            if (log.isDebugEnabled()) { log.debug("[getFile][InJar] <{}> 找不到文件: {}，继续查找...", path, paths); }
            // Throwing here sends a miss into the same catch as any other failure, so both
            // continue with the classpath lookup.
            throw new FileNotFoundException(path);
        } catch (Exception e) {// 从classpath获取
            try {
                if (log.isDebugEnabled()) { log.debug("[getFile][InJar] <{}> 开始在classpath中查找文件...", path); }
                ClassPathResource resource = new ClassPathResource(path.substring("classpath:".length()));
                // A resource packed inside the jar is not a file on disk, so
                // ClassPathResource.getFile throws for it and the search moves on to the default
                // write path.
                File f = resource.getFile();//找不到抛出异常
                if (log.isDebugEnabled()) { log.debug("[getFile][InJar] <{}> 在classpath中，找到文件: {}", path, f); }
                return f;
            } catch (IOException e1) {
                //jar 在dos窗口里运行时,classpath找不到文件时，无法获取Jar绝对路径时，无法从jar内获取classes目录

                //设置默认路径作为写入路径
                String outFilePath = getOutFilePath(fPath);
                if (log.isDebugEnabled()) {
                    log.debug("[getFile][InJar] <{}> classpath资源中未找到文件，返回默认路径作为写入路径: {}", path, outFilePath);
                }
                // As in the directory mode, the result is a File that may not exist yet, built by
                // getOutFilePath.
                return newFile(outFilePath);
            }
        }
    }

    /**
     * 获取InputStream, 并根据命名规则判断从classpath还是FileSystem获取
     * @param path
     * @return
     * @throws IOException
     */
    public static InputStream getInputStream(String path) throws IOException {
        // Only null is rejected; for other paths the result depends on the prefix and the run
        // mode.
        if (path==null){
            throw new IllegalArgumentException("path不能为空");
        }
        if (log.isDebugEnabled() ){
            log.debug("[getInputStream] <{}> 开始查找文件...",path);
        }

        if (path.startsWith("classpath:")) { //classpath file
            if (getCurrentCallerClass() == null) {
                log.error("[getInputStream] <{}> getCurrentCallerClass is null,please call 'setMainApplicationClass' method to set 'bpBootMainClass' system properties", path);
                throw new NullPointerException("getCurrentCallerClass is null," +
                        "please call 'setMainApplicationClass' method to set 'bpBootMainClass' system properties");
            }

            //----------Jar---------------
            if (isInJar(getCurrentCallerClass())) { //是否Jar运行模式
                // Jar mode returns a stream or throws, and never returns null, unlike the
                // classpath branch below.
                return getStreamByJar(path);
            }
            //--------End Jar--------------

            String newPath = path.substring("classpath:".length());
            // One leading slash or backslash is removed so the name is relative for
            // ClassPathResource and joins cleanly onto the classes path below, e.g.
            // "classpath:/a.txt" becomes "a.txt".
            if (newPath.startsWith("/") || newPath.startsWith("\\")){
                newPath = newPath.substring(1);
            }
            {//Try Stream From classpath
                // Any failure to open the classpath resource is swallowed, so the lookup moves on
                // to the classes-directory paths.
                try {
                    ClassPathResource resource = new ClassPathResource(newPath);
                    InputStream is = resource.getInputStream();
                    if (log.isDebugEnabled() ){
                        log.debug("[getInputStream] <{}> 找到文件: {}", path, resource);
                    }
                    return is;
                } catch (Exception e){}
            }
            {//Try Stream From Full Path
                // The root of the context class loader's first directory entry is used, e.g.
                // "/p/target/classes/", which gives "/p/target/classes/resources/a.txt" and then
                // "/p/target/classes/a.txt".
                String classesPath = Thread.currentThread().getContextClassLoader().getResource("").getPath();
                String [] newPaths = {classesPath+"resources"+ File.separator+ newPath, classesPath+newPath};
                // attempt tells the last path from the earlier ones, so only the final miss is
                // logged as an error and earlier misses go to the debug log.
                int attempt = 0;
                for (String s : newPaths) {
                    FileSystemResource resource = new FileSystemResource(s);
                    try {
                        InputStream is = resource.getInputStream();
                        if (log.isDebugEnabled()) {
                            log.debug("[getInputStream] <{}> 找到文件: {}", path, resource);
                        }
                        return is;
                    } catch (Exception ee) {
                        if (attempt < newPaths.length - 1) {
                            if (log.isDebugEnabled()) {
                                log.debug("[getInputStream] <{}> 没有找到文件，继续找: {}", path, resource);
                            }
                        } else {
                            log.error("[getInputStream] <{}> 找不到文件: {}", path, resource);
                        }
                        attempt++;
                    }
                }
                // A missed classpath lookup outside jar mode returns null; read, readList and
                // exists all check for this.
                return null;
            }
        } else {//File System File
            InputStream is;
            // ResourceUtils gives a File for a plain path or a "file:" URL, and opening it throws
            // when the file is missing or is a directory; PathResource then gets a second try and
            // its failure reaches the caller, so a missing file-system file throws instead of
            // returning null.
            try {
                is = new FileInputStream(ResourceUtils.getFile(path));
                if (log.isDebugEnabled()) {
                    log.debug("[getInputStream] <{}> 找到文件: {}", path, path);
                }
            } catch (IOException e) {
                PathResource resource = new PathResource(path);
                is = resource.getInputStream();
                if (log.isDebugEnabled()) {
                    log.debug("[getInputStream] <{}> 找到文件: {}", path, resource);
                }
            }
            return is;
        }
    }

    /**
     * Fat Jar
     * @param path
     * @return
     * @throws IOException
     */
    private static InputStream getStreamByJar(String path) throws IOException {
        { // 从当前路径获取文件
            // Checks the same three external candidates as getFile; any failure here, including a
            // failure to resolve the app root, is swallowed and the lookup continues on the
            // classpath.
            try {
                String rootDir = getAppRootDir();
                String fPath = path.substring("classpath:".length());
                String[] paths = {rootDir+File.separator+fPath,
                        rootDir+File.separator+"config"+File.separator+fPath,
                        rootDir+File.separator+"resources"+File.separator+fPath};
                for (String s : paths) { // 依次查找文件
                    if (exists(s)) {
                        if (log.isDebugEnabled() ){ log.debug("[getInputStream][InJar] <{}> 找到文件: {}", path, s); }
                        return new FileInputStream(s);
                    }
                }
                if (log.isDebugEnabled() ){ log.debug("[getInputStream][InJar] <{}> 找不到文件: {}，继续查找...", path, fPath); }
                throw new FileNotFoundException(path);
            } catch (Exception e) {}
        }
        { // 从classpath获取
            // Unlike getFile, ClassPathResource.getInputStream can read entries inside the jar; a
            // missing resource throws FileNotFoundException to the caller.
            ClassPathResource resource = new ClassPathResource(path.substring("classpath:".length()));
            InputStream is = resource.getInputStream();
            if (log.isDebugEnabled() ){ log.debug("[getInputStream][InJar] <{}> 找到文件: {}", path, resource); }
            return is;
        }
    }

    /**
     * 获取当前目录下及子目录下的文件
     * @param fileList List<File> 存储文件list
     * @param dir 目录 File dir对象
     * @param filter
     * @return
     */
    public static void listFiles(List<File> fileList, File dir, FileFilter filter){
        // A missing path or a plain file gives no entries; the walk is depth-first and follows the
        // order of File.listFiles.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null when the folder cannot be read, which is treated like an empty
        // folder.
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            if (!file.exists()) {
                continue;
            } else if (file.isFile()) {
                // The filter applies only to files; every subdirectory is searched whatever the
                // filter says, and directories themselves are never added.
                if (filter==null || filter.accept(file)) {
                    fileList.add(file);
                }
            } else if (file.isDirectory()) {
                listFiles(fileList, file,filter);
            }
        }
    }

    /**
     * 获取当前目录下及子目录下的文件
     * @param fileList List<File> 存储文件list
     * @param dir 目录 File dir对象
     * @param filter
     * @return
     */
    public static void listFiles(List<File> fileList, File dir, FilenameFilter filter){
        // Same walk as the FileFilter overload; the filter receives the file itself and its name.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            if (!file.exists()) {
                continue;
            } else if (file.isFile()) {
                // As in the other overload, only files are filtered and subdirectories are always
                // searched.
                if (filter==null || filter.accept(file, file.getName())) {
                    fileList.add(file);
                }
            } else if (file.isDirectory()) {
                listFiles(fileList, file,filter);
            }
        }
    }

    /**
     * 获取当前目录下及子目录下的文件夹和子文件夹
     * @param fileList List<File> 存储文件list
     * @param dir 目录 File dir对象
     * @param filter
     * @return
     */
    public static void listDirectories(List<File> fileList, File dir, FileFilter filter){
        // The starting directory is added first and is not passed to the filter, so a valid dir
        // always gives at least one entry.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        fileList.add(dir);
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            if (!file.exists()) {
                continue;
            } else if (file.isDirectory()) {
                // A subdirectory rejected by the filter is neither added nor descended into; an
                // accepted one is added by the call that descends into it.
                if (filter==null || filter.accept(file)) {
                    listDirectories(fileList, file, filter);
                }
            }
        }
    }

    /**
     * 获取当前目录下及子目录下的文件夹和子文件夹
     * @param fileList List<File> 存储文件list
     * @param dir 目录 File dir对象
     * @param filter
     * @return
     */
    public static void listDirectories(List<File> fileList, File dir, FilenameFilter filter){
        // Same pre-order walk as the FileFilter overload, with the filter given the directory and
        // its name.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        fileList.add(dir);
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            if (!file.exists()) {
                continue;
            } else if (file.isDirectory()) {
                // A rejected subdirectory hides its whole subtree, since the recursion is skipped.
                if (filter==null || filter.accept(file ,file.getName())) {
                    listDirectories(fileList, file, filter);
                }
            }
        }
    }

    /**
     * 获取当前目录下文件夹和子文件夹name来自File.getName
     * @param filenameList List<String> 存储文件夹名称list
     * @param dir 目录 File dir对象
     * @param filter
     * @return
     */
    public static void listFirstDirectoryNames(List<String> filenameList, File dir, FilenameFilter filter){
        // Adds the starting directory's name first, then the names of its direct subdirectories
        // that the filter accepts, with no recursion; e.g. "conf" holding "a/", "b/" and "x.txt"
        // gives ["conf", "a", "b"] in listing order.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        filenameList.add(dir.getName());
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            if (!file.exists()) {
                continue;
            } else if (file.isDirectory()) {
                if (filter==null || filter.accept(file,file.getName())) {
                    filenameList.add(file.getName());
                }
            }
        }
    }

    /**
     * 创建目录
     *
     * @param rootPath                     输出目录
     * @param relativePath                 输出目录相对路径或目录名称
     * @param coverOnExists                是否操作时清空目录所有文件和目录
     * @param throwsExceptionNoCoverOnExists 不清空目录所有文件和目录时，如果判断目录存在，是否抛出异常
     * @return 创建的目录
     */
    public static File createDirectory(String rootPath, String relativePath, boolean coverOnExists,
                                 boolean throwsExceptionNoCoverOnExists) throws RuntimeException {
        // A separator is added only when rootPath does not already end with one, e.g. "/out" and
        // "gen" give "/out/gen" while "/out/" and "gen" give the same; an empty rootPath gives
        // relativePath alone, since -1 equals length - 1.
        String dir = rootPath+relativePath;
        if (rootPath.lastIndexOf(File.separator) != rootPath.length() - 1) { //末尾无目录符号，补充
            dir = rootPath + File.separator + relativePath;
        }
        File dirFile = Paths.get(dir).toFile();
        // An existing path leads to one of three outcomes: an exception, the path returned
        // untouched, or deletion and re-creation when coverOnExists is set.
        if (dirFile.exists()) {
            if (!coverOnExists){
                if(throwsExceptionNoCoverOnExists) {
                    throw new RuntimeException("目录已存在：" + dirFile.getAbsolutePath());
                } else {
                    return dirFile;
                }
            } else {
                deleteDirectory(dir);
            }
        }
        // mkdir creates only the last level, so with a missing parent no directory is made; the
        // result is not checked, and createDirectorys uses mkdirs for that case.
        dirFile.mkdir();

        return dirFile;
    }

    /**
     * 创建目录
     *
     * @param rootPath                     输出目录
     * @param relativePath                 输出目录相对路径或目录名称
     * @param coverOnExists                是否操作时清空目录所有文件和目录
     * @param throwsExceptionNoCoverOnExists 不清空目录所有文件和目录时，如果判断目录存在，是否抛出异常
     * @return 创建的目录
     */
    public static File createDirectorys(String rootPath, String relativePath, boolean coverOnExists,
                                 boolean throwsExceptionNoCoverOnExists) throws RuntimeException {
        // Builds the path the same way as createDirectory; the only difference is that missing
        // parent folders are created.
        String dir = rootPath+relativePath;
        if (rootPath.lastIndexOf(File.separator) != rootPath.length() - 1) { //末尾无目录符号，补充
            dir = rootPath + File.separator + relativePath;
        }
        File dirFile = Paths.get(dir).toFile();
        if (dirFile.exists()) {
            if (!coverOnExists) {
                if (throwsExceptionNoCoverOnExists) {
                    throw new RuntimeException("目录已存在：" + dirFile.getAbsolutePath());
                } else {
                    return dirFile;
                }
            } else {
                deleteDirectory(dir);
            }
        }
        // mkdirs creates every missing parent as well; its result is not checked either.
        dirFile.mkdirs();

        return dirFile;
    }

    /**
     * 创建目录
     *
     * @param path                    设置该路径,如果该路径已存在，进行操作之前清空目录所有文件和目录
     * @param coverOnExists                是否操作时清空目录所有文件和目录
     * @param throwsExceptionNoCoverOnExists 不清空目录所有文件和目录时，如果判断目录存在，是否抛出异常
     * @return 创建的目录
     */
    public static File createDirectory(String path, boolean coverOnExists,
                                 boolean throwsExceptionNoCoverOnExists) throws RuntimeException {
        // Same existence handling as the rootPath form, with the path used as given.
        File dirFile = Paths.get(path).toFile();
        if (dirFile.exists()) {
            if (!coverOnExists) {
                if (throwsExceptionNoCoverOnExists) {
                    throw new RuntimeException("目录已存在：" + dirFile.getAbsolutePath());
                } else {
                    return dirFile;
                }
            } else {
                deleteDirectory(path);
            }
        }
        // Creates only the last folder level, as in the rootPath form.
        dirFile.mkdir();

        return dirFile;
    }

    /**
     * 创建目录
     *
     * @param path                    设置该路径,如果该路径已存在，进行操作之前清空目录所有文件和目录
     * @param coverOnExists                是否操作时清空目录所有文件和目录
     * @param throwsExceptionNoCoverOnExists 不清空目录所有文件和目录时，如果判断目录存在，是否抛出异常
     * @return 创建的目录
     */
    public static File createDirectorys(String path, boolean coverOnExists,
                                 boolean throwsExceptionNoCoverOnExists) throws RuntimeException {
        // Same existence handling as createDirectory(path, ...), with parents created by mkdirs.
        File dirFile = Paths.get(path).toFile();
        if (dirFile.exists()) {
            if (!coverOnExists) {
                if (throwsExceptionNoCoverOnExists) {
                    throw new RuntimeException("目录已存在：" + dirFile.getAbsolutePath());
                } else {
                    return dirFile;
                }
            } else {
                deleteDirectory(path);
            }
        }
        dirFile.mkdirs();

        return dirFile;
    }

    /**
     * 创建目录
     *
     * @param rootPath           输出目录
     * @param relativePath       输出目录相对路径或目录名称
     * @param coverOnExists      是否操作时清空目录所有文件和目录,如果该路径已存在，进行操作之前清空目录所有文件和目录
     * @return 创建的目录
     */
    public static File createDirectory(String rootPath, String relativePath, boolean coverOnExists) throws RuntimeException {
        // Passing false means an existing directory is returned unchanged unless coverOnExists
        // asks for it to be emptied.
        return createDirectory(rootPath, relativePath, coverOnExists, false);
    }

    /**
     * 创建目录
     *
     * @param rootPath           输出目录
     * @param relativePath       输出目录相对路径或目录名称
     * @param coverOnExists      是否操作时清空目录所有文件和目录,如果该路径已存在，进行操作之前清空目录所有文件和目录
     * @return 创建的目录
     */
    public static File createDirectorys(String rootPath, String relativePath, boolean coverOnExists) throws RuntimeException {
        // Same default as createDirectory: no exception when the directory exists.
        return createDirectorys(rootPath, relativePath, coverOnExists, false);
    }

    /**
     * 创建目录
     *
     * @param path           设置该路径,如果该路径已存在，进行操作之前清空目录所有文件和目录
     * @param coverOnExists      是否操作时清空目录所有文件和目录
     * @return 创建的目录
     */
    public static File createDirectory(String path, boolean coverOnExists) throws RuntimeException {
        // Delegates with no exception on an existing directory.
        return createDirectory(path, coverOnExists, false);
    }

    /**
     * 创建目录
     *
     * @param path           设置该路径,如果该路径已存在，进行操作之前清空目录所有文件和目录
     * @param coverOnExists      是否操作时清空目录所有文件和目录
     * @return 创建的目录
     */
    public static File createDirectorys(String path, boolean coverOnExists) throws RuntimeException {
        // Delegates with no exception on an existing directory, creating parents as needed.
        return createDirectorys(path, coverOnExists, false);
    }

    public static File createFile(String path, boolean coverOnExists) throws IOException {
        // The path goes through getFile, so a "classpath:" path resolves either to the file found
        // or to the default write location.
        File file = getFile(path);
        if (file.exists()) {
            if (coverOnExists) {
                // Opening a FileOutputStream without append truncates the file to zero length, and
                // closing it right away leaves it empty.
                new FileOutputStream(file).close();
            }
            return file;
        } else {
            // Missing parent folders are created first because createNewFile fails without them.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            return file;
        }
    }

    /**
     * 删除文件
     * @param file
     * @return
     */
    public static boolean deleteFile(File file){
        boolean flag = false;
        // Only an existing regular file is deleted; a directory or a missing path gives false.
        if(file.isFile() && file.exists()){
            flag = file.delete();
        }
        return flag;
    }

    /**
     * 删除文件
     * @param sPath
     * @return
     */
    public static boolean deleteFile(String sPath){
        return deleteFile(Paths.get(sPath).toFile());
    }

    /**
     * 删除目录
     * @param dirFile 目录file对象
     * @return
     */
    public static boolean deleteDirectory(File dirFile){
        // Deletes depth-first, contents before the folder itself, and stops at the first failure,
        // returning false and leaving the remaining entries in place.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for(int i = 0;i < files.length;i++){
            if (files[i].isFile()) {
                // Children go through the String overloads, which convert the paths back into File
                // objects.
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // The folder can be removed only once it is empty, which is why its contents are deleted
        // first.
        if (dirFile.delete()) {
            return true;
        }else{
            return false;
        }

    }

    /**
     * 删除目录
     * @param sPath 目录路径
     * @return
     */
    public static boolean deleteDirectory(String sPath){
        // The trailing separator is dropped again by Paths.get, so "/tmp/x" and "/tmp/x/" name the
        // same directory.
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        return deleteDirectory(Paths.get(sPath).toFile());
    }

    /**
     * 删除指定文件或目录
     * @param file
     * @return
     */
    public static boolean deleteFileOrDirectory(File file) {
        boolean flag = false;
        // A missing path returns false; otherwise the file or the folder helper decides the
        // result.
        if (!file.exists()) {
            return flag;
        }
        if (file.isFile()) {
            return deleteFile(file);
        } else {
            return deleteDirectory(file);
        }
    }

    /**
     * 删除指定文件或目录
     * @param sPath
     * @return
     */
    public static boolean deleteFileOrDirectory(String sPath){
        // Converts the string and applies the same rules as the File overload.
        return deleteFileOrDirectory(Paths.get(sPath).toFile());
    }

    public static String read(Resource resource) throws IOException {
        // The whole stream is copied into memory and decoded as UTF-8 with line endings kept as
        // they are; FileCopyUtils closes the stream.
        return new String(FileCopyUtils.copyToByteArray(resource.getInputStream()), Charset.forName("utf-8"));
    }

    public static String read(String txtPath) throws IOException {
        // A null stream comes only from a missed classpath lookup outside jar mode and is reported
        // as FileNotFoundException; other misses already throw inside getInputStream.
        InputStream inputStream = getInputStream(txtPath);
        if (inputStream == null) throw new FileNotFoundException(txtPath);
        return read(inputStream);
    }

    public static String read(File file) throws IOException {
        // Uses the line-joining read, so every line ends with "\r\n".
        return read(file, true);
    }

    public static String read(InputStream inputStream) throws IOException {
        // Same line handling as read(File), and the stream is closed afterwards.
        return read(inputStream, true);
    }

    /**
     * Lines are read with readLine, so "\n", "\r\n" and "\r" endings are dropped; with
     * appendWrapLine "a\nb" becomes "a\r\nb\r\n", and without it the lines run together as "ab".
     */
    private static String read(File file, boolean appendWrapLine) throws IOException {
        String read;
        StringBuffer sbf = new StringBuffer();
        try (FileInputStream fileInputStream = new FileInputStream(file);
             // InputStreamReader Encoding
             InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
             BufferedReader br = new BufferedReader(inputStreamReader)) {
            while((read = br.readLine()) != null){
                sbf.append(read);
                if (appendWrapLine) {
                    sbf.append("\r\n");
                }
            }
        }
        return sbf.toString();
    }

    /**
     * Same line handling as read(File, boolean), applied to any stream.
     */
    public static String read(InputStream source, boolean appendWrapLine) throws IOException {
        String read;
        StringBuffer sbf = new StringBuffer();
        // Naming source as a resource here means the caller's stream is closed when reading ends,
        // even on failure.
        try (InputStream inputStream = source;
             // InputStreamReader Encoding
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
             BufferedReader br = new BufferedReader(inputStreamReader)) {
            while((read = br.readLine()) != null){
                sbf.append(read);
                if (appendWrapLine) {
                    sbf.append("\r\n");
                }
            }
        }
        return sbf.toString();
    }

    /**
     * Each element is one line without its line ending; an empty input gives an empty list, and
     * the resource's stream is closed.
     */
    public static List<String> readList(Resource resource) throws IOException {
        List<String> list = new ArrayList<>();
        String read;
        try (InputStreamReader inputStreamReader = new InputStreamReader(resource.getInputStream(), "UTF-8");
             BufferedReader br = new BufferedReader(inputStreamReader)){
            while((read = br.readLine()) != null){
                list.add(read);
            }
        }
        return list;
    }

    public static List<String> readList(String txtPath) throws IOException {
        // Same null handling as read(String).
        InputStream inputStream = getInputStream(txtPath);
        if (inputStream == null) throw new FileNotFoundException(txtPath);
        return readList(inputStream);
    }

    /**
     * Decodes as UTF-8 and closes the file when done.
     */
    private static List<String> readList(File file) throws IOException {
        List<String> list = new ArrayList<>();
        String read;
        try (FileInputStream fileInputStream = new FileInputStream(file);
             // InputStreamReader Encoding
             InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
             BufferedReader br = new BufferedReader(inputStreamReader)) {
            while((read = br.readLine()) != null){
                list.add(read);
            }
        }
        return list;
    }

    /**
     * The given stream is closed when reading ends, as in read(InputStream, boolean).
     */
    private static List<String> readList(InputStream source) throws IOException {
        List<String> list = new ArrayList<>();
        String read;
        try (InputStream inputStream = source;
             // InputStreamReader Encoding
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
             BufferedReader br = new BufferedReader(inputStreamReader)) {
            while((read = br.readLine()) != null){
                list.add(read);
            }
        }
        return list;
    }

    public static void write(String content, String txtPath) throws IOException {
        // Overwrites any existing content.
        write(content, txtPath, false);
    }

    public static void write(String content, File file) throws IOException {
        // Overwrites any existing content.
        write(content, file, false);
    }

    public static void write(String content, String txtPath, boolean append) throws IOException {
        // The target goes through getFile, so a "classpath:" path writes to the found file or to
        // the default write location.
        write(content, getFile(txtPath), append);
    }

    public static void write(String content, File file, boolean append) throws IOException {
        // createNewFile needs the parent folder to exist; unlike createFile, this does not create
        // missing parents.
        if (!file.exists()) {
            file.createNewFile();
        }

        // With append false the file is truncated before writing; with true the content is added
        // at the end.
        try(FileOutputStream fileOutputStream = new FileOutputStream(file, append); //默认覆盖内容
            // FileWriter Encoding
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
            BufferedWriter fileWriter = new BufferedWriter(outputStreamWriter)){
            // The content is written as UTF-8 exactly as given, with no line ending added.
            fileWriter.write(content);
            fileWriter.flush();
        }
    }

    /**
     * 获取当前调用FileUtil类的类所在的classpath目录
     * @return
     */
    public static String getCurrentCallerInClasspath(){
        String callerClassName = "";
        try {
            // Frame 0 is Thread.getStackTrace itself and frame 1 is this method, so the loop
            // starts at this class and stops at the first frame from another class, which is the
            // caller.
            StackTraceElement [] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement log = stackTrace[1];
            for (int i=1; i<stackTrace.length; i++) {
                StackTraceElement e = stackTrace[i];
                if (!e.getClassName().equals(log.getClassName())) {
                    callerClassName = e.getClassName();
                    break;
                }
            }
            Class cl = BeanReflectUtil.createClass(callerClassName);
            // getResource("") gives the caller's package folder, e.g. "/p/classes/a/b/" for class
            // "a.b.App".
            String path = cl.getResource("").getPath();

            // The package length plus 2 (its two slashes) is cut from the end: "/p/classes/a/b/"
            // has 15 chars, "a.b" has 3, so 10 remain and give "/p/classes"; a class in the
            // default package has no ".", so substring throws and the failure is wrapped.
            return path.substring(0, path.length() - cl.getName().substring(0, cl.getName().lastIndexOf(".")).length() - 2);
        } catch (Exception e) {
            throw new RuntimeException("获取当前调用类["+callerClassName+"]所在classpath目录失败！",e);
        }
    }

    /**
     * Set app MainApplication Class
     *
     * @param clazz
     */
    public static void setMainApplicationClass(String clazz) {
        // The property keeps the name for later lookups through getMainApplicationClass, even from
        // code that never saw this call.
        System.setProperty(BP_BOOT_MAIN_CLASS_PROP, clazz);
        mainApplicationClass = BeanReflectUtil.createClass(clazz);
    }

    public static Class<?> getMainApplicationClass(){
        // The cached class is checked first, then the system property; a class loaded from the
        // property is cached for later calls.
        if (PubUtil.isNotEmpty(mainApplicationClass)){
            return mainApplicationClass;
        }
        String mainClassName = System.getProperty(BP_BOOT_MAIN_CLASS_PROP);
        if (PubUtil.isNotEmpty(mainClassName)) {
            mainApplicationClass = BeanReflectUtil.createClass(mainClassName);
        }
        return mainApplicationClass;
    }

    /**
     * 推断主程序入口类
     * @return
     */
    private static Class<?> deduceMainApplicationClass() {

        // Sources are checked in order: the class set explicitly or by property, then the manifest
        // or launcher class from getStartClass, then a "main" frame on the current stack.
        Class clazz = getMainApplicationClass();
        if (clazz != null) {
            return clazz;
        }

        clazz = getStartClass();
        if (clazz != null) {
            return clazz;
        }

        //-----------Main Jar Clazz------------
        try
        {
            // Only the current thread's stack is scanned, so this finds the entry class only when
            // called on a thread that runs under main.
            StackTraceElement[] stackTrace = new RuntimeException().getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace)
            {
                if ("main".equals(stackTraceElement.getMethodName()))
                {
                    String className = stackTraceElement.getClassName();
                    Class mainClass = Class.forName(className);
                    // Recording the class also stores it in the system property, so later calls
                    // take the first branch.
                    setMainApplicationClass(className);
                    return mainClass;
                }
            }
        }
        catch(ClassNotFoundException ignored) { }
        //--------End Main Jar Clazz-----------

        return null;
    }

    public static Class getCurrentCallerClass() {
        // Resolved once and kept; a null result is not kept, so deduction is tried again on the
        // next call.
        if (currentCallerClass == null) {
            currentCallerClass = deduceMainApplicationClass();
        }
        return currentCallerClass;
    }

    public static void copyFile(File source, String destPath) throws IOException {
        // A source that is neither a file nor a directory, e.g. a missing path, copies nothing.
        File destFile = Paths.get(destPath).toFile();
        if(source.isFile()){
            //创建输入流对象
            FileInputStream fis = new FileInputStream(source);
            //创建输出流对象
            File dfile = null;
            // copyFile(a.txt, "/out/b.txt") writes "/out/b.txt", copyFile(a.txt, "/out") writes
            // "/out/a.txt", and a folder named "v1.2" is taken as a file name because of its dot.
            if(destFile.getName().contains(".")){//判断是否包含"."，从而简单的判断目标位置是个文件
                //目标位置给出的是一个文件
                dfile = Paths.get(destPath).toFile();
            }else{
                //目标位置给出的是一个文件夹
                dfile = Paths.get(destPath+File.separator+source.getName()).toFile();
            }
            // createNewFile needs the target's parent folder to exist; an existing target is
            // overwritten below.
            if(!dfile.exists()){
                dfile.createNewFile();
            }
            // Both streams are opened without try-with-resources, so they are closed only when the
            // copy loop finishes.
            FileOutputStream fos = new FileOutputStream(dfile);
            //创建搬运工具
            byte[] b = new byte[1024];
            int len;
            //开始复制
            while((len=fis.read(b)) != -1){
                // Bytes are moved in chunks of up to 1024, writing only len bytes of each read.
                fos.write(b, 0, len);
            }
            //释放资源
            fos.close();
            fis.close();
        }else if(source.isDirectory()){
            //如果是目录就在目标位置创建相同的文件夹
            if(!destFile.exists()){
                // The target folder is created first, then a folder of the same name as the source
                // inside it, e.g. copyFile(conf, "/out") makes "/out/conf".
                destFile.mkdirs();
            }
            File file = Paths.get(destPath+File.separator+source.getName()).toFile();
            file.mkdir();
            //获取该目录下所有文件和文件夹
            File[] files = source.listFiles();
            // An empty source folder still leaves the empty copy created above.
            if(files.length == 0){//如果该目录为空，则立即返回
                return;
            }
            //递归复制原目录下的文件和文件夹
            for(int i = 0;i<files.length;i++){
                // Each child is copied into the new folder; files get their own names there
                // because the new folder's name has no dot unless the source name does.
                copyFile(files[i],file.getPath());
            }
        }
    }

    private static Class<?> getStartClass() {
        Class startClass = null;
        { // Detect Spring Boot MANIFEST
            try {
                // Reads Start-Class from each MANIFEST.MF visible to this class's loader; if none
                // names a loadable class, the class loaders of two fixed application class names
                // are tried in turn.
                startClass = getStartClass(FileUtil.class.getClassLoader().getResources("META-INF/MANIFEST.MF"));
                if (startClass==null) {
                    try {
                        Class<?> aClass = Class.forName("bp.stars.MainApplication");
                        startClass = getStartClass(aClass.getClassLoader().getResources("META-INF/MANIFEST.MF"));
                    } catch (Exception ignored) {
                        try {
                            Class<?> aClass = Class.forName("ns.stars.MainApplication");
                            startClass = getStartClass(aClass.getClassLoader().getResources("META-INF/MANIFEST.MF"));
                        } catch (Exception ignored1) {}
                    }
                }
            } catch (Exception ignored) {}
        }

        {
            // The launcher classes are tried after the manifest search, and when one of them loads
            // it replaces any class the manifest search found.
            try {
                startClass = Class.forName("bp.bootstrap.BpAppLauncher");
            } catch (Exception e) {
                try {
                    startClass = Class.forName("bp.bootstrap.BpApplicationLauncher");
                } catch (Exception ignored) { }
            }
        }

        return startClass;
    }

    private static Class<?> getStartClass(Enumeration<URL> manifestResources) {
        // The first manifest with a Start-Class that loads wins; a manifest that cannot be read,
        // or whose Start-Class cannot be loaded, is skipped.
        while (manifestResources.hasMoreElements()) {
            try (InputStream inputStream = manifestResources.nextElement().openStream()) {
                Manifest manifest = new Manifest(inputStream);
                String startClass = manifest.getMainAttributes().getValue("Start-Class");
                if (startClass != null) {
                    // The named class is loaded through this class's loader, which may differ from
                    // the loader that supplied the manifest.
                    return ClassUtils.forName(startClass, FileUtil.class.getClassLoader());
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static File getFile(String directory, String fileName) throws IOException {
        // Joins the folder and name with the platform separator and resolves the result as a
        // single path, e.g. "classpath:conf" and "a.yml" give "classpath:conf/a.yml" where the
        // separator is "/".
        return getFile(getFilePath(directory,fileName));
    }

    public static String getFilePath(String directory, String fileName) {
        // Only joins strings and checks nothing on disk; separators are normalized by concatPath.
        return concatPath(directory,fileName, File.separator);
    }

    public static String getFilePath(String filePath) throws IOException {
        // Resolves through getFile, so the absolute path may name a file that does not exist yet.
        return getFile(filePath).getAbsolutePath();
    }

    /**
     * 连接多个目录
     * @param separator 分隔符
     * @param directory 目录
     * @return
     */
    public static String concatDirsCore(String separator, String... directory) {
        // Exactly one separator goes between parts: "/a/", "/b" and "c" joined with "/" give
        // "/a/b/c". Only one leading slash is dropped, empty leading parts leave the buffer empty
        // so the next part becomes the start, and no parts give "".
        StringBuilder sb = new StringBuilder();
        for (String dir : directory) {
            if (sb.length()==0) {
                sb.append(dir);
            } else {
                if (!sb.toString().endsWith("/") && !sb.toString().endsWith("\\")) {
                    if (dir.startsWith("/") || dir.startsWith("\\")) {
                        sb.append(dir);
                    } else {
                        sb.append(separator).append(dir);
                    }
                } else {
                    if (dir.startsWith("/") || dir.startsWith("\\")) {
                        sb.append(dir.substring(1));
                    } else {
                        sb.append(dir);
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String concatDirs(String... directory) {
        return concatDirsCore(File.separator, directory);
    }

    public static String concatUrlDirs(String... directory) {
        // Same joining rules as concatDirs, with "/" between parts whatever the platform.
        return concatDirsCore("/", directory);
    }

    /**
     * 连接目录和文件
     * @param directory 文件夹
     * @param fileName 文件
     * @param fileSeparator 分隔符
     * @return
     */
    public static String concatPath(String directory, String fileName, String fileSeparator){
        // Both arguments are required; an empty string is allowed and simply adds nothing.
        if(directory==null){
            throw new NullPointerException("文件夹[directory]路径不能为空！");
        }
        if(fileName==null){
            throw new NullPointerException("文件[fileName]路径不能为空！");
        }

        String r = "";
        // A separator is added only when the folder does not already end with one of "/" or "\\".
        if (!directory.endsWith("\\") && !directory.endsWith("/")) {
            r = directory + fileSeparator + fileName;
        } else {
            r = directory + fileName;
        }
        // All separators are then rewritten to fileSeparator, e.g. concatPath("a\\b", "c", "/")
        // gives "a/b/c" and concatPath("C:\\x", "a/b.txt", "\\") gives "C:\\x\\a\\b.txt".
        if(!"/".equals(fileSeparator)){
            return r.replace("/",fileSeparator);
        }else{
            return r.replace("\\",fileSeparator);
        }
    }

    public static String concatUrlPath(String directory, String fileName){
        return concatPath(directory, fileName, "/");
    }

    public static List<String> listFirstDirectoryNames(String folderPath, Class resourceClazz, FilenameFilter filenameFilter) throws IOException {
        ClassLoader classLoader = resourceClazz.getClassLoader();
        // A folder that the class loader cannot find raises FileNotFoundException rather than
        // returning an empty list.
        URL resourceUrl = classLoader.getResource(folderPath);
        List<String> directoryNames = new ArrayList<>();
        if (resourceUrl != null) {
            try {
                // From a directory only the direct subfolders are listed, by name.
                if (resourceUrl.getProtocol().equals("file")) {
                    // Development Environment
                    File folder = Paths.get(resourceUrl.toURI()).toFile();
                    if (folder.exists() && folder.isDirectory()) {
                        File[] files = folder.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                // Each child directory that the filter accepts adds its name;
                                // plain files add nothing.
                                if (file.isDirectory() && (filenameFilter==null || filenameFilter.accept(file,file.getName()))) {
                                    directoryNames.add(file.getName());
                                }
                            }
                        }
                    }
                } else if (resourceUrl.getProtocol().equals("jar")) {
                    // Running Inside JAR
                    String jarPath = resourceUrl.getPath().substring(5, resourceUrl.getPath().indexOf("!"));
                    // The path part of a jar URL such as "file:/srv/app.jar!/conf" is cut from
                    // index 5 to the "!", giving "/srv/app.jar"; a Windows form such as
                    // "/C:/app.jar" loses its leading slash, and percent escapes are then decoded.
                    if (jarPath.matches("/[A-Za-z]:.*")) {jarPath = jarPath.substring(1);}
                    jarPath = URLDecoder.decode(jarPath, StandardCharsets.UTF_8.name());
                    JarFile jarFile = new JarFile(Paths.get(jarPath).toFile());
                    Enumeration<JarEntry> entries = jarFile.entries();

                    String rootPath = folderPath;
                    // The trailing slash makes the prefix match only entries inside the folder,
                    // not siblings such as "conf2/".
                    if (!folderPath.endsWith("/")) { rootPath = folderPath + "/"; }
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        String entryName = entry.getName();
                        // Every directory entry below the folder matches, so "conf/a/" gives "a"
                        // and "conf/a/b/" gives "a/b"; only folders that have their own entry in
                        // the jar appear.
                        if (entryName.startsWith(rootPath) && !entryName.equals(rootPath)
                                && entry.isDirectory()
                                && (filenameFilter==null || filenameFilter.accept(
                                        Paths.get(entryName).toFile(),entry.getRealName()))) {
                            // The name runs from after the folder prefix up to the entry's last
                            // "/", which drops the trailing slash.
                            directoryNames.add(entryName.substring(rootPath.length(),entryName.lastIndexOf("/")));
                        }
                    }
                    jarFile.close();
                }

                // Protocols other than "file" and "jar" give an empty list.
                return directoryNames;
            } catch (URISyntaxException | IOException e) {
                // URI and I/O failures are both rethrown as IOException with the cause kept.
                throw new IOException(e);
            }
        } else {
            throw new FileNotFoundException("未找到文件夹：" + folderPath);
        }
    }

    public static String read(String filePath, Class resourceClazz) throws IOException {
        // Lines are joined with "\r\n" endings, as in read(File).
        return read(filePath, resourceClazz, true);
    }

    private static String read(String filePath, Class resourceClazz, boolean appendWrapLine) throws IOException {
        ClassLoader classLoader = resourceClazz.getClassLoader();
        // filePath must be relative to the classpath root, e.g. "conf/a.yml", because the class
        // loader does not accept a leading slash.
        URL resourceUrl = classLoader.getResource(filePath);
        if (resourceUrl != null) {
            try {
                if (resourceUrl.getProtocol().equals("file")) {
                    // Development Environment
                    File file = Paths.get(resourceUrl.toURI()).toFile();
                    // The file stream is closed by the read it is passed to.
                    return read(new FileInputStream(file), appendWrapLine);
                } else if (resourceUrl.getProtocol().equals("jar")) {
                    // Running Inside JAR
                    String jarPath = resourceUrl.getPath().substring(5, resourceUrl.getPath().indexOf("!"));
                    // Same jar URL parsing as listFirstDirectoryNames: the archive path is taken
                    // between "file:" and "!", with a leading slash before a drive letter removed
                    // and then decoded.
                    if (jarPath.matches("/[A-Za-z]:.*")) {jarPath = jarPath.substring(1);}
                    jarPath = URLDecoder.decode(jarPath, StandardCharsets.UTF_8.name());
                    JarFile jarFile = new JarFile(Paths.get(jarPath).toFile());
                    Enumeration<JarEntry> entries = jarFile.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        String entryName = entry.getName();
                        // Entries are scanned in order for an exact name match, so filePath must
                        // be written the way the jar stores it.
                        if (entryName.equals(filePath)) {
                            // The entry stream is closed by read before the archive itself is
                            // closed.
                            String text = read(jarFile.getInputStream(entry), appendWrapLine);
                            jarFile.close();
                            return text;
                        }
                    }
                    jarFile.close();
                }
            } catch (URISyntaxException | IOException e) {
                throw new IOException(e);
            }
        } else {
            throw new IOException("未找到文件：" + filePath);
        }

        // Reached when the protocol is neither "file" nor "jar", or when no jar entry matches, so
        // callers get null rather than an exception.
        return null;
    }
}
