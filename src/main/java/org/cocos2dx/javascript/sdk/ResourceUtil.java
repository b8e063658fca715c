/*
 * Static wrapper around LayoutInflater. The caller must already have resolved the layout id.
 */
package org.cocos2dx.javascript.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout found by name (see resource.HRResourceUtil.getResourceId).
 */
public class ResourceUtil {
    public static View getLayout(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is true, inflate returns root itself, not the new
        // view.
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }
}
