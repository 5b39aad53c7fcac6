// Stand-in for the Facebook SDK's app-events start, under the name the app calls; it does nothing.
package com.facebook.appevents;

import android.app.Application;

public class g_2 {
    public static void a(Application application) {
    }
}
