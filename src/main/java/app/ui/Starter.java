/*
 * A single hook through which a screen starts its presenter's work once.
 */
package app.ui;

/**
 * The presenter bound of BaseActivity and BaseFragment: the screen calls start once after its
 * binding exists and before its init hooks run.
 */
public interface Starter {
    void start();
}
