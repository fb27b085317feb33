/*
 * Gson target for the daily-weather answer: a code, a message and a list of days, each with text
 * and integer high and low temperatures.
 */
package com.belvelor.xingkong.moduel.mvp.bean.response;

import java.util.List;

/**
 * 城市每日天气的返回
 */
public class CityDailyResponse {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String date;
        public String text;
        public int tempMax;
        public int tempMin;
    }
}
