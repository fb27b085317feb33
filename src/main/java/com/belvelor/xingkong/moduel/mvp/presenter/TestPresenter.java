/*
 * Fetches city and daily-weather data through AsyncHttpClientUtil and turns each answer into a
 * call on the TestView it was built with. Each request has a success callback and a failure
 * callback. The success callback parses the JSON with Gson and branches on whether code equals
 * AppCode.CODE_SUCCESS. The failure callback wraps the transport error code and message in a fresh
 * response object. Non-success server codes and transport errors therefore reach the same failed
 * method of the view.
 */
package com.belvelor.xingkong.moduel.mvp.presenter;

import android.content.Context;

import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityIdResponse;
import com.belvelor.xingkong.moduel.mvp.view.TestView;
import com.belvelor.xingkong.net.asynchttp.AppCode;
import com.belvelor.xingkong.net.asynchttp.AsyncHttpClientUtil;
import com.belvelor.xingkong.net.asynchttp.DefaultAsyncCallback;
import com.google.gson.Gson;

public class TestPresenter extends BasePresenter<TestView> {

    private Context mContext;

    public TestPresenter(TestView view) {
        super(view);
        // The view must also be a Context, in practice the Activity implementing TestView; any
        // other view fails this cast with ClassCastException.
        mContext = (Context) view;
    }

    /**
     * 根据经纬度获取城市ID
     */
    public void getCityData(String latitude, String longitude) {
        // Only latitude and longitude are supplied; the four other arguments are passed as empty
        // strings.
        AsyncHttpClientUtil.getInstance(mContext).getCityId(latitude, longitude, "", "", "", "", new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String data) {
                // DefaultAsyncCallback's own handling runs before the view is told.
                super.onSuccess(data);
                CityIdResponse res = new Gson().fromJson(data, CityIdResponse.class);
                // An answer such as {"code":400,...} arrives here, not in onFail, and goes to
                // getCityIdDataFailed with its parsed body.
                if (res.code == AppCode.CODE_SUCCESS) {
                    mView.getCityIdDataCompleted(res);
                } else {
                    mView.getCityIdDataFailed(res);
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                // The failure object carries only code and message; data stays null.
                CityIdResponse res = new CityIdResponse();
                res.code = code;
                res.msg = message;
                mView.getCityIdDataFailed(res);
            }
        });
    }

    /**
     * 获取城市每日天气
     */
    public void getCityDailyData(int cityId) {
        AsyncHttpClientUtil.getInstance(mContext).getCityDaily(cityId, new DefaultAsyncCallback(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                CityDailyResponse res = new Gson().fromJson(data, CityDailyResponse.class);
                if (res.code == AppCode.CODE_SUCCESS) {
                    // On success only the day list is passed on, not the wrapper with its code.
                    mView.getCityDailyDataCompleted(res.data);
                } else {
                    mView.getCityDailyDataFailed(res);
                }
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                CityDailyResponse res = new CityDailyResponse();
                res.code = code;
                res.msg = message;
                mView.getCityDailyDataFailed(res);
            }
        });
    }
}
