// Stand-in for the Facebook SDK's start, under the name the app calls; it does nothing.
package com.facebook;

import android.content.Context;

public class i {
    public static void a(Context context) {
    }
}
