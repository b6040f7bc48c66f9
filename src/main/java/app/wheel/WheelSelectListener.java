/*
 * Single-method callback receiving the index of the selected wheel item.
 */
package app.wheel;

public interface WheelSelectListener {
    void onItemSelected(int selectedIndex);
}
