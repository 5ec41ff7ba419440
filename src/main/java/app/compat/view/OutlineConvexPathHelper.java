/*
 * Static wrapper that passes a path to Outline.setConvexPath for the given outline.
 */
package app.compat.view;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class OutlineConvexPathHelper {
    public static void setConvexPath(
            @NonNull Outline outline,
            @NonNull Path convexPath
    ) {
        outline.setConvexPath(convexPath);
    }
}
