/*
 * Holds a single started Volley request queue for the app, with a disk cache in a "volley" folder
 * under the cache directory and an HttpURLConnection-based network. getInstance builds the
 * controller lazily. When it is called with a different application context, getInstance stops the
 * old queue before building a new one. Callers get the instance, then add their requests through
 * getRequestQueue.
 */
package com.exam.pratiyogita_hi.utils.internetutils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one request queue.
 */
public class VolleyRequestController {
    private static VolleyRequestController instance;

    private final Context mContext;
    private final RequestQueue requestQueue;

    private VolleyRequestController(Context context) {
        mContext = context.getApplicationContext();
        requestQueue = new RequestQueue(new DiskBasedCache(new File(mContext.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized VolleyRequestController getInstance(Context context) {
        // Application contexts are compared by identity, so a new application object gets its own
        // queue and cache rather than one built on the old object's cache directory.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            if (instance != null) {
                // The old queue is stopped so its dispatcher threads don't keep running beside the
                // new queue.
                instance.requestQueue.stop();
            }
            instance = new VolleyRequestController(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
