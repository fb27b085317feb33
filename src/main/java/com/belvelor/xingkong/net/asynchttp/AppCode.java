/*
 * Holds the HTTP status code that the response handlers treat as success.
 */
package com.belvelor.xingkong.net.asynchttp;

public class AppCode {
    /**
     * @功能描述 服务器或客户管理成功返回码
     */
    public static final int CODE_SUCCESS = 200;

}
