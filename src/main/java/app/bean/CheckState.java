package app.bean;

/**
 * Carries two independent public booleans, both false on construction.
 */
public class CheckState {
    public boolean checked;
    public boolean selected;
}
