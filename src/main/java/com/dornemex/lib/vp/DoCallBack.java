package com.dornemex.lib.vp;

/**
 * Presenter type whose results come back to the screen through its view callbacks.
 */
public interface DoCallBack extends IPresenter {
}
