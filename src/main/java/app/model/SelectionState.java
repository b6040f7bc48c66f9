package app.model;

import java.util.ArrayList;

/**
 * Simple POJO holding an index and a list of strings.
 */
public class SelectionState {
    public int index;
    public ArrayList<String> items;

    public SelectionState(int index, ArrayList<String> items) {
        this.index = index;
        // The list is stored as passed, not copied, so callers share it.
        this.items = items;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }
}
