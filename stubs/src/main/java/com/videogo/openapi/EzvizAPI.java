// Stand-in for the Ezviz SDK's com.videogo.openapi.EzvizAPI: the signed-in user name (none without a cloud login).
package com.videogo.openapi;

import com.videogo.exception.BaseException;

public class EzvizAPI {

    private static final EzvizAPI INSTANCE = new EzvizAPI();
    private String userName;

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing here ever sets userName, so this always throws, even where an Ezviz login would have
     * given a name.
     */
    public String getUserName() throws BaseException {
        if (userName == null) {
            throw new BaseException("user not logged in", 400031);
        }
        return userName;
    }
}
