/*
 * Collects the server base addresses and the endpoint URLs built from them. The two weather
 * endpoints append a path to the data server address and receive JSON POSTs from the HTTP client
 * helper.
 */
package com.belvelor.xingkong.net.asynchttp;

public class AppInterface {

    /**
     * SERVER_HTTP HTTP协议（接口调用字符串）
     */
    public static final String APP_HTTP = "http:";
    /**
     * SERVER_ADDR 服务器URL地址
     */
    public static final String APP_SERVER_ADDR = "http://data.forecast.example";
    /**
     * APP_WEB_ADDR WEB地址
     */
    public static final String APP_WEB_ADDR = "https://app.forecast.example/#/";
    /**
     * @功能描述  后台天气接口 根据定位格式化的地址，反查询location_id(唯一标识符)  围绕城市出发
     */
    public static final String GetCityId = APP_SERVER_ADDR + "/location/getCityId";
    /**
     * @功能描述  后台天气接口 根据城市ID获取每日天气
     */
    public static final String GetCityDaily = APP_SERVER_ADDR + "/weather/getCityDaily";
}
