package com.brasaren.api.util;

import android.content.Context;

import java.io.IOException;
import java.util.Properties;

public class PropertiesUtil {
    public static String getString(Context context, String filename, String key) {
        String ret = "";
        Properties properties = new Properties();
        try {
            properties.load(context.getAssets().open(filename));
            ret =  properties.getProperty(key);
        }catch (IOException e) {

            e.printStackTrace();
        }
        return ret;
    }
}
