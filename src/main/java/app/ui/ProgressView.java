/*
 * Lets presenting code raise and drop a screen's blocking progress indicator.
 */
package app.ui;

/**
 * A screen that can show and hide a blocking progress indicator.
 */
public interface ProgressView {
    void showProgress();

    void hideProgress();
}
