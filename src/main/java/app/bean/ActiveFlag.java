/*
 * Holds one public mutable boolean, false until a caller sets it.
 */
package app.bean;

public class ActiveFlag {
    public boolean active;
}
