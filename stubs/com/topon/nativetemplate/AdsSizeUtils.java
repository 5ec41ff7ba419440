// Stand-in for the TopOn native-ad template module (not served): size helpers.
package com.topon.nativetemplate;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class AdsSizeUtils {
    private AdsSizeUtils() {}

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The ad's width and height for the loader: the screen's width, a third of it high. */
    public static Map<String, Object> getLocalExtra(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        Map<String, Object> extra = new HashMap<>();
        extra.put("key_width", width);
        extra.put("key_height", width / 3);
        return extra;
    }
}
