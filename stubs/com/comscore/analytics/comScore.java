/*
 * Stand-in for the comScore analytics SDK, whose API at this version is not served: it sends
 * nothing and logs each label it is given.
 */
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public class comScore {

    public static void setAppContext(Context context) {
    }

    public static void setLabel(String name, String value) {
        Log.i("comScore", name + "=" + value);
    }
}
