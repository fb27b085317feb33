/*
 * Downloads an APK update with a progress dialog, then opens the system installer for it.
 * downloadFile first ensures the directories exist and installs at once if the final file is
 * already there. Otherwise it streams into a .tmp file, renames it after a 200 response and calls
 * installApk. oldPro is static and shared by all downloads; it is reset at the start of each and
 * holds the last percent shown, so the dialog updates only when the percent changes.
 */
package com.belvelor.xingkong.net.asynchttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;

import com.belvelor.xingkong.constants.AppConfig;
import com.belvelor.xingkong.utils.FileUtils;
import com.belvelor.xingkong.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.http.Header;

public class MyDownLoadManage {
    //上一次进度
    public static int oldPro = 0;

    /**
     * 下载apk文件并安装
     *
     * @param mActivity
     * @param url       下载地址
     * @param path      目录文件夹
     * @param fileName  文件名
     */
    public static void downloadFile(final Activity mActivity, final String url, final String path, final String fileName) {
        //先建立项目目录，保存升级包
        FileUtils.makeRootDirectory(AppConfig.PROJECT_PATH);
        // path and fileName are joined by plain concatenation, so path must end with a separator.
        FileUtils.makeRootDirectory(path);

        //判断目录下是否已经存在当前文件
        if (new File(path + fileName).exists()) {
            LogUtil.i("已经下载，直接安装:" + path + fileName);
            installApk(mActivity, path + fileName);
            return;
        }

        //先下载到临时文件，下载完成后再改名，被中断的下载不会被当作已下载
        final File file = new File(path + fileName + ".tmp");
        final AsyncHttpClient client = new AsyncHttpClient();
        final ProgressDialog pd = new ProgressDialog(mActivity);
        pd.setTitle("正在下载更新");
        pd.setProgressStyle(pd.STYLE_HORIZONTAL);
        pd.setMessage("正在下载中，请不要进行其他操作");
        pd.getWindow().setGravity(Gravity.CENTER);
        pd.setMax(100);
        pd.setCancelable(false);
        // The dialog cannot be closed with back, so this button labelled cancel is the user's only
        // way to close it. It dismisses the dialog, deletes the partial file and cancels requests
        // tied to the activity.
        pd.setButton(pd.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FileUtils.deleteFile(file.getPath());
                client.cancelRequests(mActivity, true);
            }
        });
        pd.show();
        oldPro = 0;
        client.get(mActivity, url, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                LogUtil.e("下载失败:" + fileName);
                if (pd != null) {
                    pd.dismiss();
                }
                // The temporary file is removed so no partial data is left in the directory.
                FileUtils.deleteFile(file.getPath());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                // Only status 200 leads to the rename and install.
                if (statusCode == AppCode.CODE_SUCCESS) {
                    LogUtil.i("下载成功:" + fileName);
                    if (pd != null) {
                        pd.dismiss();
                    }
                    response.renameTo(new File(path + fileName));
                    installApk(mActivity, path + fileName);
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                String msg;
                // Picks the unit from totalSize: at least 1,024,000 bytes shows MB, 1,024 to
                // 102,399 shows KB, and anything else shows raw bytes. For example, 1,048,576
                // written of 2,097,152 gives 1.00MB / 2.00MB.
                if (totalSize >= 1024 * 1000) {
                    String written = new DecimalFormat(".00").format(bytesWritten / (1024 * 1024f));
                    String total = new DecimalFormat(".00").format(totalSize / (1024 * 1024f));
                    msg = "---Progress>>>>> " + fileName + "下载>>" + written + "MB / " + total + "MB";
                } else if (totalSize >= 1024 && totalSize < 1024 * 100) {
                    String written = new DecimalFormat(".00").format(bytesWritten / (1024f));
                    String total = new DecimalFormat(".00").format(totalSize / (1024f));
                    msg = "---Progress>>>>> " + fileName + "下载>>" + written + "KB / " + total + "KB";
                } else {
                    msg = "---Progress>>>>> " + fileName + "下载>>" + bytesWritten + "B / " + totalSize + "B";
                }
                // The percent is truncated toward zero: 1,048,576 of 2,097,152 gives 50, and 999
                // of 1,000 gives 99.
                int p = (int) ((bytesWritten * 1.0f / totalSize) * 100f);
                if (oldPro != p) {
                    LogUtil.i("下载进度：" + p + "%" + msg);
                    pd.setProgress(p);
                    oldPro = p;
                }
            }
        });
    }

    //安装应用的流程
    public static void installApk(Activity mActivity, String path) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果SDK版本》=24 ,也就是7.0
                LogUtil.i("高版安装包" + path);
                // For apps targeting Android 7.0 or later, a file URI cannot be handed to another
                // app, so a content URI is made through FileProvider. The authority must match a
                // provider declared by the app; otherwise getUriForFile throws, and the catch
                // below only prints it.
                Uri apkUri = FileProvider.getUriForFile(mActivity, "com.belvelor.xingkong.fileprovider", new File(path));
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                mActivity.startActivity(install);
            } else {
                LogUtil.i("低版安装包" + path);
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri apkUri = Uri.fromFile(new File(path));
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                mActivity.startActivity(install);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
