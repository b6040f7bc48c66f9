package com.dornemex.lib.vp;

/**
 * Presenter type that the older screens hand to their base from createPresenter.
 */
public interface BasePresenter extends IPresenter {
}
