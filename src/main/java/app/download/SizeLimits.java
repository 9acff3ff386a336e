/*
 * Thresholds in bytes are 5242880, 31457280 and 10485760; the fields are not final, so they can be
 * reassigned at runtime.
 */
package app.download;

/**
 * 按文件大小划分下载器的分界值(字节)
 */
public class SizeLimits {

    public static long SMALL_SIZE_LIMIT = 5 * 1024 * 1024;

    public static long LARGE_SIZE_LIMIT = 30 * 1024 * 1024;

    public static long MEDIUM_SIZE_LIMIT = 10 * 1024 * 1024;
}
