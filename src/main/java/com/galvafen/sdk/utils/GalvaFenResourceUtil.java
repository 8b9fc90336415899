/*
 * Maps resource names to integer ids at runtime, so code can reach resources by name without
 * compiling against R. Most getters route a type name such as "layout" or "drawable" through get,
 * which asks Resources.getIdentifier in the context's own package and logs a warning when nothing
 * matches. Theme attributes are resolved through the current theme, and styleable entries, which
 * getIdentifier cannot return as arrays, are read by reflection from the generated R class.
 */
package com.galvafen.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;

import java.lang.reflect.Field;

public class GalvaFenResourceUtil {
    private final static String TAG = GalvaFenResourceUtil.class.getSimpleName();

    private static int get(Context context, String type, String name) {
        // getIdentifier returns 0 when the name or type is unknown; that 0 is passed on to the
        // caller, who must check it.
        int id = context.getResources().getIdentifier(name, type,
                context.getPackageName());
        if (id <= 0) {
            Log.w(TAG, "resource " + type + "." + name + " is not defined!");
        }
        return id;
    }

    public static int getAnim(Context context, String name) {
        return get(context, "anim", name);
    }

    public static int getArray(Context context, String name) {
        return get(context, "array", name);
    }

    /**
     * 获取theme中attr的id
     *
     * @param context
     * @param name
     * @return
     */
    public static int getAttrID(Context context, String name) {
        // Unlike get, a missing attribute returns 0 without a warning.
        int id = context.getResources().getIdentifier(name, "attr",
                context.getPackageName());
        return id;
    }

    /**
     * 获取theme中attr对应的资源id
     *
     * @param context
     * @param name
     * @return
     */
    public static int getAttrResourceId(Context context, String name) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // Resolving with resolveRefs true follows references, so resourceId holds the final
        // resource; it stays 0 when the attribute is missing or holds a plain value instead of a
        // reference.
        theme.resolveAttribute(getAttrID(context, name), typedValue, true);
        return typedValue.resourceId;
    }

    public static int getColor(Context context, String name) {
        return get(context, "color", name);
    }

    public static int getDimen(Context context, String name) {
        return get(context, "dimen", name);
    }

    public static int getDrawable(Context context, String name) {
        return get(context, "drawable", name);
    }

    public static int getId(Context context, String name) {
        return get(context, "id", name);
    }

    public static int getInteger(Context context, String name) {
        return get(context, "integer", name);
    }

    public static int getLayout(Context context, String name) {
        return get(context, "layout", name);
    }

    public static int getRaw(Context context, String name) {
        return get(context, "raw", name);
    }

    // 通过反射从 R 的内部类中读取字段值
    private static Object getResourceId(Context context, String name, String type) {
        Object result = null;
        String className = context.getPackageName() + ".R";
        try {
            // Looks for the public nested class of <package>.R whose simple name equals the type,
            // then the field with the given name; the field is static, so get is called with null.
            // Any failure is printed and null is returned.
            for (Class innerClass : Class.forName(className).getClasses()) {
                if (innerClass.getSimpleName().equals(type)) {
                    for (Field field : innerClass.getFields()) {
                        if (field.getName().equals(name)) {
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static String getStrValue(Context context, String name) {
        // An unknown name yields id 0, which makes getString throw Resources.NotFoundException.
        return context.getResources().getString(getString(context, name));
    }

    public static int getString(Context context, String name) {
        return get(context, "string", name);
    }

    public static int getStyle(Context context, String name) {
        return get(context, "style", name);
    }

    public static int getStyleable(Context context, String name) {
        // Unboxes the reflected value, so a missing name (null) throws NullPointerException and a
        // name that refers to an int[] throws ClassCastException.
        return ((Integer) getResourceId(context, name, "styleable")).intValue();
    }

    public static int[] getStyleableArray(Context context, String name) {
        // Used for styleable entries that are int arrays, as passed to obtainStyledAttributes; a
        // missing name returns null.
        return (int[]) getResourceId(context, name, "styleable");
    }
}
