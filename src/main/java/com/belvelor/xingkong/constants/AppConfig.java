/*
 * App folder and download folder on external storage; both end in a slash, so a file name can be
 * appended directly.
 */
package com.belvelor.xingkong.constants;

import android.os.Environment;

public class AppConfig {
    /**
     * 项目目录
     */
    public static final String PROJECT_PATH = Environment.getExternalStorageDirectory().getPath() + "/xingkong/";
    /**
     * 下载目录
     */
    public static final String DOWN_PATH = PROJECT_PATH + "download/";
}
