/*
 * A checked exception that carries only a message string.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

/**
 * rx自定义异常类
 *
 */

public class CustomException extends Exception {
    public CustomException(String message) {
        super(message);
    }
}
