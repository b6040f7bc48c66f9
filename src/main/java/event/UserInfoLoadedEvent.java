package event;

/**
 * Posted by the mine page when the user's profile has come back from the server.
 */
public class UserInfoLoadedEvent {
}
