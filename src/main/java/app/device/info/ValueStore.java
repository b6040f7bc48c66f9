/*
 * Holds the current access token and user id in static fields and checks candidate values against
 * them.
 */
package app.device.info;

public class ValueStore {
    public static String accessToken = null;
    public static String userId = "";

    static public boolean isAccessToken(String token)
    {
        // With no token stored, nothing matches, not even a null argument.
        if (accessToken == null)
            return false;

        return accessToken.equals(token);
    }

    static public boolean isUserId(String id)
    {
        if (userId == null)
            return false;

        return userId.equals(id);
    }

    static public void setCredentials(String token, String id)
    {
        accessToken = token;
        userId = id;
    }
}
