package com.dornemex.re.housekeeper.widget.keyboard;

/**
 * Callback for components that react to soft keyboard height changes.
 */
public interface KeyboardHeightObserver {

    /**
     * To call when keyboard height changed.
     *
     * @param height      keyboard height
     * @param orientation orientation
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
