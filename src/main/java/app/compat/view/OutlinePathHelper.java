/*
 * Static wrapper that applies a Path to an Outline through Outline.setPath.
 */
package app.compat.view;

import android.graphics.Outline;
import android.graphics.Path;

import androidx.annotation.NonNull;

public abstract class OutlinePathHelper {
    public static void setOutlinePath(@NonNull Outline outline, @NonNull Path path) {
        outline.setPath(path);
    }
}
