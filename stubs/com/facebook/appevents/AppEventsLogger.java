// Stand-in for the Facebook SDK 4.38.1 (facebook-core, not rebuilt): AppEventsLogger. No events are sent.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }
}
