/*
 * Wraps a single Volley RequestQueue in a lazy singleton. getInstance builds it on the first call
 * and afterwards returns the same object, whatever context is passed.
 */
package teldara.com.newsmaxapp.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made from the application context on first use.
 */
public class AppRequestQueue {

    private static AppRequestQueue mInstance;

    private final RequestQueue mRequestQueue;

    private AppRequestQueue(Context context) {
        // Keeps only the application context, so the queue never holds an Activity alive after it
        // finishes.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads making the first call cannot build two queues.
     */
    public static synchronized AppRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppRequestQueue(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
