/*
 * Creates a folder along with any missing parents, and deletes a path only if it is a regular
 * file, leaving folders and absent paths alone.
 */
package com.belvelor.xingkong.utils;

import java.io.File;

public class FileUtils {

    /**
     * 建立目录（不存在时）
     */
    public static void makeRootDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile()) {
            file.delete();
        }
    }
}
