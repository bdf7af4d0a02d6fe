package com.exam.pratiyogita_hi.utils.internetutils;

import android.content.Context;
import android.provider.Settings;

/**
 * Where the backend is and how the app names itself to it.
 */
public class NetworkUtility {
    /**
     * The setting that points the app at its backend; by default the backend stand-in on this
     * machine.
     */
    public static final String BASE_URL_PROPERTY = "pratiyogita.backend.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    public String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * The device's ANDROID_ID.
     */
    public String getClientID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Placeholder keys, like the "YOUR_API_KEY" headers; the backend stand-in ignores them.
     */
    public String getPublicSecurityKey(int keyIndex) {
        return "YOUR_PUBLIC_KEY_" + keyIndex;
    }
}
