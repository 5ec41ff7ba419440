// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's Downsampler.DecodeCallbacks.
package q1;

import android.graphics.Bitmap;

public interface b_2 {
    /** onObtainBounds */
    void p();

    /** onDecodeComplete */
    void k(Q1.a_2 pool, Bitmap bitmap);
}
