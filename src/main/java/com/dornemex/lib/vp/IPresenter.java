package com.dornemex.lib.vp;

import app.ui.Starter;

/**
 * Presenter of the older screens (BaseFragmentActivity): started once by the screen after its
 * views are bound.
 */
public interface IPresenter extends Starter {
}
