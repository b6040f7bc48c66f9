package token;

/**
 * Posted when the CQ system token has been fetched again (login.SessionManager.refreshToken,
 * app.login2.RefreshTokenDialog); open web pages reload with it.
 */
public class TokenRefreshedEvent {
}
