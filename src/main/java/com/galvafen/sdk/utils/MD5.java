/*
 * Computes lowercase hexadecimal MD5 digests of a file's bytes or a string's UTF-8 bytes, both
 * passing the raw digest to toHexString. Checked I/O failures in the file variant are rethrown
 * unchecked, and a missing MD5 algorithm is wrapped in RuntimeException.
 */
package com.galvafen.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /**
     * 对指定文件做MD5校验
     *
     * @param file
     * @return 32位小写md5.
     */
    public static String md5(File file) {

        FileInputStream fis = null;
        FileChannel ch = null;
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            ch = fis.getChannel();
            // The whole file is memory-mapped read-only and digested in one update, so an empty
            // file maps a zero-length buffer and yields the digest of no bytes.
            ByteBuffer buff = ch.map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            md.update(buff);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        } finally {
            IOUtil.closeQuietly(fis);
            IOUtil.closeQuietly(ch);
        }
        return toHexString(digest);
    }

    /**
     * 对指定字符串使用utf-8编码做MD5校验
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(
                    str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return toHexString(digest);
    }

    public static String toHexString(byte[] data) {
        // null gives an empty string rather than an exception.
        if (data == null) {
            return "";
        }
        StringBuilder md5 = new StringBuilder(data.length * 2);
        for (byte d : data) {
            // Masking before the shift keeps a negative byte from sign-extending: -1 is 0xff and
            // gives "ff", so each byte yields exactly two characters.
            md5.append(hexDigits[((d & 0xf0) >> 4)]);
            md5.append(hexDigits[d & 0xf]);
        }
        return md5.toString();
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
