package token;

/**
 * Posted when the CQ system token has been fetched again (login.SessionManager.refreshToken,
 * app.login.RefreshTokenDialog); open web pages reload with it.
 */
public class TokenRefreshedEvent {
}
