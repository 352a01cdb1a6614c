// Stand-in for the Ezviz UIKit's EZUIError: the reason a play attempt failed.
package com.ezvizuikit.open;

public class EZUIError {

    private final String errorString;

    EZUIError(String errorString) {
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }
}
