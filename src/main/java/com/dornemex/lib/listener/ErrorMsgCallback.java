package com.dornemex.lib.listener;

/**
 * LoadSir state for a load error with a message: screens set the message in tv_error_msg and may
 * hide btn_reload; the button, like a tap anywhere on it, reloads. The same view as ErrorCallback.
 */
public class ErrorMsgCallback extends ErrorCallback {

    @Override
    protected String defaultMessage() {
        return "加载失败";
    }
}
