/*
 * One method serves both directions; the flag tells which change happened.
 */
package gui;

/**
 * A page told when it becomes visible to the user or stops being visible.
 */
public interface UserVisibleListener {
    void userVisibleAction(boolean userVisible);
}
