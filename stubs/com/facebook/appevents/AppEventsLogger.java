// Stand-in for the Facebook SDK's AppEventsLogger: app events are not sent anywhere, activating
// the app does nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
