package app.bean;

/**
 * Holds two independent public booleans, each false until a caller sets it.
 */
public class FlagPair {
    public boolean visible;
    public boolean enabled;
}
