/*
 * Lists the class names held in an app's secondary dex files, found through a dex count stored in
 * the multidex.version preferences. getSourcePaths yields the APK path followed by the extracted
 * secondary dex zips; getExternalDexClasses drops the APK and opens each remaining dex to
 * enumerate its entries; getLoadedExternalDexClasses keeps only entries the context's class loader
 * has already loaded. These are instance methods that keep no state between calls.
 */
package com.galvafen.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class MultiDexUtils {
    private static final String PREFS_FILE = "multidex.version";
    private static final String KEY_DEX_NUMBER = "dex.number";
    private static final String SECONDARY_FOLDER_NAME = "code_cache"
            + File.separator + "secondary-dexes";
    private static final String EXTRACTED_NAME_EXT = ".classes";
    private static final String EXTRACTED_SUFFIX = ".zip";

    private SharedPreferences getMultiDexPreferences(Context context) {
        // MODE_PRIVATE applies on every version; from Honeycomb on MODE_MULTI_PROCESS is added so
        // values written by another process are reread.
        return context.getSharedPreferences(
                PREFS_FILE,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE
                        : Context.MODE_PRIVATE
                        | Context.MODE_MULTI_PROCESS);
    }

    /**
     * 获取次级dex中的类名列表
     *
     * @param context
     * @return 只有主dex时返回null
     */
    public List<String> getExternalDexClasses(final Context context) {
        try {
            List<String> sourcePaths = getSourcePaths(context);

            // With only the APK path, including when no dex count is stored, there is no secondary
            // dex and null is returned.
            if (sourcePaths.size() <= 1) {
                return null;
            }

            sourcePaths.remove(0);
            List<String> classNames = new ArrayList<String>();
            for (String path : sourcePaths) {
                DexFile dexfile;
                try {
                    if (path.endsWith(EXTRACTED_SUFFIX)) {
                        // Extracted .zip files are loaded through loadDex, which writes its
                        // optimized output beside them at the path plus ".tmp"; other paths are
                        // opened directly.
                        dexfile = DexFile.loadDex(path, path + ".tmp", 0);
                    } else {
                        dexfile = new DexFile(path);
                    }
                    Enumeration<String> dexEntries = dexfile.entries();
                    while (dexEntries.hasMoreElements()) {
                        String dex = dexEntries.nextElement();
                        classNames.add(dex);
                    }
                    dexfile.close();

                } catch (IOException ioe) {
                    // The caught IOException is replaced by one naming the path, and the outer
                    // catch rethrows it unchecked.
                    throw new IOException("Error at loading dex file '" + path
                            + "'");
                }

            }

            return classNames;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 获取已加载的外部类
     *
     * @param context
     * @return
     */
    public List<String> getLoadedExternalDexClasses(final Context context) {
        try {
            List<String> allDexEntries = getExternalDexClasses(context);
            if (allDexEntries == null || allDexEntries.isEmpty()) {
                return null;
            }

            List<String> loadedDexEntries = new ArrayList<String>();
            // findLoadedClass is protected on ClassLoader, so it is called reflectively; it
            // returns a class only if this loader has already loaded it, without loading anything
            // new.
            Method findLoadedClass = ClassLoader.class.getDeclaredMethod(
                    "findLoadedClass", String.class);
            findLoadedClass.setAccessible(true);
            ClassLoader classLoader = context.getClassLoader();
            for (String dexClass : allDexEntries) {
                Object loaded = findLoadedClass.invoke(classLoader, dexClass);
                if (loaded != null) {
                    // The dot is escaped because replaceAll takes a regex, and "$" matches the end
                    // of input, so ".class" is appended: "a.b.C" becomes "a/b/C.class".
                    dexClass = dexClass.replaceAll("\\.", "/");
                    dexClass = dexClass.replaceAll("$", ".class");
                    loadedDexEntries.add(dexClass);
                }
            }
            return loadedDexEntries;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including the unchecked IOException from getExternalDexClasses,
            // returns null, so null means either no secondary dex or an error.
            return null;
        }
    }

    public List<String> getSourcePaths(final Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
            File sourceApk = new File(applicationInfo.sourceDir);
            File dexDir = new File(applicationInfo.dataDir, SECONDARY_FOLDER_NAME);
            List<String> sourcePaths = new ArrayList<String>();
            sourcePaths.add(applicationInfo.sourceDir);
            String extractedFilePrefix = sourceApk.getName() + EXTRACTED_NAME_EXT;
            // The count defaults to 1 when absent, so the loop below then runs zero times.
            // Secondary files are numbered from 2 and named after the APK file, e.g. base.apk with
            // a count of 3 gives base.apk.classes2.zip and base.apk.classes3.zip.
            int totalDexNumber = getMultiDexPreferences(context).getInt(
                    KEY_DEX_NUMBER, 1);
            for (int secondaryNumber = 2; secondaryNumber <= totalDexNumber; secondaryNumber++) {
                String fileName = extractedFilePrefix + secondaryNumber
                        + EXTRACTED_SUFFIX;
                File extractedFile = new File(dexDir, fileName);
                if (extractedFile.isFile()) {
                    sourcePaths.add(extractedFile.getAbsolutePath());
                } else {
                    // A missing numbered file aborts the whole listing rather than being skipped.
                    throw new IOException("Missing extracted secondary dex file '"
                            + extractedFile.getPath() + "'");
                }
            }
            return sourcePaths;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
