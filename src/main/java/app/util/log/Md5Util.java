/*
 * Computes MD5 digests of a file's contents or of a string's UTF-8 bytes and renders them through
 * toHex as lowercase hexadecimal, which is 32 characters for a 16-byte digest.
 */
package app.util.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** @noinspection ALL*/
public final class Md5Util {

    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private Md5Util() {

    }

    /**
     * @param file 文件
     * @return 文件的MD5字符串
     */
    public static String md5File(File file) throws IOException {
        FileChannel channel = null;
        FileInputStream fis = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            channel = fis.getChannel();
            // Maps the whole file read-only, sized by file.length(), and digests the mapping in
            // one update; an empty file yields the digest of empty input, and an IOException
            // propagates to the caller.
            ByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            messagedigest.update(byteBuffer);
            byte[] digest = messagedigest.digest();
            return toHex(digest);

        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        } finally {
            IoUtil.close(fis);
            IoUtil.close(channel);
        }
    }

    /**
     * 获取字符串的MD5
     *
     * @param string 输入字符串
     * @return MD5字符串
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return toHex(hash);
    }

    public static String toHex(byte[] hash) {
        if (hash == null)
            return "";
        StringBuilder builder = new StringBuilder(hash.length << 1);
        for (byte b : hash) {
            // The & 0xf mask undoes sign extension: byte 0xff is -1, -1 >> 4 is still -1, and
            // masking gives 15, so both nibbles print as 'f'; byte 0x3c prints as "3c".
            builder.append(HEX_DIGITS[b >> 4 & 0xf])
                    .append(HEX_DIGITS[b & 0xf]);
        }
        return builder.toString();
    }
}
