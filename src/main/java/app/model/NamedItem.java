/*
 * Holds an int code and a name; the no-argument constructor leaves name null and code zero.
 */
package app.model;

public class NamedItem {
    public String name;
    public int code;

    public NamedItem(){}

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public NamedItem(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
