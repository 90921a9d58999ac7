/*
 * Converts the byte size from FileCacheUtil into B, KB, MB or GB.
 */
package com.jalnotra.news.util;

public class FileSizeUtil {
    /**
     * Size of the file or folder at path in the given unit: 1 B, 2 KB, 3 MB, 4 GB.
     */
    public static double getFileSize(String path, int unit) {
        // Unit 3 divides by 1024 squared, so 3145728 bytes gives 3.0; unit 1 divides by 1.
        return FileCacheUtil.getSizeOfPath(path) / Math.pow(1024, unit - 1);
    }
}
