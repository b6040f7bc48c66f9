/*
 * Negative client-side result codes for custom errors, empty response data and network failures.
 */
package com.dornemex.re.housekeeper.improve.cq.common.http.bean;

public interface DataCode {

    /**
     * 异常数据
     */
    int CODE_CUSTOM_ERR = -1001;
    /**
     * 响应数据为空
     */
    int CODE_RESPONSE_EMPTY = -1002;
    /**
     * 网络异常
     */
    int CODE_NETWORK_ERR = -1003;

}
