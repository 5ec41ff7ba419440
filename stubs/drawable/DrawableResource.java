// Stand-in for Glide's private AnimatedImageDrawable resource: holds the drawable; recycling stops it.
package drawable;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.engine.Resource;

/**
 * Size counts four bytes per intrinsic pixel, so 100 by 50 gives 20000; kind is only stored here.
 */
public final class DrawableResource implements Resource<Drawable> {
    private final AnimatedImageDrawable drawable;
    public final int kind;

    public DrawableResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
