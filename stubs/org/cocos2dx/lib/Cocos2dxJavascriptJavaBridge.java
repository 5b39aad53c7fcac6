// Stand-in for the Cocos2d-x engine's script bridge: writes the script it is given to the log, so what Java
// tells the game can be read.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
