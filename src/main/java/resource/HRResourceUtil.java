/*
 * Looks up resource ids by name and type in the host app's package, and calls a static
 * AndroidCallJs(String) method on the app's HRSdkEvent class by reflection.
 */
package resource;

import android.content.Context;
import android.content.res.Resources;

import com.brasaren.api.util.HRLogUtil;

import java.lang.reflect.Method;

public class HRResourceUtil {

    public static String fileProviderAuthority;

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists, and the
     * typed helpers below pass that 0 through unchanged.
     */
    public static int getResourceId(
            Context context, final String name, final String typeName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, typeName, context.getPackageName());
    }

    public static void callAndroidJs(final Context context, String js) {
        try {
            // The class is found by package name plus .HRSdkEvent, and the method is invoked with
            // a null receiver, so it must be static. Any failure is logged and swallowed.
            Class clazz = Class.forName(context.getPackageName() +".HRSdkEvent");
            Method method = clazz.getDeclaredMethod("AndroidCallJs", new Class[]{String.class});
            method.invoke(null, new Object[] { js });
        } catch (Exception e) {HRLogUtil.e("AndroidCallJs :" +e.getMessage());}
    }

    public static int getViewId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, name, "style");
    }

    public static int getStringId(Context context, String name) { return getResourceId(context, name, "string"); }

}
