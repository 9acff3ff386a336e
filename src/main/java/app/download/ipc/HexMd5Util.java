/*
 * Turns byte arrays into lowercase hex text, two characters per byte, and computes a file's MD5
 * digest in that form by streaming the file through a MessageDigest in 8192-byte chunks. Failures
 * while hashing give null instead of an exception.
 */
package app.download.ipc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Hex encoding and MD5 helpers.
 */
public class HexMd5Util {

    /**
     * Indexed by a 4-bit value from 0 to 15 to get its hex character.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * Encodes all bytes as lowercase hex.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        return toHexRange(bytes, 0, bytes.length);
    }

    public static String toHexRange(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        // A negative length passes this check when offset plus length stays in range. It then
        // fails at the array allocation below with NegativeArraySizeException.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }

        int end = offset + length;
        char[] value = new char[length * 2];
        for (int i = offset, j = 0; i < end; i++) {
            // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1 becomes
            // 255, and its high and low nibbles are both 15, giving "ff".
            int b = bytes[i] & 0xFF;
            value[j++] = HEX_DIGITS[b >> 4];
            value[j++] = HEX_DIGITS[b & 0xF];
        }
        return new String(value, 0, length * 2);
    }

    /**
     * Returns the MD5 of the file as lowercase hex, or null on failure.
     */
    public static String md5OfFile(File file) {
        FileInputStream fis = null;
        // Any exception, such as a missing file or a read error, falls to the empty catch and
        // yields null. The stream is still closed in finally.
        try {
            final MessageDigest digester = MessageDigest.getInstance("MD5");
            if (digester == null) {
                return null;
            }
            fis = new FileInputStream(file);
            byte[] bytes = new byte[8192];
            int byteCount;
            // read returns -1 at end of file, which ends the loop.
            while ((byteCount = fis.read(bytes, 0, bytes.length)) > 0) {
                digester.update(bytes, 0, byteCount);
            }
            // An MD5 digest is 16 bytes, so a successful result is 32 hex characters.
            return HexMd5Util.toHex(digester.digest());
        } catch (Exception ignored) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
