/*
 * Typed wrapper over one private SharedPreferences file. putValue and getValue pick the store or
 * read method from the runtime type of the value or default, covering String, Long, Boolean, Float
 * and Integer.
 */
package app.core.sdk.request.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public SharedPreferences prefs;

    public PrefsHelper(Context context, String prefName) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }


    /**
     * Values of other types, or null, are skipped, yet apply still runs; apply updates memory at
     * once and writes to disk in the background.
     */
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }

        editor.apply();
    }

    /**
     * The default's type decides the getter, so getValue("userId", 0) calls getInt and returns an
     * Integer. Reading a key stored under another type throws ClassCastException, and an
     * unsupported or null default returns null.
     */
    public Object getValue(String key, Object defValue) {
        Object result;
        if (defValue instanceof String) {
            result = prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Long) {
            result = prefs.getLong(key, (long) defValue);
        } else if (defValue instanceof Boolean) {
            result = prefs.getBoolean(key, (boolean) defValue);
        } else if (defValue instanceof Float) {
            result = prefs.getFloat(key, (float) defValue);
        } else if (defValue instanceof Integer) {
            result = prefs.getInt(key, (int) defValue);
        } else{
            result = null;
        }
        return result;
    }
}
