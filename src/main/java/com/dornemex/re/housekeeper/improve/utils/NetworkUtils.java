/*
 * Network helpers that extract the host from a URL, pick a user-facing message for a failed
 * request, and resolve a host name to IP strings.
 */
package com.dornemex.re.housekeeper.improve.utils;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class NetworkUtils {


    /**
     * 从URL中提取主机部分
     *
     * @param baseUrl
     * @return
     * @throws MalformedURLException
     */
    public static String extractHost(String baseUrl) throws MalformedURLException {
        // Throws MalformedURLException when the string has no recognised protocol. The port, path
        // and query are dropped from the result.
        URL url = new URL(baseUrl);
        // 获取主机部分（host）
        return url.getHost();
    }

    /**
     * 获取网络错误提示信息
     *
     * @param throwable
     * @return
     */
    public static String describeError(Throwable throwable) {
        // Falls back to the throwable's own message, which may be null. Retrofit's HttpException,
        // ConnectException and UnknownHostException share the connection-failed text, and
        // SocketTimeoutException gets the timeout text.
        String message = throwable.getMessage();
        if (throwable instanceof HttpException || throwable instanceof ConnectException
                || throwable instanceof UnknownHostException) {
            message = "网络连接失败";
        } else if (throwable instanceof SocketTimeoutException) {
            message = "网络连接超时";
        }
        return message;
    }

    /**
     * Performs a blocking DNS lookup. It returns null when the host cannot be resolved, and
     * otherwise one textual address per result, IPv4 and IPv6 alike.
     */
    public static String[] resolveHost(String host) {
        try {
            // 获取所有 IP 地址
            InetAddress[] addresses = InetAddress.getAllByName(host);

            // 检查是否有地址
            if (addresses == null || addresses.length <= 0) {
                return null;
            }

            // 转换为字符串数组
            String[] ipAddresses = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ipAddresses[i] = addresses[i].getHostAddress();
            }
            return ipAddresses;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // DNS 解析失败
            return null;
        }
    }
}
