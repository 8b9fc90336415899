package com.galvafen.sdk.utils;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * 输入输出流相关工具类
 */
public class IOUtil {

    /**
     * Static methods only; no instances.
     */
    private IOUtil() {
    }

    /**
     * 关闭数据库游标{@link Cursor}即不会抛出任意异常也不会抛出 非参数异常
     *
     * @param cursor 数据库游标，此参数可为null
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                // ignore, not care
            }
        }
    }

    /**
     * 关闭{@link Closeable}即不会抛出任意异常也不会抛出 非参数异常
     *
     * @param closeable 可关闭的输入输出流 {@link Closeable}，此参数可为null
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any Throwable from close is swallowed, errors included.
                closeable.close();
            } catch (Throwable e) {
                // ignore, not care
            }
        }
    }

    /**
     * 拷贝两个流中具体内容，{@code input}与{@code output}都不会被关闭
     *
     * @param input  读数据流
     * @param output 写数据流
     */
    public static void copy(InputStream input, OutputStream output) {
        // Wrapping only when needed avoids buffering twice. The wrappers are never closed, so the
        // caller's streams stay open.
        if (!(input instanceof BufferedInputStream)) {
            input = new BufferedInputStream(input);
        }
        if (!(output instanceof BufferedOutputStream)) {
            output = new BufferedOutputStream(output);
        }

        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // 将未写完的数据写完，此处不关闭流因为不确定出参是否需要进行其他操作
            output.flush();
        } catch (Throwable e) {
            // IO failures come out unchecked, so callers are not forced to catch them but may
            // still get them.
            throw sneakyThrow(e);
        }
    }

    /**
     * 删除 {@code file}文件， 包括它下面所有的文件，如果 {@code file}为 一个文件，直接删除该文件，否则代表删除该目录。
     *
     * @param file 删除文件或目录
     * @return {@code true} 删除成功/{@code false} 删除失败
     */
    public static boolean deleteFileOrDir(File file) {
        // A null or missing file counts as success.
        boolean isSuccess = true;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                isSuccess = file.delete();
            } else {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File ff : files) {
                        // Results for children are ignored. If any child remains, the directory
                        // delete below fails, and that is what gets returned.
                        deleteFileOrDir(ff);
                    }
                }
                isSuccess = file.delete();
            }
        }
        return isSuccess;
    }

    /**
     * 读取输入流中的全部字节，{@code input}不会被关闭
     *
     * @param input 读数据流
     * @return 输入流中的字节，读取失败时抛出异常
     */
    public static byte[] readBytes(InputStream input) {
        if (!(input instanceof BufferedInputStream)) {
            input = new BufferedInputStream(input);
        }

        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        } finally {
            // Closing a ByteArrayOutputStream has no effect; input stays open.
            closeQuietly(output);
        }
    }

    /**
     * 从输入流中读取{@code maxCount}个长度字节，且开始读取的偏移量为 {@code offset}，{@code input}不会被关闭
     *
     * @param input    输入流
     * @param offset   读取偏移量
     * @param maxCount 读取个数
     * @return 读取到的字节，读取失败时抛出异常
     * @throws NullPointerException 如果{@code input}为{@code null}则抛出空指针
     */
    public static byte[] readBytes(InputStream input, long offset, long maxCount) {
        ByteArrayOutputStream output = null;
        try {
            if (offset > 0) {
                long pos = offset;
                // skip may move fewer bytes than asked, so it loops until offset is used up. A
                // zero return, such as at end of stream, stops early with the position short.
                while (pos > 0) {
                    long skip = input.skip(pos);
                    if (skip > 0) {
                        pos -= skip;
                    } else {
                        break;
                    }
                }
            }

            output = new ByteArrayOutputStream();
            for (int i = 0; i < maxCount; ++i) {
                int b = input.read();
                // 流已读完
                if (b < 0) {
                    break;
                }
                output.write(b);
            }
            return output.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * 读取输入流，{@code input}会被关闭
     *
     * @param input 输入流
     * @return 输入流中的字符串，读取失败时抛出异常
     */
    public static String readStr(InputStream input) {
        return readStr(input, "UTF-8");
    }

    /**
     * 读取编码{@code charset}类型的字符串，默认为{@code UTF-8}，且{@code intput}会被关闭
     *
     * @param input   输入流
     * @param charset 编码类型，默认为{@code UTF-8}
     * @return 去除首尾空白后的字符串，读取失败时抛出异常
     */
    public static String readStr(InputStream input, final String charset) {
        // A null or empty charset falls back to UTF-8.
        String decodeStr = TextUtils.isEmpty(charset) ? "UTF-8" : charset;

        if (!(input instanceof BufferedInputStream)) {
            input = new BufferedInputStream(input);
        }

        try {
            Reader reader = new InputStreamReader(input, decodeStr);
            char[] buffer = new char[1024];
            int n;
            StringBuilder builder = new StringBuilder();
            while ((n = reader.read(buffer)) >= 0) {
                builder.append(buffer, 0, n);
            }
            // Closing the reader also closes input, unlike the other read methods here.
            reader.close();
            // Surrounding whitespace is trimmed, so leading and trailing newlines are lost.
            return builder.toString().trim();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * 将字符串{@code str}写入到{@code output}, @{code output}不会被关闭
     *
     * @param output 输出流
     * @param str    待写入字符串
     * @throws NullPointerException 如果 {@code output} 为 {@code null} 则抛出空指针
     */
    public static void writeStr(OutputStream output, final String str) {
        writeStr(output, str, "UTF-8");
    }

    /**
     * 将字符串{@code str}以编码方式{@code charset}(默认{@code UTF-8})编码后写入到{@code output},@{code output}不会被关闭
     *
     * @param output  输出流
     * @param str     待写入字符串
     * @param charset 编码类型，默认为{@code UTF-8}
     * @throws NullPointerException 如果 {@code output} 为 {@code null} 则抛出 {@link NullPointerException}
     */
    public static void writeStr(OutputStream output, final String str, final String charset) {
        String encodeStr = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
        try {
            Writer writer = new OutputStreamWriter(output, encodeStr);
            writer.write(str);
            // Flushed but not closed. Closing the writer would close output, and the flush pushes
            // its buffered chars through.
            writer.flush();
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
