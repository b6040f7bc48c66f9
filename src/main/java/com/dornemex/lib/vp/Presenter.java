package com.dornemex.lib.vp;

/**
 * Presenter type of the older screens that need no presenter of their own.
 */
public interface Presenter extends IPresenter {
}
