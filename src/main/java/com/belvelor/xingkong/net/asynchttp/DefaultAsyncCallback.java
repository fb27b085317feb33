/*
 * Turns the HTTP library's raw callbacks into onSuccess and onFail calls on the thread that
 * created this object. sendResponseMessage and sendFailureMessage post Messages to mHandler, with
 * what 0 for success and 1 for failure. Callers subclass it, override onSuccess or onFail, and
 * call super so an optional loading dialog or progress bar is hidden. The remaining interface
 * methods do nothing.
 */
package com.belvelor.xingkong.net.asynchttp;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class DefaultAsyncCallback implements ResponseHandlerInterface {

    /**
     * context
     */
    private Context mContext;
    /***
     * 进度bar
     */
    private ProgressBar mBar;
    /**
     * Loading Dialog
     */
    private Dialog mDlg;

    /**
     * 构造方法
     *
     * @param c context
     */
    public DefaultAsyncCallback(Context c) {
        this.mContext = c;
    }

    public DefaultAsyncCallback(Context c, Dialog dlg) {
        this.mContext = c;
        this.mDlg = dlg;
    }

    public DefaultAsyncCallback(Context c, ProgressBar pb) {
        this.mContext = c;
        this.mBar = pb;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * callback, so onSuccess, onFail and the Toast run there. String.valueOf turns a null obj,
     * such as a throwable without a message, into the text null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    onSuccess(String.valueOf(msg.obj));
                    break;
                case 1:
                    onFail(msg.arg1, String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void sendFailureMessage(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = statusCode;
        // arg1 carries the status code and obj the throwable's message, both passed on to onFail.
        msg.obj = throwable.getMessage();
        mHandler.sendMessage(msg);
    }

    @Override
    public void sendFinishMessage() {

    }

    @Override
    public void sendProgressMessage(int bytesWritten, int bytesTotal) {

    }

    @Override
    public void sendResponseMessage(HttpResponse httpResponse) throws IOException {
        // Only status 200 counts as success. Any other code, for example 404 or 204, goes to
        // onFail with that code and a fixed error text, and the body is not read.
        if (httpResponse.getStatusLine().getStatusCode() == AppCode.CODE_SUCCESS) {
            // The whole body is read and decoded as UTF-8 on the thread the library calls this
            // from, before being handed to the handler.
            String message = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            Message msg = new Message();
            msg.what = 0;
            msg.obj = message;
            mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = httpResponse.getStatusLine().getStatusCode();
            msg.obj = "返回数据错误！";
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void sendRetryMessage() {

    }

    @Override
    public void sendStartMessage() {

    }

    @Override
    public void sendSuccessMessage(int statusCode, Header[] headers, byte[] bytes) {

    }

    @Override
    public void setRequestHeaders(Header[] headers) {

    }

    @Override
    public void setRequestURI(URI uri) {

    }

    @Override
    public void setUseSynchronousMode(boolean useSynchronousMode) {

    }

    @Override
    public Header[] getRequestHeaders() {
        return null;
    }

    @Override
    public URI getRequestURI() {
        return null;
    }


    /**
     * 请求成功要执行的操作
     *
     * @param data 返回值
     */
    public void onSuccess(String data) {
        // A showing dialog takes precedence; the progress bar is only hidden when no showing
        // dialog was found.
        if (mDlg != null && mDlg.isShowing()) {
            mDlg.dismiss();
        } else if (mBar != null && mBar.getVisibility() == View.VISIBLE) {
            mBar.setVisibility(View.GONE);
        }
    }

    /**
     * 请求失败要执行的操作
     *
     * @param code    失败编码
     * @param message msg
     */
    public void onFail(int code, String message) {
        if (mDlg != null && mDlg.isShowing()) {
            mDlg.dismiss();
        } else if (mBar != null && mBar.getVisibility() == View.VISIBLE) {
            mBar.setVisibility(View.GONE);
        }
        // The same generic message is shown for every failure, whatever code and message were
        // passed.
        Toast.makeText(mContext, "抱歉，访问网络异常，请检查网络连接!", Toast.LENGTH_SHORT).show();
    }
}
