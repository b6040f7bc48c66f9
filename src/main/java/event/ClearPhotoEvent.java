package event;

/**
 * Tells the circle compose screen to drop the photos it holds and show an empty photo grid.
 */
public class ClearPhotoEvent {
}
