package event;

/**
 * Asks the circle timeline to reload from page 1; posted after a new post is published.
 */
public class CircleRefreshEvent {
}
