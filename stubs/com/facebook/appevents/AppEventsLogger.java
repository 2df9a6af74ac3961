// Stand-in for the Facebook SDK's AppEventsLogger: there is nothing to report app events to here.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
