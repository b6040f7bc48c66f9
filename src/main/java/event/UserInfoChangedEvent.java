package event;

/**
 * The user's stored profile (name, project, avatar) has changed: the mine page shows it again.
 */
public class UserInfoChangedEvent {
}
