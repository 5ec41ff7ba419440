// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's BitmapPool.
package Q1;

import android.graphics.Bitmap;

public interface a_2 {
    /** put */
    void c(Bitmap bitmap);
}
