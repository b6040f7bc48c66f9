/*
 * Request-code constants 1001 through 1007, shared by components in this package.
 */
package com.dornemex.re.housekeeper.improve.web;

/**
 * 自定义请求码的统一管理
 */
public interface RequestCodes {
    int REQUEST_1001 = 1001;
    int REQUEST_1002 = 1002;
    int REQUEST_1003 = 1003;
    int REQUEST_1004 = 1004;
    int REQUEST_1005 = 1005;
    int REQUEST_1006 = 1006;
    int REQUEST_1007 = 1007;
}
