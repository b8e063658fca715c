/*
 * Stand-in for the Cocos2d-x JS bridge (the engine can't be had here): evalString logs each script
 * and keeps them in order in evaluated, so a run can read which JS callbacks fired.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Any thread works here; the engine's native evalString needs the GL thread.
     */
    public static void evalString(String script) {
        Log.i("Cocos2dxJS", "evalString: " + script);
        evaluated.add(script);
    }
}
