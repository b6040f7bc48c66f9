package app.bean;

/**
 * Boxes one int in a public mutable field that the constructor initialises.
 */
public class IntHolder {

    public IntHolder(int value) {
        this.value = value;
    }

    public int value;
}
