/*
 * Holds one static handleResponse method, whose empty body leaves the given response untouched.
 */
package com.dornemex.re.housekeeper.improve.common.retrofit;

public class ResponseUtils {
    public static void handleResponse(HttpResponse response) {
    }

}
