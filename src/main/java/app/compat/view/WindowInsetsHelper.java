/*
 * Static one-line wrappers over platform calls: creating a WindowInsets.Builder and setting its
 * insets, the three-argument MediaSession constructor, and CoordinatorLayout's
 * saveAttributeDataForStyleable. The setters change the builder passed in and discard the builder
 * the platform method returns, so callers keep their own reference and call build on it
 * themselves.
 */
package app.compat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class WindowInsetsHelper {
    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, android.graphics.Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, android.graphics.Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static MediaSession createMediaSession(
            Context context,
            String tag,
            Bundle options
    ) {
        return new MediaSession(context, tag, options);
    }

    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets insets) {
        // The builder starts with every inset taken from the given insets, so only the types set
        // afterwards differ.
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, android.graphics.Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveStyleableData(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet set, TypedArray a, int defStyleRes) {
        // Passes 0 as defStyleAttr and the given value as defStyleRes. saveStyleableDataReversed
        // does the opposite, so swapping the two calls changes which default style is recorded.
        layout.saveAttributeDataForStyleable(context, attrs, set, a, 0, defStyleRes);
    }

    public static void setStableInsets(WindowInsets.Builder builder, android.graphics.Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void saveStyleableDataReversed(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet set, TypedArray a, int defStyleAttr) {
        layout.saveAttributeDataForStyleable(context, attrs, set, a, defStyleAttr, 0);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, android.graphics.Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
