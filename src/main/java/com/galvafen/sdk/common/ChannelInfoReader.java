/*
 * Reads channel properties packed into the installed APK and hands them out by key.
 * readChannelInfo must run first. It scans the APK's zip entries, loads the first matching
 * prefixed file into a shared Properties object and sets channelFound. getChannelValues checks
 * that state before reading, and both methods work on the single instance's state.
 */
package com.galvafen.sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.galvafen.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelInfoReader {

    //记录APK的META-INF信息
    private Properties properties;

    //META-INF信息文件名的前缀部分
    private static final String CHANNEL_FILE_PREFIX = "META-INF/xychannel_";

    //是否找到META-INF信息文件
    private boolean channelFound = false;

    private static ChannelInfoReader instance = null;

    private ChannelInfoReader() {

    }

    public static synchronized ChannelInfoReader getInstance() {
        if (instance == null) {
            instance = new ChannelInfoReader();
        }
        return instance;
    }

    /**
     * 获取META数据内容
     *
     * @param keys 所需获取的数据名称
     * @return 获取数据
     */
    public Map<String, String> getChannelValues(String... keys) {
        Map<String, String> result = null;
        // Returns null, not an empty map, when no channel was read or it held no properties, so
        // callers must check for null.
        if (channelFound && properties != null && !properties.isEmpty()) {
            result = new HashMap<>();
            for (String key : keys) {
                LogUtil.d("METAINFContent->key:" + key + ", value:" + properties.getProperty(key, ""));
                // A key absent from the file maps to an empty string, so the map has one entry per
                // distinct requested key.
                result.put(key, properties.getProperty(key, ""));
            }
        } else {
            // The error is only created and printed, never thrown.
            new ExceptionInInitializerError("has your initMETAContent() ?").printStackTrace();
        }
        return result;
    }

    /**
     * 读取META-INF/xychannel_开头的文件
     *
     * @param context
     */
    public boolean readChannelInfo(Context context) {
        //初始化状态变更
        channelFound = false;
        //获取APPICATION
        ApplicationInfo appinfo = context.getApplicationInfo();
        //APP资源路径
        String sourceDir = appinfo.sourceDir;
        //APK资源文件实体
        ZipFile zipfile = null;
        // Any IOException while opening or reading the APK is printed and swallowed, and the
        // method then returns whatever channelFound was before the failure.
        try {
            //实体化APK过程
            zipfile = new ZipFile(sourceDir);
            //获取APK中所有文件条目
            Enumeration<?> entries = zipfile.entries();
            //遍历APK中的文件
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String name = entry.getName();
                //发现路径穿越，直接退出
                if (name.contains("../")) {
                    // An entry name containing ../ ends the whole scan, so a channel file listed
                    // after it is not read.
                    break;
                }
                //查找以META-INF/xychannel_开头的文件
                if (name.startsWith(CHANNEL_FILE_PREFIX)) {
                    //过滤不需要的子项
                    if (!name.contains(".")) {
                        //变更状态，表示找到META-INF数据项目
                        channelFound = true;
                        // 获取大于0的数据，有数据
                        if (entry.getSize() > 0) {
                            // An entry whose size is zero or unknown (-1) is marked found but not
                            // loaded, and the previous Properties object stays in place.
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));

                            properties = new Properties();

                            properties.load(bufferedReader);

                            bufferedReader.close();
                        }
                    }
                    //找到前缀匹配的文件后，停止循环
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // True only if the first entry with the prefix had no dot in its name; a dotted first
        // match still stops the scan and returns false.
        return channelFound;
    }

}
