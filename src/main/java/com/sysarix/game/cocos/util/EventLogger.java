/*
 * Writes each event string to the Android debug log under one fixed tag.
 */
package com.sysarix.game.cocos.util;

import android.util.Log;

public class EventLogger {
    private static final String LOG_TAG = "EventLogger";

    public static void log(String event) {
        Log.d(LOG_TAG, event);
    }
}
