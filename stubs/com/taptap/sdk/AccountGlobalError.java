/* Stand-in for the TapTap SDK's login error (com.taptap.sdk), which can't be had here. */
package com.taptap.sdk;

public class AccountGlobalError {
    /**
     * Nothing in this stub ever sets this field, so getErrorDescription always returns null,
     * unlike TapTap's error, which carries the failure's description.
     */
    private String errorDescription;

    public String getErrorDescription() {
        return errorDescription;
    }
}
