/*
 * Forwards debug text to the app Logger, always under the tag TAG.
 */
package com.orange.orangerequests.oauth.requests;

import com.orange.contultauorange.util.Logger;

public class Debug {
    private static  String TAG = "macc";
    public static void Log(String log){
        Logger.logWithTag(TAG,log);
    }

}
