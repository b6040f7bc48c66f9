/*
 * Receives an integer code on success or on error.
 */
package app.ui;

public interface ResultCallback {
    void onCodeReceived(int code);

    void onErrorCode(int code);
}
