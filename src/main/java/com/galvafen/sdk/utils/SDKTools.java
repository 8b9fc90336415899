/*
 * Static helpers that read app-level data on Android: files in assets, manifest meta-data, the app
 * label and the screen orientation. A channel and a flag are taken from the name of a marker entry
 * inside the installed package file. getLogicChannel and getLogicFlag share one cached split of
 * that name, which is scanned at most once while it stays non-null. Each part then caches its own
 * string. Read failures are logged and turn into null, empty or -1 results rather than exceptions.
 */
package com.galvafen.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.galvafen.sdk.log.XYTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

    private static String xyChannel = null;
    private static String xyFlag = null;
    private static String xyChannelFlag[] = null;

    public static boolean assetsExists(Context context, String filename) {
        try {
            // Only the top level of assets is listed, and names must match exactly; an IO error
            // gives false.
            String[] names = context.getAssets().list("");
            for (String s : names) {
                if (s.equals(filename)) {
                    LogUtil.d("assetsExists：" + filename + " 存在");
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return context.getApplicationInfo().loadLabel(packageManager).toString();
    }

    /**
     * 读取assets下的文件,返回String
     */
    public static String getAssetConfigs(Context ctx, String configName) {
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        String content = "";
        try {
            inputStreamReader = new InputStreamReader(ctx.getAssets().open(configName));
            reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so "a\nb" is returned as "ab".
                content += line;
            }
        } catch (IOException e) {
            LogUtil.i("", e);
        } finally {
            try {
                // If open failed, reader is null and close throws a NullPointerException, which
                // the Throwable branch absorbs; the return inside finally always hands back the
                // text read so far, or "" after an early failure.
                reader.close();
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // 读取器未创建时忽略关闭异常
            }
            return content;
        }
    }

    public static Map<String, String> getAssetPropConfig(Context ctx, String fileName) {
        // Tag 108 marks the start; tag 109 is added on every exit path below.
        XYTag.add(108);
        Properties properties = new Properties();
        try {
            InputStream in = ctx.getAssets().open(fileName);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            // The raw copy turns the loaded properties into a String map; an IOException or any
            // other throwable yields null instead.
            Map<String, String> tempMap = new HashMap<String, String>((Map) properties);
            XYTag.add(109);
            return tempMap;
        } catch (IOException e) {
            LogUtil.i("", e);
        } catch (Throwable e) {
            XYTag.add(109);
            return null;
        }
        XYTag.add(109);
        return null;
    }

    public static String getLogicChannel(Context context) {
        // Once a channel is found it is returned for the rest of the process without rescanning.
        if (null != xyChannel) {
            return xyChannel;
        }
        if (null == xyChannelFlag || 0 == xyChannelFlag.length) {
            xyChannelFlag = getLogicChannelFlag(context);
        }
        // The first underscore-separated part is the channel; with no marker entry, the result
        // stays null.
        if (null != xyChannelFlag && xyChannelFlag.length > 0) {
            xyChannel = xyChannelFlag[0];
        }

        return xyChannel;
    }

    private static String[] getLogicChannelFlag(Context context) {
        if (null != xyChannelFlag) {
            return xyChannelFlag;
        }
        // sourceDir is the path of the installed package file, opened here as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                // The first entry whose name contains the marker is used, and the rest of its name
                // is split on underscores, e.g. "META-INF/xychannel_abc_7" gives ["abc", "7"].
                if (name.contains("META-INF/xychannel_")) {
                    name = name.replace("META-INF/xychannel_", "");
                    xyChannelFlag = name.split("_");
                    break;
                }
            }
        } catch (IOException e) {
            LogUtil.i("", e);
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // With no matching entry or an IO error this is null, so the next caller scans the archive
        // again.
        return xyChannelFlag;
    }

    public static String getLogicFlag(Context context) {
        if (null != xyFlag) {
            return xyFlag;
        }
        if (null == xyChannelFlag || 0 == xyChannelFlag.length) {
            xyChannelFlag = getLogicChannelFlag(context);
        }
        // The flag needs at least two parts; a name like "xychannel_abc" gives the channel "abc"
        // but a null flag.
        if (null != xyChannelFlag && xyChannelFlag.length > 1) {
            xyFlag = xyChannelFlag[1];
        }

        return xyFlag;
    }

    public static String getMetaData(Activity context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The value is turned into text by string concatenation, so a number 5 returns "5"; a
            // missing key returns null, and an app with no meta-data makes metaData null, whose
            // exception is caught and also gives null.
            if (appInfo.metaData.containsKey(name)) {
                return appInfo.metaData.get(name) + "";
            }
        } catch (Exception e) {
            LogUtil.i("", e);
        }
        return null;
    }

    public static String getMetaData(Application context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey(name)) {
                return appInfo.metaData.get(name) + "";
            }
        } catch (Exception e) {
            LogUtil.i("", e);
        }
        return null;
    }

    public static int getMetaDataInt(Application context, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey(name)) {
                // Bundle.getInt returns 0 when the stored value is not an int; a missing key or a
                // failure returns -1.
                return appInfo.metaData.getInt(name);
            }
        } catch (Exception e) {
            LogUtil.i("", e);
        }
        return -1;
    }

    public static boolean isLandscape(Activity activity) {
        int ori = activity.getResources().getConfiguration().orientation;
        switch (ori) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
            case Configuration.ORIENTATION_PORTRAIT:
                return false;
            // Undefined or other orientation values count as not landscape.
            default:
                return false;
        }
    }
}
