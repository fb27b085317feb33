/*
 * Wraps one shared asynchronous HTTP client that sends weather API requests as JSON POST bodies. A
 * caller gets the singleton with a context, then calls getCityId or getCityDaily with a callback.
 * Each builds a JSONObject and passes it to postJson, which posts through the shared client.
 * Requests are tagged with the stored context, so cancelRequests can stop them together.
 */
package com.belvelor.xingkong.net.asynchttp;

import android.content.Context;

import com.belvelor.xingkong.dialog.LoadingDialog;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpClientUtil {

    /**
     * 连接池
     */
    private static AsyncHttpClient client;
    /**
     * 当前实例
     */
    private static AsyncHttpClientUtil instance;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 加载样式动画
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Builds a new instance only when none exists or the static client is null. Otherwise c is
     * ignored and the instance bound to the first context is returned.
     */
    public static AsyncHttpClientUtil getInstance(Context c) {
        if (instance == null || client == null) {
            instance = new AsyncHttpClientUtil(c);
        }
        return instance;
    }

    /**
     * 构造方法
     *
     * @param c context
     */
    private AsyncHttpClientUtil(Context c) {
        if (client == null) {
            client = new AsyncHttpClient();
            SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            // Cookies set by the server are stored persistently and sent back on later requests
            // from this client.
            PersistentCookieStore store = new PersistentCookieStore(c);
            client.setCookieStore(store);
            client.setTimeout(15000);
            mContext = c;
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        // Cancels every request posted with mContext, interrupting ones already running because
        // the flag is true.
        client.cancelRequests(mContext, true);
    }


    /**
     * 根据定位信息获取城市ID
     */
    public void getCityId(String latitude, String longitude, String nation, String province, String city, String town, DefaultAsyncCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The town argument is sent under the key district. If put throws, the exception is
            // only printed, and the request is still posted with the fields added so far.
            json.put("nation", nation);
            json.put("lat", latitude);
            json.put("lon", longitude);
            json.put("province", province);
            json.put("city", city);
            json.put("district", town);
            LogUtil.i("获取城市ID par：" + GsonUtil.toJsonString(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson(AppInterface.GetCityId, json, callback);
    }

    /**
     * 根据城市ID获取每日天气
     */
    public void getCityDaily(int cityId, DefaultAsyncCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("cityId", cityId);
            LogUtil.i("获取城市每日天气 par：" + GsonUtil.toJsonString(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson(AppInterface.GetCityDaily, json, callback);
    }

    /**
     * 以JSON请求体POST
     */
    private void postJson(String url, JSONObject json, DefaultAsyncCallback callback) {
        ByteArrayEntity entity = null;
        try {
            // The body is the JSON text encoded as UTF-8 bytes and labelled application/json.
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post(mContext, url, entity, "application/json", callback);
    }
}
