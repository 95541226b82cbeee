/*
 * Sends debug-level messages to the Android log under the given tag.
 */
package com.android.newfeaturedemo;

import android.util.Log;

final class LogUtils {
    private LogUtils() {
    }

    static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
