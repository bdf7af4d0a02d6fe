/*
 * Wraps one private SharedPreferences file whose keys are string resources resolved through the
 * Context. Writes go through a single cached Editor: put and putString stage values on it and
 * return it, and apply() writes them and drops the cache so the next write starts on a new Editor.
 * Reads come in three kinds. Plain getters take a fallback, the parse helpers turn stored strings
 * into numbers, and the OrNull getters return null for an absent key so callers can substitute
 * resource defaults.
 */
package com.exam.pratiyogita_hi.settingui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.util.Log;

/**
 *
 * Helper class to provide getter/setter methods to handle
 * internal shared preferences
 */
public class PreferenceUtility {

    public static final String PREF_FILE_DEFAULT = "com.splive.mr.prefs.default";

    // APPLY METHOD ==============================================================================================================

    /**
     * Will handle which version of apply to use depending on OS Level
     */
    public static void apply(SharedPreferences.Editor editor) {
        // commit writes synchronously and returns a result. From GINGERBREAD on, apply queues the
        // write in the background instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    // FIELDS ====================================================================================================================

    private final Context mContext;

    /** The default preferences... */
    private final SharedPreferences mDefaultPrefs;

    /** Used to cache the Editor */
    private SharedPreferences.Editor mEditor;

    // CONSTRUCTOR ===============================================================================================================

    public PreferenceUtility(Context context) {
        mContext = context;
        mDefaultPrefs = mContext.getSharedPreferences(PREF_FILE_DEFAULT, Context.MODE_PRIVATE);
    }


    /**
     * will instantiate and cache (save in var) the Editor
     */
    public SharedPreferences.Editor editor() {
        // Reusing one Editor lets several put calls pile up until apply(). Edits staged on it are
        // not written if apply() is never called.
        if (null == mEditor) {
            mEditor = mDefaultPrefs.edit();
        }
        return mEditor;
    }

    /**
     * just returns the default SharedPreferences
     */
    public SharedPreferences prefs() {
        return mDefaultPrefs;
    }

    /**
     * Will put appropriate datatype into editor
     */
    public Editor put(int keyResId, Object valueObject) {
        String key = mContext.getString(keyResId);
        if (null == key) {
            throw new IllegalArgumentException("No resource matched key resource id");
        }
        Log.d("", "putting (key="+key+",value="+valueObject+")");
        // The value is matched by its runtime type. A null value, or any type other than the five
        // handled here, throws IllegalArgumentException, and nothing reaches the file until
        // apply().
        Editor editor = editor();
        if (valueObject instanceof String) {
            editor.putString(key, (String) valueObject );
        }
        else if (valueObject instanceof Integer) {
            editor.putInt(key, (Integer) valueObject );
        }
        else if (valueObject instanceof Boolean) {
            editor.putBoolean(key, (Boolean) valueObject );
        }
        else if (valueObject instanceof Float) {
            editor.putFloat(key, (Float) valueObject );
        }
        else if (valueObject instanceof Long) {
            editor.putLong(key, (Long) valueObject );
        }
        else {
            throw new IllegalArgumentException("Unknown data type");
        }
        return editor;
    }

    /**
     * Save a string resource value under the given key
     */
    public Editor putString(int keyResId, int valueResId) {
        Editor editor = editor();
        // Both the key and the value are string resources, so the stored value is the resource
        // text and not its id.
        editor.putString(mContext.getString(keyResId), mContext.getString(valueResId));
        return editor;
    }

    public String getString(int keyResId) {
        return mDefaultPrefs.getString(mContext.getString(keyResId), null);
    }

    public String getString(int keyResId, int defaultResId) {
        String key = mContext.getString(keyResId);

        // The default resource is used only when the key is absent. A stored value is returned as
        // it is.
        if (mDefaultPrefs.contains(key)) {
            return mDefaultPrefs.getString(key, null);
        }
        else {
            return mContext.getString(defaultResId);
        }
    }
    /**
     * get prefererence value appropriate default value
     */
    public String getString(int keyResId, String resDefValue) {
        return mDefaultPrefs.getString(mContext.getString(keyResId), resDefValue);
    }

    /**
     * Try catch parsing to integer
     * @return null if not integer value
     */
    Integer parseInt(int keyId) {
        // Any failure yields null: a missing key, a non-numeric string, or a value stored under
        // another type. For example, stored "3" gives 3 and stored "abc" gives null.
        try {
            return Integer.parseInt(getString(keyId));
        }
        catch (Exception e) {
            return null;
        }
    }

    public Integer parseInt(int keyId, int defaultResId) {
        Integer i = parseInt(keyId);
        if (null != i) {
            return i;
        }
        else {
            // The default resource goes through the same parse with no guard, so a non-numeric
            // default throws NumberFormatException.
            return Integer.parseInt(mContext.getString(defaultResId));
        }
    }

    public Long parseLong(int keyId) {
        try {
            return Long.parseLong(getString(keyId));
        }
        catch (Exception e) {
            return null;
        }
    }
    /**
     * Uses the same fallback as parseInt: the stored value if it parses as a long, otherwise the
     * default string resource parsed as a long.
     */
    public Long parseLong(int keyId, int defaultResId) {
        Long l = parseLong(keyId);
        if (null != l) {
            return l;
        }
        else {
            return Long.parseLong(mContext.getString(defaultResId));
        }
    }

    public boolean getBoolean(int keyResId, int defaultResId) {
        // Returns the stored boolean if the key exists, otherwise the bool resource default. For
        // example, a key never saved with a default of true gives true.
        Boolean bool = getBooleanOrNull(keyResId);
        if (null != bool) {
            return bool;
        }
        else {
            return mContext.getResources().getBoolean(defaultResId);
        }
    }

    private Boolean getBooleanOrNull(int keyResId) {
        String key = mContext.getString(keyResId);
        // contains() tells "never saved" apart from a saved false, which getBoolean's own fallback
        // cannot do. The false fallback is never reached, because the key exists here.
        if (mDefaultPrefs.contains(key)) {
            return mDefaultPrefs.getBoolean(key, false);
        }
        else {
            return null;
        }
    }

    public Float getFloatOrNull(int keyResId) {
        String key = mContext.getString(keyResId);
        if (mDefaultPrefs.contains(key)) {
            // The 0.0F here and the 0L below are never returned as fallbacks, because contains()
            // was checked first. A null return marks an absent key.
            return mDefaultPrefs.getFloat(key, 0.0F);
        }
        else {
            return null;
        }
    }
    public Long getLongOrNull(int keyResId) {
        String key = mContext.getString(keyResId);
        if (mDefaultPrefs.contains(key)) {
            return mDefaultPrefs.getLong(key, 0L);
        }
        else {
            return null;
        }
    }


    // UTILS: EDITOR/PREFERENCE APPLY ============================================================================================

    public void apply() {
        // Writes every staged change through the cached Editor, then clears the cache so later
        // puts start on a fresh Editor.
        apply(editor());
        mEditor = null; // throw cached preference editor away
    }


}
