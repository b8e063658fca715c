/*
 * Reads one key from a properties file packaged in the APK assets, reopening and parsing the file
 * on every call.
 */
package com.brasaren.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
    /**
     * Returns "" if the file cannot be opened or read, and null if it loads but lacks the key.
     */
    public static String getString(Context context, String filename, String key) {
        String ret = "";
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(filename)) {
            properties.load(in);
            ret =  properties.getProperty(key);
        }catch (IOException e) {

            e.printStackTrace();
        }
        return ret;
    }
}
