// Stand-in for the Facebook SDK's FacebookSdk (a sign-in and share service that is not rebuilt here):
// it only records that the app initialized it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized = false;

    public static void sdkInitialize(Context applicationContext) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
