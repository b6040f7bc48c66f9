package events;

/**
 * Posted by LogoutHelper.logout once the user is logged out.
 */
public class LogoutEvent {
}
