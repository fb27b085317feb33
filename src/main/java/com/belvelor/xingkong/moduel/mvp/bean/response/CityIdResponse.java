/*
 * Gson target for the city lookup; data stays null when the answer has none.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

/**
 * 根据定位获取城市ID的返回
 */
public class CityIdResponse {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int cityId;
        public String cityName;
    }
}
