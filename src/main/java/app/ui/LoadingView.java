/*
 * Lets presenting code switch a screen between its loading state and its content.
 */
package app.ui;

/**
 * A screen that can show its loading state and return to its content.
 */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
