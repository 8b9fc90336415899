/*
 * Creates, reads, writes and lists files under a per-app storage root, a galvafen folder on
 * mounted external storage or else in the SDK context's files directory. getDownloadDir and
 * getSecurityPath build subfolders under that root, creating directories as needed. The read and
 * write helpers report failure by returning null or false, while creatFile rethrows I/O errors
 * unchecked.
 */
package com.galvafen.sdk.utils;

import android.os.Environment;

import com.galvafen.sdk.GalvaFenGameSDK;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 保存和读取文件的工具类
 */
public class FileUtil {
    public static final String PATH_LOG = "log";
    public static final String PATH_CRASH = "Crash";
    public static final String PATH_CONFIG = "config";
    public static final String PATH_DOWNLOAD = "download";
    public final static String SUFFIX = ".cr";
    private static final String DIR_NAME = "galvafen";

    public static File creatFile(String url) {
        File file = new File(url);
        try {
            // Only the file itself is created, never its parent directories; an existing file is
            // returned untouched, and an IOException from createNewFile is rethrown without being
            // declared.
            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return file;

    }

    /**
     * 读取文件
     *
     * @param filePath 文件路径
     * @return 文件内容字符串
     */
    public static String fileReadToStr(String filePath) {
        String result = null;
        try {
            // Going through creatFile means a missing file is created empty and read as "", not
            // null; null is returned only when creating or reading fails.
            File file = creatFile(filePath);

            BufferedReader reader = new BufferedReader(
                    new FileReader(file));
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so lines are joined with no separator:
                    // "a\nb" reads back as "ab".
                    sb.append(line);
                }
            } finally {
                reader.close();
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String filterUrlGetFileName(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned; a trailing slash
        // gives an empty string.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 获取文件列表
     *
     * @param dirPath
     * @return
     */
    public static List<File> getAllFiles(String dirPath) {
        List<File> files = new ArrayList<>();
        File f = new File(dirPath);
        if (!f.exists()) {//判断路径是否存在
            return files;
        }
        File[] fileArray = f.listFiles();
        // When the directory exists the list is fixed-size; when it does not, or the path is a
        // plain file or cannot be listed, the list is an empty ArrayList.
        return fileArray == null ? files : Arrays.asList(fileArray);
    }

    private static String getBasePath() {
        String filePath = "";
        // Uses external storage when it is mounted, otherwise the app's private files dir. Both
        // paths end in the galvafen folder, which is created if missing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 获取外部存储目录
            filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + DIR_NAME;
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            filePath = GalvaFenGameSDK.getInstance().getContext().getFilesDir()
                    .getAbsolutePath() + File.separator + DIR_NAME;
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return filePath;
    }

    public static String getDownloadDir() {
        String fileDir = getBasePath() + File.separator + PATH_DOWNLOAD;
        File file = new File(fileDir);
        // 如果文件路径不存在
        if (!file.exists()) {
            // 创建目录
            file.mkdirs();
        }
        return fileDir;
    }

    /**
     * 根据文件夹名称获取路径
     *
     * @param subDir
     * @return
     */
    public static String getSecurityPath(String subDir) {

        // subDir is joined as given, so it may hold nested segments; mkdirs creates every missing
        // level.
        String filePath = getBasePath() + File.separator + subDir;
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return filePath;
    }

    /**
     * 保存String到文件
     *
     * @param strContent
     * @param filePath
     * @param isAdded    是否以追加模式
     * @return
     */
    public static boolean writeStrTOFile(String strContent, String filePath, boolean isAdded) {
        boolean isSucceed = true;
        try {
            // isAdded true opens in append mode and false truncates; the writer uses the platform
            // default charset, and a missing parent directory makes the open fail so the method
            // returns false.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, isAdded)));
            try {
                bw.write(strContent);
                bw.flush();
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSucceed = false;
        }
        return isSucceed;

    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as an unchecked type at each call, so a checked exception passes the
        // compiler without a throws clause; the RuntimeException return type lets callers write
        // throw sneakyThrow(e) so the compiler sees that path end.
        throw (T) throwable;
    }

}
