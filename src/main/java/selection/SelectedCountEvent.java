/*
 * Immutable event that carries one count, which the receiver reads with getNum.
 */
package selection;

/**
 * Posted by the older picker's grid each time a picture is checked or unchecked: how many are
 * checked now.
 */
public class SelectedCountEvent {
    private final int num;

    public SelectedCountEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
