// Stand-in for the Ezviz UIKit's com.ezvizuikit.open.EZUIError: why a stream could not be played.
package com.ezvizuikit.open;

public class EZUIError {

    private final String errorString;
    private final int internalErrorCode;

    public EZUIError(String errorString, int internalErrorCode) {
        this.errorString = errorString;
        this.internalErrorCode = internalErrorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getInternalErrorCode() {
        return internalErrorCode;
    }
}
