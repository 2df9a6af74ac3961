// Stand-in for the Facebook SDK's AccessToken: nobody signs in to Facebook on this machine, so there
// is no current token.
package com.facebook;

public final class AccessToken {
    private final String userId;

    private AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getUserId() {
        return userId;
    }
}
