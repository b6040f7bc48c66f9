/*
 * Reaches straight into HousekeeperServer's users table and session map, holding the store's lock
 * while users are walked or changed.
 */
package stubserver;

import com.google.gson.JsonObject;

/**
 * Test access to the server stand-in's sessions: a seed user signed in as the login screen would
 * leave them, without driving the login screens.
 */
public final class SignedInSessions {
    private SignedInSessions() {
    }

    /** Opens a session for the seed user with this phone and returns its access_token. */
    public static String tokenFor(String phone) {
        // The user is matched by phone alone, with no country code, and the first match gets a new
        // session.
        HousekeeperServer s = HousekeeperServer.get();
        synchronized (s.store) {
            for (JsonObject u : s.store.table("users")) {
                if (phone.equals(HousekeeperServer.str(u, "phone"))) {
                    return s.newSession(u).token;
                }
            }
        }
        // Reached only after every user has been checked without a match.
        throw new IllegalArgumentException("no seed user with phone " + phone);
    }

    /** The project the session with this token is in now. */
    public static String projectOf(String token) {
        HousekeeperServer.Session session = HousekeeperServer.get().sessions.get(token);
        // Returns null for a token with no session.
        return session == null ? null : session.projectId;
    }

    /** Puts a seed user's phone back after a test changed it. */
    public static void restorePhone(String userId, String phone) {
        HousekeeperServer s = HousekeeperServer.get();
        synchronized (s.store) {
            for (JsonObject u : s.store.table("users")) {
                // Every user with this id gets the phone. If none matches, nothing changes and no
                // error is raised.
                if (userId.equals(HousekeeperServer.str(u, "userId"))) {
                    u.addProperty("phone", phone);
                }
            }
        }
    }
}
